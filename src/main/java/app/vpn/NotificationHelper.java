/*
 * Thin static wrappers around Android notification, service, receiver and process APIs, each
 * making one platform call with a fixed channel id, importance level, flag or timeout. The methods
 * share no state and have no required call order, except that a builder bound to a channel id
 * needs that channel registered with the NotificationManager before its notification is posted.
 */
package app.vpn;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.github.tfox.flutter_vless.xray.service.XrayVPNService;

import java.util.concurrent.TimeUnit;

/**
 * Static helpers for notification channels and builders, foreground service
 * start, receiver registration and bounded process waits.
 */
public abstract class NotificationHelper {

    // NotificationChannel helpers (setters, deletes, static factories)

    public static void setChannelPublic(NotificationChannel ch) {
        // Private visibility shows the notification on a secure lock screen but hides its
        // sensitive content there.
        ch.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void deleteStatChannel(NotificationManager nm) {
        nm.deleteNotificationChannel("openvpn_newstat");
    }

    public static NotificationChannel createVpnServiceChannel() {
        // Low importance posts without sound; the id must match the one
        // createServiceNotificationBuilder binds to.
        return new NotificationChannel(
            "vpn_service_channel", "VPN Service",
            NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getFcmFallbackChannel(NotificationManager nm) {
        // Returns null while no channel with this id has been created, so callers can test for it
        // before creating it.
        return nm.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createFcmFallbackChannel(String name) {
        // Shares its id with getFcmFallbackChannel but uses default importance, unlike the
        // low-importance channels built here.
        return new NotificationChannel(
            "fcm_fallback_notification_channel", name,
            NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void hideBadge(NotificationChannel ch) { ch.setShowBadge(false); }

    public static void deleteBackgroundChannel(NotificationManager nm) {
        nm.deleteNotificationChannel("openvpn_bg");
    }

    // Notification.Builder helpers

    public static Notification.Builder createServiceNotificationBuilder(XrayVPNService context) {
        // The channel from createVpnServiceChannel must be registered before a notification from
        // this builder is posted.
        return new Notification.Builder(context, "vpn_service_channel");
    }

    public static void setUserRequestChannel(Notification.Builder b) {
        // Replaces whatever channel id the builder was constructed with.
        b.setChannelId("openvpn_userreq");
    }

    public static void setChannelId(Notification.Builder b, String id) {
        b.setChannelId(id);
    }

    public static void setShortcutId(Notification.Builder b, String id) {
        b.setShortcutId(id);
    }

    // Misc

    public static void startForegroundService(Context ctx, Intent intent) {
        // The service started this way must call startForeground within the system's time limit or
        // it is stopped.
        ctx.startForegroundService(intent);
    }

    public static void registerExportedReceiver(
            Activity context, NotificationReceiver r, IntentFilter f) {
        // RECEIVER_NOT_EXPORTED restricts delivery to broadcasts sent from within this app.
        context.registerReceiver(r, f, Context.RECEIVER_NOT_EXPORTED);
    }

    // Process-wait helpers

    public static boolean waitForProcessShort(Process p) throws InterruptedException {
        // Returns false if the process is still running after two seconds; the process is left
        // running.
        return p.waitFor(2, TimeUnit.SECONDS);
    }

    public static boolean waitForProcessLong(Process p) throws InterruptedException {
        // Same as waitForProcessShort but waits up to ten seconds.
        return p.waitFor(10, TimeUnit.SECONDS);
    }
}
