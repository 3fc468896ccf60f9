// Stand-in for Firebase's RemoteMessage.Notification (Firebase cannot be had here): title and
// body read from the message bundle through push.LatchHolder.
package bridge;

import push.LatchHolder;

public final class PushNotification {
    public final Object title;
    public final Object body;

    public PushNotification(LatchHolder holder) {
        this.title = holder.getString("title");
        this.body = holder.getString("body");
    }

    public PushNotification(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
