package dev.fluttercommunity.plus.share;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Stand-in for share_plus' SharePlusPendingIntent: the receiver the system share sheet tells which
 * target was chosen. a is the last chosen target ("" while none); b is the share state whose
 * pending result gets it.
 */
public class SharePlusPendingIntent extends BroadcastReceiver {
    public static String a = "";
    public static share.ShareState b;

    /** The sender the chooser reports the chosen target through. */
    public static IntentSender sender(Context context) {
        Intent intent = new Intent(context, SharePlusPendingIntent.class);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE;
        return PendingIntent.getBroadcast(context, 0, intent, flags).getIntentSender();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName chosen = intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT);
        a = chosen != null ? chosen.flattenToString() : "";
        share.ShareState state = b;
        if (state != null) {
            state.a(a);
        }
    }
}
