package g5;

import java.util.Map;

/**
 * The launched share block: runs share a with the arguments, then tells the callback the outcome
 * (null when the share sheet opened, the failure otherwise).
 */
public class b_2 implements Runnable {
    private final e.r0 share;
    private final webview.ShareResultCallback callback;
    private final Map arguments;

    public b_2(e.r0 share, webview.ShareResultCallback callback, Map arguments, Object continuation) {
        this.share = share;
        this.callback = callback;
        this.arguments = arguments;
    }

    @Override
    public void run() {
        Throwable failure = null;
        try {
            this.share.a(this.arguments);
        } catch (Throwable t) {
            failure = t;
        }
        this.callback.f(failure);
    }
}
