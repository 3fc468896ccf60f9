package helpers;

/** Failure reporting: throwIllegalState(message) fails with the message. */
public final class StateFailures {
    private StateFailures() {
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }
}
