package tasks;

import java.util.concurrent.Executor;

/**
 * The scheduler that runs listeners at once on the thread that finishes the task.
 */
public final class ImmediateExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
