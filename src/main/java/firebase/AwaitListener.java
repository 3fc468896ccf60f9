package firebase;

import java.util.concurrent.CountDownLatch;

/**
 * A holder whose role is picked by kind. Kind 15: a task waiter, d is a one-count latch
 * released when the task succeeds, fails or is cancelled. Other kinds hold the value d.
 */
public final class AwaitListener implements tasks.TaskListener {
    public final int c;
    public Object d;

    public AwaitListener(int kind) {
        this.c = kind;
        if (kind == 15) {
            this.d = new CountDownLatch(1);
        }
    }

    public AwaitListener(Object value, int kind) {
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
