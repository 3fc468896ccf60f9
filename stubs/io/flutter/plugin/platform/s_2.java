package io.flutter.plugin.platform;

import android.view.View;

import java.util.HashMap;

import io.flutter.embedding.engine.FlutterJNI;

/**
 * Stand-in for the Flutter engine's second platform views controller (platform view layers): its
 * views by id in k, handled through its handler s; j relays accessibility; g is the attached
 * FlutterJNI (null while detached).
 */
public class s_2 {
    public final p_2 c;
    public final HashMap<Integer, h_2> k = new HashMap<>();
    public final a_2 j = new a_2();
    public final r_2 s;
    public FlutterJNI g;

    public s_2(p_2 registry) {
        this.c = registry;
        this.s = new r_2(this, this.k, registry);
    }

    public View k(int viewId) {
        h_2 platformView = this.k.get(viewId);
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
