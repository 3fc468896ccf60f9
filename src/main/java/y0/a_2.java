package y0;

import android.app.NotificationChannel;

/**
 * The push channel: id "news", default importance.
 */
public abstract class a_2 {
    public static NotificationChannel a(String name) {
        return new NotificationChannel("news", name, 3);
    }

    public static void b() {
    }
}
