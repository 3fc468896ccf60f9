package t6;

/** Thrown when the dispatcher failed to run a block; c is the original failure. */
public final class v_2 extends Exception {
    public final Throwable c;

    public v_2(Throwable cause) {
        super(cause);
        this.c = cause;
    }
}
