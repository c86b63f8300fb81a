package com.ixlaren.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.navigation.NavigationView;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.model.Product;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.annotation.Config;

/**
 * Helpers of the retailer jobs' tests: the signed-in home screen, drawer, lists and pickers.
 * instrumentedPackages names no real package: it only gives these tests a sandbox of their own.
 * Robolectric keeps a custom shadow cached for the classes it has met, and in a shared sandbox it
 * would hand DeviceFilter to later tests that expect its own ShadowFilter.
 */
@Config(shadows = DeviceFilter.class, instrumentedPackages = "com.ixlaren.core.retailer.sandbox")
public abstract class RetailerTestBase extends AppTestBase {

    /** Retailer 201 signed in, on its home screen (the dashboard), past the trial screen. */
    protected MainRetailerActivity home() {
        signIn("9847000201");
        return start(MainRetailerActivity.class);
    }

    protected static void drawer(MainRetailerActivity a, int itemId) {
        NavigationView nav = a.findViewById(R.id.nav_view_retailer);
        a.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        settle(300);
    }

    /** Lays a view out at phone size, so that a RecyclerView binds its rows. */
    protected static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    /** Waits for at least n rows, lays the list out and returns the row at position. */
    protected static View row(RecyclerView list, int n, int position) {
        assertTrue("rows: " + list.getAdapter().getItemCount(),
                idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n, 15000));
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row whose R.id.title reads text. */
    protected static View rowTitled(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView;
            if (text.contentEquals(((TextView) v.findViewById(R.id.title)).getText())) return v;
        }
        throw new AssertionError("no row " + text);
    }

    /** Types into a server-backed picker and, once its answer is in, taps the first suggestion. */
    protected void pick(DelayAutoCompleteTextView picker, String typed) {
        boolean[] answered = {false};
        DataSetObserver observer = new DataSetObserver() {
            @Override public void onChanged() { answered[0] = true; }
        };
        picker.getAdapter().registerDataSetObserver(observer);
        picker.requestFocus();
        picker.setText(typed);
        assertTrue(idleUntil(() -> answered[0], 15000));
        picker.getAdapter().unregisterDataSetObserver(observer);
        if (!picker.isPopupShowing()) picker.showDropDown(); // Robolectric's window has no focus
        View content = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView list = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        layout(list);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
    }

    protected View popup() {
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private int logStart;

    @Before
    public void markLog() {
        logStart = server.requests().length();
    }

    /** The bodies of the requests of this test for a path ending in pathEnd, in order. */
    protected List<JSONObject> sent(String pathEnd) throws Exception {
        List<JSONObject> out = new ArrayList<>();
        JSONArray log = server.requests();
        for (int i = logStart; i < log.length(); i++)
            if (log.getJSONObject(i).getString("path").endsWith(pathEnd)) out.add(new JSONObject(log.getJSONObject(i).getString("body")));
        return out;
    }

    protected int count(String pathEnd) {
        try {
            return sent(pathEnd).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A local cart line of the given stockist, as the product pickers store it. */
    protected Product cartLine(int stockistId, String stockistName, int productId, String qty, String ptr, String location, String disclaimer) {
        Product p = new Product();
        p.setStockId(stockistId);
        p.setStockistName(stockistName);
        p.setStockistLocation(location);
        p.setDisclaimerText(disclaimer);
        p.setProductId(productId);
        p.setProductName("P" + productId);
        p.setQuantity(new BigDecimal(qty));
        p.setPtr(new BigDecimal(ptr));
        p.setAmount(new BigDecimal(qty).multiply(new BigDecimal(ptr)));
        new DBHelper(app).insertProduct(p);
        return p;
    }
}
