/*
 * Turns a finished rpc task into its reply bundle or an IOException: a failed task rethrows its
 * own exception, and a missing reply or an "error" entry becomes the failure.
 */
package push;

import android.os.Bundle;
import java.io.IOException;

/**
 * The rpc continuations: f unwraps a reply bundle, failing with its "error" entry.
 */
public final class RpcReplyContinuation implements tasks.Continuation {
    public static final RpcReplyContinuation INSTANCE = new RpcReplyContinuation();

    @Override
    public Object i(tasks.Task task) throws Exception {
        if (!task.isSuccessful()) {
            Exception failure = task.getException();
            // A task that failed without a stored exception, such as a cancelled one, still yields
            // SERVICE_NOT_AVAILABLE.
            throw failure != null ? failure : new IOException("SERVICE_NOT_AVAILABLE");
        }
        Bundle reply = (Bundle) task.getResult();
        if (reply == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String error = reply.getString("error");
        if (error != null) {
            throw new IOException(error);
        }
        return reply;
    }
}
