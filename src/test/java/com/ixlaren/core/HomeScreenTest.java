/*
 * Drives each role's home activity through Robolectric against the test server from AppTestBase:
 * it seeds server records, signs a user in, starts the home, then idles until the expected popup,
 * dialog, slider page or snackbar appears, and asserts on its views or on the next started intent.
 * The server and the signed-in session are shared state, so each test signs in before each start.
 * Small helpers reach the slider's pager, open drawer pages, fetch a loaded URL, and imitate a
 * lost network by running pending jobs, broadcasting, then reporting the loss to registered
 * callbacks.
 */
package com.ixlaren.core;

import static com.ixlaren.core.Ui.drain;
import static com.ixlaren.core.Ui.popup;
import static com.ixlaren.core.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.glide.slider.library.SliderLayout;
import com.google.android.material.navigation.NavigationView;
import com.ixlaren.core.fragment.AboutUsFragment;
import com.ixlaren.core.fragment.HelpFragment;
import com.ixlaren.core.fragment.MoreOptionsFragment;
import com.ixlaren.core.fragment.PrivacyPolicyFragment;
import com.ixlaren.core.fragment.SupplierSearchRTFragment;
import com.ixlaren.core.receiver.ConnectivityReceiver;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetwork;

/** What every home screen does on start and offers to any user: server message, sliders, share, pages, offline snackbar. */
public class HomeScreenTest extends AppTestBase {

    @Test
    public void theServersMessageIsShownInAPopup() throws Exception {
        // The record's isShowUpdate of 0 sets it apart from the next test, where the same table
        // yields a forced-update AlertDialog instead of this popup.
        server.add("loginMessages", new JSONObject().put("userType", "7").put("header", "Holiday notice")
                .put("message", "Pharmacies close early on Onam.").put("image", "notice.png").put("isShowUpdate", 0));
        signIn("9847000101");
        start(MainCustomerActivity.class);
        // The popup arrives only after the server answers, so the test idles up to 15 seconds;
        // requiring displayHeading as well makes sure the popup found is the message layout and
        // not some other window.
        assertTrue(idleUntil(() -> popup() != null && popup().findViewById(R.id.displayHeading) != null, 15000));
        View p = popup();
        assertEquals("Holiday notice", text(p, R.id.displayHeading));
        assertEquals("Pharmacies close early on Onam.", text(p, R.id.displayMessage));
        assertEquals(View.VISIBLE, p.findViewById(R.id.serverImage).getVisibility());
        // Close is expected to dismiss at once, with no server round trip, so no idling comes
        // before the null check.
        p.findViewById(R.id.serverMessageCloseButton).performClick();
        assertNull(popup());
    }

    @Test
    public void anOldVersionGetsTheForcedUpdateDialog() throws Exception {
        // the app is version 1: the server keeps a message for versions below 1, which it no longer shows
        server.add("loginMessages", new JSONObject().put("userType", "3").put("header", "Old notice").put("message", "-")
                .put("isShowUpdate", 1).put("belowVersion", 1));
        // With the app at version 1, only this record's belowVersion of 2 is above it, so this is
        // the dialog expected; the title assertion would fail if the first record were picked.
        server.add("loginMessages", new JSONObject().put("userType", "3").put("header", "Update available")
                .put("message", "Please update to continue.").put("isShowUpdate", 1).put("belowVersion", 2));
        signIn("salesman.arun");
        start(MainSalesmanActivity.class);
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing(), 15000));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update available", shadowOf(d).getTitle().toString());
        assertEquals("Please update to continue.", shadowOf(d).getMessage().toString());
        // Not cancelable, so back or an outside tap cannot skip the update.
        assertFalse(shadowOf(d).isCancelable());
        drain();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(100);
        // The positive button is expected to open the store listing for this package through a
        // market: URI with ACTION_VIEW.
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getData().toString());
    }

    /**
     * The cast relies on the slider's first child being its ViewPager; the tests read the page
     * count from its adapter and click pages through it.
     */
    private static ViewPager pager(SliderLayout slider) {
        return (ViewPager) slider.getChildAt(0);
    }

    @Test
    public void slidersAreFilledFromTheServerAndATapOpensTheOfferOrTheSearch() throws Exception {
        // customer 101 of district 11: the seed's one offer for customers there
        signIn("9847000101");
        MainCustomerActivity c = start(MainCustomerActivity.class);
        SliderLayout offers = c.findViewById(R.id.slider);
        // Waits for exactly one page, the single seeded offer; a count of one rather than a
        // non-empty check also catches offers from other districts showing up.
        assertTrue(idleUntil(() -> pager(offers).getAdapter().getCount() == 1, 15000));
        pager(offers).getChildAt(0).performClick();
        View p = popup();
        assertNotNull(p.findViewById(R.id.viewOfferPopup));
        assertEquals("Kerala Pharma Distributors", text(p, R.id.displayTitle)); // the offer's stockist 301
        assertEquals("Flat 5% off on all Micro Labs products this month.", text(p, R.id.displayDescription));
        p.findViewById(R.id.cancelOfferButton).performClick();
        assertNull(popup());

        // retailer 201 of district 11 (paid, so the search is open): its banner opens the supplier search for the banner's key
        server.setPaid("201", true);
        signIn("9847000201");
        MainRetailerActivity r = start(MainRetailerActivity.class);
        SliderLayout banners = page(r).getView().findViewById(R.id.sliderOne);
        SliderLayout retailerOffers = page(r).getView().findViewById(R.id.sliderTwo);
        // The two retailer sliders load separately, so both are awaited before any click.
        assertTrue(idleUntil(() -> pager(banners).getAdapter().getCount() == 1 && pager(retailerOffers).getAdapter().getCount() == 1, 15000));
        pager(banners).getChildAt(0).performClick();
        Fragment search = page(r);
        // The banner tap is expected to replace the current page with the search fragment, with
        // searchFlag set and the banner's key as searchKey, prefilled into the product field.
        assertEquals(SupplierSearchRTFragment.class, search.getClass());
        assertTrue(search.getArguments().getBoolean("searchFlag"));
        assertEquals("Paracetamol", search.getArguments().getString("searchKey"));
        assertEquals("Paracetamol", text(search.getView(), R.id.productEditView));
        RecyclerView found = search.getView().findViewById(R.id.screen_body);
        // The search runs by itself with that key; results arriving show it was fired, and the
        // class check after shows the page was not replaced in the meantime.
        assertTrue(idleUntil(() -> found.getAdapter().getItemCount() > 0, 15000));
        assertEquals(SupplierSearchRTFragment.class, page(r).getClass());
    }

    @Test
    public void shareSendsTheAppsStoreLink() {
        // The link is built from the package name; the loop checks containment because the share
        // text may carry more words around it.
        String link = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        String[] users = {"9847000101", "9847000201", "salesman.arun", "stockist.kpd"};
        List<Class<? extends Activity>> homes = List.of(MainCustomerActivity.class, MainRetailerActivity.class,
                MainSalesmanActivity.class, MainStockistActivity.class);
        // users and homes are parallel: index i pairs a login with its home activity, and users[i]
        // names the failing user in each assertion.
        for (int i = 0; i < users.length; i++) {
            signIn(users[i]);
            Activity home = start(homes.get(i));
            drain();
            // clickMenuItem runs the activity's options-menu handler as a tap on the share item
            // would.
            shadowOf(home).clickMenuItem(R.id.action_share);
            Intent chooser = nextStarted();
            assertEquals(users[i], Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser wraps the actual share intent in EXTRA_INTENT, so the send fields are
            // read from there.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("QuickMed", send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertTrue(users[i], send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
        }
    }

    /**
     * Reads the whole response as UTF-8 text, to check what the WebViews were told to load, since
     * Robolectric's WebView records the URL but renders nothing.
     */
    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * performIdentifierAction fires the drawer item's selection handling without opening the
     * drawer; settle(200) lets the fragment transaction run before page() reads the current
     * fragment.
     */
    private Fragment openFromDrawer(FragmentActivity home, int navView, int item) {
        ((NavigationView) home.findViewById(navView)).getMenu().performIdentifierAction(item, 0);
        settle(200);
        return page(home);
    }

    @Test
    public void helpAboutPrivacyAndMoreToolsPages() throws Exception {
        signIn("9847000101");
        MainCustomerActivity c = start(MainCustomerActivity.class);
        Fragment help = openFromDrawer(c, R.id.nav_view_customer, R.id.nav_help);
        assertEquals(HelpFragment.class, help.getClass());
        assertTrue(text(help.getView(), R.id.displayText).contains("Create Order"));
        Fragment about = openFromDrawer(c, R.id.nav_view_customer, R.id.nav_about_us);
        assertEquals(AboutUsFragment.class, about.getClass());
        assertTrue(text(about.getView(), R.id.displayText).contains("About Us"));

        Fragment privacy = openFromDrawer(c, R.id.nav_view_customer, R.id.nav_privacy_policy);
        assertEquals(PrivacyPolicyFragment.class, privacy.getClass());
        // getLastLoadedUrl gives the URL passed to loadUrl; fetching it then proves the server
        // serves that page.
        String privacyUrl = shadowOf((WebView) privacy.getView().findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("https://orders.example/privacypolicy.html", privacyUrl);
        assertTrue(fetch(privacyUrl).contains("Privacy policy"));

        Fragment more = openFromDrawer(c, R.id.nav_view_customer, R.id.nav_more_option);
        assertEquals(MoreOptionsFragment.class, more.getClass());
        String moreUrl = shadowOf((WebView) more.getView().findViewById(R.id.webView)).getLastLoadedUrl();
        // Only the path, with its leading slash cut off, is compared, so host and query string
        // stay out of the check.
        assertEquals("Customer/MoreTools", Uri.parse(moreUrl).getPath().substring(1));
        assertTrue(fetch(moreUrl).contains("Anita Thomas")); // the page is the signed-in customer's

        // a stockist's more-tools page is its own
        signIn("stockist.kpd");
        // A new sign-in and a new home reuse the same helper, with the stockist's navigation view
        // id.
        more = openFromDrawer(start(MainStockistActivity.class), R.id.nav_view_stockist, R.id.nav_more_option);
        assertTrue(fetch(shadowOf((WebView) more.getView().findViewById(R.id.webView)).getLastLoadedUrl()).contains("Kerala Pharma Distributors"));
    }

    /** The snackbar's text once one is shown in the activity (one may replace another), else null. */
    private static String snackbar(Activity a) {
        // Searches the whole decor view because the snackbar sits on the window, not inside a
        // fragment's layout; the 1.5 second wait is short since a null answer is also expected and
        // would otherwise cost the full wait.
        View decor = a.getWindow().getDecorView();
        idleUntil(() -> decor.findViewById(com.google.android.material.R.id.snackbar_text) != null, 1500);
        TextView t = decor.findViewById(com.google.android.material.R.id.snackbar_text);
        return t == null ? null : t.getText().toString();
    }

    /**
     * A fresh device has no snackbar queue. Material's SnackbarManager is a static that Robolectric keeps from
     * screen to screen and test to test: a snackbar still current there makes the next one wait in its queue,
     * where only a weak reference holds it, so a garbage collection can drop it.
     */
    private static void freshSnackbarQueue() throws Exception {
        // Setting the static field to null makes the next snackbar create a new manager with an
        // empty queue; this depends on the private field name inside the Material library.
        Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
        manager.setAccessible(true);
        manager.set(null, null);
    }

    /** What the system does when the network goes: runs the jobs the app scheduled, broadcasts, then reports the loss. */
    private void networkLost() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each pending job's service is built by Robolectric and its onStartJob is called with
        // null parameters, standing in for the scheduler running it.
        for (JobInfo job : app.getSystemService(JobScheduler.class).getAllPendingJobs()) {
            @SuppressWarnings("unchecked")
            Class<JobService> type = (Class<JobService>) Class.forName(job.getService().getClassName());
            Robolectric.setupService(type).onStartJob(null);
        }
        // The connectivity broadcast goes out and settle lets receivers run while the network
        // still reads as up; only after that is the active network cleared.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle(100);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The callbacks are copied first because an onLost handler may unregister itself, which
        // would change the list during iteration.
        for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) cb.onLost(ShadowNetwork.newInstance(1));
    }

    @Test
    public void losingTheConnectionShowsTheSnackbar() throws Exception {
        String[] users = {"9847000101", "kiosk.ekm", "9847000201", "salesman.arun", "stockist.kpd"};
        List<Class<? extends Activity>> homes = List.of(MainCustomerActivity.class, MainKioskActivity.class, MainRetailerActivity.class,
                MainSalesmanActivity.class, MainStockistActivity.class);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so each round can restore the connected state that the previous round's networkLost
        // cleared.
        NetworkInfo online = cm.getActiveNetworkInfo();
        for (int i = 0; i < users.length; i++) {
            // each user on a fresh, connected device
            signIn(users[i]);
            // Jobs, network callbacks and connectivity receivers left by the previous round's home
            // are removed, so networkLost only reaches what this round's home registers.
            app.getSystemService(JobScheduler.class).cancelAll();
            for (ConnectivityManager.NetworkCallback cb : new ArrayList<>(shadowOf(cm).getNetworkCallbacks())) cm.unregisterNetworkCallback(cb);
            for (BroadcastReceiver r : shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) app.unregisterReceiver(r);
            shadowOf(cm).setActiveNetworkInfo(online);
            freshSnackbarQueue();
            Activity home = start(homes.get(i));
            // A connected start shows no snackbar, so the message after networkLost comes from the
            // loss and not from start-up.
            assertNull(snackbar(home));
            networkLost();
            assertEquals(users[i], "Sorry! Not connected to internet", snackbar(home));
        }
        // a screen started offline says so at once
        signIn("9847000101");
        // The last round left the active network null, so this home starts offline and is expected
        // to show the snackbar at once, with ConnectivityReceiver.isConnected reporting false.
        freshSnackbarQueue();
        assertEquals("Sorry! Not connected to internet", snackbar(start(MainCustomerActivity.class)));
        assertFalse(ConnectivityReceiver.isConnected());
    }
}
