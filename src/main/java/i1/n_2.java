package i1;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread.
 */
public final class n_2 implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
