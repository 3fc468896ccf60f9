package io.flutter.embedding.engine;

/**
 * Stand-in for the Flutter engine's native interface. There is no native engine here, so surface
 * control is what the host set up when attaching.
 */
public class FlutterJNI {
    private final boolean surfaceControlEnabled;

    public FlutterJNI(boolean surfaceControlEnabled) {
        this.surfaceControlEnabled = surfaceControlEnabled;
    }

    public boolean IsSurfaceControlEnabled() {
        return this.surfaceControlEnabled;
    }
}
