/*
 * Turns an incoming push message into a posted notification that opens MainActivity when tapped.
 * If the message has no notification part, one is built from its bundle when LatchHolder finds
 * notification fields there; if it finds none, nothing is posted. The "action" value comes from
 * the message data and defaults to "open", and the tap intent carries it to MainActivity. One
 * message id serves as both the PendingIntent request code and the notification id, so a repeated
 * id updates the earlier notification.
 */
package app.melvilia;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import bridge.PushMessage;
import bridge.PushNotification;

import android.util.ArrayMap;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.vpn2.ProcessUtils;

import notice.ExpandedTextStyle;
import notice.NotificationBuilder;

import push.LatchHolder;

public final class BerryMessagingService extends FirebaseMessagingService {
   @Override
   public final void c(PushMessage message) {
      Bundle data = message.bundle;
      // The built notification is stored back on the message so the read just below, and any later
      // reader of the message, sees it.
      if(message.notification == null && LatchHolder.hasNotification(data)) {
         message.notification = new PushNotification(new LatchHolder(data));
      }

      PushNotification notification = message.notification;
      if(notification != null) {
         String body = (String)notification.body;
         // Notification channels exist only from Android O; creating a channel with an existing id
         // does not add a second one, so this step runs for every message.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager)this.getSystemService(NotificationManager.class);
            if(nm != null) {
               ProcessUtils.init();
               NotificationChannel channel = ProcessUtils.createChannel(this.getString(R.string.push_channel));
               nm.createNotificationChannel(channel);
            }
         }

         // With CLEAR_TOP and SINGLE_TOP, a running MainActivity on top receives the tap through
         // onNewIntent, which reads the "action" extra, instead of a new instance being stacked.
         Intent tapIntent = (new Intent(this, MainActivity.class)).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
         ArrayMap payload = message.data;
         if(payload == null) {
            ArrayMap extras = new ArrayMap(0);

            // Keep only the custom string entries of the message data
            for(String key : data.keySet()) {
               Object value = data.get(key);
               // Example: a bundle holding gcm.n.title, from and action="renew" keeps only action;
               // non-String values are dropped as well.
               if(value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                  extras.put(key, (String)value);
               }
            }

            // Caching the map on the message means a second read of message.data skips this
            // filtering.
            message.data = extras;
            payload = extras;
         }

         String action = (String)payload.get("action");

         if(action == null) {
            action = "open";
         }

         tapIntent.putExtra("action", action);
         String requestId = data.getString("google.message_id");
         if(requestId == null) {
            requestId = data.getString("message_id");
         }

         // Every message without an id uses request code 0 and shares one PendingIntent, and
         // FLAG_UPDATE_CURRENT overwrites its extras with the latest action.
         PendingIntent pendingIntent = PendingIntent.getActivity(this, requestId != null?requestId.hashCode():0, tapIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
         NotificationBuilder nb = new NotificationBuilder(this, "news");
         nb.notification.icon = R.drawable.ic_notification;
         nb.title = NotificationBuilder.limitLength((String)notification.title);
         nb.text = NotificationBuilder.limitLength(body);
         ExpandedTextStyle style = new ExpandedTextStyle();
         style.bigText = NotificationBuilder.limitLength(body);
         nb.setStyle(style);
         nb.setAutoCancel(true);
         nb.contentIntent = pendingIntent;

         Notification notification1 = nb.build();
         notification1.getClass();

         try {
            NotificationManager nm = (NotificationManager)this.getSystemService(NotificationManager.class);
            if(nm == null) {
               return;
            }

            String msgId = data.getString("google.message_id");
            if(msgId == null) {
               msgId = data.getString("message_id");
            }

            // The id is derived the same way as the request code; every message without an id
            // posts as id 0 and replaces the previous one.
            nm.notify(msgId != null?msgId.hashCode():0, notification1);
         } catch (SecurityException ignored) {
            // Posting is skipped when the notification permission is missing
         }
      }

   }

   @Override
   public final void d(String token) {
      token.getClass();
   }
}
