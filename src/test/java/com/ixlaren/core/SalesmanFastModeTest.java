/*
 * Tests the salesman's fast mode: syncing products and retailers into SQLite, then saving an order
 * offline and uploading it later. fastModeSynced is the shared first step and waits for the sync
 * to finish. The offline test then plays out the network arriving by hand: it runs the network
 * job, sends the connectivity broadcast and calls the registered network callbacks. That makes the
 * upload job get scheduled, and the test runs it before checking the server, the local tables and
 * the notification.
 */
package com.ixlaren.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import com.google.android.material.navigation.NavigationView;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.fragment.CreateOrderSMOfflineFragment;
import com.ixlaren.core.receiver.NetworkSchedulerService;
import com.ixlaren.core.receiver.OfflineSentService;
import com.ixlaren.core.synchronize.SynchronizeSalesmanFragment;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Fast mode: the switch, the sync into SQLite, an order made offline and its upload in the background. */
public class SalesmanFastModeTest extends SalesmanTestBase {

    /** Turns fast mode on and synchronizes, as the salesman does on the synchronize page. */
    static View fastModeSynced(MainSalesmanActivity a) {
        drawer(a, R.id.nav_synchronize);
        View s = page(a).getView();
        ((Switch) s.findViewById(R.id.synchronizeSwitch)).setChecked(true);
        click(s, R.id.syncButton);
        // The button's text, not a callback, signals that the sync is done, within 15 seconds.
        assertTrue(idleUntil(() -> textOf(s, R.id.syncButton).equals("SYNCHRONIZE COMPLETED"), 15000));
        return s;
    }

    @Test
    public void fastModeSwitchAndSyncOfProductsAndRetailers() {
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        View s = fastModeSynced(a);
        assertTrue(page(a) instanceof SynchronizeSalesmanFragment);
        // Once fast mode is on, the drawer item's title turns into the way to switch it off.
        assertEquals("Disable Fast Mode", ((NavigationView) a.findViewById(R.id.nav_view_salesman)).getMenu().findItem(R.id.nav_synchronize).getTitle());
        assertEquals(View.VISIBLE, s.findViewById(R.id.screen_body).getVisibility());
        // The counts reflect what the fake server holds: six products and two retailers.
        assertEquals("6 Products available", textOf(s, R.id.title_product));
        assertEquals("2 Retailers available", textOf(s, R.id.title_retailer));
        // An empty name filter returns every synced retailer.
        assertEquals(2, new DBHelper(app).getOfflineRetailerListByName("").size());
        // The session stores the fast-mode flag as the string "true".
        assertEquals("true", new com.ixlaren.core.session.SessionManager(app).getUserDetails().get("offlineWork"));
    }

    @Test
    public void offlineOrderIsQueuedAndUploadedOnceTheNetworkIsThere() throws Exception {
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        fastModeSynced(a);
        // The request count is taken after the sync, so the assert below can prove that saving the
        // order called no server.
        int requests = server.requests().length();

        drawer(a, R.id.nav_create_order);
        // With fast mode on, create order opens the offline fragment.
        assertTrue(page(a) instanceof CreateOrderSMOfflineFragment);
        View f = page(a).getView();
        choose(f.findViewById(R.id.retailerListTextView), "Ravi", "Ravi Medicals");
        choose(f.findViewById(R.id.productTextView), "Para", "Paracetamol");
        ((EditText) f.findViewById(R.id.addProductCount)).setText("4");
        click(f, R.id.addProductButton);
        click(f, R.id.sendProductPopupBtn);
        click(popup(), R.id.confirmOrderButton);
        // The order is only queued locally: one entry waits in the offline list.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Order saved"));
        assertEquals(1, new DBHelper(app).getOfflineSentList().size());
        assertEquals(requests, server.requests().length());

        // the network comes: the scheduled network job listens, the callback schedules the upload job
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Job id 1 is the network listener scheduled while fast mode was on.
        assertEquals(NetworkSchedulerService.class.getName(), jobs.getPendingJob(1).getService().getClassName());
        // The job is started by hand with no parameters, since Robolectric runs no jobs by itself.
        Robolectric.setupService(NetworkSchedulerService.class).onStartJob(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(200);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each registered callback is told the network is available, which schedules the upload.
        for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(cm.getActiveNetwork());
        // Job id 0 is the upload job.
        assertEquals(OfflineSentService.class.getName(), jobs.getPendingJob(0).getService().getClassName());
        Robolectric.setupService(OfflineSentService.class).onStartJob(null);

        // Three orders already exist on the server, so the upload appears at index 3.
        assertTrue(idleUntil(() -> server.orders().length() == 4, 15000));
        JSONObject order = server.orders().getJSONObject(3);
        assertEquals("true", order.getString("fromOffline"));
        // The queue empties once the upload succeeds.
        assertTrue(idleUntil(() -> new DBHelper(app).getOfflineSentList().isEmpty(), 15000));
        assertEquals("Sent", server.orders().getJSONObject(3).getString("status"));
        assertEquals("[5001 x 4]", SalesmanOrderTest.lines(server.orders().getJSONObject(3)));
        // The local cart of retailer 201 is cleared too.
        assertTrue(new DBHelper(app).getAllProductByRetailerId(201, 0).isEmpty());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Ravi Medicals - Order is Placed", n.extras.getString(Notification.EXTRA_TITLE));
        // The notification must be posted on a channel that actually exists.
        assertNotNull("channel of the notification", nm.getNotificationChannel(n.getChannelId()));
    }
}
