/*
 * Runnable that passes a stored message to a callback's success method; XrayCheckTask posts it to
 * the UI thread, with null meaning success and text describing the failure.
 */
package app.vpn2;

import plugin.PluginCallbacks;

public final class ResultReporter implements Runnable {

    public final int mode;
    public final PluginCallbacks callback;
    public final String message;

    public ResultReporter(PluginCallbacks callback, String message, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.callback.success(this.message);
                return;
            default:
                this.callback.success(this.message);
                return;
        }
    }
}
