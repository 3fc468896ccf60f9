package d1;

import java.util.concurrent.Executor;

/** An executor that runs each task on the calling thread (for DnsResolver callbacks). */
public final class f_2 implements Executor {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
