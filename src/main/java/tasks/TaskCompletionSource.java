package tasks;

/**
 * A task source: the side that finishes the task a.
 */
public final class TaskCompletionSource {
    public final Task a = new Task();

    public void b(Object result) {
        this.a.setResult(result);
    }

    public void c(Exception exception) {
        this.a.setException(exception);
    }

    public boolean d(Object result) {
        return this.a.trySetResult(result);
    }

    public boolean e(Exception exception) {
        return this.a.trySetException(exception);
    }
}
