/*
 * Checks the retailer's rules against the local cart database, the home activity's drawer pages
 * and the fake server. Each UI test starts from home(), which signs in retailer 201. Cart rows go
 * straight into DBHelper through cartLine, and server.setPaid switches the paid tier before a page
 * is opened. Results are read back from several places: DBHelper, the current page's views, the
 * latest toast, and the request log, which sent and count scan only from the mark set before each
 * test.
 */
package com.ixlaren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.navigation.NavigationView;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.fragment.CustomerOrderRTFragment;
import com.ixlaren.core.fragment.PaymentNotificationFragment;
import com.ixlaren.core.fragment.PaymentPlanFragment;
import com.ixlaren.core.fragment.PendingOrderRTFragment;
import com.ixlaren.core.fragment.SupplierSearchRTFragment;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules and error paths the retailer jobs rest on. */
public class RetailerRulesTest extends RetailerTestBase {

    @Test
    public void cartTotalsCountsAndRoundingPerStockist() {
        // cartLine inserts through its own DBHelper. This one reads back the same app database.
        DBHelper db = new DBHelper(app);
        cartLine(301, "S301", 1, "3", "15.20", "", null);     // 45.60
        cartLine(301, "S301", 2, "2.5", "12.345", "", null);  // 30.8625: PTR kept as 12.35, amount as 30.86
        cartLine(302, "S302", 3, "1", "10", "", null);
        // Stockist 301 sums 45.60 + 30.8625 = 76.4625, which reads as 76.46 over two product
        // types. Stockist 302 holds one type worth 10. Lines of one stockist never leak into the
        // other's totals.
        assertEquals("76.46 2 10 1", db.getProductSumByStockId(301) + " " + db.getProductTypeCountByStockId(301) + " "
                + db.getProductSumByStockId(302) + " " + db.getProductTypeCountByStockId(302));
        // This is the 2.5 x 12.345 line, looked up by product id and stockist together.
        Product second = db.getProductByProductIdAndStockId(2, 301);
        assertEquals("12.35 30.86", CommonUtils.roundAmount(second.getPtr()) + " " + CommonUtils.roundAmount(second.getAmount()));

        // A wholesale line: 999 x 152.35 must read back, and be re-priced on an edit, to the paisa.
        cartLine(303, "S303", 4, "999", "152.35", "", null);
        Product big = db.getAllProductByStockId(303).get(0);
        // 999 x 152.35 = 152197.65. toPlainString keeps the check free of exponent notation.
        assertEquals("152197.65", CommonUtils.roundAmount(big.getAmount()).toPlainString());
        // The amount is rebuilt from the PTR as read back, through its string form, so the product
        // keeps exactly the stored digits.
        big.setAmount(new BigDecimal("999").multiply(new BigDecimal(big.getPtr().toString()))); // as the edit popup does
        db.updateProduct(big);
        assertEquals("152197.65", db.getProductSumByStockId(303).toPlainString());

        // After the 30.86 line is dropped, 301 keeps 45.60 over one type, and the sum renders
        // without the trailing zero.
        db.deleteProduct(second.getId());
        assertEquals("45.6 1", db.getProductSumByStockId(301) + " " + db.getProductTypeCountByStockId(301));
        // Only stockist 301 is cleared. A stockist with no lines sums to 0, and 302 still reads
        // 10.
        db.deleteAllProductByStockId(301);
        assertEquals("0 10", db.getProductSumByStockId(301) + " " + db.getProductSumByStockId(302));
    }

    @Test
    public void draftsAreGroupedOnePerStockist() {
        cartLine(301, "S301", 1, "3", "15.20", "Vyttila", "Dispatch after 4 pm"); // added with the stockist picker
        cartLine(301, "S301", 2, "2", "68.50", "Door 12, Vyttila", null);         // added in the product popup
        cartLine(302, "S302", 3, "1", "10", "Thrissur", null);
        // The drafts come back as one Order per stockist, so three lines over two stockists give
        // two drafts.
        List<Order> drafts = new DBHelper(app).getAllOrderGroupByStockist();
        assertEquals(2, drafts.size());
        // The drafts' order is not assumed. Stockist 301 is picked out by its id.
        Order kerala = "301".equals(drafts.get(0).getStockistId()) ? drafts.get(0) : drafts.get(1);
        // The quantity counts lines (2), not units (5). The amount is 3 x 15.20 + 2 x 68.50 =
        // 182.60, which reads as 182.6.
        assertEquals("2 182.6", kerala.getQty() + " " + CommonUtils.roundStrAmount(kerala.getAmount()));
    }

    @Test
    public void orderStatusLettersAndTheInvoiceMark() throws Exception {
        String[] statuses = {"Viewed", "Cancel", "On Hold"};
        // Orders 5000 to 5002 are added with the statuses Viewed, Cancel and On Hold, beside the
        // fixture's orders 1001 and 1002.
        for (int i = 0; i < statuses.length; i++)
            server.add("orders", new JSONObject().put("orderNo", "" + (5000 + i)).put("orderType", "DIR").put("status", statuses[i])
                    .put("retailerId", "201").put("tempRetailer", "0").put("stockistId", "301").put("salesmanId", "0")
                    .put("invoiceNo", "").put("orderDate", "01/01/2024").put("lines", new JSONArray()));
        MainRetailerActivity a = home();
        drawer(a, R.id.nav_my_order);
        RecyclerView list = page(a).getView().findViewById(R.id.list);
        // Waits until all five rows are bound before any icon is read.
        row(list, 5, 0);
        // newest first: 1001 Sent, 1002 Dispatched (invoiced), then 5002 On Hold, 5001 Cancel, 5000 Viewed
        int[] letters = {R.mipmap.s, R.mipmap.d, R.mipmap.o, R.mipmap.c, R.mipmap.v};
        for (int i = 0; i < letters.length; i++) {
            View row = row(list, 5, i);
            assertEquals("row " + i, letters[i], shadowOf(((ImageView) row.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
            // Only the invoiced order, row 1, shows the invoice flag. Every other row hides it
            // with GONE.
            assertEquals("row " + i, i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.invoiceFlag).getVisibility());
        }
        cartLine(301, "S301", 1, "1", "1", "", null);
        // The pending-order page is tier-gated, so the retailer must be paid for the draft row to
        // show.
        server.setPaid("201", true);
        drawer(a, R.id.nav_pending_order);
        View draft = row(page(a).getView().findViewById(R.id.list), 1, 0);
        assertEquals(R.mipmap.p, shadowOf(((ImageView) draft.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void paidTierGatesSendAnUnpaidRetailerToTheUpsellAndLetAPaidOneIn() throws Exception {
        MainRetailerActivity a = home();
        // Each gated page is paired by index with the imageType argument its upsell page must
        // carry.
        int[] pages = {R.id.nav_supplier, R.id.nav_pending_order, R.id.nav_customer_order};
        String[] upsell = {"Search Products", "Pending Orders", "Prescription"};
        for (int i = 0; i < pages.length; i++) {
            drawer(a, pages[i]);
            assertTrue(idleUntil(() -> page(a) instanceof PaymentNotificationFragment, 10000));
            assertEquals(upsell[i], page(a).getArguments().getString("imageType"));
        }
        server.setPaid("201", true);
        Class<?>[] opened = {SupplierSearchRTFragment.class, PendingOrderRTFragment.class, CustomerOrderRTFragment.class};
        for (int i = 0; i < pages.length; i++) {
            // The count of tier queries is taken before each tap, so the wait below proves every
            // drawer tap asks the server again.
            int before = count("AdminHome/IsPlus");
            drawer(a, pages[i]);
            assertTrue(idleUntil(() -> count("AdminHome/IsPlus") > before, 10000));
            // Gives the fragment transaction time to commit after the tier answer.
            settle(500);
            assertEquals(opened[i], page(a).getClass());
        }
        assertEquals("QuickMed+", a.getTitle().toString().trim());
        View days = ((NavigationView) a.findViewById(R.id.nav_view_retailer)).getMenu().findItem(R.id.nav_payment_plan).getActionView();
        // The payment-plan drawer item's action view shows the subscription's day count once the
        // retailer is paid.
        assertEquals("30 Days", text(days, R.id.subscriptionDay));
    }

    @Test
    public void aCancelledOrFailedUpiPaymentRecordsNothing() throws Exception {
        MainRetailerActivity a = home();
        drawer(a, R.id.nav_payment_plan);
        PaymentPlanFragment plans = (PaymentPlanFragment) page(a);
        // Waits for the plans to load before the body's buttons are tapped.
        assertTrue(idleUntil(() -> plans.getView().findViewById(R.id.screen_body).getVisibility() == View.VISIBLE, 10000));
        // Selects a plan, then Pay Now launches the UPI app for a result.
        plans.getView().findViewById(R.id.oneButton).performClick();
        plans.getView().findViewById(R.id.payNowButton).performClick();
        Intent upi = shadowOf(a).getNextStartedActivityForResult().intent;
        // A cancel comes back with no data intent.
        shadowOf(a).receiveResult(upi, Activity.RESULT_CANCELED, null);
        assertEquals("Payment cancelled by user...", ShadowToast.getTextOfLatestToast());
        plans.getView().findViewById(R.id.payNowButton).performClick();
        upi = shadowOf(a).getNextStartedActivityForResult().intent;
        // An OK result whose response says FAILURE must still be treated as a failure.
        shadowOf(a).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T2&responseCode=ZD&Status=FAILURE&txnRef=R2"));
        assertEquals("Transaction failed.Please try again...", ShadowToast.getTextOfLatestToast());
        settle(1000);
        // Neither path may post a payment to the server.
        assertEquals(0, server.data("payments").length());
    }

    @Test
    public void sendingGoesInBatchesOf101AndKeepsTheCartWhenTheServerRefuses() throws Exception {
        MainRetailerActivity a = home();
        // 102 lines, product ids 9000 to 9101, one more than a batch holds.
        for (int i = 0; i < 102; i++) cartLine(301, "S301", 9000 + i, "1", "2.50", "", null);
        openCart(a, "301");
        page(a).getView().findViewById(R.id.sendProductPopupBtn).performClick();
        popup().findViewById(R.id.confirmOrderButton).performClick();
        assertTrue(idleUntil(() -> "Your order is placed...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        List<JSONObject> batches = sent("SaveCustomerOrderSub");
        // The first batch carries 101 lines with order number 0. The second carries the last line
        // under the order number the server returned.
        assertEquals("101 0 1", batches.get(0).getJSONArray("OModel").length() + " " + batches.get(0).getString("orderNo") + " "
                + batches.get(1).getJSONArray("OModel").length());
        JSONObject order = server.orders().getJSONObject(server.orders().length() - 1);
        assertEquals(batches.get(1).getString("orderNo"), order.getString("orderNo"));
        // The server joins both batches into one Sent order of 102 lines.
        assertEquals("Sent 102", order.getString("status") + " " + order.getJSONArray("lines").length());
        // The cart is cleared only after the server accepted the order.
        assertTrue(new DBHelper(app).getAllProductByStockId(301).isEmpty());

        cartLine(999, "S999", 1, "1", "5", "", null); // 999 is no stockist: the server refuses the order
        openCart(a, "999");
        page(a).getView().findViewById(R.id.sendProductPopupBtn).performClick();
        popup().findViewById(R.id.confirmOrderButton).performClick();
        assertTrue(idleUntil(() -> "Details not saved. Please try again...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // On refusal, the line stays in the cart for another try.
        assertEquals(1, new DBHelper(app).getAllProductByStockId(999).size());
    }

    /**
     * Opens the create-order page straight on one stockist's cart. The name matches the "S" + id
     * that cartLine uses.
     */
    private void openCart(MainRetailerActivity a, String stockistId) {
        Bundle args = new Bundle();
        args.putInt("flag", 1);
        args.putString("stockistId", stockistId);
        args.putString("stockistName", "S" + stockistId);
        a.onLoadPage(R.id.nav_create_order, args);
        settle(300);
    }

    @Test
    public void aRefreshWhileThePageLoadsShowsEachOrderOnce() throws Exception {
        MainRetailerActivity a = home();
        // Selects the page without settling, so the first load is still running when the refresh
        // fires.
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view_retailer)).getMenu().findItem(R.id.nav_my_order));
        a.getSupportFragmentManager().executePendingTransactions();
        SwipeRefreshLayout swipe = page(a).getView().findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout exposes no getter for its listener, so the field is read by
        // reflection to fire a refresh directly.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        settle(1000);
        // Fixture orders 1001 and 1002 appear once each, despite two overlapping loads.
        assertEquals(2, ((RecyclerView) page(a).getView().findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
