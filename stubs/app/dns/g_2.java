// Stand-in for Firebase's FirebaseApp (Firebase cannot be had here): the messaging app object.
// e(context) sets up the default app from the context, or answers null when none can be set up;
// tests turn that off with setUpEnabled.
package app.dns;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class g_2 {
    public static final String DEFAULT = "[DEFAULT]";
    public static final Object j = new Object();
    /** Apps by name. */
    public static final Map<String, g_2> k = new LinkedHashMap<>();
    /** Whether e(context) may set up the default app. */
    public static volatile boolean setUpEnabled = true;

    public final String name;
    public final Context context;

    private g_2(String name, Context context) {
        this.name = name;
        this.context = context;
    }

    /** Sets up the default app, or returns null when it cannot be. */
    public static g_2 e(Context context) {
        synchronized (j) {
            g_2 app = k.get(DEFAULT);
            if (app != null) {
                return app;
            }
            if (!setUpEnabled || context == null) {
                return null;
            }
            Context appContext = context.getApplicationContext();
            app = new g_2(DEFAULT, appContext != null ? appContext : context);
            k.put(DEFAULT, app);
            return app;
        }
    }

    /** The default app; IllegalStateException when it is not set up. */
    public static g_2 b() {
        synchronized (j) {
            g_2 app = k.get(DEFAULT);
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
            }
            return app;
        }
    }
}
