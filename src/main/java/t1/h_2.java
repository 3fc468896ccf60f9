package t1;

import java.util.concurrent.Executor;

/**
 * The rpc executors: e runs at once on the calling thread.
 */
public final class h_2 implements Executor {
    public static final h_2 e = new h_2();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
