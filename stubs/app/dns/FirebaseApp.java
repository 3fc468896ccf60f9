// Stand-in for Firebase's FirebaseApp (Firebase cannot be had here): the messaging app object.
// e(context) sets up the default app from the context, or answers null when none can be set up;
// tests turn that off with setUpEnabled.
package app.dns;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FirebaseApp {
    public static final String DEFAULT = "[DEFAULT]";
    public static final Object LOCK = new Object();
    /** Apps by name. */
    public static final Map<String, FirebaseApp> INSTANCES = new LinkedHashMap<>();
    /** Whether e(context) may set up the default app. */
    public static volatile boolean setUpEnabled = true;

    public final String name;
    public final Context context;

    private FirebaseApp(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    /** Sets up the default app, or returns null when it cannot be. */
    public static FirebaseApp e(Context context) {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get(DEFAULT);
            if (app != null) {
                return app;
            }
            if (!setUpEnabled || context == null) {
                return null;
            }
            Context appContext = context.getApplicationContext();
            app = new FirebaseApp(DEFAULT, appContext != null ? appContext : context);
            INSTANCES.put(DEFAULT, app);
            return app;
        }
    }

    /** The default app; IllegalStateException when it is not set up. */
    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get(DEFAULT);
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            return app;
        }
    }
}
