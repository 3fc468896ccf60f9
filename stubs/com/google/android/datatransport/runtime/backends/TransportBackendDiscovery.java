// Stand-in for datatransport's TransportBackendDiscovery: the (never started) service whose
// manifest metadata lists the transport backends as "backend:<factory class>" -> names.
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
