package io.flutter.plugin.platform;

/** Stand-in for the engine's accessibility event relay of a controller: a is the attached bridge. */
public class a_2 {
    public io.flutter.view.j_2 a;
}
