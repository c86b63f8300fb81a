/*
 * Stand-in for Firebase's FirebaseApp (firebase-common, not served by the registries). Own code: it only
 * gives the other Firebase stand-ins (messaging, iid, remoteconfig) the application Context. The app
 * never initializes it: getInstance() takes the running Application by itself.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp sInstance;
    private final Context mContext;

    private FirebaseApp(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (sInstance == null) sInstance = new FirebaseApp(context);
        return sInstance;
    }

    /** The app set up by initializeApp, or else one for the running Application. */
    public static synchronized FirebaseApp getInstance() {
        if (sInstance == null) {
            try {
                Context application = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (application != null) sInstance = new FirebaseApp(application);
            } catch (ReflectiveOperationException ignored) {
            }
            if (sInstance == null) throw new IllegalStateException("FirebaseApp is not initialized: no running Application");
        }
        return sInstance;
    }

    public Context getApplicationContext() {
        return mContext;
    }
}
