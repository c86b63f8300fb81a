/*
 * Checks the local store and the background upload job that fast-mode ordering relies on, without
 * going through the order screens. Helpers write cart lines and queued order headers straight
 * through DBHelper. The upload tests then start OfflineSentService, which posts each queued
 * order's lines in batches to SaveCustomerOrderSub and then its header. The test reads the
 * server's request log to see what was sent and in what order. A sync test checks that retailers
 * merge by id, and the last test reads per-retailer totals and counts back from DBHelper.
 */
package com.ixlaren.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.model.OfflineSent;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Retailer;
import com.ixlaren.core.receiver.OfflineSentService;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The rules the salesman's jobs rest on: the offline queue and its batches, the sync's merge, the per-retailer cart lines. */
public class SalesmanRulesTest extends SalesmanTestBase {

    /**
     * Each test reads and writes the app's tables directly through this helper.
     */
    private final DBHelper db = new DBHelper(app());

    private static Context app() { return org.robolectric.RuntimeEnvironment.getApplication(); }

    /** Cart lines as the order screens store them: product ids from 1, quantity 2 at PTR 10.25. */
    private void lines(int retailerId, int isExternal, int count) {
        for (int i = 1; i <= count; i++) {
            Product p = new Product();
            p.setProductId(i);
            p.setProductName("Product " + i);
            p.setCompany("Co");
            p.setQuantity(new BigDecimal("2"));
            p.setPtr(new BigDecimal("10.25"));
            // The amount is set to 2 × 10.25 = 20.50, which is quantity times PTR.
            p.setAmount(new BigDecimal("20.50"));
            p.setRetailerId(retailerId);
            p.setRetailerName("Retailer " + retailerId);
            p.setIsExternalRetailer(isExternal);
            p.setStockId(301);
            // Each call stores one line per product id 1..count, all under one retailer and kind.
            db.insertProductFromSalesman(p);
        }
    }

    private void queue(int retailerId, int isExternal, String name) {
        // A queued header for stockist 301 and salesman 401; orderNo "0" is what its first
        // uploaded batch carries.
        OfflineSent o = new OfflineSent();
        o.setIsExternalRetailer(isExternal);
        o.setRetailerId(retailerId);
        o.setStockistId(301);
        o.setSalesmanId(401);
        o.setRetailerName(name);
        o.setOrderNo("0");
        o.setStatus("SMN");
        o.setPayTerms("Credit");
        o.setDeliveryType("Delivery");
        db.insertOfflineSentList(o);
    }

    /** The bodies the app posted to one path since the given request count. */
    private static List<JSONObject> posted(String path, int since) {
        // Only requests from index since onward are read, so earlier traffic such as sign-in is
        // skipped, and each body is parsed back from its logged string.
        List<JSONObject> out = new ArrayList<>();
        JSONArray log = server.requests();
        try {
            for (int i = since; i < log.length(); i++)
                if (log.getJSONObject(i).getString("path").endsWith(path)) out.add(new JSONObject(log.getJSONObject(i).getString("body")));
        } catch (org.json.JSONException e) {
            // JSON errors become assertion failures, so the helper needs no throws clause.
            throw new AssertionError(e);
        }
        return out;
    }

    @Test
    public void uploadSendsLinesInBatchesOf101ThenTheHeaderAndTakesTheNextQueuedOrder() throws Exception {
        signIn("salesman.arun");
        // 203 lines for retailer 202 split as 101 + 101 + 1, and external retailer 601 adds one
        // batch of 2.
        lines(202, 0, 203);
        queue(202, 0, "Care Pharmacy");
        lines(601, 1, 2);
        queue(601, 1, "City Clinic Pharmacy");
        // Requests made up to this point, including sign-in, fall before this mark.
        int since = server.requests().length();

        OfflineSentService job = Robolectric.setupService(OfflineSentService.class);
        // The job is started without JobParameters, and the test waits until the queue is empty.
        job.onStartJob(null);
        assertTrue(idleUntil(() -> db.getOfflineSentList().isEmpty(), 20000));
        // The job reports that it has finished once both orders have been taken.
        assertTrue(shadowOf(job).getIsJobFinished());

        List<JSONObject> subs = posted("SaveCustomerOrderSub", since);
        assertEquals(4, subs.size());
        int[] sizes = {101, 101, 1, 2};
        for (int i = 0; i < 4; i++) {
            assertEquals(sizes[i], subs.get(i).getJSONArray("OModel").length());
            // Each of the four batches is flagged as coming from the offline queue.
            assertEquals("true", subs.get(i).getString("fromOffline"));
        }
        JSONObject first = server.orders().getJSONObject(3), second = server.orders().getJSONObject(4);
        // An order's first batch goes with orderNo 0, its later batches use the number the server
        // gave it, and the next order starts again at 0.
        assertEquals("0", subs.get(0).getString("orderNo"));
        assertEquals(first.getString("orderNo"), subs.get(1).getString("orderNo"));
        assertEquals(first.getString("orderNo"), subs.get(2).getString("orderNo"));
        assertEquals("0", subs.get(3).getString("orderNo"));
        // All 203 lines end up on one server order, at index 3 after the three fixture orders.
        assertEquals(203, first.getJSONArray("lines").length());
        assertEquals("202", first.getString("retailerId"));
        // The external order names its retailer in tempRetailer.
        assertEquals("601", second.getString("tempRetailer"));
        assertEquals("Sent", second.getString("status"));
        // The uploaded carts are removed, so no retailer has pending lines.
        assertTrue(db.getAllOrderGroupByRetailer().isEmpty());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        // The notification at index 0 carries the second order's number with the SMN prefix.
        assertEquals("Generated Order number is SMN-" + second.getString("orderNo"), n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void anEmptyQueuedOrderIsDroppedAndARejectedOneStaysForTheNextRun() throws Exception {
        signIn("salesman.arun");
        // Retailer 203's header has no lines and is dropped without a post, while the order for
        // 999 is the one the server rejects.
        queue(203, 0, "Sri Murugan Medicals");
        lines(999, 0, 1);
        queue(999, 0, "Unknown Medicals");
        int since = server.requests().length();

        OfflineSentService job = Robolectric.setupService(OfflineSentService.class);
        job.onStartJob(null);
        // Only one header post appears, for 999, and the cleared flag shows the run is over before
        // the queue is checked.
        assertTrue(idleUntil(() -> posted("SaveCustomerOrderMain", since).size() == 1 && !OfflineSentService.isOfflineSendProgress, 20000));
        // Settling lets the job's last callbacks run before the finished flag is read.
        settle(300);
        assertTrue(shadowOf(job).getIsJobFinished());
        // The rejected order stays queued with its line for the next run.
        assertEquals(1, db.getOfflineSentList().size());
        assertEquals(999, db.getOfflineSentList().get(0).getRetailerId());
        assertEquals(1, db.getAllProductByRetailerId(999, 0).size());
        // No order number was generated, so no notification was shown.
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // A fresh run posts the kept order again.
        Robolectric.setupService(OfflineSentService.class).onStartJob(null);
        assertTrue(idleUntil(() -> posted("SaveCustomerOrderMain", since).size() == 2, 20000));
    }

    @Test
    public void syncMergesRetailersByIdAndReplacesProducts() throws Exception {
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        // The fast-mode test's helper turns on fast mode and does a first sync.
        SalesmanFastModeTest.fastModeSynced(a);
        // Today's date in dd/MM/yyyy makes the added retailer one registered today.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        server.add("users", new JSONObject().put("id", "204").put("type", "Retailer").put("name", "Meera").put("pname", "Metro Medicals")
                .put("mobile", "9847000204").put("districtId", "11").put("elocation", "Vyttila").put("regDate", today));
        int since = server.requests().length();

        // The sync page asks the server for retailers registered on a date, sent as Regdate.
        drawer(a, R.id.nav_synchronize);
        View s = page(a).getView();
        click(s, R.id.syncButton);
        assertTrue(idleUntil(() -> textOf(s, R.id.syncButton).equals("SYNCHRONIZE COMPLETED"), 15000));
        assertEquals(today, posted("GetRetailerByDate", since).get(0).getString("Regdate"));
        assertEquals("6 Products available", textOf(s, R.id.title_product));
        // Three retailers are available once the new retailer 204 is fetched.
        assertEquals("3 Retailers available", textOf(s, R.id.title_retailer));

        // Inserting a partial record for the existing id 202 replaces its name but keeps its
        // stored contact, and adds no row.
        db.insertOfflineRetailerList(a, new JSONArray().put(new JSONObject().put("id", "202").put("name", "Care Pharmacy 24x7")));
        Retailer care = db.getOfflineRetailerListById(202);
        assertEquals("Care Pharmacy 24x7", care.getName());
        assertEquals("9847000202", care.getContactNo());
        assertEquals(3, db.getOfflineRetailerCount());
    }

    @Test
    public void cartLinesAndTotalsAreKeptPerRetailerAndKind() {
        // Retailer 601 gets two lines of the registered kind and three of the external kind, and
        // the same id under the two kinds is kept apart.
        lines(601, 0, 2);
        lines(601, 1, 3);
        queue(601, 1, "City Clinic Pharmacy");
        assertEquals(2, db.getAllProductByRetailerId(601, 0).size());
        // 61.5 = 3 × 20.50, the sum of only the external kind's lines.
        assertEquals(new BigDecimal("61.5"), db.getProductSumByRetailerId(601, 1));
        // The type count is the number of lines, returned as a BigDecimal.
        assertEquals(new BigDecimal("3"), db.getProductTypeCountByRetailerId(601, 1));
        assertNotNull(db.getProductByProductIdAndRetailerId(3, 601, 1));
        // Product 3 exists only among the three external-kind lines.
        assertNull(db.getProductByProductIdAndRetailerId(3, 601, 0));

        List<Order> pending = db.getAllOrderGroupByRetailer();
        assertEquals(2, pending.size());
        // There is one pending group per kind, and only the external one has a queued header, so
        // only it is flagged.
        for (Order o : pending) assertEquals(o.getIsExternalRetailer() == 1 ? 1 : 0, o.getIsDataInSentTable());

        // Deleting one kind's lines leaves the other kind's lines in place.
        db.deleteAllProductByRetailerId(601, 0);
        assertTrue(db.getAllProductByRetailerId(601, 0).isEmpty());
        assertEquals(3, db.getAllProductByRetailerId(601, 1).size());

        // a wholesale line reads back to the paisa: 999 x 152.35
        Product big = new Product();
        big.setProductId(1);
        big.setQuantity(new BigDecimal("999"));
        big.setPtr(new BigDecimal("152.35"));
        big.setAmount(new BigDecimal("152197.65"));
        big.setRetailerId(602);
        big.setIsExternalRetailer(0);
        big.setStockId(301);
        db.insertProductFromSalesman(big);
        // Reading back by product and by retailer both give the exact amount once rounded, printed
        // without an exponent.
        assertEquals("152197.65", CommonUtils.roundAmount(db.getProductByProductIdAndRetailerId(1, 602, 0).getAmount()).toPlainString());
        assertEquals("152197.65", CommonUtils.roundAmount(db.getAllProductByRetailerId(602, 0).get(0).getAmount()).toPlainString());
    }
}
