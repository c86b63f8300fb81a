/*
 * While the job runs, it registers a ConnectivityReceiver for CONNECTIVITY_ACTION and unregisters
 * it when the job stops. The receiver is created once in onCreate, so both job callbacks use the
 * same instance. onStopJob must follow a matching onStartJob, because unregistering a receiver
 * that is not registered throws IllegalArgumentException.
 */
package com.ixlaren.core.receiver;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

public class NetworkSchedulerService extends JobService implements ConnectivityReceiver.ConnectivityReceiverListener {



    private static final String TAG = NetworkSchedulerService.class.getSimpleName();

    private ConnectivityReceiver mConnectivityReceiver;


    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "Service created");
        mConnectivityReceiver = new ConnectivityReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand");
        return START_NOT_STICKY;
    }

    @Override
    public void onNetworkConnectionChanged(Context context, boolean isConnected) {

    }

    @Override
    public boolean onStartJob(JobParameters params) {
        registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Returning true tells the system the job is still running, so it stays active until it
        // finishes or onStopJob is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        unregisterReceiver(mConnectivityReceiver);

        // Returning true asks the system to reschedule the job after it is stopped.
        return true;
    }




}
