package s2;

import android.app.PendingIntent;
import android.os.Bundle;

/**
 * The review request's callback: the store's answer completes the task with its confirmation
 * intent; a failure fails it. b is the source the answer goes to, c the one failures go to.
 */
public class c_2 {
    public final e_2 a;
    public final n2.i_2 b;
    public final n2.i_2 c;

    public c_2(e_2 manager, n2.i_2 source, n2.i_2 failureSource) {
        this.a = manager;
        this.b = source;
        this.c = failureSource;
    }

    public void a(Bundle answer) {
        e_2.c.r("onGetLaunchReviewFlowInfo", new Object[0]);
        PendingIntent confirmation = answer == null ? null : answer.getParcelable("confirmation_intent");
        this.b.d(confirmation);
    }

    public void b(Exception failure) {
        e_2.c.r("requestInAppReview failed: %s", failure.getMessage());
        this.c.e(failure);
    }
}
