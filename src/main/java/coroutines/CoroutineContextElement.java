package coroutines;

/** One element of a coroutine context; an element is itself a context holding only itself. */
public interface CoroutineContextElement extends CoroutineContext {
}
