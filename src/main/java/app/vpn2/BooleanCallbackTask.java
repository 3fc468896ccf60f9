/*
 * Runnable that passes a stored boolean to a callback's success method, so the reply can be handed
 * to an executor or thread.
 */
package app.vpn2;

import plugin.PluginCallbacks;

public final class BooleanCallbackTask implements Runnable {

    public final PluginCallbacks callback;
    public final boolean value;

    public BooleanCallbackTask(PluginCallbacks callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final void run() {
        this.callback.success(Boolean.valueOf(this.value));
    }
}
