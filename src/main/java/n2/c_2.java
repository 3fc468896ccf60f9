package n2;

/**
 * Listens for a task's end: success e(result), failure a(exception), cancellation b().
 */
public interface c_2 {
    void e(Object result);

    void a(Exception exception);

    void b();
}
