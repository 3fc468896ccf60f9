package webview;

import app.core.MultiTypeHolder;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

/**
 * A launched block's outcome, by kind. Kind 3 (first a kind-12 share holder, second the call's
 * messaging.MethodResult result): when the share sheet opened, the chosen target will answer the pending result;
 * a failure answers it with an error at once.
 */
public class ShareResultCallback {
    public final int kind;
    public final Object first;
    public final Object second;

    public ShareResultCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** outcome is null on success, else the Throwable it failed with. */
    public void f(Object outcome) {
        share.ShareState shareState = (share.ShareState) ((MultiTypeHolder) this.first).second;
        messaging.MethodResult result = (messaging.MethodResult) this.second;
        if (outcome == null) {
            SharePlusPendingIntent.b = shareState;
            return;
        }
        Throwable failure = (Throwable) outcome;
        synchronized (shareState) {
            if (shareState.c != result) {
                return;
            }
            shareState.c = null;
            shareState.d.set(true);
        }
        result.error("Share failed", String.valueOf(failure.getMessage()), null);
    }
}
