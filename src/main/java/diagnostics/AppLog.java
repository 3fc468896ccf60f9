package diagnostics;

import android.util.Log;

/**
 * The app's log: messages go to the Android log under one tag.
 */
public final class AppLog {
    public static final String TAG = "melvilia";

    private AppLog() {
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
