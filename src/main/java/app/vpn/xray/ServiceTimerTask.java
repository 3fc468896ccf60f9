/*
 * Runnable whose mode picks one of three timed service steps. Mode 0 reports a worker exit and
 * recovers. Mode 1 is a one-second heartbeat that publishes connected uptime, probes the tunnel
 * every 30 ticks and reschedules itself with the tick raised by one. Any other mode deletes the
 * profile file and tears down, and stops the service only if the generation still matches. Modes 0
 * and 1 do nothing once their token is no longer the current session.
 */
package app.vpn.xray;

import android.util.AtomicFile;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import config.VpnConfig;
import net.zalrorix.ConfigBuilder;
import events.ServiceEvent;
import probe.ProbeTask;
import state.ConnectionState;
import storage.LatchHolder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class ServiceTimerTask implements Runnable {
    public final int mode;
    public final XrayVPNService service;
    public final long token;
    /**
     * Meaning depends on mode: the event payload in mode 0, the tick count in mode 1, and the
     * start id for stopSelfResult otherwise.
     */
    public final int value;

    public ServiceTimerTask(XrayVPNService xrayVPNService, long j, int i, int i2) {
        this.mode = i2;
        this.service = xrayVPNService;
        this.token = j;
        this.value = i;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if (this.service.session.isCurrent(this.token)) {
                    this.service.report(ServiceEvent.WORKER_EXIT, Long.valueOf(this.value));
                    this.service.recover(ServiceEvent.WORKER_EXIT);
                    return;
                }
                return;
            case 1:
                XrayVPNService xrayVPNService = this.service;
                if (xrayVPNService.session.isCurrent(this.token)) {
                    int i = this.value;
                    // every 30 ticks the connection is probed, unless running proxy-only
                    if (i > 0 && i % 30 == 0) {
                        VpnConfig config = xrayVPNService.config;
                        if (config != null && !config.proxyOnly) {
                            try {
                                TunnelProber prober = xrayVPNService.prober;
                                if (prober == null) {
                                    // A missing prober is thrown so that the catch below handles
                                    // it like a failed probe and recovers.
                                    throw new IllegalArgumentException("Required value was null.");
                                }
                                prober.probe(new ProbeTask(2, xrayVPNService, prober));
                            } catch (Exception e) {
                                // A failed probe recovers and returns, so this tick neither
                                // publishes uptime nor reschedules the heartbeat.
                                xrayVPNService.recover(ServiceEvent.AUTH_PROBE_FAILED);
                                return;
                            }
                            VpnConfig currentConfig = xrayVPNService.config;
                            if (currentConfig != null) {
                                ArrayList arrayList = currentConfig.packageNames;
                                // The second probe runs only when a package list exists and does
                                // not contain this app's own package name.
                                if (arrayList != null && !arrayList.contains(xrayVPNService.getPackageName())) {
                                    try {
                                        TunnelProber tunnelProber = xrayVPNService.prober;
                                        if (tunnelProber == null) {
                                            throw new IllegalArgumentException("Required value was null.");
                                        }
                                        tunnelProber.probe(new ProberCallback(0, tunnelProber));
                                    } catch (Exception e) {
                                        xrayVPNService.recover(ServiceEvent.PATH_PROBE_FAILED);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                    // Whole seconds since startNanos, truncated; for example 61.9 seconds elapsed
                    // gives 61.
                    long nanoTime = (System.nanoTime() - xrayVPNService.startNanos) / 1000000000;
                    ConfigBuilder.publish(xrayVPNService, ConnectionState.V2RAY_CONNECTED, nanoTime);
                    // The successor keeps the same token, so the chain ends at the first tick
                    // after the session stops being current.
                    xrayVPNService.executor.schedule(new ServiceTimerTask(xrayVPNService, this.token, this.value + 1, 1), 1L, TimeUnit.SECONDS);
                }
                return;
            default:
                LatchHolder latchHolder = this.service.profiles;
                if (latchHolder == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("profiles");
                    throw null;
                }
                ((AtomicFile) latchHolder.file).delete();
                this.service.teardown();
                // Teardown runs regardless, but stopping is skipped unless the generation still
                // equals the token captured for this task.
                if (this.service.generation.get() == this.token) {
                    this.service.stopSelfResult(this.value);
                    return;
                }
                return;
        }
    }
}
