/*
 * onStartCommand turns each intent into a ServiceAction, takes a new generation token and queues a
 * task, so commands run in arrival order. startTunnel prepares the config, builds the TUN device
 * unless proxy-only, writes the config file, launches the binary and treats an exit within 500 ms
 * as a rejection. A started session records its process, token and config, then starts a waiter
 * thread and a one-second timer. recover tears down but keeps the config and schedules onScheduled
 * with a growing delay, and onScheduled acts only if its token is still the newest, so newer
 * commands make stale retries do nothing.
 */
package com.github.tfox.flutter_vless.xray.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;
import app.assets.AssetPaths;
import app.vpn.NotificationHelper;
import app.vpn.xray.DelayedServiceTask;
import app.vpn.xray.NetworkChangeCallback;
import app.vpn.xray.ServiceCleanupTask;
import app.vpn.xray.ServiceTimerTask;
import app.vpn.xray.SocketProtector;
import app.vpn.xray.StartServiceTask;
import app.vpn.xray.TunnelProber;
import config.VpnConfig;
import events.ServiceEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import net.zalrorix.ConfigBuilder;
import net.zalrorix.ConfigPreparer;
import net.zalrorix.PreparedConfig;
import net.zalrorix.ProcessRegistry;
import net.zalrorix.ProcessWaiter;
import state.ConnectionState;
import state.ServiceAction;
import state.StateHolder;
import storage.LatchHolder;

/**
 * The xray VPN service: starts xray on a prepared config (with a TUN device unless proxy-only),
 * ticks once a second while connected, recovers when xray exits or the network changes, and
 * tears everything down on stop. All state changes run on the single scheduled executor.
 */
public class XrayVPNService extends VpnService {
    // Read by the tasks to make sure this class is initialized.
    public static int initGuard = 0;

    /** The running session: its token, and whether it is up. */
    public static final class Session {
        /**
         * -1 means no session; teardown resets it.
         */
        public volatile long token = -1;
        public volatile boolean active;

        /**
         * A holder of an older token gets false even while a newer session is up.
         */
        public boolean isCurrent(long t) {
            return active && token == t;
        }
    }

    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final Session session = new Session();
    /**
     * Incremented by every start command and every recovery; onScheduled compares against it.
     */
    public final AtomicLong generation = new AtomicLong();
    /**
     * Also published in ProcessRegistry under its lock.
     */
    public Process process;
    public VpnConfig config;
    public TunnelProber prober;
    public long startNanos;
    public LatchHolder profiles;
    public ParcelFileDescriptor activeTunnel;
    public SocketProtector protector;
    private NetworkChangeCallback networkCallback;
    /**
     * Drives the retry delay in recover; a successful start resets it to 0.
     */
    private int recoveries;

    @Override
    public void onCreate() {
        super.onCreate();
        profiles = new LatchHolder(new File(getNoBackupFilesDir(), "xray_profile"));
        // Queued before any start task this executor later receives.
        executor.execute(new ServiceCleanupTask(this, 2));
        NotificationManager nm = getSystemService(NotificationManager.class);
        if (nm != null) nm.createNotificationChannel(NotificationHelper.createVpnServiceChannel());
        ConnectivityManager cm = getSystemService(ConnectivityManager.class);
        if (cm != null) {
            networkCallback = new NetworkChangeCallback(this);
            // If registration throws, the callback stays null and onDestroy skips unregistering.
            try {
                // Physical networks only: the tunnel's own network coming up is no change.
                android.net.NetworkRequest request = new android.net.NetworkRequest.Builder()
                        .addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
                        .build();
                cm.registerNetworkCallback(request, networkCallback);
            } catch (RuntimeException e) {
                networkCallback = null;
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as on a sticky restart, or an unknown action name keeps RESTART_SERVICE.
        ServiceAction action = ServiceAction.RESTART_SERVICE;
        String name = intent != null ? intent.getAction() : null;
        if (name != null) {
            for (ServiceAction a : ServiceAction.values()) {
                if (a.name().equals(name)) action = a;
            }
        }
        // Taken for stop commands too, so any pending recovery with an earlier token becomes
        // stale.
        long token = generation.incrementAndGet();
        if (action == ServiceAction.STOP_SERVICE) {
            executor.execute(new ServiceCleanupTask(this, 0));
            return Service.START_NOT_STICKY;
        }
        // Matched as a raw string after the stop check; it only runs the timer task of kind 2.
        if (intent != null && "DELETE_PROFILE".equals(name)) {
            executor.execute(new ServiceTimerTask(this, token, startId, 2));
            return Service.START_NOT_STICKY;
        }
        // Shown on the calling thread, before the start task is queued, so the notification is up
        // before any start work runs.
        showForeground();
        executor.execute(new StartServiceTask(intent, action, this, token, startId));
        // Sticky, so the system may recreate the service with a null intent, which maps to
        // RESTART_SERVICE above.
        return Service.START_STICKY;
    }

    @Override
    public void onRevoke() {
        executor.execute(new ServiceCleanupTask(this, 0));
    }

    @Override
    public void onDestroy() {
        ConnectivityManager cm = getSystemService(ConnectivityManager.class);
        if (cm != null && networkCallback != null) {
            try {
                // Failures are ignored so that shutdown still proceeds.
                cm.unregisterNetworkCallback(networkCallback);
            } catch (RuntimeException ignored) {
            }
        }
        // Queued before shutdown, which still lets already queued tasks run but accepts no new
        // ones.
        executor.execute(new ServiceCleanupTask(this, 1));
        executor.shutdown();
        super.onDestroy();
    }

    private void showForeground() {
        Notification.Builder b = NotificationHelper.createServiceNotificationBuilder(this);
        b.setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle("VPN").setOngoing(true);
        startForeground(1, b.build());
    }

    /** Tells the plugin side about an event besides the state. */
    public void report(ServiceEvent event, Long value) {
        // E.g. report(CONFIG_REJECTED, 1L) logs "CONFIG_REJECTED 1".
        android.util.Log.i("XrayVPNService", value == null ? event.name() : event.name() + " " + value);
        Intent intent = new Intent("V2RAY_SERVICE_EVENT");
        // Limits delivery to this app's own package.
        intent.setPackage(getPackageName());
        intent.putExtra("EVENT", event.name());
        // VALUE is present only when a value is given, so receivers must allow for it to be
        // missing.
        if (value != null) intent.putExtra("VALUE", value.longValue());
        sendBroadcast(intent);
    }

    /**
     * Tells the plugin side why, then brings the tunnel up again on the current config, after a
     * delay that grows with retries. WORKER_EXIT and CONFIG_REJECTED come already reported.
     */
    public void recover(ServiceEvent reason) {
        if (reason != ServiceEvent.WORKER_EXIT && reason != ServiceEvent.CONFIG_REJECTED) report(reason, null);
        // teardown clears config, so it is kept here and restored after; without one, recovery
        // ends in the disconnected state.
        VpnConfig cfg = config;
        teardown();
        if (cfg == null) return;
        config = cfg;
        // Follows the DISCONNECTED state that teardown published.
        ConfigBuilder.publish(this, ConnectionState.V2RAY_CONNECTING, 0L);
        // A new token makes any earlier scheduled retry stale.
        long token = generation.incrementAndGet();
        // The delay is 2^recoveries seconds, with the exponent capped at 5 and the result at 30:
        // 1, 2, 4, 8, 16, 30, 30; a delay of 1 becomes 0, so the first retry runs at once.
        long delay = Math.min(30L, 1L << Math.min(recoveries, 5));
        recoveries++;
        executor.schedule(new DelayedServiceTask(0, token, this), delay == 1 ? 0 : delay, TimeUnit.SECONDS);
    }

    /** The scheduled recovery: starts the tunnel again when no newer start came. */
    public void onScheduled(long token) {
        VpnConfig cfg = config;
        // Stops if a newer command or recovery moved the generation, if the config was cleared, or
        // if a session is already up.
        if (token != generation.get() || cfg == null || session.active) return;
        boolean ok;
        try {
            // fresh is false, so the saved profile is not rewritten.
            ok = startTunnel(cfg, false, token);
        } catch (Exception e) {
            report(ServiceEvent.CONFIG_REJECTED, null);
            ok = false;
        }
        // Each failure schedules another attempt with a longer delay; recover does not report
        // CONFIG_REJECTED again.
        if (!ok) recover(ServiceEvent.CONFIG_REJECTED);
    }

    /** Ends xray, the socket protector, the tunnel and the session. */
    public void teardown() {
        // The session is marked inactive first, so isCurrent turns false before anything is
        // closed.
        session.active = false;
        session.token = -1;
        Process p = process;
        process = null;
        if (p != null) {
            synchronized (ProcessRegistry.lock) {
                // Cleared only if the registry still holds this process, so a different registered
                // process is left alone.
                if (ProcessRegistry.process == p) ProcessRegistry.process = null;
            }
            // Asks politely first, then forces after 2 s or on interrupt.
            p.destroy();
            try {
                if (!p.waitFor(2, TimeUnit.SECONDS)) p.destroyForcibly();
            } catch (InterruptedException e) {
                p.destroyForcibly();
            }
        }
        if (protector != null) {
            protector.close();
            protector = null;
        }
        if (activeTunnel != null) {
            try {
                activeTunnel.close();
            } catch (Exception ignored) {
            }
            activeTunnel = null;
        }
        prober = null;
        config = null;
        // Publishes only on a change, so repeated teardowns send no duplicate state.
        if (StateHolder.state != ConnectionState.V2RAY_DISCONNECTED) {
            ConfigBuilder.publish(this, ConnectionState.V2RAY_DISCONNECTED, 0L);
        }
    }

    /**
     * Prepares the config and runs xray on it; with a TUN device unless proxy-only. A fresh start
     * saves the config as the profile. Returns whether the session is up.
     */
    public boolean startTunnel(VpnConfig cfg, boolean fresh, long token) throws Exception {
        // This teardown also clears the config field; the cfg argument is what gets used from here
        // on.
        if (session.active || process != null) teardown();
        PreparedConfig prepared = ConfigPreparer.prepare(this, cfg);
        ParcelFileDescriptor tun = null;
        if (!cfg.proxyOnly) {
            VpnService.Builder builder = new VpnService.Builder();
            builder.setSession("xray").setMtu(1500).addAddress("10.10.14.1", 24).addRoute("0.0.0.0", 0);
            for (Object dns : prepared.systemDnsServers) {
                try {
                    // An invalid address throws IllegalArgumentException and is skipped.
                    builder.addDnsServer(String.valueOf(dns));
                } catch (IllegalArgumentException ignored) {
                }
            }
            ArrayList packages = cfg.packageNames;
            if (packages != null) {
                // With a list, only those apps use the tunnel, and a name that cannot be added is
                // skipped; allowed and disallowed apps cannot be mixed, hence the else.
                for (Object pkg : packages) {
                    try {
                        builder.addAllowedApplication(String.valueOf(pkg));
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // Otherwise every app except this one goes through the tunnel.
                builder.addDisallowedApplication(getPackageName());
            }
            tun = builder.establish();
            if (tun == null) {
                // No TUN device: consent missing, or a host that has none.
                throw new IllegalStateException("VPN interface could not be established");
            }
            // Created only in TUN mode, so proxy-only sessions have no protector.
            protector = new SocketProtector(this);
        }
        File dir = getNoBackupFilesDir();
        File configFile = new File(dir, "xray_config.json");
        // Overwritten on every start.
        java.nio.file.Files.write(configFile.toPath(), prepared.configJson.getBytes("UTF-8"));
        // Copied before launch; XRAY_LOCATION_ASSET below points the binary at this directory.
        AssetPaths.ensureAssets(this);
        // Shipped as a native library so that it sits in the app's native library directory.
        File binary = new File(getApplicationInfo().nativeLibraryDir, "libxray.so");
        ProcessBuilder pb = new ProcessBuilder(binary.getAbsolutePath(), "run", "-config", configFile.getAbsolutePath())
                .directory(dir)
                .redirectErrorStream(true);
        Map<String, String> env = pb.environment();
        env.put("XRAY_LOCATION_ASSET", AssetPaths.getAssetPath(this));
        // The TUN descriptor is passed by number through the environment.
        if (tun != null) env.put("XRAY_TUN_FD", String.valueOf(tun.getFd()));
        Process p = pb.start();
        // Give xray a moment: one that exits at once rejected the config.
        if (p.waitFor(500, TimeUnit.MILLISECONDS)) {
            // On an early exit the device and protector are closed here, and the exit code goes
            // out as VALUE.
            if (tun != null) tun.close();
            if (protector != null) {
                protector.close();
                protector = null;
            }
            report(ServiceEvent.CONFIG_REJECTED, Long.valueOf(p.exitValue()));
            return false;
        }
        // Published under the same lock that teardown uses to clear it.
        synchronized (ProcessRegistry.lock) {
            ProcessRegistry.process = p;
        }
        process = p;
        activeTunnel = tun;
        config = cfg;
        prober = cfg.proxyOnly ? null : new TunnelProber(this);
        // A failed profile write is ignored; the session stays up.
        if (fresh) {
            try {
                profiles.write(cfg);
            } catch (Exception ignored) {
            }
        }
        startNanos = System.nanoTime();
        // The token is written before active, so a reader that sees active true also sees the new
        // token.
        session.token = token;
        session.active = true;
        recoveries = 0;
        // A daemon thread, so it does not keep the process alive; it gets the token to tie the
        // exit to this session.
        Thread waiter = new Thread(new ProcessWaiter(this, p, token), "xray-wait");
        waiter.setDaemon(true);
        waiter.start();
        ConfigBuilder.publish(this, ConnectionState.V2RAY_CONNECTED, 0L);
        // The first tick comes after 1 s and carries this session's token.
        executor.schedule(new ServiceTimerTask(this, token, 1, 1), 1L, TimeUnit.SECONDS);
        return true;
    }
}
