/*
 * Stand-in for Firebase Cloud Messaging's FirebaseMessaging (not served by the registries). Own code
 * written from the app's callers. Google's token server can't be had: the registration token is made on
 * the device (a random UUID) the first time it is asked for and kept in SharedPreferences, so every later
 * call (and FirebaseInstanceId) gives the same token; a new token is handed to the app's
 * FirebaseMessagingService (onNewToken), as FCM does.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {

    /** Action of the intents FirebaseMessagingService handles (the app's manifest declares it). */
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    /** Extra holding a new token in a messaging-event intent; without it the intent is a message. */
    public static final String EXTRA_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    private static final String PREFS = "com.google.firebase.messaging";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging sInstance;
    private final Context mContext;

    private FirebaseMessaging(Context context) {
        mContext = context;
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (sInstance == null) sInstance = new FirebaseMessaging(FirebaseApp.getInstance().getApplicationContext());
        return sInstance;
    }

    /** The device's registration token (made and kept on first use), as a completed Task. */
    public Task<String> getToken() {
        String token;
        synchronized (this) {
            SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            token = prefs.getString(KEY_TOKEN, null);
            if (token != null) return Tasks.forResult(token);
            token = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_TOKEN, token).commit();
        }
        try {
            mContext.startService(new Intent(ACTION_MESSAGING_EVENT).setPackage(mContext.getPackageName())
                    .putExtra(EXTRA_NEW_TOKEN, token));
        } catch (RuntimeException ignored) {
            // no messaging service, or the app may not start services now: the token is kept all the same
        }
        return Tasks.forResult(token);
    }
}
