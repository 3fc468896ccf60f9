package coroutines;

/** The state of a coroutine that completed with a failure; b says whether it was handled. */
public class CompletedExceptionally {
    public final Throwable a;
    public volatile boolean b;

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.a = cause;
        this.b = handled;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + this.a + "]";
    }
}
