package i4;

import java.util.concurrent.CountDownLatch;

/**
 * A holder whose role is picked by kind. Kind 15: a task waiter, d is a one-count latch
 * released when the task succeeds, fails or is cancelled. Other kinds hold the value d.
 */
public final class c_2 implements tasks.TaskListener {
    public final int c;
    public Object d;

    public c_2(int kind) {
        this.c = kind;
        if (kind == 15) {
            this.d = new CountDownLatch(1);
        }
    }

    public c_2(Object value, int kind) {
        this.c = kind;
        this.d = value;
    }

    @Override
    public void e(Object result) {
        ((CountDownLatch) this.d).countDown();
    }

    @Override
    public void a(Exception exception) {
        ((CountDownLatch) this.d).countDown();
    }

    @Override
    public void b() {
        ((CountDownLatch) this.d).countDown();
    }
}
