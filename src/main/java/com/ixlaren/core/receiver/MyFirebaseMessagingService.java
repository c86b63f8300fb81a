/*
 * Turns Firebase Cloud Messaging events into local broadcasts and on-screen notifications. A new
 * token is broadcast locally under the "registrationComplete" action. A message with any data goes
 * to handleDataMessage, which takes priority over a notification payload; a notification-only
 * message goes to handleNotification. Both handlers pick the activity a notification opens from a
 * role string, falling back to MainRetailerActivity when none matches.
 */
package com.ixlaren.core.receiver;

import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixlaren.core.MainCustomerActivity;
import com.ixlaren.core.MainRetailerActivity;
import com.ixlaren.core.MainSalesmanActivity;
import com.ixlaren.core.constants.AppConstants;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        Log.e("NEW_TOKEN", s);

        // Local receivers registered for "registrationComplete" get the token in the "token"
        // extra, and the broadcast stays inside the app process.
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", s);
        LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(registrationComplete);

    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // A message carrying both data and notification payloads is handled only as data, and its
        // notification title and body are ignored.
        if (remoteMessage.getData().size() > 0) {
            handleDataMessage(remoteMessage.getData());
        } else if (remoteMessage.getNotification() != null) {
            handleNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    private void handleNotification(String title, String message) {

        // Everything below runs only while the app is in the foreground; in the background this
        // method neither broadcasts nor shows anything.
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(pushNotification);
            // If the app is in background, firebase itself handles the notification
            if (title == null) title = ""; // a message may come without a title
            // The role prefix picks the target activity and is removed from its first occurrence
            // only. For example, "RetailerOrder shipped" shows as "Order shipped" and opens
            // MainRetailerActivity. Matching is case-sensitive, so a title starting with
            // "retailer" falls to the last branch with its title unchanged.
            if (title.startsWith("Retailer")) {
                String title1 = title.replaceFirst("Retailer", "");
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.showNotificationMessage(MainRetailerActivity.class, title1, message);
            } else if (title.startsWith("Salesman")) {
                String title1 = title.replaceFirst("Salesman", "");
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.showNotificationMessage(MainSalesmanActivity.class, title1, message);
            } else if (title.startsWith("Customer")) {
                String title1 = title.replaceFirst("Customer", "");
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.showNotificationMessage(MainCustomerActivity.class, title1, message);
            } else {
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.showNotificationMessage(MainRetailerActivity.class, title, message);
            }
        }
    }

    /**
     * Reads the integer notificationType and dispatches on it. Order notifications carry title,
     * body and orderNo, offer notifications carry title, description, shortDescription and
     * imageUrl, and anything else is routed by fromScreen. A missing or non-numeric
     * notificationType throws NumberFormatException. A missing fromScreen throws
     * NullPointerException. Either is caught below and only logged, so no notification appears.
     */
    private void handleDataMessage(Map<String, String> message) {
        try {
            int notificationType = Integer.parseInt(message.get("notificationType"));
            if (notificationType == AppConstants.NOT_TYPE_VIEW_ORDER) {
                String title = message.get("title");
                String body = message.get("body");
                String orderNo = message.get("orderNo");
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                // Order notifications always open MainRetailerActivity whatever the role, and the
                // last argument is passed as null.
                notificationUtils.showNotificationMessageOrderPlace(MainRetailerActivity.class,
                        title, body, orderNo, null);
            } else if (notificationType == AppConstants.NOT_TYPE_VIEW_OFFER) {
                String title = message.get("title");
                String imageUrl = message.get("imageUrl");
                String description = message.get("description");
                String shortDescription = message.get("shortDescription");
                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                notificationUtils.showNotificationMessageOfferWithImage(MainRetailerActivity.class,
                        title, description, shortDescription, imageUrl);
            } else {
                String title = message.get("title");
                String body = message.get("body");
                String fromScreen = message.get("fromScreen");
                // An exact, case-sensitive match with no prefix stripping, unlike
                // handleNotification; an unmatched value opens MainRetailerActivity.
                if (fromScreen.equals("Retailer")) {
                    NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                    notificationUtils.showNotificationMessage(MainRetailerActivity.class, title, body);
                } else if (fromScreen.equals("Salesman")) {
                    NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                    notificationUtils.showNotificationMessage(MainSalesmanActivity.class, title, body);
                } else if (fromScreen.equals("Customer")) {
                    NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                    notificationUtils.showNotificationMessage(MainCustomerActivity.class, title, body);
                } else {
                    NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
                    notificationUtils.showNotificationMessage(MainRetailerActivity.class, title, body);
                }
            }
        } catch (Exception e) {
            // Catches every exception from parsing or display above, so a malformed message is
            // logged and dropped without stopping the service.
            Log.e(TAG, "Json Exception: " + e.getMessage());
        }
    }
}
