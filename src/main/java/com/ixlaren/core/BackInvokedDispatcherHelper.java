/*
 * Static helpers that return the platform back-navigation dispatcher for each of the five main
 * activity types, one overload per type, and build a notification channel from an id, a name and
 * an importance level.
 */
package com.ixlaren.core;

import android.app.NotificationChannel;
import android.window.OnBackInvokedDispatcher;

import androidx.annotation.NonNull;

public final class BackInvokedDispatcherHelper {

    /**
     * Activity.getOnBackInvokedDispatcher exists only from API level 33, so each overload must be
     * called behind a version check, as MainKioskActivity does.
     */
    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(@NonNull final MainCustomerActivity customerActivity) {
        return customerActivity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(@NonNull final MainRetailerActivity retailerActivity) {
        return retailerActivity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(@NonNull final MainSalesmanActivity salesmanActivity) {
        return salesmanActivity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(@NonNull final MainStockistActivity stockistActivity) {
        return stockistActivity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedDispatcher getOnBackInvokedDispatcher(@NonNull final MainKioskActivity kioskActivity) {
        return kioskActivity.getOnBackInvokedDispatcher();
    }

    /**
     * @noinspection WeakerAccess
     */
    public static NotificationChannel createNotificationChannel(final String id, final CharSequence name, final int importance) {
        // NotificationChannel needs API level 26 or higher.
        return new NotificationChannel(id, name, importance);
    }

    public static void ignore() {
    }
}
