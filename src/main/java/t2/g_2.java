package t2;

/** The review request posted to the service's handler: asks the service, once, for the review flow. */
public class g_2 implements Runnable {
    public final i_2 a;
    public final n2.i_2 b;
    public final n2.i_2 c;
    public final s2.c_2 d;

    public g_2(i_2 service, n2.i_2 source, n2.i_2 failureSource, s2.c_2 callback) {
        this.a = service;
        this.b = source;
        this.c = failureSource;
        this.d = callback;
    }

    @Override
    public void run() {
        try {
            this.a.b(this.d);
        } catch (RuntimeException e) {
            this.c.e(e);
        }
    }
}
