/*
 * Drives MainActivity's four method channels end to end under Robolectric, calling them the way
 * Dart would and comparing the engine's answer. Answers are rendered as strings such as "success
 * wifi" or "error [code, message, details]". Device info is tested through shadowed connectivity
 * and telephony services, and push through FirebaseMessaging's recorded operations. Xray is tested
 * through real child processes and files, and permissions through recorded activity starts and
 * results. Within each test the blocks build on one another, so their order matters.
 */
package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.telephony.TelephonyManager;

import app.dns.FirebaseApp;

import com.google.firebase.messaging.FirebaseMessaging;

import embedding.JsonCodec;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

/** MainActivity's channels, each reached through the engine as Dart calls it. */
@RunWith(RobolectricTestRunner.class)
public class AppChannelsTest {

    /**
     * Gets a free port by binding port 0, then closes the socket before the port is used. With
     * valid false the inbound has no port, and the test expects xray to reject that config with
     * "failed to read config".
     */
    private static String config(boolean valid) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        return "{\"inbounds\":[{" + (valid ? "\"port\":" + port + "," : "") + "\"listen\":\"127.0.0.1\","
                + "\"protocol\":\"socks\",\"settings\":{\"auth\":\"noauth\"}}],\"outbounds\":[{\"protocol\":\"freedom\"}]}";
    }

    /**
     * Capabilities holding exactly one transport type plus the INTERNET capability.
     */
    private static NetworkCapabilities caps(int transport) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        return shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Sends the config as the single "config" argument.
     */
    private static String call(MainActivity activity, String channel, String method, String config) {
        return Start.call(activity, channel, method, Collections.singletonMap("config", config));
    }

    // The four channels answer; transport, through a VPN the underlying one; country.
    @Test
    public void deviceInfo() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.engine.handlers.keySet().containsAll(Arrays.asList("device", "push", "xray", "permissions")));
        assertTrue(Start.call(activity, "device", "androidId", null).startsWith("success "));
        // A method that a channel does not know is answered with notImplemented, which renders as
        // "not implemented".
        assertEquals("not implemented", Start.call(activity, "device", "battery", null));

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps(NetworkCapabilities.TRANSPORT_WIFI));
        assertEquals("success wifi", Start.call(activity, "device", "transport", null));
        // Once the active network is a VPN, the expected answer is ethernet, taken from the other
        // network's capabilities rather than from the VPN.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps(NetworkCapabilities.TRANSPORT_VPN));
        shadowOf(cm).setNetworkCapabilities(ShadowNetwork.newInstance(ConnectivityManager.TYPE_WIFI),
                caps(NetworkCapabilities.TRANSPORT_ETHERNET));
        assertEquals("success ethernet", Start.call(activity, "device", "transport", null));

        TelephonyManager tm = activity.getSystemService(TelephonyManager.class);
        // An empty network country falls back to the SIM's country; once the network reports a
        // country, that one wins.
        shadowOf(tm).setNetworkCountryIso("");
        shadowOf(tm).setSimCountryIso("de");
        assertEquals("success de", Start.call(activity, "device", "country", null));
        shadowOf(tm).setNetworkCountryIso("fr");
        assertEquals("success fr", Start.call(activity, "device", "country", null));
    }

    // Sync; the launch action handed out once; later ones to Dart, or pending (latest).
    @Test
    public void pushAndActions() {
        // Clears the recorded subscription operations and makes setup succeed, so sync can answer
        // true.
        FirebaseMessaging.reset();
        FirebaseApp.setUpEnabled = true;
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("action", "vpn");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertEquals("success true", Start.call(activity, "push", "sync", Collections.singletonMap("topics", Arrays.asList("a"))));
        assertEquals(Arrays.asList("subscribe:a"), FirebaseMessaging.OPERATIONS);
        // The launch intent's action is handed out only once; the second take finds nothing.
        assertEquals("success vpn", Start.call(activity, "push", "takeAction", null));
        assertEquals("success null", Start.call(activity, "push", "takeAction", null));

        // While a sink is attached, a new intent's action goes straight to Dart as an event on the
        // action channel.
        activity.onNewIntent(new Intent().putExtra("action", "news"));
        assertTrue(activity.engine.toDart.contains("action [[\"action\",\"news\"]]"));
        // Without a sink, actions are held, and a later action replaces an earlier one.
        activity.actionSink = null;
        activity.onNewIntent(new Intent().putExtra("action", "one"));
        activity.onNewIntent(new Intent().putExtra("action", "two"));
        assertEquals("success two", Start.call(activity, "push", "takeAction", null));

        // Emptying the app instances under their lock and disabling setup means sync can no longer
        // succeed, so it answers false.
        synchronized (FirebaseApp.LOCK) {
            FirebaseApp.INSTANCES.clear();
        }
        FirebaseApp.setUpEnabled = false;
        assertEquals("success false", Start.call(activity, "push", "sync", null));
    }

    // Check and start, their error paths; stop and onDestroy end the probe.
    @Test
    public void xrayCheckStartStop() throws Exception {
        MainActivity activity = Start.launch();
        // check passes with a free port, and xray refuses a config without one. A missing config
        // is refused with bad_args by both check and start.
        assertEquals("success null", call(activity, "xray", "check", config(true)));
        String rejected = call(activity, "xray", "check", config(false));
        assertTrue(rejected, rejected.contains("failed to read config"));
        assertEquals("error [bad_args, config is required, null]", Start.call(activity, "xray", "check", null));
        assertEquals("error [bad_args, config is required, null]", Start.call(activity, "xray", "start", null));

        // start keeps a probe process and its config file alive. stop must end the process, delete
        // the file and clear the field.
        File probe = new File(activity.getNoBackupFilesDir(), "berry-probe.json");
        assertEquals("success null", call(activity, "xray", "start", config(true)));
        Process process = activity.probeProcess;
        assertTrue(process.isAlive() && probe.exists());
        assertEquals("success null", Start.call(activity, "xray", "stop", null));
        assertFalse(process.isAlive() || probe.exists() || activity.probeProcess != null);
        // A config that xray refuses makes the probe exit, and start reports that failure with no
        // process kept.
        String exited = call(activity, "xray", "start", config(false));
        assertTrue(exited, exited.contains("failed to read config") && activity.probeProcess == null);

        assertEquals("success null", call(activity, "xray", "start", config(true)));
        process = activity.probeProcess;
        // onDestroy also ends a running probe; waitFor allows up to five seconds for it to stop.
        activity.onDestroy();
        assertTrue(process.waitFor(5, java.util.concurrent.TimeUnit.SECONDS) && activity.probeProcess == null);

        File dir = activity.getCacheDir();
        // With the native library dir pointed at the empty cache dir, no libxray.so is found. This
        // and the following outcomes arrive as success values, not errors.
        activity.getApplicationInfo().nativeLibraryDir = dir.getPath();
        assertEquals("success xray binary missing", call(activity, "xray", "check", config(true)));
        File xray = new File(dir, "libxray.so");
        // A shell script named libxray.so that exits with 1 makes check report a rejected config
        // and start report that xray exited.
        Files.write(xray.toPath(), "#!/bin/sh\nexit 1\n".getBytes());
        xray.setExecutable(true);
        assertEquals("success xray rejected the config", call(activity, "xray", "check", config(true)));
        assertEquals("success xray exited", call(activity, "xray", "start", config(true)));
        // A script that sleeps nine seconds outlasts the check, which then reports a timeout.
        Files.write(xray.toPath(), "#!/bin/sh\nexec sleep 9\n".getBytes());
        assertEquals("success xray check timed out", call(activity, "xray", "check", config(true)));
    }

    // Notifications; VPN consent held until 7842, a second request refused; given at once.
    @Test
    public void permissions() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without the notification permission the answer is false, and a request for
        // POST_NOTIFICATIONS is made.
        assertEquals("success false", Start.call(activity, "permissions", "notifications", null));
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS");
        assertEquals("success true", Start.call(activity, "permissions", "notifications", null));

        AtomicReference<List<?>> held = new AtomicReference<>();
        // Sent with a reply callback so the answer can come later. No answer arrives while the
        // consent activity is open.
        activity.engine.invokeMethod("permissions", "request", null,
                message -> held.set((List<?>) JsonCodec.INSTANCE.decodeMessage(message)));
        assertNull(held.get());
        // The VPN consent activity is started for result with request code 7842. A second request
        // made meanwhile is refused as permission_pending.
        assertEquals(7842, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertTrue(Start.call(activity, "permissions", "request", null).startsWith("error [permission_pending,"));
        // RESULT_OK for request 7842 releases the held reply, which decodes to [true].
        activity.onActivityResult(7842, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(true), held.get());

        // A null prepare result means consent was already given, so the request answers true at
        // once.
        ShadowVpnService.setPrepareResult(null);
        assertEquals("success true", Start.call(activity, "permissions", "request", null));
    }
}
