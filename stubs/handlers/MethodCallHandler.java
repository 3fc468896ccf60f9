package handlers;

import calls.MethodCall;

import plugin.PluginCallbacks;

/** Stand-in for the Flutter engine's method call handler. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, PluginCallbacks result);
}
