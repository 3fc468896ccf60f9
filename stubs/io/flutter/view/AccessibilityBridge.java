package io.flutter.view;

import android.view.View;

/** Stand-in for the Flutter engine's accessibility bridge of a Flutter view (its root view). */
public class AccessibilityBridge {
    public final View a;

    public AccessibilityBridge(View rootView) {
        this.a = rootView;
    }
}
