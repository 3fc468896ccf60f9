/*
 * Builds a plain-text ACTION_SEND intent from a map of strings and opens it through a system
 * chooser in a new task; ShareTask catches whatever this throws, so a missing body reaches its
 * callback as a failure.
 */
package share;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import dev.fluttercommunity.plus.share.SharePlusPendingIntent;

import java.util.Map;

/**
 * The share runner: share(arguments) opens the system share sheet with the text, subject, title and
 * uri of the arguments; dispatcher is the one shares are launched on.
 */
public class ShareLauncher {
    public final Context context;
    public final coroutines.ExecutorDispatcher dispatcher;

    public ShareLauncher(Context context, coroutines.ExecutorDispatcher dispatcher) {
        this.context = context;
        this.dispatcher = dispatcher;
    }

    public void share(Map arguments) {
        String text = (String) arguments.get("text");
        String subject = (String) arguments.get("subject");
        String title = (String) arguments.get("title");
        String uri = (String) arguments.get("uri");
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // Text takes priority over uri for the body: with text "hi" and uri "u", EXTRA_TEXT is
        // "hi" and the uri is not attached as data.
        String body = text != null ? text : uri;
        if (body == null) {
            throw new IllegalArgumentException("Nothing to share: text or uri is required");
        }
        share.putExtra(Intent.EXTRA_TEXT, body);
        if (subject != null) {
            share.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (title != null) {
            share.putExtra(Intent.EXTRA_TITLE, title);
        }
        // The uri is set as data only when it is also the body.
        if (uri != null && text == null) {
            share.setData(Uri.parse(uri));
        }
        IntentSender chosenSender = SharePlusPendingIntent.sender(this.context);
        // createChooser with an IntentSender is told which component was picked; a null title
        // leaves the chooser untitled.
        Intent chooser = Intent.createChooser(share, title, chosenSender);
        // Starting an activity from a context that is not an activity requires NEW_TASK.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(chooser);
    }
}
