// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, a Google service that cannot
// be had here. It is a plain Android Service; a message is handed to c(PushMessage) and a new
// token to d(String), which subclasses override. Nothing is received from any server.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import bridge.PushMessage;

public abstract class FirebaseMessagingService extends Service {
    /** A message arrived. */
    public void c(PushMessage message) {
    }

    /** The registration token changed. */
    public void d(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
