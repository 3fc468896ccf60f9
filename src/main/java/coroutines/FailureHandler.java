package coroutines;

/** Something that takes a failure (a coroutine's exception handler). */
public interface FailureHandler {
    void l(Throwable failure);
}
