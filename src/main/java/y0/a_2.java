package y0;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The push channel: id "news", default importance.
 */
public abstract class a_2 {
    public static NotificationChannel a(String name) {
        return new NotificationChannel("news", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void b() {
    }
}
