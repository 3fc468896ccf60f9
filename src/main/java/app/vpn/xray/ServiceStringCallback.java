/*
 * One-argument function that passes a non-null string, together with the service, to ListHelpers.y
 * and returns its result. Both modes take exactly the same path.
 */
package app.vpn.xray;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import kotlin.jvm.functions.Function1;

public final class ServiceStringCallback implements Function1 {
    public final int mode;
    public final XrayVPNService service;

    public ServiceStringCallback(XrayVPNService xrayVPNService, int i) {
        this.mode = i;
        this.service = xrayVPNService;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        int i = this.mode;
        XrayVPNService xrayVPNService = this.service;
        String str = (String) obj;
        switch (i) {
            case 0:
                // reading the static field makes sure XrayVPNService is initialized
                int i2 = XrayVPNService.initGuard;
                // A non-String argument already failed at the cast above; this line makes a null
                // one throw NullPointerException.
                str.getClass();
                result = collection.ListHelpers.y(xrayVPNService, str);
                return result;
            default:
                int i3 = XrayVPNService.initGuard;
                str.getClass();
                result = collection.ListHelpers.y(xrayVPNService, str);
                return result;
        }
    }
}
