package review;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * The review request's callback: the store's answer completes the task with its confirmation
 * intent; a failure fails it. b is the source the answer goes to, c the one failures go to.
 */
public class ReviewRequestCallback {
    public final ReviewManager manager;
    public final tasks.TaskCompletionSource source;
    public final tasks.TaskCompletionSource failureSource;

    public ReviewRequestCallback(ReviewManager manager, tasks.TaskCompletionSource source, tasks.TaskCompletionSource failureSource) {
        this.manager = manager;
        this.source = source;
        this.failureSource = failureSource;
    }

    public void a(Bundle answer) {
        ReviewManager.c.r("onGetLaunchReviewFlowInfo", new Object[0]);
        PendingIntent confirmation = answer == null ? null : answer.getParcelable("confirmation_intent");
        this.source.d(confirmation);
    }

    public void b(Exception failure) {
        ReviewManager.c.r("requestInAppReview failed: %s", failure.getMessage());
        this.failureSource.e(failure);
    }
}
