package io.flutter.plugin.platform;

import android.view.View;

/**
 * Stand-in for the Flutter engine's platform views accessibility delegate: how the accessibility
 * bridge reaches the native views.
 */
public interface PlatformViewsAccessibilityDelegate {
    View k(int viewId);

    boolean g(int viewId);

    void c(io.flutter.view.AccessibilityBridge bridge);

    void o();
}
