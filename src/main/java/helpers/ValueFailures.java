package helpers;

/** Failure reporting: throwIllegalState(value, message) fails with the message followed by the value. */
public final class ValueFailures {
    private ValueFailures() {
    }

    public static void throwIllegalState(String value, String message) {
        throw new IllegalStateException(message + value);
    }
}
