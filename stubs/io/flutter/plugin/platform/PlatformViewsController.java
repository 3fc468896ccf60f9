package io.flutter.plugin.platform;

import android.view.View;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Flutter engine's first platform views controller: its views by id, created and
 * handled through its channel handler y; k relays accessibility to the attached bridge; t says
 * whether views are synchronized to the native hierarchy.
 */
public class PlatformViewsController {
    public final PlatformViewRegistryImpl c;
    public final HashMap<Integer, PlatformView> views = new HashMap<>();
    public final Set<Integer> textureViews = new HashSet<>();
    public final AccessibilityEventsDelegate k = new AccessibilityEventsDelegate();
    public final PlatformViewsChannelHandler y;
    public boolean t;

    public PlatformViewsController(PlatformViewRegistryImpl registry) {
        this.c = registry;
        this.y = new PlatformViewsChannelHandler(this, this.views, registry);
    }

    public View k(int viewId) {
        PlatformView platformView = this.views.get(viewId);
        return platformView == null ? null : platformView.getView();
    }

    /** Whether the view is drawn into a texture (a virtual display). */
    public boolean g(int viewId) {
        return this.textureViews.contains(viewId);
    }

    /** Detaches the accessibility bridge. */
    public void o() {
        this.k.a = null;
    }
}
