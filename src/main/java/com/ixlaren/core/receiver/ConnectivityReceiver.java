/*
 * Each broadcast that arrives registers a network callback that forwards availability changes to
 * one static listener. The static registeredCallback keeps at most one callback registered across
 * all receiver instances. When a network becomes available, the listener is told and
 * OfflineSchedulerJob.scheduleJob is called; on loss, only the listener is told. isConnected gives
 * a one-off synchronous check.
 */
package com.ixlaren.core.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.google.android.gms.stats.GCoreWakefulBroadcastReceiver;

public class ConnectivityReceiver extends GCoreWakefulBroadcastReceiver {

    /**
     * Static and shared, so the last assignment wins for every receiver instance; while it is
     * null, changes are still tracked but nobody is notified.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    private static ConnectivityManager.NetworkCallback registeredCallback;

    @Override
    public void onReceive(final Context context, Intent intent) {
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(final Network network) {
                if (connectivityReceiverListener != null)
                    connectivityReceiverListener.onNetworkConnectionChanged(context, true);

                OfflineSchedulerJob.scheduleJob(context);
            }

            @Override
            public void onLost(Network network) {
                if (connectivityReceiverListener != null)
                    connectivityReceiverListener.onNetworkConnectionChanged(context, false);
            }
        };

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Without this step, each broadcast would add another live callback, and each network
        // change would notify the listener and schedule the job once per callback.
        if (registeredCallback != null) {
            connectivityManager.unregisterNetworkCallback(registeredCallback);
            registeredCallback = null;
        }

        // From API 24 the callback follows the system default network. Older releases instead
        // match any network with internet capability, so onAvailable may fire for more than one
        // network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } else {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();

            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

            NetworkRequest networkRequest = builder.build();

            connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
        }
        registeredCallback = networkCallback;
    }

    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                MyApplication.getInstance().getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Returns false when there is no active network, because getActiveNetworkInfo then returns
        // null.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(Context context, boolean isConnected);
    }
}
