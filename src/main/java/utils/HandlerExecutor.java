/*
 * Executor that posts each task to a Handler's queue; a false return from post becomes a
 * RejectedExecutionException rather than a dropped task.
 */
package utils;

import android.os.Handler;
import java.util.concurrent.Executor;

/** Runs tasks on a handler's thread. */
public class HandlerExecutor implements Executor {
    private final Handler handler;

    public HandlerExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable task) {
        if (!this.handler.post(task)) {
            throw new java.util.concurrent.RejectedExecutionException(this.handler + " is shutting down");
        }
    }
}
