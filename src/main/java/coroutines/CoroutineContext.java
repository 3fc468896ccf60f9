package coroutines;

/** A coroutine context: a set of context elements. */
public interface CoroutineContext {
}
