/*
 * Exercises retailer screens in a running MainRetailerActivity against the test server. Each test
 * prepares server data, opens a page from a tile, drawer item or button, then checks views, the
 * local cart database, and the requests or records on the server. Lists load 20 rows per page, and
 * touching the last loaded row fetches the next page, which several tests use to check paging. The
 * cart lives in DBHelper rows keyed by stockist id: adding, editing and deleting lines change
 * those rows, and sending or discarding an order empties them. The paid flag, set with
 * server.setPaid, decides whether pages stay open or send the retailer to the upsell.
 */
package com.ixlaren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.fragment.CreateOrderRTFragment;
import com.ixlaren.core.fragment.CustomerViewOrderRTFragment;
import com.ixlaren.core.fragment.DashboardRTFragment;
import com.ixlaren.core.fragment.MyOrderRTFragment;
import com.ixlaren.core.fragment.PaymentNotificationFragment;
import com.ixlaren.core.fragment.PaymentPlanFragment;
import com.ixlaren.core.fragment.ProfileFragment;
import com.ixlaren.core.fragment.ProfileUpdateFragment;
import com.ixlaren.core.fragment.SupplierSearchRTFragment;
import com.ixlaren.core.fragment.ViewOrderRTFragment;
import com.ixlaren.core.model.Product;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** One test a retailer job, from its start on the running app, through the stand-in server. */
public class RetailerJobsTest extends RetailerTestBase {

    @Test
    public void dashboardPagesTheDistrictsStockistsAndLeadsOnFromTilesAndSearchBox() throws Exception {
        // Twenty-one stockists in district 11 fill one page of 20 plus one more row, so a second
        // page must be requested.
        for (int i = 0; i < 21; i++)
            server.add("users", new JSONObject().put("id", "" + (310 + i)).put("type", "Stockist").put("name", "Stockist " + i)
                    .put("districtId", "11").put("address1", "Road " + i).put("address2", "Kochi"));
        MainRetailerActivity a = home();
        assertTrue(page(a) instanceof DashboardRTFragment);
        RecyclerView list = a.findViewById(R.id.list);
        assertEquals("Kerala Pharma Distributors", text(row(list, 20, 0), R.id.sellerName));
        row(list, 20, 19); // the last row of page one asks for the next
        row(list, 22, 21);
        assertEquals(22, list.getAdapter().getItemCount()); // 301 and the 21 added; 302, 303 are in other districts
        // The second request starts at 21, the position right after the 20 rows of page one, so
        // positions count from 1.
        assertEquals(21, sent("GetStockistByTermByDist").get(1).getInt("StartPosition"));

        a.findViewById(R.id.buttonMyOrder).performClick();
        assertTrue(page(a) instanceof MyOrderRTFragment);
        // The search below runs on a dashboard reopened from the drawer, not on the first one.
        drawer(a, R.id.nav_dashboard);
        EditText search = a.findViewById(R.id.searchProduct);
        search.setText("para");
        // IME_ACTION_DONE on the search box is what starts the search and opens the supplier
        // search page.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(page(a) instanceof SupplierSearchRTFragment);
        assertTrue(idleUntil(() -> count("GetProductssearch") > 0, 10000));
        // The typed text is sent with % appended as a prefix match: para becomes para%.
        assertEquals("para%", sent("GetProductssearch").get(0).getString("prodName"));
    }

    @Test
    public void supplierSearchByProductOpensASuppliersProductList() throws Exception {
        server.setPaid("201", true);
        MainRetailerActivity a = home();
        drawer(a, R.id.nav_supplier);
        View page = page(a).getView();
        ((EditText) page.findViewById(R.id.productEditView)).setText("amox");
        page.findViewById(R.id.searchButton).performClick();
        // The search yields one supplier; tapping its details opens a popup with its contact and
        // the products that matched.
        View supplier = row(page.findViewById(R.id.screen_body), 1, 0);
        assertEquals("Kerala Pharma Distributors", text(supplier, R.id.title));
        supplier.findViewById(R.id.supplierDetailsLayout).performClick();
        View popup = popup();
        assertEquals("Kerala Pharma Distributors", text(popup, R.id.viewStockistName));
        View product = row(popup.findViewById(R.id.productList), 1, 0);
        assertEquals("9847000301", text(popup, R.id.displayStockistContact));
        assertEquals("Amoxicillin 500mg Capsule", text(product, R.id.title));
        assertTrue(page(a) instanceof SupplierSearchRTFragment); // paid: the gate let it be
    }

    @Test
    public void cartIsBuiltEditedSentWithPaymentAndDeliveryOrDiscarded() throws Exception {
        MainRetailerActivity a = home();
        a.findViewById(R.id.buttonCreateOrder).performClick();
        View page = page(a).getView();
        // The stockist is chosen first; the product lines added afterwards go to that stockist's
        // cart.
        pick(page.findViewById(R.id.stockListTextView), "Kerala");
        addLine(page, "para", "3");
        addLine(page, "amox", "2");
        assertEquals("Total Amount:  ₹ 182.6", text(page, R.id.totalAmount)); // 3 x 15.20 + 2 x 68.50

        RecyclerView cart = page.findViewById(R.id.screen_body);
        rowTitled(cart, "Paracetamol 500mg Tablet").findViewById(R.id.editButton).performClick();
        ((EditText) popup().findViewById(R.id.changeQty)).setText("4");
        ((EditText) popup().findViewById(R.id.changeOffer)).setText("1");
        popup().findViewById(R.id.updateOrderButton).performClick();
        rowTitled(cart, "Amoxicillin 500mg Capsule").findViewById(R.id.deleteButton).performClick();
        // Delete asks for confirmation, and only the positive button removes the line, leaving one
        // item at 60.8.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(200);
        assertEquals("Total Amount:  ₹ 60.8", text(page, R.id.totalAmount));
        assertEquals("1 Items", text(page, R.id.totalCount));

        page.findViewById(R.id.sendProductPopupBtn).performClick();
        View confirm = popup();
        assertEquals(" ₹ 60.8", text(confirm, R.id.displayTotalAmt));
        ((Spinner) confirm.findViewById(R.id.paymentMode)).setSelection(1);
        ((Spinner) confirm.findViewById(R.id.displayDeliveryType)).setSelection(1);
        ((EditText) confirm.findViewById(R.id.remarks)).setText("Ring the bell");
        // Payment mode and delivery type at position 1 are sent as Cash and Pick Up, according to
        // the server record checked below.
        confirm.findViewById(R.id.confirmOrderButton).performClick();
        assertTrue(idleUntil(() -> "Your order is placed...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        JSONArray orders = server.orders();
        JSONObject o = orders.getJSONObject(orders.length() - 1);
        // status, retailerId, stockistId, payterms, deliverytype and remarks are joined with
        // spaces, so one assertion reports the whole order.
        assertEquals("Sent 201 301 Cash Pick Up Ring the bell", String.join(" ", o.getString("status"), o.getString("retailerId"),
                o.getString("stockistId"), o.getString("payterms"), o.getString("deliverytype"), o.getString("remarks")));
        JSONObject line = o.getJSONArray("lines").getJSONObject(0);
        // One line is left: product 5001, qty 4, offers 1, and an amount of 60.80 with two
        // decimals.
        assertEquals("1 5001 4 1 60.80", o.getJSONArray("lines").length() + " " + line.getString("prodId") + " "
                + line.getString("qty") + " " + line.getString("offers") + " " + line.getString("amount"));
        // Sending empties the local cart for stockist 301.
        assertTrue(new DBHelper(app).getAllProductByStockId(301).isEmpty());

        pick(page.findViewById(R.id.stockListTextView), "Kerala");
        addLine(page, "para", "2");
        page.findViewById(R.id.sendProductPopupBtn).performClick();
        popup().findViewById(R.id.cancelOrderButton).performClick();
        // Cancel in the send popup asks again, and confirming discards the cart, which also clears
        // the local rows.
        popup().findViewById(R.id.confirmCancelOrderButton).performClick();
        assertTrue(new DBHelper(app).getAllProductByStockId(301).isEmpty());
        assertEquals(orders.length(), server.orders().length()); // discarding sends nothing
    }

    /**
     * Adds one cart line: pick the product by the typed text, type the count, then tap add. A
     * stockist must already be chosen on the page.
     */
    private void addLine(View page, String typed, String qty) {
        pick(page.findViewById(R.id.productTextView), typed);
        ((EditText) page.findViewById(R.id.addProductCount)).setText(qty);
        page.findViewById(R.id.addProductButton).performClick();
    }

    @Test
    public void stockistProductListSearchesPagesAndWritesQuantitiesIntoTheCart() throws Exception {
        JSONArray products = new JSONArray();
        // %02d names the 25 products Product 01 to Product 25, so a page of 20 needs a second
        // fetch of 5, and the prefix "product 1" matches exactly Product 10 to 19.
        for (int i = 1; i <= 25; i++)
            products.put(new JSONObject().put("prodId", "" + (6000 + i)).put("prodName", String.format("Product %02d", i)).put("lable", "")
                    .put("company", "Acme").put("ptr", "10.00").put("mrp", "12.00").put("scheme", "").put("status", "In Stock"));
        // The array replaces stockist 301's products on the server, so only these 25 are served.
        server.update("users", "id", "301", new JSONObject().put("products", products));
        MainRetailerActivity a = home();
        row(a.findViewById(R.id.list), 1, 0).performClick(); // the stockist's tile opens its cart
        View page = page(a).getView();
        page.findViewById(R.id.cartButton).performClick();
        View popup = popup();
        RecyclerView list = popup.findViewById(R.id.productList);
        row(list, 20, 19);
        // Touching row 19 loads the remaining 5, giving 25 rows.
        row(list, 25, 24);
        ((EditText) popup.findViewById(R.id.productEditView)).setText("product 1");
        row(list, 10, 0);
        assertEquals(10, list.getAdapter().getItemCount()); // Product 10 .. Product 19
        EditText qty12 = rowTitled(list, "Product 12").findViewById(R.id.addProductCount);
        qty12.setText("3");
        // Typing 3 and then 5 into one field leaves a single line of quantity 5: the second write
        // updates the line the first one inserted.
        qty12.setText("5");
        assertEquals("1 5", cartOf(301));
        qty12.setText(""); // clearing deletes the line the field has just inserted
        assertEquals("0 0", cartOf(301));
        ((EditText) rowTitled(list, "Product 13").findViewById(R.id.addProductCount)).setText("2");
        popup.findViewById(R.id.closeViewProductsButton).performClick();
        // Only Product 13 remains, at 2 × 10.00 = 20.
        assertEquals("Total Amount:  ₹ 20", text(page, R.id.totalAmount));
        assertEquals("Product 13", text(row(page.findViewById(R.id.screen_body), 1, 0), R.id.title));
    }

    /**
     * Reports the local cart for a stockist as the line count, then the first line's quantity.
     * stripTrailingZeros turns 5.00 into 5, and an empty cart reads "0 0".
     */
    private String cartOf(int stockistId) {
        java.util.List<Product> lines = new DBHelper(app).getAllProductByStockId(stockistId);
        return lines.size() + " " + (lines.isEmpty() ? "0" : lines.get(0).getQuantity().stripTrailingZeros().toPlainString());
    }

    @Test
    public void myOrdersArePagedAndOneShowsItsLinesAndRemarks() throws Exception {
        // Twenty added orders plus the two already on the server (1001 and 1002) give 22: one full
        // page and two more.
        for (int i = 0; i < 20; i++)
            server.add("orders", new JSONObject().put("orderNo", "" + (5000 + i)).put("orderType", "DIR").put("status", "Viewed")
                    .put("retailerId", "201").put("tempRetailer", "0").put("stockistId", "301").put("salesmanId", "0").put("remarks", "")
                    .put("stockistRemarks", "").put("invoiceNo", "").put("orderDate", "01/01/2024").put("orderTime", "10:00 AM")
                    .put("lines", new JSONArray().put(new JSONObject().put("prodId", "5001").put("qty", "1").put("ptr", "15.20").put("amount", "15.20"))));
        MainRetailerActivity a = home();
        drawer(a, R.id.nav_my_order);
        RecyclerView list = page(a).getView().findViewById(R.id.list);
        row(list, 20, 19);
        row(list, 22, 21);
        View first = row(list, 22, 0);
        // The order number is shown as orderType, a dash, then orderNo.
        assertEquals("DIR-1001  ₹ 646.5", text(first, R.id.orderNo) + " " + text(first, R.id.amount));
        first.performClick();
        assertTrue(page(a) instanceof ViewOrderRTFragment);
        View view = page(a).getView();
        RecyclerView lines = view.findViewById(R.id.order_list);
        // Tapping a line opens a popup showing the remarks the retailer sent.
        row(lines, 2, 0).performClick();
        assertEquals("Amount ₹ 646.5 2 Items Sent", text(view, R.id.totalAmount) + " " + text(view, R.id.totalCount) + " " + text(view, R.id.displayOrderStatus));
        assertEquals("Urgent", text(popup(), R.id.displayRetailerRemarks));
    }

    @Test
    public void onlyASentOrderIsCancelled() throws Exception {
        MainRetailerActivity a = home();
        drawer(a, R.id.nav_my_order);
        row(page(a).getView().findViewById(R.id.list), 2, 1).performClick(); // 1002, Dispatched
        // The status arrives from the server after the page opens, so it is polled before checking
        // that cancel is hidden.
        assertTrue(idleUntil(() -> "Dispatched".equals(text(page(a).getView(), R.id.displayOrderStatus)), 10000));
        assertEquals(View.GONE, page(a).getView().findViewById(R.id.cancelOrderPopupBtn).getVisibility());
        // Back returns to the list, where row 0 is 1001.
        a.getOnBackPressedDispatcher().onBackPressed();
        row(page(a).getView().findViewById(R.id.list), 2, 0).performClick(); // 1001, Sent
        View view = page(a).getView();
        assertTrue(idleUntil(() -> view.findViewById(R.id.cancelOrderPopupBtn).getVisibility() == View.VISIBLE, 10000));
        view.findViewById(R.id.cancelOrderPopupBtn).performClick();
        popup().findViewById(R.id.confirmCancelOrderButton).performClick();
        // Confirming in the popup turns the page's status to Cancel and hides the button again.
        assertTrue(idleUntil(() -> "Cancel".equals(text(view, R.id.displayOrderStatus)), 10000));
        assertEquals(View.GONE, view.findViewById(R.id.cancelOrderPopupBtn).getVisibility());
        JSONArray orders = server.orders();
        // The server's record for 1001 must say Cancel too, not only the page.
        for (int i = 0; i < orders.length(); i++)
            if ("1001".equals(orders.getJSONObject(i).getString("orderNo"))) assertEquals("Cancel", orders.getJSONObject(i).getString("status"));
    }

    @Test
    public void draftsAreListedPerStockistAndReopenIntoTheCart() throws Exception {
        server.setPaid("201", true);
        MainRetailerActivity a = home();
        // Three cart lines for two stockists are written before the draft page opens, so it lists
        // two rows.
        cartLine(301, "Kerala Pharma Distributors", 5001, "3", "15.20", null, null);
        cartLine(301, "Kerala Pharma Distributors", 5002, "2", "68.50", null, null);
        cartLine(302, "Thrissur Medical Distributors", 7001, "1", "10.00", null, null);
        a.findViewById(R.id.buttonDraft).performClick();
        RecyclerView list = page(a).getView().findViewById(R.id.list);
        row(list, 2, 0);
        View kerala = rowTitled(list, "Kerala Pharma Distributors");
        // Kerala draft: 2 items at 3 × 15.20 + 2 × 68.50 = 182.6; the item count is shown in the
        // orderDate field.
        assertEquals("2 Items  ₹ 182.6", text(kerala, R.id.orderDate) + " " + text(kerala, R.id.amount));
        kerala.performClick();
        settle(500);
        // Opening a draft loads its stockist and both lines into the create-order page.
        assertTrue(page(a) instanceof CreateOrderRTFragment);
        View cart = page(a).getView();
        assertEquals("Kerala Pharma Distributors", text(cart, R.id.stockListTextView));
        assertEquals("Total Amount:  ₹ 182.6", text(cart, R.id.totalAmount));
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.screen_body)).getAdapter().getItemCount());
    }

    @Test
    public void prescriptionsFromCustomersAndOneWithItsFiles() throws Exception {
        server.setPaid("201", true);
        MainRetailerActivity a = home();
        a.findViewById(R.id.buttonPrescription).performClick();
        RecyclerView list = page(a).getView().findViewById(R.id.list);
        View order = row(list, 1, 0);
        assertEquals(1, list.getAdapter().getItemCount()); // 2002 went to another retailer
        assertEquals("Anita Thomas DIR-2001", text(order, R.id.title) + " " + text(order, R.id.orderNo));
        order.performClick();
        settle(300);
        // The order's page is found by its tag, the fragment's class name, rather than through
        // page(a).
        View view = a.getSupportFragmentManager().findFragmentByTag(CustomerViewOrderRTFragment.class.getName()).getView();
        // The details load from the server, so the customer name is polled.
        assertTrue(idleUntil(() -> "Anita Thomas".equals(text(view, R.id.displayCustomerName)), 10000));
        assertEquals("One week supply please", text(view, R.id.displayRemarks));
        assertEquals("prescription-2001.png", text(row(view.findViewById(R.id.screen_body), 1, 0), R.id.fileName));
    }

    @Test
    public void salesmanPreferenceIsSavedAndShownAgain() throws Exception {
        MainRetailerActivity a = home();
        drawer(a, R.id.nav_salesman_preference);
        Spinner salesman = row(page(a).getView().findViewById(R.id.screen_body), 1, 0).findViewById(R.id.salesman);
        assertEquals("Arun Das", salesman.getSelectedItem());
        // Position 2 is the salesman saved with id 402.
        salesman.setSelection(2);
        page(a).getView().findViewById(R.id.saveSalesmanBtn).performClick();
        assertTrue(idleUntil(() -> "Details saved...".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("402", server.data("preferences").getJSONObject(0).getString("salesmanId"));
        // Reopening from the drawer reads the preference back from the server, now showing the
        // salesman saved at position 2.
        drawer(a, R.id.nav_salesman_preference);
        Spinner again = row(page(a).getView().findViewById(R.id.screen_body), 1, 0).findViewById(R.id.salesman);
        assertEquals("Bindu Menon", again.getSelectedItem());
    }

    @Test
    public void profileViewPasswordChangeAndUpdateWithStateAndDistrict() throws Exception {
        MainRetailerActivity a = home();
        drawer(a, R.id.nav_profile);
        View view = page(a).getView();
        assertTrue(idleUntil(() -> !text(view, R.id.rtype).isEmpty(), 10000));
        // The profile fields fill in after loading, and rtype "1" is shown as Hospital Pharmacy.
        assertEquals("Ravi Medicals Hospital Pharmacy", text(view, R.id.pname) + " " + text(view, R.id.rtype)); // rtype "1"
        view.findViewById(R.id.changePassword).performClick();
        View pw = popup();
        ((EditText) pw.findViewById(R.id.currentPassword)).setText("ret@201");
        ((EditText) pw.findViewById(R.id.newPassword)).setText("new@201");
        ((EditText) pw.findViewById(R.id.retypeNewPassword)).setText("new@201");
        pw.findViewById(R.id.passwordChangeButton).performClick();
        // The password change is confirmed on the server's user record, not only in the page.
        assertTrue(idleUntil(() -> "new@201".equals(server.user("201").optString("password")), 10000));

        view.findViewById(R.id.updateProfile).performClick();
        assertTrue(page(a) instanceof ProfileUpdateFragment);
        View edit = page(a).getView();
        Spinner state = edit.findViewById(R.id.state), district = edit.findViewById(R.id.district);
        // The edit page preselects the user's saved state and district once its lists have loaded.
        assertTrue(idleUntil(() -> "Ernakulam".equals(district.getSelectedItem()), 10000));
        assertEquals("Kerala Hospital Pharmacy", state.getSelectedItem() + " " + ((Spinner) edit.findViewById(R.id.rtype)).getSelectedItem());
        // Robolectric's setSelection calls the listener at once (even with -1, as the districts of
        // the new state are preset to the old district) and layout then reports it again; a device
        // reports a selection once, after layout. The test makes it so.
        AdapterView.OnItemSelectedListener onState = state.getOnItemSelectedListener();
        state.setOnItemSelectedListener(null);
        district.setOnItemSelectedListener(null);
        state.setSelection(1);
        // The state listener is back before layout reports the new selection, so it fires once and
        // loads the districts of the second state.
        state.setOnItemSelectedListener(onState);
        assertTrue(idleUntil(() -> "Coimbatore".equals(district.getSelectedItem()), 10000));
        ((EditText) edit.findViewById(R.id.elocation)).setText("Peelamedu");
        settle(300);
        edit.findViewById(R.id.updateProfile).performClick();
        assertTrue(idleUntil(() -> page(a) instanceof ProfileFragment, 10000));
        JSONObject u = server.user("201");
        // stateId 2 and districtId 21 come from the new choice; rtype stays 1 and the name is
        // unchanged.
        assertEquals("2 21 1 Peelamedu Ravi Medicals", String.join(" ", u.getString("stateId"), u.getString("districtId"),
                u.getString("rtype"), u.getString("elocation"), u.getString("pname")));
    }

    @Test
    public void anUnpaidRetailerIsSentToTheUpsellThenPlansThenAUpiPaymentTheServerRecords() throws Exception {
        MainRetailerActivity a = home();
        drawer(a, R.id.nav_my_order);
        row(page(a).getView().findViewById(R.id.list), 2, 1).findViewById(R.id.invoiceFlag).performClick(); // 1002 has an invoice
        // An unpaid retailer tapping an invoice is sent to the upsell page, which asks the server
        // for nonPlusImages of type Invoice Download.
        assertTrue(page(a) instanceof PaymentNotificationFragment);
        assertTrue(idleUntil(() -> count("nonPlusImages") > 0, 10000));
        assertEquals("Invoice Download", sent("nonPlusImages").get(0).getString("type"));
        page(a).getView().findViewById(R.id.imageNotification).performClick();
        settle(300);
        // The plans page is found by its class-name tag and polled until its body becomes visible
        // once the plans have loaded.
        PaymentPlanFragment plans = (PaymentPlanFragment) a.getSupportFragmentManager().findFragmentByTag(PaymentPlanFragment.class.getName());
        assertTrue(idleUntil(() -> plans.getView().findViewById(R.id.screen_body).getVisibility() == View.VISIBLE, 10000));
        // twoButton picks the plan recorded as 1 Month at 199.
        plans.getView().findViewById(R.id.twoButton).performClick();
        plans.getView().findViewById(R.id.payNowButton).performClick();
        // Pay Now starts a UPI intent aimed at one fixed payment app package: am carries the
        // amount, tn the user id 201, and cu the currency.
        Intent upi = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.apps.nbu.paisa.user", upi.getPackage());
        assertEquals("199 201 INR", upi.getData().getQueryParameter("am") + " " + upi.getData().getQueryParameter("tn") + " " + upi.getData().getQueryParameter("cu"));
        // The result is fed back as a UPI response string. Its ApprovalRefNo becomes the payment's
        // transactionId, and the intent's tr is stored as merchantOrderId.
        shadowOf(a).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T1&Status=SUCCESS&txnRef=R1&ApprovalRefNo=AP123"));
        assertTrue(idleUntil(() -> server.data("payments").length() == 1, 10000));
        JSONObject paid = server.data("payments").getJSONObject(0);
        assertEquals("201 1 Month 199 AP123 " + upi.getData().getQueryParameter("tr"), String.join(" ", paid.getString("userId"),
                paid.getString("planName"), paid.getString("amount"), paid.getString("transactionId"), paid.getString("merchantOrderId")));
        // After the payment is recorded, the app returns to the dashboard.
        assertTrue(idleUntil(() -> page(a) instanceof DashboardRTFragment, 10000));
        assertFalse(server.isPaid("201")); // a payment record does not make the retailer paid
    }

    @Test
    public void bellNotificationsPopupShowsForAPaidRetailerOnly() throws Exception {
        MainRetailerActivity unpaid = home();
        settle(1000);
        // Unpaid: the bell stays hidden even after a second of idling.
        assertFalse(bell(unpaid).isVisible());
        server.setPaid("201", true);
        MainRetailerActivity a = start(MainRetailerActivity.class);
        // A freshly started home reads the paid flag, and the bell appears once the flag arrives.
        assertTrue(idleUntil(() -> bell(a).isVisible(), 10000));
        // The bell's action view, not the menu item, takes the tap; the list keeps the server's
        // order.
        bell(a).getActionView().performClick();
        RecyclerView list = popup().findViewById(R.id.notificationList);
        assertEquals("New stock: Pantoprazole", text(row(list, 2, 0), R.id.title));
        assertEquals("Holiday notice", text(row(list, 2, 1), R.id.title));
    }

    private static MenuItem bell(MainRetailerActivity a) {
        // The bell is the action_notification item in the toolbar's menu.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_notification);
    }
}
