package a0;

/** Tells a font callback that its request failed with a status. */
public final class o implements Runnable {
    private final a6.l_2 a;
    private final int b;

    public o(a6.l_2 callback, int status) {
        this.a = callback;
        this.b = status;
    }

    @Override
    public void run() {
        if (this.a.d instanceof m6.l_2) {
            ((m6.l_2) this.a.d).f(Integer.valueOf(this.b));
        }
    }
}
