package review;

import android.content.Context;

/**
 * A review manager bound to the context a and its dependency b.
 */
public final class ReviewClient {
    public final Context a;
    public final ReviewClientDependency b;

    public ReviewClient(Context context, ReviewClientDependency dependency) {
        this.a = context;
        this.b = dependency;
    }
}
