package text;

import android.graphics.Paint;

/** Checks whether the system font draws a character sequence; a is the paint it asks. */
public class GlyphChecker {
    /** Each thread's reusable builder for the checked text. */
    public static final ThreadLocal b = new ThreadLocal();
    public final Paint a;

    public GlyphChecker() {
        this.a = new Paint();
        this.a.setTextSize(10.0f);
    }
}
