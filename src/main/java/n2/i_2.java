package n2;

/**
 * A task source: the side that finishes the task a.
 */
public final class i_2 {
    public final p_2 a = new p_2();

    public void b(Object result) {
        this.a.l(result);
    }

    public void c(Exception exception) {
        this.a.m(exception);
    }

    public boolean d(Object result) {
        return this.a.n(result);
    }

    public boolean e(Exception exception) {
        return this.a.o(exception);
    }
}
