package app.vpn.xray;

import android.net.VpnService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import reflect.FunctionReference;
import coroutines.FailureHandler;

/**
 * Function reference bound to a receiver: kind 0 protects a socket descriptor through the
 * VPN service, any other kind hands a throwable to the receiver.
 */
public final class SocketProtectCallback extends FunctionReference implements Function1 {
    public final int kind;

    /**
     * The last argument selects the kind; the other arguments describe the bound reference and go
     * unchanged to the superclass.
     */
    public SocketProtectCallback(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2, i3);
        this.kind = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        Object invoke;
        switch (this.kind) {
            case 0:
                // The descriptor arrives boxed as a Number, and protect's result is boxed so the
                // reference can return an Object.
                invoke = Boolean.valueOf(((VpnService) this.d_2).protect(((Number) obj).intValue()));
                break;
            default:
                ((FailureHandler) this.d_2).l((Throwable) obj);
                invoke = Unit.INSTANCE;
                break;
        }
        return invoke;
    }
}
