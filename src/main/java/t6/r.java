package t6;

/** Launching work: f runs a block on a dispatcher. */
public final class r {
    private r() {
    }

    /** Launches block on the dispatcher; it runs there, not in the caller. */
    public static void f(y6.d dispatcher, Runnable block) {
        dispatcher.execute(block);
    }
}
