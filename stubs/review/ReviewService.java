package review;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the Play Store's in-app review service, a host that can't be had here: requests
 * run on its handler a(), and every request fails as a store that can't be bound does.
 */
public class ReviewService {
    private Handler handler;

    public synchronized Handler a() {
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread("PlayCore-review");
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
        return this.handler;
    }

    /** The store can't be bound: the callback gets the failure. */
    public void b(ReviewRequestCallback callback) {
        callback.b(new IllegalStateException("Failed to bind to the Play Store review service"));
    }
}
