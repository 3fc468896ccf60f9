/*
 * Runnable that passes a stored long value to one of two receivers, chosen by mode. Modes 0 and 1
 * pass the delay to XrayVPNService.onScheduled, and any other mode passes it to
 * PluginCallbacks.handle.
 */
package app.vpn.xray;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import plugin.PluginCallbacks;

public final class DelayedServiceTask implements Runnable {
    public final long delay;
    public final int mode;
    /**
     * The concrete type must match mode, or the cast in run throws ClassCastException.
     */
    public final Object runnable;

    public DelayedServiceTask(int i, long j, Object obj) {
        this.mode = i;
        this.runnable = obj;
        this.delay = j;
    }

    @Override
    public final void run() {
        long j = this.delay;
        Object obj = this.runnable;
        switch (this.mode) {
            case 0:
                XrayVPNService xrayVPNService = (XrayVPNService) obj;
                // reading the static field makes sure XrayVPNService is initialized
                int i = XrayVPNService.initGuard;
                xrayVPNService.onScheduled(j);
                return;
            case 1:
                XrayVPNService xrayVPNService2 = (XrayVPNService) obj;
                int i2 = XrayVPNService.initGuard;
                xrayVPNService2.onScheduled(j);
                return;
            default:
                ((PluginCallbacks) obj).handle(j);
                return;
        }
    }
}
