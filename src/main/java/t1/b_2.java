package t1;

import android.os.Bundle;
import java.io.IOException;

/**
 * The rpc to Google Play services' instance id service. Play services cannot be had here, so
 * with no messenger a request's task fails with MISSING_INSTANCEID_SERVICE; with one, the
 * request is sent and the reply is left to its listener.
 */
public final class b_2 {
    public g_2 a;

    public n2.p_2 a(Bundle data) {
        n2.p_2 task = new n2.p_2();
        if (this.a == null) {
            task.m(new IOException("MISSING_INSTANCEID_SERVICE"));
            return task;
        }
        try {
            android.os.Message message = android.os.Message.obtain();
            message.what = 2;
            message.setData(data);
            this.a.a(message);
            task.l(data);
        } catch (android.os.RemoteException e) {
            task.m(new IOException("SERVICE_NOT_AVAILABLE", e));
        }
        return task;
    }
}
