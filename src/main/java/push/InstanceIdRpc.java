package push;

import android.os.Bundle;
import java.io.IOException;

/**
 * The rpc to Google Play services' instance id service. Play services cannot be had here, so
 * with no messenger a request's task fails with MISSING_INSTANCEID_SERVICE; with one, the
 * request is sent with a replyTo messenger, and the service's reply completes the task.
 */
public final class InstanceIdRpc {
    public MessengerCompat messenger;

    public tasks.Task send(Bundle data) {
        tasks.Task task = new tasks.Task();
        if (this.messenger == null) {
            task.setException(new IOException("MISSING_INSTANCEID_SERVICE"));
            return task;
        }
        try {
            android.os.Message message = android.os.Message.obtain();
            message.what = 2;
            message.setData(data);
            message.replyTo = new android.os.Messenger(new android.os.Handler(android.os.Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message reply) {
                    task.setResult(reply.getData());
                }
            });
            this.messenger.send(message);
        } catch (android.os.RemoteException e) {
            task.setException(new IOException("SERVICE_NOT_AVAILABLE", e));
        }
        return task;
    }
}
