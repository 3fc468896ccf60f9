package coroutines;

/** Launching work: f runs a block on a dispatcher. */
public final class CoroutineSupport {
    /** State markers of a completing coroutine: c already completing, d_2 retry, e waiting for children. */
    public static final Object c = new webview.TaggedValue(0, "COMPLETING_ALREADY");
    public static final webview.TaggedValue d_2 = new webview.TaggedValue(0, "COMPLETING_RETRY");
    public static final Object e = new webview.TaggedValue(0, "COMPLETING_WAITING_CHILDREN");

    private CoroutineSupport() {
    }

    /** Launches block on the dispatcher; it runs there, not in the caller. */
    public static void f(ExecutorDispatcher dispatcher, Runnable block) {
        dispatcher.execute(block);
    }
}
