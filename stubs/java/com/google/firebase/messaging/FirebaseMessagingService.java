// Stand-in for Firebase Cloud Messaging's service base class: no Google server is contacted. A push
// arrives as the system delivers it, an Intent with action com.google.firebase.MESSAGING_EVENT whose
// extras are the message; the service hands it to a(RemoteMessage) on the main thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import c.d.c.r.b_2;

public class FirebaseMessagingService extends Service {

    /** onMessageReceived: called once for every push delivered to this service. */
    public void a(b_2 remoteMessage) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            // Main thread here; real FCM uses a background thread.
            a(new b_2(extras != null ? extras : new Bundle()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
