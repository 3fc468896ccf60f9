package coroutines;

/** Thrown when the dispatcher failed to run a block; c is the original failure. */
public final class DispatchException extends Exception {
    public final Throwable c;

    public DispatchException(Throwable cause) {
        super(cause);
        this.c = cause;
    }
}
