package g3;

/** Failure reporting: e(message) fails with the message. */
public final class a_2 {
    private a_2() {
    }

    public static void e(String message) {
        throw new IllegalStateException(message);
    }
}
