package notification;

import android.app.NotificationManager;
import android.content.Context;

/** Gives access to the system notification manager of a context. */
public class NotificationHelper {
    public final NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
