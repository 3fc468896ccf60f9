/*
 * Network callback that, whenever a network becomes available or is lost, queues a mode 3
 * ServiceCleanupTask on the service executor. That task recovers the tunnel only while a session
 * is connected.
 */
package app.vpn.xray;

import android.net.ConnectivityManager;
import android.net.Network;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final XrayVPNService service;

    public NetworkChangeCallback(XrayVPNService xrayVPNService) {
        this.service = xrayVPNService;
    }

    @Override
    public final void onAvailable(Network network) {
        // Calling getClass throws NullPointerException if a null network is passed, before any
        // task is queued.
        network.getClass();
        XrayVPNService xrayVPNService = this.service;
        xrayVPNService.executor.execute(new ServiceCleanupTask(xrayVPNService, 3));
    }

    @Override
    public final void onLost(Network network) {
        network.getClass();
        XrayVPNService xrayVPNService = this.service;
        xrayVPNService.executor.execute(new ServiceCleanupTask(xrayVPNService, 3));
    }
}
