package m3;

/** Task helpers: k builds a task that has already failed. */
public final class b_2 {
    private b_2() {
    }

    public static n2.p_2 k(Exception exception) {
        n2.i_2 source = new n2.i_2();
        source.c(exception);
        return source.a;
    }
}
