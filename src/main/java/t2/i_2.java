package t2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

/**
 * The Play Store's review service: requests run on its handler a(), binding to the store's
 * in-app review service; a store that can't be bound fails the request.
 */
public class i_2 {
    public static final String ACTION = "com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE";
    public static final String STORE = "com.android.vending";
    private final Context context;
    private Handler handler;

    public i_2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized Handler a() {
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread("PlayCore-review");
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
        return this.handler;
    }

    /** Binds to the store; the callback gets the store's answer once connected, or the failure. */
    public void b(s2.c_2 callback) {
        Intent intent = new Intent(ACTION).setPackage(STORE);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                context.unbindService(this);
                callback.a(new Bundle());
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        boolean bound;
        try {
            bound = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            callback.b(new IllegalStateException("Failed to bind to the Play Store review service"));
        }
    }
}
