package com.ixlaren.core.receiver;

import android.app.Application;

/**
 * The application class: keeps the running instance for static access and hands the
 * connectivity listener to ConnectivityReceiver.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Null until the application's onCreate has run.
     */
    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    /**
     * Replaces the single static listener, so the screen that called last gets the callbacks.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
