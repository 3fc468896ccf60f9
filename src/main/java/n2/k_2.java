package n2;

import java.util.concurrent.Callable;

/**
 * A runnable whose work is picked by kind: 6 runs the callable b and finishes the task a with
 * its result or failure; 8 hands the typeface b to the font callback a (an a6.l_2 holding an
 * m6.l_2).
 */
public final class k_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int c;

    public k_2(Object first, Object second, int kind, boolean unused) {
        this.a = first;
        this.b = second;
        this.c = kind;
    }

    @Override
    public void run() {
        if (this.c == 8) {
            a6.l_2 callback = (a6.l_2) this.a;
            if (callback.d instanceof m6.l_2) {
                ((m6.l_2) callback.d).f(this.b);
            }
            return;
        }
        if (this.c == 6) {
            p_2 task = (p_2) this.a;
            try {
                task.l(((Callable) this.b).call());
            } catch (Exception e) {
                task.m(e);
            } catch (Throwable th) {
                task.m(new RuntimeException(th));
            }
        }
    }
}
