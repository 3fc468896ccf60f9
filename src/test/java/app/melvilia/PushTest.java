/*
 * Exercises BerryMessagingService on PushMessage objects built from bundles, and
 * NetworkHelpers.syncTopics against the test's FirebaseMessaging, whose OPERATIONS list records
 * each subscribe and unsubscribe in order. setUp resets all the static state these tests share,
 * FirebaseMessaging, the FirebaseApp instance map under its lock, setUpEnabled and the berry_push
 * preferences, so one test's results cannot leak into the next. Posted notifications are read back
 * through the shadow NotificationManager by their id.
 */
package app.melvilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.dns.NetworkHelpers;
import app.dns.FirebaseApp;

import bridge.PushMessage;
import bridge.PushNotification;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push notifications: showing a message, syncing topics, a new token. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application context;
    private NotificationManager nm;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        nm = context.getSystemService(NotificationManager.class);
        FirebaseMessaging.reset();
        synchronized (FirebaseApp.LOCK) {
            FirebaseApp.INSTANCES.clear();
        }
        FirebaseApp.setUpEnabled = true;
        // commit rather than apply, so the cleared preferences are written before the test body
        // runs.
        context.getSharedPreferences("berry_push", 0).edit().clear().commit();
    }

    /**
     * A null id or action leaves that key out of the bundle, and a null title means no
     * notification part at all, in which case body is ignored.
     */
    private static PushMessage message(String id, String title, String body, String action) {
        Bundle bundle = new Bundle();
        if (id != null) {
            bundle.putString("google.message_id", id);
        }
        if (action != null) {
            bundle.putString("action", action);
        }
        PushMessage message = new PushMessage(bundle);
        if (title != null) {
            message.notification = new PushNotification(title, body);
        }
        return message;
    }

    private BerryMessagingService service() {
        return Robolectric.buildService(BerryMessagingService.class).create().get();
    }

    /**
     * Every tap intent must target MainActivity; only the action extra differs between messages.
     */
    private static String action(Notification n) throws Exception {
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("action");
    }

    // A message with a notification and action "vpn" posts on "news", tap opens MainActivity.
    @Test
    public void messagePostsNotification() throws Exception {
        service().c(message("m1", "Title", "Body", "vpn"));
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("news", n.getChannelId());
        assertEquals(R.drawable.ic_notification, n.icon);
        assertEquals("Title", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Body", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("vpn", action(n));
        assertNotNull(nm.getNotificationChannel("news"));
    }

    // Default action, data-only marked message, no notification, same id replaces.
    @Test
    public void messageBranches() throws Exception {
        BerryMessagingService service = service();
        service.c(message("m2", "T", "B", null));
        // The notification id is the message id's hashCode, and a message without an action extra
        // gets "open".
        assertEquals("open", action(shadowOf(nm).getNotification("m2".hashCode())));

        Bundle marked = new Bundle();
        marked.putString("google.message_id", "m3");
        // No notification object here: the marker key plus the gcm.n.* title and body in the data
        // alone must still produce a notification.
        marked.putString("gcm.n.e", "1");
        marked.putString("gcm.n.title", "Data title");
        marked.putString("gcm.n.body", "Data body");
        service.c(new PushMessage(marked));
        Notification dataOnly = shadowOf(nm).getNotification("m3".hashCode());
        assertNotNull(dataOnly);
        assertEquals("Data title", dataOnly.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // No title means no notification part, so nothing is posted and the count stays at two, m2
        // and m3.
        service.c(message("m4", null, null, "vpn"));
        assertEquals(2, shadowOf(nm).size());

        // Reusing id m2 replaces that notification in place: still two, now with the new title.
        service.c(message("m2", "T2", "B2", null));
        assertEquals(2, shadowOf(nm).size());
        assertEquals("T2", shadowOf(nm).getNotification("m2".hashCode())
                .extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    // Sync subscribes requested topics and stores them.
    @Test
    public void syncSubscribes() {
        assertTrue(NetworkHelpers.syncTopics(context, Arrays.asList("a", "b")));
        // Subscriptions happen in the order the topics were given.
        assertEquals(Arrays.asList("subscribe:a", "subscribe:b"), FirebaseMessaging.OPERATIONS);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")),
                context.getSharedPreferences("berry_push", Context.MODE_PRIVATE).getStringSet("topics", null));
    }

    // Dropped topics are unsubscribed, none requested unsubscribes all, no app -> false.
    @Test
    public void syncBranches() {
        NetworkHelpers.syncTopics(context, Arrays.asList("a", "b"));
        FirebaseMessaging.OPERATIONS.clear();
        assertTrue(NetworkHelpers.syncTopics(context, Collections.singletonList("b")));
        // The kept topic b is subscribed again before the dropped a is unsubscribed.
        assertEquals(Arrays.asList("subscribe:b", "unsubscribe:a"), FirebaseMessaging.OPERATIONS);
        assertEquals(Collections.singleton("b"),
                context.getSharedPreferences("berry_push", 0).getStringSet("topics", null));

        FirebaseMessaging.OPERATIONS.clear();
        assertTrue(NetworkHelpers.syncTopics(context, Collections.emptyList()));
        assertEquals(Collections.singletonList("unsubscribe:b"), FirebaseMessaging.OPERATIONS);
        // An empty request stores an empty set rather than removing the key.
        assertTrue(context.getSharedPreferences("berry_push", 0).getStringSet("topics", null).isEmpty());

        synchronized (FirebaseApp.LOCK) {
            FirebaseApp.INSTANCES.clear();
        }
        // With no FirebaseApp instance and set-up disabled there is no app to use, so the sync
        // reports false.
        FirebaseApp.setUpEnabled = false;
        assertFalse(NetworkHelpers.syncTopics(context, Collections.singletonList("c")));
    }

    // A new token is accepted.
    @Test
    public void newToken() {
        // Passes as long as the call does not throw; nothing else is checked.
        service().d("token-1");
    }
}
