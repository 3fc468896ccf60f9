package app.vpn;

import android.content.BroadcastReceiver;

/** A receiver for the app's own notification broadcasts, registered unexported. */
public abstract class NotificationReceiver extends BroadcastReceiver {
}
