package firebase;

/** Task helpers: k builds a task that has already failed. */
public final class Tasks {
    private Tasks() {
    }

    public static tasks.Task forException(Exception exception) {
        tasks.TaskCompletionSource source = new tasks.TaskCompletionSource();
        source.c(exception);
        return source.a;
    }
}
