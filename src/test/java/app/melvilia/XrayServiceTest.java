/*
 * Drives XrayVPNService through start, restart, stop and delete intents with Robolectric's
 * ServiceController. It checks what the service broadcasts, the codes it sends to the intent's
 * ResultReceiver, its xray process and its saved profile. setUp installs xray and records every
 * broadcast in seen. command reuses one controller per test, so later intents reach the same
 * service instance. Waiting is done by polling: await idles the main looper until a broadcast
 * string appears, result waits for the next code, and drain waits for a no-op task on the service
 * executor. tearDown destroys the service and requires its process to be gone.
 */
package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.ResultReceiver;
import app.vpn.xray.ServiceTimerTask;
import app.vpn.xray.TunnelProber;
import com.github.tfox.flutter_vless.xray.service.XrayVPNService;
import config.VpnConfig;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetwork;

/** The xray VPN service driven by intents, with the v2ray stand-in as xray. */
@RunWith(RobolectricTestRunner.class)
public class XrayServiceTest {
    /**
     * A CopyOnWriteArrayList, so await can scan the log while the receiver keeps adding entries.
     */
    private final List<String> seen = new CopyOnWriteArrayList<>();
    /**
     * Codes from each intent's start_receiver, in arrival order.
     */
    private final LinkedBlockingQueue<Integer> results = new LinkedBlockingQueue<>();
    private ServiceController<XrayVPNService> controller;
    /**
     * A port found free in setUp; the valid config's SOCKS inbound listens on it.
     */
    private int port;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Start.installXray();
        IntentFilter filter = new IntentFilter("V2RAY_CONNECTION_INFO");
        filter.addAction("V2RAY_SERVICE_EVENT");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                // Service events are stored by name, and connection info as state plus duration,
                // for example "V2RAY_CONNECTED 2", or -1 when DURATION is missing. An event that
                // carries a VALUE also adds "EVENT value", which is how WORKER_EXIT's exit code
                // shows up.
                seen.add(i.hasExtra("EVENT") ? i.getStringExtra("EVENT") : i.getStringExtra("STATE") + " " + i.getLongExtra("DURATION", -1));
                if (i.hasExtra("VALUE")) seen.add(i.getStringExtra("EVENT") + " " + i.getLongExtra("VALUE", -1));
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
        port = freePort();
    }

    private static int freePort() throws java.io.IOException {
        // Binding port 0 and closing again yields a port that was free at that moment; nothing
        // holds it afterwards.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.destroy();
            XrayVPNService service = controller.get();
            // Awaiting executor termination lets the stop work finish before the process field is
            // checked.
            service.executor.awaitTermination(5, TimeUnit.SECONDS);
            assertNull(service.process);
        }
    }

    private Intent intent(String action, String config) {
        Intent intent = new Intent(action);
        // The config travels as a VpnConfig extra; null leaves it out, as the RESTART_SERVICE
        // intents do so the saved profile is used.
        if (config != null) intent.putExtra("V2RAY_CONFIG", new VpnConfig(config));
        // Every intent built here starts in proxy-only mode unless the caller overrides the extra.
        intent.putExtra("PROXY_ONLY", true);
        intent.putExtra("start_receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(int code, Bundle data) {
                results.add(code);
            }
        });
        return intent;
    }

    private String validConfig() {
        // The Port key is capitalised, so the service has to accept mixed-case inbound keys.
        return "{\"inbounds\":[{\"Port\":" + port + ",\"listen\":\"127.0.0.1\",\"protocol\":\"socks\","
                + "\"settings\":{\"auth\":\"noauth\"}}],\"outbounds\":[{\"protocol\":\"freedom\"}]}";
    }

    private XrayVPNService command(Intent intent, int startId) {
        if (controller == null) {
            // The first command creates the service with its intent; later ones swap the intent on
            // the same controller, so each startId identifies the command that stopSelf answered.
            controller = Robolectric.buildService(XrayVPNService.class, intent).create();
        } else {
            controller.withIntent(intent);
        }
        return controller.startCommand(0, startId).get();
    }

    private int result() throws InterruptedException {
        Integer code = results.poll(10, TimeUnit.SECONDS);
        // -1 means no code arrived within ten seconds, distinct from the 0 and 1 the service
        // sends.
        return code == null ? -1 : code;
    }

    private static void drain(XrayVPNService service) throws Exception {
        // Waits up to five seconds for a no-op task submitted behind any work already queued.
        service.executor.submit(() -> null).get(5, TimeUnit.SECONDS);
    }

    private void await(String what) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!seen.contains(what) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(what + " not in " + seen, seen.contains(what));
    }

    @Test
    public void proxyOnlyStartTicksRecoversAndStops() throws Exception {
        XrayVPNService service = command(intent("START_SERVICE", validConfig()), 1);
        assertEquals("vpn_service_channel", shadowOf(service).getLastForegroundNotification().getChannelId());
        assertNotNull(service.getSystemService(NotificationManager.class).getNotificationChannel("vpn_service_channel"));
        assertEquals(0, result());
        // Connecting to the SOCKS port shows xray is listening before the ticks are awaited.
        new Socket("127.0.0.1", port).close();
        await("V2RAY_CONNECTED 0");
        await("V2RAY_CONNECTED 1");
        await("V2RAY_CONNECTED 2");

        Process first = service.process;
        // Killing the process must be reported exactly once as WORKER_EXIT, followed by a
        // reconnect with a new process.
        first.destroy();
        await("WORKER_EXIT");
        await("V2RAY_CONNECTING 0");
        // Reported once, with the exit code.
        assertEquals(1, Collections.frequency(seen, "WORKER_EXIT"));
        assertEquals(1, seen.stream().filter(e -> e.startsWith("WORKER_EXIT ")).count());
        seen.clear();
        await("V2RAY_CONNECTED 0");
        assertNotSame(first, service.process);

        Process second = service.process;
        seen.clear();
        ConnectivityManager cm = service.getSystemService(ConnectivityManager.class);
        // Calling onAvailable on every registered network callback imitates a network change,
        // which the service must answer with RECOVERING and a fresh xray process.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(ShadowNetwork.newInstance(9));
        await("RECOVERING");
        await("V2RAY_CONNECTING 0");
        await("V2RAY_CONNECTED 0");
        assertFalse(second.isAlive());
        assertTrue(service.process.isAlive());

        Process third = service.process;
        seen.clear();
        // STOP_SERVICE goes in as startId 2; drain lets the stop task run before the asserts.
        command(new Intent("STOP_SERVICE"), 2);
        drain(service);
        await("V2RAY_DISCONNECTED 0");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(third.isAlive());
        assertNull(service.process);
    }

    @Test
    public void everyThirtiethTickProbesUnlessProxyOnly() throws Exception {
        XrayVPNService service = command(intent("START_SERVICE", validConfig()), 1);
        assertEquals(0, result());
        Process first = service.process;
        // At tick 30 a probe would run, but proxyOnly is still true, so the same process must keep
        // running and the session stay active.
        service.executor.execute(new ServiceTimerTask(service, service.session.token, 30, 1));
        drain(service);
        assertSame(first, service.process);
        assertTrue(service.session.active);
        // With a TUN device and a package list without this app, the path probe runs: a server
        // that does not answer fails it, and the service recovers.
        int closed = freePort();
        service.config.proxyOnly = false;
        service.config.packageNames = new ArrayList(Collections.singletonList("other.app"));
        service.config.config = validConfig().replace("{\"protocol\":\"freedom\"}", "{\"protocol\":\"vmess\","
                + "\"settings\":{\"vnext\":[{\"address\":\"127.0.0.1\",\"port\":" + closed + "}]}}");
        // A fresh TunnelProber is installed after the config changes.
        service.prober = new TunnelProber(service);
        service.executor.execute(new ServiceTimerTask(service, service.session.token, 30, 1));
        await("PATH_PROBE_FAILED");
        await("V2RAY_CONNECTING 0");
        assertFalse(first.isAlive());

        // A new session; without a prober the auth probe counts as failed.
        command(intent("START_SERVICE", validConfig()), 2);
        assertEquals(0, result());
        service.config.proxyOnly = false;
        service.executor.execute(new ServiceTimerTask(service, service.session.token, 30, 1));
        await("AUTH_PROBE_FAILED");
    }

    @Test
    public void rejectedConfigMissingProfileAndDelete() throws Exception {
        // An unknown outbound protocol is expected to be rejected: result 1, CONFIG_REJECTED, no
        // process, and stopSelf for startId 1.
        XrayVPNService service = command(intent("START_SERVICE", "{\"outbounds\":[{\"protocol\":\"nope\"}]}"), 1);
        assertEquals(1, result());
        await("CONFIG_REJECTED");
        drain(service);
        assertNull(service.process);
        assertEquals(1, shadowOf(service).getStopSelfResultId());

        // No profile has been saved yet, so RESTART_SERVICE must fail with PROFILE_UNAVAILABLE and
        // a disconnected broadcast.
        command(intent("RESTART_SERVICE", null), 2);
        assertEquals(1, result());
        await("PROFILE_UNAVAILABLE");
        await("V2RAY_DISCONNECTED 0");
        drain(service);
        assertEquals(2, shadowOf(service).getStopSelfResultId());

        // With a TUN device, what establish gives under Robolectric (none) decides.
        Intent tun = intent("START_SERVICE", validConfig());
        tun.putExtra("PROXY_ONLY", false);
        command(tun, 3);
        assertEquals(1, result());

        // A fresh start saves the profile; other actions run it again.
        command(intent("START_SERVICE", validConfig()), 4);
        assertEquals(0, result());
        // The profile is saved as xray_profile in the no-backup directory.
        File saved = new File(service.getNoBackupFilesDir(), "xray_profile");
        assertTrue(saved.exists());
        command(intent("RESTART_SERVICE", null), 5);
        assertEquals(0, result());
        // The restored profile keeps proxyOnly true from the start intent.
        assertTrue(service.config.proxyOnly);
        Process running = service.process;

        // DELETE_PROFILE must stop the service for its startId, remove the saved file and end the
        // running process.
        command(new Intent("DELETE_PROFILE"), 6);
        drain(service);
        assertEquals(6, shadowOf(service).getStopSelfResultId());
        assertFalse(saved.exists());
        assertFalse(running.isAlive());
    }
}
