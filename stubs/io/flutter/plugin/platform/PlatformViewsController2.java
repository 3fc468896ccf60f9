package io.flutter.plugin.platform;

import android.view.View;

import java.util.HashMap;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * Stand-in for the Flutter engine's second platform views controller (platform view layers): its
 * views by id in k, handled through its handler s; j relays accessibility; g is the attached
 * FlutterJNI (null while detached).
 */
public class PlatformViewsController2 {
    public final PlatformViewRegistryImpl c;
    public final HashMap<Integer, PlatformView> k = new HashMap<>();
    public final AccessibilityEventsDelegate j = new AccessibilityEventsDelegate();
    public final PlatformViewsChannelHandler s;
    public FlutterJNI g;

    public PlatformViewsController2(PlatformViewRegistryImpl registry) {
        this.c = registry;
        this.s = new PlatformViewsChannelHandler(this, this.k, registry);
    }

    public View k(int viewId) {
        PlatformView platformView = this.k.get(viewId);
        return platformView == null ? null : platformView.getView();
    }

    boolean u() {
        return this.g != null && this.g.IsSurfaceControlEnabled();
    }

    /** Detaches the accessibility bridge. */
    public void o() {
        this.j.a = null;
    }
}
