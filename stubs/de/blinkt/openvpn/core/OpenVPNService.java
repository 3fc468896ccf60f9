package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for OpenVPN's engine service: on start it reads the profile UUID and version extras
 * and records that profile as starting. It opens no tunnel.
 */
public class OpenVPNService extends Service {
    /** UUID of the profile most recently asked to start, or null. */
    public static volatile String startingProfile;
    /** Version of that profile, or -1. */
    public static volatile int startingVersion = -1;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String prefix = getPackageName();
            String uuid = intent.getStringExtra(prefix + ".profileUUID");
            if (uuid != null) {
                startingProfile = uuid;
                startingVersion = intent.getIntExtra(prefix + ".profileVersion", -1);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
