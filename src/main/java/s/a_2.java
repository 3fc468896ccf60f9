package s;

import android.os.Handler;
import java.util.concurrent.Executor;

/** Runs tasks on a handler's thread. */
public class a_2 implements Executor {
    private final Handler a;

    public a_2(Handler handler) {
        this.a = handler;
    }

    @Override
    public void execute(Runnable task) {
        if (!this.a.post(task)) {
            throw new java.util.concurrent.RejectedExecutionException(this.a + " is shutting down");
        }
    }
}
