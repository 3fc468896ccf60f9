package tasks;

/**
 * Listens for a task's end: success e(result), failure a(exception), cancellation b().
 */
public interface TaskListener {
    void e(Object result);

    void a(Exception exception);

    void b();
}
