package review;

/** The review request posted to the service's handler: asks the service, once, for the review flow. */
public class ReviewRequest implements Runnable {
    public final ReviewService a;
    public final tasks.TaskCompletionSource b;
    public final tasks.TaskCompletionSource c;
    public final ReviewRequestCallback d;

    public ReviewRequest(ReviewService service, tasks.TaskCompletionSource source, tasks.TaskCompletionSource failureSource, ReviewRequestCallback callback) {
        this.a = service;
        this.b = source;
        this.c = failureSource;
        this.d = callback;
    }

    @Override
    public void run() {
        try {
            this.a.b(this.d);
        } catch (RuntimeException e) {
            this.c.e(e);
        }
    }
}
