package share;

import java.util.Map;

/**
 * The launched share block: runs share a with the arguments, then tells the callback the outcome
 * (null when the share sheet opened, the failure otherwise).
 */
public class ShareTask implements Runnable {
    private final ShareLauncher share;
    private final webview.ShareResultCallback callback;
    private final Map arguments;

    public ShareTask(ShareLauncher share, webview.ShareResultCallback callback, Map arguments, Object continuation) {
        this.share = share;
        this.callback = callback;
        this.arguments = arguments;
    }

    @Override
    public void run() {
        Throwable failure = null;
        try {
            this.share.share(this.arguments);
        } catch (Throwable t) {
            failure = t;
        }
        this.callback.f(failure);
    }
}
