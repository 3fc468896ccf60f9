package utils;

import android.os.Handler;
import java.util.concurrent.Executor;

/** Runs tasks on a handler's thread. */
public class HandlerExecutor implements Executor {
    private final Handler a;

    public HandlerExecutor(Handler handler) {
        this.a = handler;
    }

    @Override
    public void execute(Runnable task) {
        if (!this.a.post(task)) {
            throw new java.util.concurrent.RejectedExecutionException(this.a + " is shutting down");
        }
    }
}
