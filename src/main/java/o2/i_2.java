package o2;

import android.content.Context;

/**
 * A review manager bound to the context a and its dependency b.
 */
public final class i_2 {
    public final Context a;
    public final j_2 b;

    public i_2(Context context, j_2 dependency) {
        this.a = context;
        this.b = dependency;
    }
}
