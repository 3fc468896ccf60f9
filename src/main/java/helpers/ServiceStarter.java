package helpers;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/** Starts a service in the foreground where the platform requires it. */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void startForegroundService(Context context, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
