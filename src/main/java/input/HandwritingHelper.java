package input;

import android.view.View;

/** Text input setup helpers. */
public final class HandwritingHelper {
    private HandwritingHelper() {
    }

    /** Keeps stylus handwriting from taking over the view: the framework drives text input. */
    public static void disableAutoHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
