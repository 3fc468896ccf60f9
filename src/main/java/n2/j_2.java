package n2;

/**
 * The task executors: a runs at once on the calling thread, b is the immediate listener scheduler.
 */
public final class j_2 {
    public static final i1.n_2 a = new i1.n_2();
    public static final o b = new o();

    private j_2() {
    }
}
