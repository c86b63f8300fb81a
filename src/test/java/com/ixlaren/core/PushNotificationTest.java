/*
 * Drives the app's Firebase messaging service with hand-built message intents and reads back what
 * it posted through Robolectric's notification shadow. push turns key/value pairs into an
 * ACTION_MESSAGING_EVENT intent and starts the service on it. The tests then fetch the
 * notification by id and inspect its title, text, channel and the intent its tap would send. Plain
 * and order messages post under id 100 and offers under 101. A later push under the same id
 * replaces the earlier one, so tests read id 100 again after every push. inForeground must run
 * before any push whose routing depends on the app being in front.
 */
package com.ixlaren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlaren.core.fragment.ViewOrderRTFragment;
import com.ixlaren.core.receiver.MyFirebaseMessagingService;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push messages, order-placed and offer notifications, through MyFirebaseMessagingService and NotificationUtils. */
public class PushNotificationTest extends AppTestBase {

    /**
     * Reads posts through Robolectric's shadow of the system NotificationManager, so
     * getNotification(id) returns whatever the app last posted under that id.
     */
    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Delivers a message the way FCM hands it to the app's messaging service (key/value pairs). */
    private static void push(String... kv) {
        Bundle b = new Bundle();
        // Pairs are read two at a time, key then value; an odd count makes kv[i + 1] run past the
        // end and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        // The pairs travel as string extras on the messaging-event action, which is the form the
        // messaging service unpacks into a message.
        Intent intent = new Intent(FirebaseMessaging.ACTION_MESSAGING_EVENT).putExtras(b);
        // The Robolectric controller calls create() and then startCommand with flags 0 and start
        // id 1, so the service handles the intent within this call.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        settle(100);
    }

    private static Intent opens(Notification n) {
        // The tap target is the Intent saved in the notification's PendingIntent, so its component
        // names the screen that would open.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    private static String title(Notification n) {
        // String.valueOf turns a missing title into the text "null" instead of throwing, so an
        // absent title fails the assertion with a readable message.
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    private static String text(Notification n) {
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private void inForeground() {
        // A single process record under the app's own package with FOREGROUND importance makes the
        // app look in front to code that reads ActivityManager's running processes.
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[]{app.getPackageName()});
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(p));
    }

    @Test
    public void aPushMessageIsPostedAsANotificationOpeningTheUsersHome() {
        // Type 0 with fromScreen Customer is expected to post under id 100 and open the customer
        // home.
        push("notificationType", "0", "fromScreen", "Customer", "title", "Order ready", "body", "Your medicines are packed.");
        Notification n = notifications().getNotification(100);
        assertEquals("Order ready", title(n));
        assertEquals("Your medicines are packed.", text(n));
        assertEquals(MainCustomerActivity.class.getName(), opens(n).getComponent().getClassName());
        // A notification naming a channel that the manager does not have is not shown on platforms
        // with channels, so the channel must already be created.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel(n.getChannelId()));
    }

    @Test
    public void pushRouting() {
        // a data message: fromScreen picks the screen; unknown ones open the retailer's
        String[][] routes = {{"Salesman", MainSalesmanActivity.class.getName()}, {"Retailer", MainRetailerActivity.class.getName()},
                {"Admin", MainRetailerActivity.class.getName()}};
        // Each push replaces id 100, so the lookup after it sees only that route's notification;
        // the route name is the assertion message, so a failure names the row.
        for (String[] r : routes) {
            push("notificationType", "5", "fromScreen", r[0], "title", "Hello", "body", "-");
            assertEquals(r[0], r[1], opens(notifications().getNotification(100)).getComponent().getClassName());
        }
        // a notification message while the app is in front: the title's prefix picks the screen and is dropped
        inForeground();
        // The gcm.notification keys make this a notification message. Worked case: "SalesmanNew
        // scheme" loses its "Salesman" prefix, leaving "New scheme", and the body passes through
        // unchanged.
        push("gcm.notification.title", "SalesmanNew scheme", "gcm.notification.body", "10+1 on ORS");
        Notification n = notifications().getNotification(100);
        assertEquals("New scheme", title(n));
        assertEquals("10+1 on ORS", text(n));
        assertEquals(MainSalesmanActivity.class.getName(), opens(n).getComponent().getClassName());
        // one without a title is still shown
        push("gcm.notification.body", "Server maintenance tonight");
        // With no title key, the body alone still produces a post under id 100.
        assertEquals("Server maintenance tonight", text(notifications().getNotification(100)));
    }

    @Test
    public void orderPlacedNotificationsOpenTheirOwnOrder() {
        // The retailer home built from the tap further down runs with this signed-in session.
        signIn("9847000201");
        push("notificationType", "1", "title", "Order placed", "body", "Order 1001 sent to Kerala Pharma Distributors", "orderNo", "1001");
        Notification first = notifications().getNotification(100);
        assertEquals("Order placed", title(first));
        assertEquals("View Order", first.actions[0].title.toString());
        // A second order reuses id 100, so the tap read next must carry 1002; an intent left over
        // from the first post would still say 1001.
        push("notificationType", "1", "title", "Order placed", "body", "Order 1002 sent", "orderNo", "1002");
        Intent tap = opens(notifications().getNotification(100));
        assertEquals("1002", tap.getStringExtra("orderNo"));

        // The retailer home is built from the tap intent alone and must land on that order's view,
        // with orderNo passed on as a fragment argument.
        MainRetailerActivity r = Robolectric.buildActivity(MainRetailerActivity.class, tap).setup().get();
        settle(300);
        assertEquals(ViewOrderRTFragment.class, page(r).getClass());
        assertEquals("1002", page(r).getArguments().getString("orderNo"));
    }

    @Test
    public void anOfferNotificationCarriesTheServersPicture() {
        String image = "https://orders.example/Images/offer-1.png";
        push("notificationType", "2", "title", "5% off Micro Labs", "description", "Flat 5% off on all Micro Labs products this month.",
                "shortDescription", "Offer from Kerala Pharma Distributors", "imageUrl", image);
        // The offer is posted only once its picture is in hand, so the test polls id 101 for up to
        // 15 s instead of reading it at once.
        assertTrue(idleUntil(() -> notifications().getNotification(101) != null, 15000));
        Notification n = notifications().getNotification(101);
        assertEquals("5% off Micro Labs", title(n));
        // EXTRA_PICTURE is what the big-picture style fills, so a non-null value shows the
        // downloaded image was attached.
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
        Intent tap = opens(n);
        assertEquals(MainRetailerActivity.class.getName(), tap.getComponent().getClassName());
        // The tap hands the offer's imageUrl and full description on to the retailer home, while
        // the notification itself shows the title.
        assertEquals(image, tap.getStringExtra("imageUrl"));
        assertEquals("Flat 5% off on all Micro Labs products this month.", tap.getStringExtra("description"));

        // one without a picture posts nothing, and its background download does not crash the app
        List<Throwable> crashes = new ArrayList<>();
        // The default handler is swapped for one that records throwables, so an exception on the
        // download's background thread lands in crashes instead of ending the run.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            push("notificationType", "2", "title", "Weekend offer", "description", "-", "shortDescription", "-");
            settle(1000);
        } finally {
            // Restored in finally, so a failing push cannot leave the recording handler in place
            // for later tests.
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        assertEquals(List.of(), crashes);
        // Id 101 still holds the first offer, proving the offer without a picture posted nothing
        // over it.
        assertEquals("5% off Micro Labs", title(notifications().getNotification(101)));
    }
}
