/*
 * Creates the "news" notification channel at default importance, with a caller-given name.
 * NotificationChannel needs API 26.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The push channel: id "news", default importance.
 */
public abstract class PushChannels {
    public static NotificationChannel newsChannel(String name) {
        return new NotificationChannel("news", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void b() {
    }
}
