package j1;

import android.content.Context;

/**
 * The transport scheduler's context and the channel factory it was made with.
 */
public final class d {
    public final Context a;
    public final b3.a_2 b;

    public d(Context context, b3.a_2 factory) {
        this.a = context;
        this.b = factory;
    }
}
