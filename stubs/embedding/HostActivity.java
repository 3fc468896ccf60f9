package embedding;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Flutter's host activity: it creates the engine on create and hands it to
 * configureFlutterEngine, where the app connects its channels. It draws nothing.
 */
public class HostActivity extends Activity {
    public FlutterEngine engine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.engine = new FlutterEngine();
        configureFlutterEngine(this.engine);
    }

    public void configureFlutterEngine(FlutterEngine engine) {
    }
}
