/*
 * A Robolectric test that signs in the stockist and walks MainStockistActivity's drawer. It checks
 * which fragment page is shown and the URL that page's WebView last loaded.
 */
package com.ixlaren.core;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import com.google.android.material.navigation.NavigationView;
import com.ixlaren.core.fragment.AboutUsFragment;
import com.ixlaren.core.fragment.DashboardSTFragment;
import com.ixlaren.core.fragment.HelpFragment;
import com.ixlaren.core.fragment.MoreOptionsFragment;
import com.ixlaren.core.fragment.PrivacyPolicyFragment;
import org.junit.Test;

/** The stockist's home: the dashboard page and the drawer's pages. */
public class StockistHomeTest extends AppTestBase {

    @Test
    public void dashboardPageAndDrawerPages() {
        signIn("stockist.kpd");
        MainStockistActivity a = start(MainStockistActivity.class);
        assertTrue(page(a) instanceof DashboardSTFragment);
        assertEquals("https://orders.example/StockistHome/Dashboard?userType=Stockist&id=301", url(a));

        NavigationView nav = a.findViewById(R.id.nav_view_stockist);
        // Parallel arrays: tapping items[i] must show pages[i].
        int[] items = {R.id.nav_help, R.id.nav_about_us, R.id.nav_privacy_policy, R.id.nav_more_option};
        Class<?>[] pages = {HelpFragment.class, AboutUsFragment.class, PrivacyPolicyFragment.class, MoreOptionsFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            settle(200);
            assertEquals(pages[i], page(a).getClass());
        }
        // After the loop, More Options is shown, and its WebView loaded the MoreTools page for
        // stockist id 301.
        assertEquals("https://orders.example/StockistHome/MoreTools?userType=Stockist&id=301", url(a));
        nav.getMenu().performIdentifierAction(R.id.nav_dashboard, 0);
        settle(200);
        assertTrue(page(a) instanceof DashboardSTFragment);
        // Returning to the dashboard leaves no back-stack entries, so Back has no drawer pages to
        // pop.
        assertEquals(0, a.getSupportFragmentManager().getBackStackEntryCount());
    }

    private static String url(MainStockistActivity a) {
        // The shown page's view must contain R.id.webView. The URL comes from Robolectric's
        // WebView shadow.
        return shadowOf((WebView) page(a).getView().findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
