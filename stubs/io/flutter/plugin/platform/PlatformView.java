package io.flutter.plugin.platform;

import android.view.View;

/** Stand-in for the Flutter engine's PlatformView: a native view shown inside the Flutter UI. */
public interface PlatformView {
    View getView();

    default void dispose() {
    }
}
