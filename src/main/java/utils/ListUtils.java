package utils;

/** Small helpers for exceptions and lists. */
public final class ListUtils {
    private ListUtils() {
    }

    /** Adds suppressed to cause unless they are the same throwable. */
    public static void addSuppressed(Throwable cause, Throwable suppressed) {
        if (cause != suppressed) {
            cause.addSuppressed(suppressed);
        }
    }
}
