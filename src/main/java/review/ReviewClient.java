package review;

import android.content.Context;

/**
 * A review manager bound to the context a and its dependency b.
 */
public final class ReviewClient {
    public final Context context;
    public final ReviewClientDependency dependency;

    public ReviewClient(Context context, ReviewClientDependency dependency) {
        this.context = context;
        this.dependency = dependency;
    }
}
