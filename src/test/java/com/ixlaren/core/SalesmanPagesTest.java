/*
 * Covers the salesman pages other than orders: the toolbar product search with its one-second
 * guard against repeats, a retailer's outstanding invoices with a receipt entered against one, and
 * viewing and updating the profile. Each test signs in, opens the page from the toolbar or the
 * drawer, and checks both the rendered views and what the test server stored.
 */
package com.ixlaren.core;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.EditText;
import android.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlaren.core.fragment.ProfileFragment;
import com.ixlaren.core.fragment.ProfileUpdateFragment;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The salesman's other pages: the toolbar product search, a retailer's outstanding with a receipt, the profile. */
public class SalesmanPagesTest extends SalesmanTestBase {

    @Test
    public void toolbarProductSearchShowsTheStockistsMatchingProducts() {
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        SearchView search = (SearchView) ((androidx.appcompat.widget.Toolbar) a.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search_salesman).getActionView();
        // Submitting a query opens a popup listing the stockist's products that match it.
        search.setQuery("tablet", true);
        search.setQuery("syrup", true); // within a second of the last search: ignored
        // Five products match "tablet", and the popup is read only once it shows, because the
        // search runs in the background.
        assertTrue(idleUntil(() -> popup() != null && rows(popup(), R.id.productList).getAdapter().getItemCount() == 5, 15000));
        RecyclerView list = rows(popup(), R.id.productList);
        assertEquals("Paracetamol 500mg Tablet", textOf(list.getChildAt(0), R.id.title));
        assertEquals("Micro Labs", textOf(list.getChildAt(0), R.id.subTitle));
        // PTR is shown with two decimals.
        assertEquals("15.20", textOf(list.getChildAt(0), R.id.ptr));

        // Waiting past one second lets the repeated "syrup" query through.
        sleep(1100);
        search.setQuery("syrup", true);
        // With no match, the popup shows its empty layout, and the message quotes the query.
        assertTrue(idleUntil(() -> popup() != null && popup().findViewById(R.id.emptyDataLayout).getVisibility() == View.VISIBLE, 15000));
        assertEquals("No products found for \"syrup\"", textOf(popup(), R.id.emptyDataText));
    }

    private static void sleep(long ms) {
        // An interrupted sleep fails the test rather than silently cutting the wait short.
        try { Thread.sleep(ms); } catch (InterruptedException e) { throw new AssertionError(e); }
    }

    @Test
    public void retailersOutstandingInvoicesAndAReceiptSaved() throws Exception {
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        drawer(a, R.id.nav_retailer);
        View f = page(a).getView();
        choose(f.findViewById(R.id.retailerListTextView), "Ravi", "Ravi Medicals");
        // The second sub-header becomes visible once the retailer's outstanding invoices have
        // loaded.
        assertTrue(idleUntil(() -> f.findViewById(R.id.screen_sub_header_2).getVisibility() == View.VISIBLE, 15000));
        assertEquals(2, rows(f, R.id.screen_body).getAdapter().getItemCount());
        RecyclerView invoices = rows(f, R.id.screen_body);
        assertEquals("Inv.No: KPD-0101", textOf(invoices.getChildAt(0), R.id.invoiceNo));
        // Ravi Medicals has two open invoices, and the first still owes 4500.00.
        assertEquals("Balance: 4500.00", textOf(invoices.getChildAt(0), R.id.balance));

        // Tapping an invoice opens the receipt popup for that invoice.
        invoices.getChildAt(0).performClick();
        View receipt = popup();
        assertEquals("KPD-0101", textOf(receipt, R.id.displayInvoiceNumber));
        ((EditText) receipt.findViewById(R.id.displayReceivedAmount)).setText("1500");
        ((android.widget.Spinner) receipt.findViewById(R.id.paymentMode)).setSelection(2);
        // Spinner position 2 is the UPI mode, as the saved receipt below shows.
        click(receipt, R.id.confirmReceiptEntryButton);
        assertTrue(idleUntil(() -> "Details saved...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        JSONObject saved = server.data("receipts").getJSONObject(0);
        assertEquals("KPD-0101", saved.getString("invoiceNo"));
        // The received amount is stored with two decimals.
        assertEquals("1500.00", saved.getString("receivedAmount"));
        assertEquals("UPI", saved.getString("paymentMode"));
        // The receipt lowers the invoice's outstanding amount: 4500.00 − 1500 = 3000.00.
        assertEquals("3000.00", server.data("invoices").getJSONObject(0).getString("outstanding"));
    }

    @Test
    public void profileViewPasswordChangeAndUpdate() throws Exception {
        signIn("salesman.arun");
        MainSalesmanActivity a = start(MainSalesmanActivity.class);
        drawer(a, R.id.nav_profile);
        View f = page(a).getView();
        // The profile loads from the server, so the test waits for the name.
        assertTrue(idleUntil(() -> textOf(f, R.id.roname).equals("Arun Das"), 15000));
        assertEquals("9847000401", textOf(f, R.id.rmobile));

        click(f, R.id.changePassword);
        View pw = popup();
        ((EditText) pw.findViewById(R.id.currentPassword)).setText("sales@401");
        ((EditText) pw.findViewById(R.id.newPassword)).setText("arun#2025");
        ((EditText) pw.findViewById(R.id.retypeNewPassword)).setText("arun#2025");
        // The new password is typed twice, and the server's record for user 401 is then checked
        // for it.
        click(pw, R.id.passwordChangeButton);
        assertTrue(idleUntil(() -> "Password Updated...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("arun#2025", server.user("401").getString("password"));

        // The update button swaps the profile page for the update form, which loads the same
        // details.
        click(f, R.id.updateProfile);
        assertTrue(page(a) instanceof ProfileUpdateFragment);
        View u = page(a).getView();
        assertTrue(idleUntil(() -> textOf(u, R.id.roname).equals("Arun Das"), 15000));
        ((EditText) u.findViewById(R.id.remail)).setText("arun.das@mail.example");
        click(u, R.id.updateProfile);
        assertTrue(idleUntil(() -> "Details Updated...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        // Only the email was changed, and saving writes it to the server.
        assertEquals("arun.das@mail.example", server.user("401").getString("email"));
        // After saving, the app goes back to the profile page, which shows the new email once it
        // has reloaded.
        assertTrue(page(a) instanceof ProfileFragment);
        View back = page(a).getView();
        assertTrue(idleUntil(() -> textOf(back, R.id.remail).equals("arun.das@mail.example"), 15000));
    }
}
