package t6;

/** Launching work: f runs a block on a dispatcher. */
public final class r {
    /** State markers of a completing coroutine: c already completing, d_2 retry, e waiting for children. */
    public static final Object c = new a6.l_2(0, "COMPLETING_ALREADY");
    public static final a6.l_2 d_2 = new a6.l_2(0, "COMPLETING_RETRY");
    public static final Object e = new a6.l_2(0, "COMPLETING_WAITING_CHILDREN");

    private r() {
    }

    /** Launches block on the dispatcher; it runs there, not in the caller. */
    public static void f(y6.d dispatcher, Runnable block) {
        dispatcher.execute(block);
    }
}
