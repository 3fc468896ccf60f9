package a0;

import android.graphics.Paint;

/** Checks whether the system font draws a character sequence; a is the paint it asks. */
public class e_2 {
    /** Each thread's reusable builder for the checked text. */
    public static final ThreadLocal b = new ThreadLocal();
    public final Paint a;

    public e_2() {
        this.a = new Paint();
        this.a.setTextSize(10.0f);
    }
}
