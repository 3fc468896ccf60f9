package t1;

import android.os.Bundle;
import java.io.IOException;

/**
 * The rpc continuations: f unwraps a reply bundle, failing with its "error" entry.
 */
public final class d implements n2.a_2 {
    public static final d f = new d();

    @Override
    public Object i(n2.p_2 task) throws Exception {
        if (!task.j()) {
            Exception failure = task.g();
            throw failure != null ? failure : new IOException("SERVICE_NOT_AVAILABLE");
        }
        Bundle reply = (Bundle) task.h();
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
