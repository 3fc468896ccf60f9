package io.flutter.plugin.platform;

import java.util.HashMap;

/** Stand-in for the Flutter engine's platform view registry: factories by view type in d. */
public class PlatformViewRegistryImpl {
    public final HashMap<String, webview.PlatformViewFactory> d = new HashMap<>();

    /** Registers a factory; false when the type already has one. */
    public boolean a(String viewType, webview.PlatformViewFactory factory) {
        if (this.d.containsKey(viewType)) {
            return false;
        }
        this.d.put(viewType, factory);
        return true;
    }
}
