/*
 * Holds notification fields in public fields and setters until build copies them into a platform
 * Notification.Builder. The Notification instance only carries the icon and the when time. The
 * channel id is passed to the builder only on API 26 and later.
 */
package notice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * Collects the fields of a notification and builds it with android.app.Notification.Builder.
 */
public final class NotificationBuilder {
    /**
     * Used by limitLength: a 6000-character text comes back as its first 5120 characters.
     */
    private static final int MAX_LENGTH = 5120;

    public final Context context;
    public final String channelId;
    /** Holds the small icon (notification.icon) until build. */
    public final Notification notification = new Notification();
    public CharSequence title;
    public CharSequence text;
    public PendingIntent contentIntent;
    private ExpandedTextStyle style;
    private boolean autoCancel;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        // The timestamp is taken at construction, so build reports the creation time, not the
        // build time.
        this.notification.when = System.currentTimeMillis();
    }

    /** Texts longer than 5120 characters are cut there; null stays null. */
    public static CharSequence limitLength(CharSequence text) {
        if (text != null && text.length() > MAX_LENGTH) {
            return text.subSequence(0, MAX_LENGTH);
        }
        return text;
    }

    public void setStyle(ExpandedTextStyle style) {
        this.style = style;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public Notification build() {
        // The channel-id constructor exists only from Android O. Older versions use the
        // context-only constructor, and channelId has no effect there.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this.context, this.channelId)
                : new Notification.Builder(this.context);
        builder.setSmallIcon(this.notification.icon)
                .setWhen(this.notification.when)
                .setContentTitle(this.title)
                .setContentText(this.text)
                .setContentIntent(this.contentIntent)
                .setAutoCancel(this.autoCancel);
        // With no style set, the notification has no expanded big-text form.
        if (this.style != null) {
            builder.setStyle(new Notification.BigTextStyle().bigText(this.style.bigText));
        }
        return builder.build();
    }
}
