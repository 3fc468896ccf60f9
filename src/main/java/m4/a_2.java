package m4;

/** Precondition failures. */
public final class a_2 {
    private a_2() {
    }

    /** A required value was null. */
    public static void i(String message) {
        throw new NullPointerException(message);
    }

    /** An argument was out of range. */
    public static void o(String message) {
        throw new IllegalArgumentException(message);
    }
}
