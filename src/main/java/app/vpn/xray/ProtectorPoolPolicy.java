package app.vpn.xray;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/** When the socket protector's pool is full, the connection is handled on the caller's thread. */
public final class ProtectorPoolPolicy implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        if (!executor.isShutdown()) r.run();
    }
}
