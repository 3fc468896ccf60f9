package coroutines;

import java.util.concurrent.Executor;

/** A dispatcher: where launched work runs (a is its executor). */
public class ExecutorDispatcher implements Executor {
    public final Executor executor;

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable block) {
        this.executor.execute(block);
    }
}
