package g3;

/** Extracts a library version from a context; also holds the illegal-state check. */
public interface a_2 {
    /** The call was made in a state that does not allow it. */
    static void e(String message) {
        throw new IllegalStateException(message);
    }
}
