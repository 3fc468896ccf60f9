package g5;

import android.view.View;

/** Text input setup helpers. */
public final class c_2 {
    private c_2() {
    }

    /** Keeps stylus handwriting from taking over the view: the framework drives text input. */
    public static void o(View view) {
        view.setAutoHandwritingEnabled(false);
    }
}
