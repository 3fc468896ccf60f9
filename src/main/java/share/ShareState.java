package share;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The share result state: c is the result of the share in progress, d is true once it has been
 * answered (and before any share).
 */
public class ShareState {
    public messaging.MethodResult c;
    public final AtomicBoolean d = new AtomicBoolean(true);

    /** The share finished with the chosen target (or an empty string): the pending result gets it once. */
    public void a(String chosen) {
        messaging.MethodResult result = this.c;
        if (result != null && this.d.compareAndSet(false, true)) {
            this.c = null;
            result.success(chosen);
        }
    }
}
