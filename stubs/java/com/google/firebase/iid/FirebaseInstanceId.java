/*
 * Stand-in for Firebase Instance ID's FirebaseInstanceId (firebase-iid, not served by the registries). Own
 * code written from the app's callers: gives the same locally made token as the FirebaseMessaging
 * stand-in (Google's token server can't be had).
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseInstanceId {

    private static FirebaseInstanceId sInstance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (sInstance == null) sInstance = new FirebaseInstanceId();
        return sInstance;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String token = FirebaseMessaging.getInstance().getToken().getResult(); // a completed Task
        return Tasks.forResult(() -> token);
    }
}
