// Stand-in for Firebase's RemoteMessage (Firebase cannot be had here): the message bundle, its
// notification part (null for data-only messages) and its data map (filled lazily by callers).
package bridge;

import android.os.Bundle;

import android.util.ArrayMap;

public final class PushMessage {
    public final Bundle bundle;
    public PushNotification notification;
    public ArrayMap data;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
