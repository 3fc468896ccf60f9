/*
 * Two-argument function whose mode picks its job. Mode 0 takes a Long token and an Integer value,
 * queues a mode 0 ServiceTimerTask on the service executor and returns Unit. Any other mode
 * searches a character sequence for the stored characters from a start index.
 */
package app.vpn.xray;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import kotlin.jvm.functions.Function2;

public final class ServiceFunction implements Function2 {
    public final int mode;
    public final Object service;

    public ServiceFunction(int i, Object obj) {
        this.mode = i;
        this.service = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        utils.Pair result;
        switch (this.mode) {
            case 0:
                XrayVPNService xrayVPNService = (XrayVPNService) this.service;
                long longValue = (Long) obj;
                int intValue = (Integer) obj2;
                xrayVPNService.executor.execute(new ServiceTimerTask(xrayVPNService, longValue, intValue, 0));
                return kotlin.Unit.INSTANCE;
            default:
                char[] cArr = (char[]) this.service;
                CharSequence charSequence = (CharSequence) obj;
                int intValue2 = (Integer) obj2;
                charSequence.getClass();
                int index = text.StringSearch.E(charSequence, cArr, intValue2, false);
                // A negative index means no match and yields null; otherwise the pair holds the
                // found index and the constant 1.
                result = index < 0 ? null : new utils.Pair(Integer.valueOf(index), 1);
                return result;
        }
    }
}
