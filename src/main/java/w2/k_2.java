package w2;

/** Failure reporting: a(value, message) fails with the message followed by the value. */
public final class k_2 {
    private k_2() {
    }

    public static void a(String value, String message) {
        throw new IllegalStateException(message + value);
    }
}
