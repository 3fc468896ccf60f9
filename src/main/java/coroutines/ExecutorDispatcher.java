package coroutines;

import java.util.concurrent.Executor;

/** A dispatcher: where launched work runs (a is its executor). */
public class ExecutorDispatcher implements Executor {
    public final Executor a;

    public ExecutorDispatcher(Executor executor) {
        this.a = executor;
    }

    @Override
    public void execute(Runnable block) {
        this.a.execute(block);
    }
}
