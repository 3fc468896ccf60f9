package fontprovider;

import android.graphics.Typeface;

/** The result of a font request: a the typeface, b the status (0 when found). */
public final class TypefaceResult {
    public final Typeface a;
    public final int b;

    public TypefaceResult(Typeface typeface, int status) {
        this.a = typeface;
        this.b = status;
    }
}
