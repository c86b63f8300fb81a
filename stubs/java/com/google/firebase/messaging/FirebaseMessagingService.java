/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (not served by the registries). Own
 * code written from the app's callers: a Service started with FirebaseMessaging.ACTION_MESSAGING_EVENT
 * intents. An intent with FirebaseMessaging.EXTRA_NEW_TOKEN calls onNewToken; any other one is a message
 * whose extras make the RemoteMessage handed to onMessageReceived (on the main thread).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && FirebaseMessaging.ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            String token = intent.getStringExtra(FirebaseMessaging.EXTRA_NEW_TOKEN);
            if (token != null) {
                onNewToken(token);
            } else if (intent.getExtras() != null) {
                onMessageReceived(new RemoteMessage(intent.getExtras()));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }

    public void onNewToken(@NonNull String token) {
    }
}
