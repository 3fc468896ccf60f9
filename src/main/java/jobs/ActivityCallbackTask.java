package jobs;

import app.melvilia.MainActivity;

import plugin.PluginCallbacks;

/**
 * Mode 15 stops the activity's probe, then answers success with null on the UI thread.
 */
public final class ActivityCallbackTask implements Runnable {

    public final int mode;
    public final MainActivity activity;
    public final PluginCallbacks callback;

    public ActivityCallbackTask(int mode, MainActivity activity, PluginCallbacks callback) {
        this.mode = mode;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.activity.stopProbe();
        this.activity.runOnUiThread(() -> this.callback.success(null));
    }
}
