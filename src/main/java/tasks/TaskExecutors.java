package tasks;

/**
 * The task executors: a runs at once on the calling thread, b is the immediate listener scheduler.
 */
public final class TaskExecutors {
    public static final i1.n_2 a = new i1.n_2();
    public static final ImmediateExecutor b = new ImmediateExecutor();

    private TaskExecutors() {
    }
}
