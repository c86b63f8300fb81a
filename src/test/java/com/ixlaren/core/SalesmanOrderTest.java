/*
 * Drives the salesman home under Robolectric against the test server: the dashboard's paged order
 * list, opening and cancelling a sent order, and building orders for registered and external
 * retailers. Each test signs in, starts MainSalesmanActivity and works the views through the base
 * helpers choose, click, popup and rows. It then checks both the screen and the records the server
 * stored. Server work is awaited with idleUntil and a time limit, and settle lets queued UI work
 * run after a tap. Cart lines built for one retailer stay stored when the salesman switches to
 * another, and the toolbar badge reopens them.
 */
package com.ixlaren.core;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlaren.core.fragment.CreateOrderSMFragment;
import com.ixlaren.core.fragment.ViewOrderSMFragment;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The salesman's orders online: the dashboard's list, one order, cancelling, and a new order. */
public class SalesmanOrderTest extends SalesmanTestBase {

    @Test
    public void dashboardListsOwnOrdersOpensOneAndCancelsASentOrder() throws Exception {
        // Marking order 1003 as Sent is what lets the cancel button show later. The 21 copies of
        // the fixture's second order push the list past one page, and all but the last belong to
        // salesman 401.
        server.update("orders", "orderNo", "1003", new JSONObject().put("status", "Sent"));
        for (int i = 0; i < 21; i++)
            server.add("orders", new JSONObject(server.orders().getJSONObject(1).toString()).put("orderNo", String.valueOf(3000 + i))
                    .put("orderDate", "01/01/2024").put("salesmanId", i < 20 ? "401" : "402"));
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        RecyclerView list = a.findViewById(R.id.list);
        // The first load stops at 20 rows although more orders exist, so reaching 22 below proves
        // a further page was fetched.
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 20, 15000));
        // rows() measures and lays out the list so the scroll takes effect, and scrolling to the
        // last row loads the next page.
        rows(a.getWindow().getDecorView(), R.id.list).scrollToPosition(19);
        assertTrue(idleUntil(() -> rows(a.getWindow().getDecorView(), R.id.list).getAdapter().getItemCount() == 22, 15000));
        list.scrollToPosition(0);
        // Laying the list out again after scrolling back makes child 0 the top row rather than a
        // stale one.
        rows(a.getWindow().getDecorView(), R.id.list);
        View first = list.getChildAt(0);
        assertEquals("Care Pharmacy", textOf(first, R.id.title));

        // Tapping the top row opens that order's detail fragment, which is found by using its
        // class name as the tag.
        first.performClick();
        settle(300);
        ViewOrderSMFragment view = (ViewOrderSMFragment) a.getSupportFragmentManager().findFragmentByTag(ViewOrderSMFragment.class.getName());
        View v = view.getView();
        // The detail loads from the server, so the test waits for the number, which is shown after
        // the SMN order-type prefix.
        assertTrue(idleUntil(() -> textOf(v, R.id.displayOrderNo).equals("SMN-1003"), 15000));
        assertEquals("Sent", textOf(v, R.id.displayOrderStatus));
        // A Sent order can still be cancelled, so its button is shown.
        assertEquals(View.VISIBLE, v.findViewById(R.id.cancelOrderPopupBtn).getVisibility());

        click(v, R.id.cancelOrderPopupBtn);
        // The cancel button only opens a confirmation popup; the request is sent from that popup's
        // confirm button.
        click(popup(), R.id.confirmCancelOrderButton);
        assertTrue(idleUntil(() -> textOf(v, R.id.displayOrderStatus).equals("Cancel"), 15000));
        // Index 2 of the server's orders is order 1003, so the new status reached the server and
        // not just the screen.
        assertEquals("Cancel", server.orders().getJSONObject(2).getString("status"));
        // Once the order is cancelled, its cancel button is hidden.
        assertEquals(View.GONE, v.findViewById(R.id.cancelOrderPopupBtn).getVisibility());
    }

    @Test
    public void orderForARegisteredRetailerIsBuiltEditedAndSent() throws Exception {
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        // The floating button opens CreateOrderSMFragment as the current page.
        a.findViewById(R.id.fab).performClick();
        settle(300);
        View f = page(a).getView();
        assertTrue(page(a) instanceof CreateOrderSMFragment);

        choose(f.findViewById(R.id.retailerListTextView), "Ravi", "Ravi Medicals");
        choose(f.findViewById(R.id.productTextView), "Para", "Paracetamol");
        ((EditText) f.findViewById(R.id.addProductCount)).setText("10");
        click(f, R.id.addProductButton);
        RecyclerView lines = rows(f, R.id.screen_body);
        assertEquals(1, lines.getAdapter().getItemCount());
        // 152 is 10 × 15.20, the PTR the search test reads for Paracetamol; the label has two
        // spaces before the rupee sign.
        assertEquals("Total Amount:  \u20b9 152", textOf(f, R.id.totalAmount));

        // edit the line's quantity
        lines.getChildAt(0).findViewById(R.id.editButton).performClick();
        // The line's edit button opens a popup for changing its quantity.
        View edit = popup();
        ((EditText) edit.findViewById(R.id.changeQty)).setText("12");
        click(edit, R.id.updateOrderButton);
        // 12 × 15.20 = 182.4, so the total is recomputed from the new quantity and shown without
        // trailing zeros.
        assertEquals("Total Amount:  \u20b9 182.4", textOf(f, R.id.totalAmount));

        // the stockist's product list: a quantity typed on a row goes into the cart
        click(f, R.id.cartButton);
        View cart = popup();
        // The stockist's product list loads from the server, and all six products appear.
        assertTrue(idleUntil(() -> rows(cart, R.id.productList).getAdapter().getItemCount() == 6, 15000));
        // the header is the stockist's: the session holds only its id, so no name, and not the retailer's
        assertEquals("", textOf(cart, R.id.viewStockistName));
        // The contact shown is the stockist's number, not the retailer's.
        assertEquals("9847000301", textOf(cart, R.id.displayStockistContact));
        RecyclerView products = rows(cart, R.id.productList);
        // Row order is not relied on; the Amoxicillin row is found by its title.
        for (int i = 0; i < products.getChildCount(); i++)
            if (textOf(products.getChildAt(i), R.id.title).startsWith("Amoxicillin"))
                ((EditText) products.getChildAt(i).findViewById(R.id.addProductCount)).setText("2");
        // Closing the popup is what moves the typed quantity into the cart, giving a second line.
        click(cart, R.id.closeViewProductsButton);
        assertEquals(2, rows(f, R.id.screen_body).getAdapter().getItemCount());
        // 319.4 = 182.4 + 137, so the two Amoxicillin units add 68.50 each.
        assertEquals("Total Amount:  \u20b9 319.4", textOf(f, R.id.totalAmount));

        click(f, R.id.sendProductPopupBtn);
        View confirm = popup();
        // The confirm popup counts lines, not units.
        assertEquals("2 Items", textOf(confirm, R.id.displayProdCount));
        click(confirm, R.id.confirmOrderButton);
        assertTrue(idleUntil(() -> "Your order is placed...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // The server held three orders before this one, so the new order sits at index 3.
        JSONObject order = server.orders().getJSONObject(3);
        assertEquals("Sent", order.getString("status"));
        assertEquals("SMN", order.getString("orderType"));
        assertEquals("401", order.getString("salesmanId"));
        assertEquals("201", order.getString("retailerId"));
        // Paracetamol keeps its edited quantity of 12 and Amoxicillin its 2.
        assertEquals("[5001 x 12, 5002 x 2]", lines(order));
        // Sending clears the local cart kept for retailer 201 under the registered kind, 0.
        assertTrue(new com.ixlaren.core.db.DBHelper(app).getAllProductByRetailerId(201, 0).isEmpty());
    }

    @Test
    public void orderForAnExternalRetailerAddedThroughItsPopup() throws Exception {
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        // The drawer item opens the same create-order page as the floating button.
        drawer(a, R.id.nav_create_order);
        View f = page(a).getView();
        ((android.widget.CheckBox) f.findViewById(R.id.isExternalRetailer)).setChecked(true);
        // Ticking the box shows the block used to pick or add an external retailer.
        assertEquals(View.VISIBLE, f.findViewById(R.id.externalRetailerBlock).getVisibility());

        click(f, R.id.addExternalRetailerPopup);
        View form = popup();
        ((EditText) form.findViewById(R.id.extRetailerName)).setText("Lake View Medicals");
        ((EditText) form.findViewById(R.id.extRetailerLocation)).setText("Kalamassery");
        ((EditText) form.findViewById(R.id.extRetailerContact)).setText("9847000611");
        // Confirming saves the retailer on the server, and the picker shows its name once the
        // reply arrives.
        click(form, R.id.confirmERButton);
        assertTrue(idleUntil(() -> textOf(f, R.id.externalRetailerListTextView).equals("Lake View Medicals"), 15000));
        // The detail line joins location and contact with a comma and a space.
        assertEquals("Kalamassery, 9847000611", textOf(f, R.id.showRetailerData));

        choose(f.findViewById(R.id.productTextView), "Cetir", "Cetirizine");
        ((EditText) f.findViewById(R.id.addProductCount)).setText("5");
        click(f, R.id.addProductButton);
        click(f, R.id.sendProductPopupBtn);
        click(popup(), R.id.confirmOrderButton);
        assertTrue(idleUntil(() -> "Your order is placed...".equals(ShadowToast.getTextOfLatestToast()), 15000));

        // Two external retailers exist already, so the new one is at index 2, tied to the
        // signed-in salesman 401.
        JSONObject ext = server.data("externalRetailers").getJSONObject(2);
        assertEquals("401", ext.getString("salesmanId"));
        JSONObject order = server.orders().getJSONObject(3);
        // An order for an external retailer carries that retailer's id in tempRetailer and 0 as
        // retailerId.
        assertEquals(ext.getString("id"), order.getString("tempRetailer"));
        assertEquals("0", order.getString("retailerId"));
        assertEquals("[5003 x 5]", lines(order));
    }

    @Test
    public void pendingCartsPerRetailerTheBadgeAndReopeningOne() throws Exception {
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        drawer(a, R.id.nav_create_order);
        View f = page(a).getView();
        AutoCompleteTextView retailer = f.findViewById(R.id.retailerListTextView);
        // Ravi gets two lines: Paracetamol typed on the page, and a quantity typed on a row of the
        // cart popup.
        choose(retailer, "Ravi", "Ravi Medicals");
        choose(f.findViewById(R.id.productTextView), "Para", "Paracetamol");
        ((EditText) f.findViewById(R.id.addProductCount)).setText("10");
        click(f, R.id.addProductButton);
        click(f, R.id.cartButton);
        View cart = popup();
        assertTrue(idleUntil(() -> rows(cart, R.id.productList).getAdapter().getItemCount() == 6, 15000));
        RecyclerView products = rows(cart, R.id.productList);
        ((EditText) products.getChildAt(1).findViewById(R.id.addProductCount)).setText("2");
        click(cart, R.id.closeViewProductsButton);
        // Choosing another retailer leaves Ravi's lines stored under Ravi, and Care Pharmacy's
        // line goes into a cart of its own.
        choose(retailer, "Care", "Care Pharmacy");
        choose(f.findViewById(R.id.productTextView), "Metf", "Metformin");
        ((EditText) f.findViewById(R.id.addProductCount)).setText("3");
        click(f, R.id.addProductButton);

        drawer(a, R.id.nav_dashboard);
        // The badge is the toolbar item's action view, and its counter shows one for each retailer
        // with pending lines, here Ravi and Care.
        View badge = ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_cart).getActionView();
        assertEquals("2", textOf(badge, R.id.cartCounter));
        badge.performClick();
        settle(300);
        RecyclerView pending = rows(page(a).getView(), R.id.list);
        assertEquals(2, pending.getChildCount());
        // Pending rows come in no fixed order, so Ravi's row is picked by its title.
        View ravi = textOf(pending.getChildAt(0), R.id.title).equals("Ravi Medicals") ? pending.getChildAt(0) : pending.getChildAt(1);
        // On a pending row, the orderDate field shows the line count.
        assertEquals("2 Items", textOf(ravi, R.id.orderDate));

        // Tapping a pending cart reopens the create-order page with that retailer and its lines
        // loaded.
        ravi.performClick();
        settle(300);
        View reopened = page(a).getView();
        assertTrue(page(a) instanceof CreateOrderSMFragment);
        assertEquals("Ravi Medicals", textOf(reopened, R.id.retailerListTextView));
        assertEquals("Kakkanad, 9847000201", textOf(reopened, R.id.showRetailerData));
        assertEquals(2, rows(reopened, R.id.screen_body).getAdapter().getItemCount());
    }

    /** The order's lines as sorted "prodId x qty". */
    static String lines(JSONObject order) throws Exception {
        java.util.List<String> l = new java.util.ArrayList<>();
        for (int i = 0; i < order.getJSONArray("lines").length(); i++)
            l.add(order.getJSONArray("lines").getJSONObject(i).getString("prodId") + " x " + order.getJSONArray("lines").getJSONObject(i).getString("qty"));
        // Sorting makes the result independent of the order in which the server stored the lines;
        // for example, 12 of 5001 and 2 of 5002 give "[5001 x 12, 5002 x 2]".
        java.util.Collections.sort(l);
        return l.toString();
    }
}
