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
public class t_2 {
    public final p_2 c;
    public final HashMap<Integer, h_2> views = new HashMap<>();
    public final Set<Integer> textureViews = new HashSet<>();
    public final a_2 k = new a_2();
    public final r_2 y;
    public boolean t;

    public t_2(p_2 registry) {
        this.c = registry;
        this.y = new r_2(this, this.views, registry);
    }

    public View k(int viewId) {
        h_2 platformView = this.views.get(viewId);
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
