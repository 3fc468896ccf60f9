package io.flutter.plugin.platform;

/** Stand-in for the engine's accessibility event relay of a controller: a is the attached bridge. */
public class AccessibilityEventsDelegate {
    public io.flutter.view.AccessibilityBridge a;
}
