package tasks;

/**
 * A task source: the side that finishes the task a.
 */
public final class TaskCompletionSource {
    public final Task a = new Task();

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
