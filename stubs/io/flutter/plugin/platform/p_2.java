package io.flutter.plugin.platform;

import java.util.HashMap;

/** Stand-in for the Flutter engine's platform view registry: factories by view type in d. */
public class p_2 {
    public final HashMap<String, a6.z_2> d = new HashMap<>();

    /** Registers a factory; false when the type already has one. */
    public boolean a(String viewType, a6.z_2 factory) {
        if (this.d.containsKey(viewType)) {
            return false;
        }
        this.d.put(viewType, factory);
        return true;
    }
}
