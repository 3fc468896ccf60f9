package q;

import android.os.Build;

/** The platform version, read once. */
public final class c_2 {
    public static final int a = Build.VERSION.SDK_INT;

    private c_2() {
    }
}
