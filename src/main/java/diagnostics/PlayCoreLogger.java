package diagnostics;

import android.util.Log;

import java.util.Locale;

/**
 * A holder used two ways: for key events and text input d_2 holds the channel (or the text input
 * holder), and as a logger d_2 is the tag that r and t format messages with.
 */
public class PlayCoreLogger {
    public Object d_2;

    public PlayCoreLogger(Object d_2) {
        this.d_2 = d_2;
    }

    /** Logs the formatted message at info level under this logger's tag. */
    public void r(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", t((String) this.d_2, format, args));
        }
    }

    /** "tag : message", the message formatted with args when there are any. */
    public static String t(String tag, String format, Object[] args) {
        String message = args != null && args.length > 0 ? String.format(Locale.US, format, args) : format;
        return tag + " : " + message;
    }
}
