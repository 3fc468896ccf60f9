/*
 * Runs the push topic sync for the activity on whatever thread executes this task, then posts the
 * boolean outcome, together with the callback, to the activity's UI thread as a
 * BooleanCallbackTask.
 */
package helpers;

import app.dns.NetworkHelpers;
import app.melvilia.MainActivity;
import app.vpn2.BooleanCallbackTask;

import java.util.List;

import plugin.PluginCallbacks;

/**
 * Mode 6 syncs the push topics off the UI thread and answers on the UI thread.
 */
public final class ActivityTask implements Runnable {

    public final MainActivity activity;
    public final List topics;
    public final PluginCallbacks callback;
    public final int mode;

    public ActivityTask(MainActivity activity, List topics, PluginCallbacks callback, int mode) {
        this.activity = activity;
        this.topics = topics;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public final void run() {
        boolean synced = NetworkHelpers.syncTopics(this.activity, this.topics);
        // The callback is not called directly here: it is posted with runOnUiThread, so the answer
        // reaches the UI thread even when run executes on a background thread.
        this.activity.runOnUiThread(new BooleanCallbackTask(this.callback, synced));
    }
}
