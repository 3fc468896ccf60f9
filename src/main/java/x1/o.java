package x1;

/**
 * Argument checks.
 */
public final class o {
    private o() {
    }

    /** Throws NullPointerException with the message when the value is null. */
    public static Object e(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
