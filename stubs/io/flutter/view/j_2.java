package io.flutter.view;

import android.view.View;

/** Stand-in for the Flutter engine's accessibility bridge of a Flutter view (its root view). */
public class j_2 {
    public final View a;

    public j_2(View rootView) {
        this.a = rootView;
    }
}
