/*
 * Runnable whose mode selects a service action on the executor: mode 0 tears down and stops the
 * service, and mode 1 only tears down. Mode 2 prepares NoBackupStore with the app's no-backup
 * directory, and any other mode recovers after a network change.
 */
package app.vpn.xray;

import android.content.Context;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import events.ServiceEvent;
import state.ConnectionState;
import state.StateHolder;

import java.io.File;

public final class ServiceCleanupTask implements Runnable {
    public final int mode;
    public final XrayVPNService service;

    public ServiceCleanupTask(XrayVPNService xrayVPNService, int i) {
        this.mode = i;
        this.service = xrayVPNService;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                XrayVPNService xrayVPNService = this.service;
                // reading the static field makes sure XrayVPNService is initialized
                int i = XrayVPNService.initGuard;
                xrayVPNService.teardown();
                // stopSelf comes only after teardown; mode 1 omits it, so the service stays alive
                // after releasing its resources.
                xrayVPNService.stopSelf();
                return;
            case 1:
                XrayVPNService xrayVPNService2 = this.service;
                int i2 = XrayVPNService.initGuard;
                xrayVPNService2.teardown();
                return;
            case 2:
                Context context = this.service;
                int i3 = XrayVPNService.initGuard;
                reflect.ObjectRef holder = NoBackupStore.holder;
                File noBackupFilesDir = context.getNoBackupFilesDir();
                // Throws NullPointerException if no directory is returned, so prepare never
                // receives null.
                noBackupFilesDir.getClass();
                NoBackupStore.prepare(noBackupFilesDir);
                return;
            default:
                XrayVPNService xrayVPNService3 = this.service;
                // a network change while connected triggers recovery
                if (xrayVPNService3.session.active && xrayVPNService3.config != null && StateHolder.state == ConnectionState.V2RAY_CONNECTED) {
                    xrayVPNService3.recover(ServiceEvent.RECOVERING);
                    return;
                }
                return;
        }
    }
}
