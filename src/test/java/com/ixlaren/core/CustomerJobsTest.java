/*
 * Robolectric tests that drive the customer and kiosk screens end to end against a local test
 * server that is reseeded before each test. Each test signs in a seed user through the session,
 * starts the home activity, clicks through real views and then checks two things: what the screen
 * shows, and what the server recorded in its request log, orders and users. The private helpers at
 * the bottom wrap the repeated steps: opening drawer pages, picking an autocomplete location,
 * faking picked files through FileProvider, and finding started intents. Fixed settle waits let
 * the main looper deliver server answers, and idleUntil is used where a wait must end on a
 * condition. DeviceFilter is installed as a shadow for every test.
 */
package com.ixlaren.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.material.navigation.NavigationView;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;
import com.ixlaren.core.barcode.BarcodeReader;
import com.ixlaren.core.fragment.AboutUsFragment;
import com.ixlaren.core.fragment.CreateOrderCTFragment;
import com.ixlaren.core.fragment.CustomerOrderCTFragment;
import com.ixlaren.core.fragment.CustomerViewOrderCTFragment;
import com.ixlaren.core.fragment.DashboardCTFragment;
import com.ixlaren.core.fragment.HelpFragment;
import com.ixlaren.core.fragment.MoreOptionsFragment;
import com.ixlaren.core.fragment.PrivacyPolicyFragment;
import com.ixlaren.core.fragment.ProfileCustomerFragment;
import com.ixlaren.core.fragment.ProfileCustomerUpdateFragment;
import com.ixlaren.core.fragment.SupplierSearchCTFragment;
import com.ixlaren.core.session.SessionManager;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The customer's and the kiosk's jobs, each from its start, through the stand-in server. */
@Config(shadows = DeviceFilter.class)
public class CustomerJobsTest extends AppTestBase {

    @Before
    public void setUp() {
        // FileProvider keeps the roots of the first test's files folder in a static cache
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        shadowOf(app).grantPermissions(CreateOrderCTFragment.permissions());
    }

    // ------------------------------------------------------------------ the jobs

    @Test
    public void homeShowsTheDashboardAndTheDrawerOpensEachPage() {
        MainCustomerActivity a = customerHome();
        // A customer's home activity opens on the dashboard page.
        assertTrue(page(a) instanceof DashboardCTFragment);
        // the dashboard tile opens the pharmacy search; Send Prescription needs a pharmacy, so the drawer hides it
        assertEquals("Search Products", text(page(a).getView(), R.id.searchIconText));
        // The tile swaps the page; settle lets the fragment transaction and any server calls run
        // before the page is checked.
        click(page(a).getView(), R.id.searchIcon);
        settle(300);
        assertTrue(page(a) instanceof SupplierSearchCTFragment);
        NavigationView nav = a.findViewById(R.id.nav_view_customer);
        assertFalse(nav.getMenu().findItem(R.id.nav_create_order).isVisible());
        assertEquals("Anita Thomas", text(nav.getHeaderView(0), R.id.sessionUserName));
        // Each row pairs a drawer item id with the page class it must show. Besides the page, the
        // loop also checks that the activity title becomes the item's title. The dashboard is
        // last, so the loop ends where it began.
        Object[][] pages = {{R.id.nav_search_product, SupplierSearchCTFragment.class},
                {R.id.nav_customer_order, CustomerOrderCTFragment.class}, {R.id.nav_profile, ProfileCustomerFragment.class},
                {R.id.nav_help, HelpFragment.class}, {R.id.nav_about_us, AboutUsFragment.class},
                {R.id.nav_privacy_policy, PrivacyPolicyFragment.class}, {R.id.nav_more_option, MoreOptionsFragment.class},
                {R.id.nav_dashboard, DashboardCTFragment.class}};
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout_customer);
        for (Object[] p : pages) {
            // The drawer is opened without animation before each pick; performIdentifierAction
            // then calls the menu's selection listener directly.
            drawer.openDrawer(GravityCompat.START, false);
            nav.getMenu().performIdentifierAction((int) p[0], 0);
            settle(300);
            assertEquals(p[1], page(a).getClass());
            assertEquals(nav.getMenu().findItem((int) p[0]).getTitle(), a.getTitle());
        }
        // The request log's string form escapes the slash, so the needle is written with the
        // escape. It proves the customer lookup was requested at some point during these steps.
        assertTrue(server.requests().toString().contains("Customer\\/GetCustomer"));
    }

    @Test
    public void aLocationPickedFromTheSuggestionsListsItsPharmacies() {
        MainCustomerActivity a = customerHome();
        SupplierSearchCTFragment s = searchFromDashboard(a, "kak");
        RecyclerView rows = s.getView().findViewById(R.id.screen_body);
        // The seed data has a single pharmacy for this location.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Ravi Medicals", text(rows.getChildAt(0), R.id.title));
        assertEquals("Ernakulam", text(rows.getChildAt(0), R.id.subTitle));
        // The request carries the full suggestion text, not the typed "kak", and the first page
        // starts at position 1. This shows the picked suggestion replaced what was typed.
        assertTrue(server.requests().toString().contains("\\\"exactLocation\\\":\\\"Kakkanad\\\",\\\"startPosition\\\":1"));
    }

    @Test
    public void aProductSearchOpensThePharmacysProductsWithPrices() {
        MainCustomerActivity a = customerHome();
        // The toolbar's search action opens the product search page, which has the product field
        // the dashboard lacks.
        shadowOf(a).clickMenuItem(R.id.action_search);
        settle(300);
        View v = page(a).getView();
        ((EditText) v.findViewById(R.id.productEditView)).setText("cough");
        // Picking a location starts the search without a button click, so the product must be
        // typed before the pick.
        pickLocation(v.findViewById(R.id.locationListTextView), "Kak");
        settle(1500);
        // the one pharmacy found opens its product popup by itself
        View popup = shownPopup();
        assertEquals("Ravi Medicals", text(popup, R.id.viewStockistName));
        assertEquals("9847000201", text(popup, R.id.displayStockistContact));
        RecyclerView products = popup.findViewById(R.id.productList);
        // RecyclerView creates its rows only during layout, so the popup is measured and laid out
        // before getChildAt(0) is read.
        layout(popup);
        View row = products.getChildAt(0);
        assertEquals("Cough Syrup 100ml", text(row, R.id.title));
        // Prices are shown with two decimals.
        assertEquals("72.00", text(row, R.id.ptr));
        assertEquals("98.00", text(row, R.id.mrp));
        // For a customer the popup offers Send Prescription; the kiosk test checks that the same
        // button is hidden there.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.sendPrescription).getVisibility());
    }

    @Test
    public void aPrescriptionWithPhotosImagesAndAPdfIsOrderedUploadedAndFinalized() throws Exception {
        MainCustomerActivity a = customerHome();
        SupplierSearchCTFragment s = searchFromDashboard(a, "kak");
        RecyclerView rows = s.getView().findViewById(R.id.screen_body);
        // Tapping a found pharmacy opens the order page already bound to it.
        rows.getChildAt(0).findViewById(R.id.supplierDetailsLayout).performClick();
        settle(1000);
        // The order page is found by its tag, the class name, which the fragment helper looks up.
        View v = fragment(a, CreateOrderCTFragment.class).getView();
        assertEquals("Ravi Medicals", text(v, R.id.displayRetailerName));

        click(v, R.id.buttonTakePhotos);
        // The camera intent carries the output Uri the app chose. The test writes bytes to the
        // file named by its last segment in the pictures folder, then returns RESULT_OK with no
        // data, since the app reads the capture from that Uri.
        Intent camera = started(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()).toPath(), "JPEG".getBytes());
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        click(v, R.id.buttonSelectImages);
        // Two images come back as ClipData, which is the multi-select reply form: the first item
        // comes from newRawUri and the second is appended.
        ClipData images = ClipData.newRawUri("", picked("rx-page1.png", "PNG1"));
        images.addItem(new ClipData.Item(picked("rx-page2.png", "PNG2")));
        Intent chosen = new Intent();
        chosen.setClipData(images);
        shadowOf(a).receiveResult(started(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, chosen);
        click(v, R.id.buttonSelectPDFs);
        // A single PDF comes back through setData, which is the single-select reply form.
        shadowOf(a).receiveResult(started(Intent.ACTION_OPEN_DOCUMENT), Activity.RESULT_OK, new Intent().setData(picked("report.pdf", "%PDF-1.4")));
        settle(300);
        // One photo, two images and one PDF give 4 rows.
        assertEquals(4, ((RecyclerView) v.findViewById(R.id.screen_body)).getAdapter().getItemCount());

        ((EditText) v.findViewById(R.id.remarkEditText)).setText("Please deliver by evening");
        click(v, R.id.sendProductPopupBtn);
        // Sending asks for confirmation first; the positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Placing the order runs several server calls in a chain, so the wait ends on the final
        // toast, with a limit of 20 s.
        assertTrue(idleUntil(() -> "Your Order is placed...".equals(ShadowToast.getTextOfLatestToast()), 20000));

        // The seed data holds two orders, 2001 and 2002. The new order is appended at index 2 and
        // numbered 2003.
        JSONObject order = server.customerOrders().getJSONObject(2);
        assertEquals("2003", order.getString("orderNo"));
        assertEquals("201", order.getString("retailerId"));
        assertEquals("101", order.getString("customerId"));
        assertEquals("Waiting For Approval", order.getString("status"));
        assertEquals("Please deliver by evening", order.getString("remarks"));
        JSONArray files = order.getJSONArray("images");
        assertEquals(4, files.length());
        // Files are stored under the order number. Index 1 is the first picked image because the
        // upload follows the list order: photo, images, PDF.
        assertTrue(files.getString(1).endsWith("/2003/rx-page1.png"));
        // The stored PDF is read back through its URL to show its bytes arrived unchanged.
        assertEquals("%PDF-1.4", new String(new URL(files.getString(3)).openStream().readAllBytes()));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Your Order is placed", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Order number is 2003", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        settle(300);
        // After success the app returns to the pharmacy search page the order was started from.
        assertTrue(page(a) instanceof SupplierSearchCTFragment);
    }

    @Test
    public void myOrdersArePagedByTwenty() throws Exception {
        // Adds 23 completed orders for the same customer. With the two seed orders this makes 25,
        // which is one full page of 20 plus 5.
        for (int i = 1; i <= 23; i++)
            server.add("customerOrders", new JSONObject().put("orderNo", String.valueOf(3000 + i)).put("orderType", "DIR").put("status", "Order Completed")
                    .put("customerId", "101").put("retailerId", "202").put("orderDate", "02/06/2025").put("orderTime", "10:00 AM").put("images", new JSONArray()));
        MainCustomerActivity a = customerHome();
        RecyclerView list = myOrders(a);
        // The first page holds 20 rows.
        assertEquals(20, list.getAdapter().getItemCount());
        // Rows show the order type and number joined by a dash.
        assertEquals("DIR-2002", text(list.getChildAt(0), R.id.orderNo));
        // Scrolling to the 20th row (index 19) makes the list fetch the next page, which brings
        // the count to 20 + 5 = 25.
        list.scrollToPosition(19);
        assertTrue(idleUntil(() -> list.getAdapter().getItemCount() == 25, 10000));
        list.scrollToPosition(24);
        settle(500);
        // findViewByPosition returns the row only once it is laid out, which is why the list is
        // scrolled and settled first.
        View last = list.getLayoutManager().findViewByPosition(24);
        assertEquals("Ravi Medicals", text(last, R.id.title));
        assertEquals("DIR-2001", text(last, R.id.orderNo));
    }

    @Test
    public void anOrderShowsItsDetailsAndFilesAndAFileDownloads() {
        MainCustomerActivity a = customerHome();
        // Opens seed order 2001, which waits for payment at a pharmacy that has a UPI id.
        View v = openOrder(a, "DIR-2001");
        assertEquals("Ravi Medicals", text(v, R.id.displayShopName));
        assertEquals("9847000201", text(v, R.id.displayShopContact));
        assertEquals("Waiting For Payment", text(v, R.id.displayOrderStatus));
        assertEquals("BILL AMOUNT : 245.00", text(v, R.id.billAmount));
        assertEquals("Ready for pick up after payment", text(v, R.id.retailerRemarks));
        RecyclerView files = v.findViewById(R.id.screen_body);
        assertEquals("prescription-2001.png", text(files.getChildAt(0), R.id.fileName));
        // A tap on the file's download icon queues exactly one DownloadManager request.
        files.getChildAt(0).findViewById(R.id.downloadImage).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request r = null;
        // The shadow's request ids are not known up front, so ids 0 to 99 are tried until one is
        // found. With a count of 1, the one found is the queued request.
        for (long id = 0; r == null && id < 100; id++) r = shadowOf(dm).getRequest(id);
        // The download URL is the server's image folder followed by the file name.
        assertEquals("https://orders.example/Images/prescription-2001.png", shadowOf(r).getUri().toString());
    }

    @Test
    public void payingByUpiReportsThePayment() throws Exception {
        MainCustomerActivity a = customerHome();
        View v = openOrder(a, "DIR-2001");
        assertEquals(View.VISIBLE, v.findViewById(R.id.paymentActionButton).getVisibility());
        click(v, R.id.paymentActionButton);
        // The pay button fires an ACTION_VIEW intent aimed at one fixed package.
        Intent pay = started(Intent.ACTION_VIEW);
        assertEquals("com.google.android.apps.nbu.paisa.user", pay.getPackage());
        Uri upi = pay.getData();
        // These are UPI deep link parameters. pa is the pharmacy's UPI id and am is the bill
        // amount. tn is the order as shown, DIR-2001, and tr is the bare number, 2001.
        assertEquals("ravimedicals@upi", upi.getQueryParameter("pa"));
        assertEquals("245.00", upi.getQueryParameter("am"));
        assertEquals("DIR-2001", upi.getQueryParameter("tn"));
        assertEquals("2001", upi.getQueryParameter("tr"));
        // The payment app's reply arrives in the "response" extra as key=value pairs joined by
        // '&'. A SUCCESS status with an ApprovalRefNo is what gets saved.
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T77&responseCode=00&Status=SUCCESS&ApprovalRefNo=AP4412"));
        assertTrue(idleUntil(() -> "Payment details saved...".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Once the payment is saved, the done button replaces the pay button.
        assertEquals(View.VISIBLE, v.findViewById(R.id.paymentDoneButton).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.paymentActionButton).getVisibility());
        JSONObject order = server.customerOrders().getJSONObject(0);
        assertEquals("success", order.getString("paymentStatus"));
        // The approval reference from the reply is stored as the order's transaction id.
        assertEquals("AP4412", order.getString("transactionId"));
    }

    @Test
    public void profileShowsTheCustomerAndChangesThePassword() {
        MainCustomerActivity a = customerHome();
        View v = profile(a);
        assertEquals("Anita Thomas", text(v, R.id.customerName));
        assertEquals("9847000101", text(v, R.id.customerMobile));
        // The view with id customerEmail shows the seed address.
        assertEquals("Kaloor, Kochi", text(v, R.id.customerEmail));
        // Arguments are the current password, the new one and the new one retyped.
        passwordPopup(v, "cust@101", "Anita#2025", "Anita#2025");
        settle(1000);
        assertEquals("Password Updated...", ShadowToast.getTextOfLatestToast());
        // A successful change closes the password popup.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals("Anita#2025", server.user("101").optString("password"));
    }

    @Test
    public void profileUpdateSavesNameAndAddress() {
        MainCustomerActivity a = customerHome();
        View profile = profile(a);
        // The profile view is kept so it can be checked after the update returns to it.
        View u = openProfileUpdate(a, profile);
        assertEquals("Anita Thomas", text(u, R.id.customerNameEditText));
        ((EditText) u.findViewById(R.id.customerNameEditText)).setText("Anita Mary Thomas");
        ((EditText) u.findViewById(R.id.customerEmailEditText)).setText("MG Road, Kochi");
        click(u, R.id.updateProfileInUpdateScreen);
        // Saving updates the server and then goes back to the profile page.
        settle(1500);
        assertEquals("Anita Mary Thomas", server.user("101").optString("name"));
        assertEquals("MG Road, Kochi", server.user("101").optString("address"));
        // back on the profile page, which shows what was saved
        assertTrue(page(a) instanceof ProfileCustomerFragment);
        // The checks use the view object captured before the update. They pass only if the profile
        // page keeps that view and refreshes it.
        assertEquals("Anita Mary Thomas", text(profile, R.id.customerName));
        assertEquals("MG Road, Kochi", text(profile, R.id.customerEmail));
    }

    @Test
    public void theMobileChangesWithTheOtpSentToTheNewNumber() {
        MainCustomerActivity a = customerHome();
        View u = openProfileUpdate(a, profile(a));
        click(u, R.id.changeUsernameInUpdateScreen);
        View p = shownPopup();
        ((EditText) p.findViewById(R.id.currentUsername)).setText("9847000199");
        // Checking the new number makes the server issue an OTP. The OTP field appears only after
        // that succeeds.
        click(p, R.id.usernameCheckButton);
        settle(1500);
        assertEquals(View.VISIBLE, p.findViewById(R.id.currentOTP).getVisibility());
        ((EditText) p.findViewById(R.id.currentOTP)).setText(server.lastOtp("9847000199"));
        click(p, R.id.usernameChangeButton);
        settle(1000);
        assertEquals("Your Mobile has Changed...", ShadowToast.getTextOfLatestToast());
        assertEquals("9847000199", server.user("101").optString("mobile"));
        // Both the mobile and the user name change to the new number.
        assertEquals("9847000199", server.user("101").optString("userName"));
    }

    @Test
    public void aScannedPharmacyCodeOpensItsOrderPage() throws Exception {
        MainCustomerActivity home = customerHome();
        // The scan button starts StartScanQRActivity. started() finds that intent, and start()
        // launches the activity with it.
        click(page(home).getView(), R.id.scanQRCode);
        StartScanQRActivity scanner = start(StartScanQRActivity.class, started(StartScanQRActivity.class.getName()));
        Barcode code = new Barcode();
        // The scanned URL's id parameter names seed pharmacy 202.
        code.rawValue = code.displayValue = "https://medicart.example/?id=202";
        ((BarcodeReader) scanner.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner)).onBarcodeDetected(code);
        settle(300);
        // After a valid code the scanner finishes and starts the customer home; that intent is
        // then replayed to open the order page.
        assertTrue(scanner.isFinishing());
        MainCustomerActivity a = start(MainCustomerActivity.class, started(MainCustomerActivity.class.getName()));
        View v = page(a).getView();
        assertEquals("Care Pharmacy", text(v, R.id.displayRetailerName));
        click(v, R.id.buttonSelectPDFs);
        shadowOf(a).receiveResult(started(Intent.ACTION_OPEN_DOCUMENT), Activity.RESULT_OK, new Intent().setData(picked("rx.pdf", "%PDF")));
        settle(300);
        click(v, R.id.sendProductPopupBtn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(idleUntil(() -> "Your Order is placed...".equals(ShadowToast.getTextOfLatestToast()), 20000));
        // The new order goes to pharmacy 202, the one named by the scanned code.
        assertEquals("202", server.customerOrders().getJSONObject(2).getString("retailerId"));
        settle(300);
        // the order page was the first page: leaving it shows the dashboard
        assertEquals(DashboardCTFragment.class, page(a).getClass());
    }

    @Test
    public void theKioskSearchesByProductOnly() {
        // The kiosk seed user is signed in by its user name.
        signIn("kiosk.ekm");
        MainKioskActivity a = start(MainKioskActivity.class);
        View v = page(a).getView();
        // The kiosk search has no location field; it searches by product alone.
        assertEquals(View.GONE, v.findViewById(R.id.locationSearchLayout).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.kioskImage).getVisibility());
        // The slider's first child is a ViewPager, and its adapter must hold at least one page.
        assertTrue(((androidx.viewpager.widget.ViewPager) ((android.view.ViewGroup) a.findViewById(R.id.slider)).getChildAt(0)).getAdapter().getCount() > 0);
        ((EditText) v.findViewById(R.id.productEditView)).setText("paracetamol");
        click(v, R.id.searchButton);
        settle(1500);
        RecyclerView rows = v.findViewById(R.id.screen_body);
        // Two pharmacies stock paracetamol; the second row is the one opened next.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Care Pharmacy", text(rows.getChildAt(1), R.id.title));
        // On the kiosk, tapping a pharmacy opens its product popup instead of an order page.
        rows.getChildAt(1).findViewById(R.id.supplierDetailsLayout).performClick();
        settle(1000);
        View popup = shownPopup();
        assertEquals("Care Pharmacy", text(popup, R.id.viewStockistName));
        layout(popup);
        assertEquals("Paracetamol 650mg Tablet", text(((RecyclerView) popup.findViewById(R.id.productList)).getChildAt(0), R.id.title));
        // a kiosk does not send prescriptions
        assertEquals(View.GONE, popup.findViewById(R.id.sendPrescription).getVisibility());
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void searchFormChecksAndEmptyResults() {
        MainCustomerActivity a = customerHome();
        // A search with no picked location is refused before any request is sent.
        click(page(a).getView(), R.id.searchButton);
        assertEquals("Please select a Location...", ShadowToast.getTextOfLatestToast());
        // a picked location that is then edited is no location
        View d = page(a).getView();
        // The pick is followed by an edit, so the text no longer matches the picked suggestion.
        pickLocation(d.findViewById(R.id.locationListTextView), "kak");
        ((EditText) d.findViewById(R.id.locationListTextView)).setText("Edappal");
        click(d, R.id.searchButton);
        assertEquals("Please select a Location...", ShadowToast.getTextOfLatestToast());
        shadowOf(a).clickMenuItem(R.id.action_search);
        settle(300);
        View v = page(a).getView();
        // The swipe container's refresh indicator serves as the busy spinner. It must stay off
        // after each refusal and after an empty result.
        SwipeRefreshLayout spinner = v.findViewById(R.id.swipeContainer);
        ((EditText) v.findViewById(R.id.productEditView)).setText("paracetamol");
        click(v, R.id.searchButton);
        assertEquals("Please select a Location...", ShadowToast.getTextOfLatestToast());
        assertFalse(spinner.isRefreshing());
        ((EditText) v.findViewById(R.id.productEditView)).setText("");
        // Picking a location starts the search by itself, so the empty product check fires on the
        // pick.
        pickLocation(v.findViewById(R.id.locationListTextView), "Edap");
        assertEquals("Please type Product name...", ShadowToast.getTextOfLatestToast());
        assertFalse(spinner.isRefreshing());
        // None of the refusals above reached the server's product search.
        assertFalse(server.requests().toString().contains("GetRetailerwiseProductssearch"));
        ((EditText) v.findViewById(R.id.productEditView)).setText("vitamin");
        click(v, R.id.searchButton);
        settle(1000);
        // The seed data has no vitamin products at this location, so the empty message shows.
        assertEquals("No Data Available...", text(v, R.id.emptyDataText));
        assertFalse(spinner.isRefreshing());
        ((EditText) v.findViewById(R.id.locationListTextView)).setText("Kakkanad");
        click(v, R.id.searchButton);
        assertEquals("Please select a Location...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fileListStatesAndRemoval() throws Exception {
        MainCustomerActivity a = customerHome();
        // The drawer item is hidden, so the listener is called directly to open the order page
        // without a pharmacy.
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view_customer)).getMenu().findItem(R.id.nav_create_order));
        settle(300);
        View v = page(a).getView();
        click(v, R.id.buttonSelectPDFs);
        // Two PDFs are returned as a multi-select reply.
        ClipData pdfs = ClipData.newRawUri("", picked("a.pdf", "%PDF-a"));
        pdfs.addItem(new ClipData.Item(picked("b.pdf", "%PDF-b")));
        Intent chosen = new Intent();
        chosen.setClipData(pdfs);
        shadowOf(a).receiveResult(started(Intent.ACTION_OPEN_DOCUMENT), Activity.RESULT_OK, chosen);
        settle(300);
        RecyclerView list = v.findViewById(R.id.screen_body);
        com.ixlaren.core.adapter.CustomerCreateOrderCTAdapter files = (com.ixlaren.core.adapter.CustomerCreateOrderCTAdapter) list.getAdapter();
        assertEquals(View.VISIBLE, v.findViewById(R.id.sendProductPopupBtn).getVisibility());
        assertTrue(new SessionManager(app).getFileUploadingStatus());

        // removing asks first; removing the last file hides the send button again
        list.getChildAt(1).findViewById(R.id.deleteButton).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Row 1 is b.pdf, so after this removal only a.pdf remains.
        assertEquals("Data will be removed. Are you sure?", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(300);
        assertEquals(1, files.getItemCount());
        assertEquals("a.pdf", files.getItemAtPosition(0).getFileName());
        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(300);
        assertEquals(0, files.getItemCount());
        assertEquals(View.GONE, v.findViewById(R.id.sendProductPopupBtn).getVisibility());
        assertFalse(new SessionManager(app).getFileUploadingStatus());

        // the states the upload chain sets: sending, failed (each failure counted), done
        click(v, R.id.buttonSelectPDFs);
        shadowOf(a).receiveResult(started(Intent.ACTION_OPEN_DOCUMENT), Activity.RESULT_OK, new Intent().setData(picked("c.pdf", "%PDF-c")));
        settle(300);
        // The adapter's status setters are called directly, the same calls the upload chain makes
        // for a row.
        files.updateItemInProgressStatus(0);
        settle(100);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.deleteButton).getVisibility());
        files.updateItemErrorStatus(0);
        // Each error call adds one to the row's retry count, so two calls give 2.
        files.updateItemErrorStatus(0);
        settle(100);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.uploadFailedImage).getVisibility());
        assertEquals(2, files.getItemAtPosition(0).getRetryCount());
        files.updateItemCompleteStatus(0);
        settle(100);
        // Completing a row shows the done icon and hides the failed icon set just before.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.uploadDoneImage).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.uploadFailedImage).getVisibility());
    }

    @Test
    public void anOrderWithoutAPharmacyIsRefusedAndNothingIsUploaded() throws Exception {
        MainCustomerActivity a = customerHome();
        // the hidden drawer item opens the order page with no pharmacy
        a.onNavigationItemSelected(((NavigationView) a.findViewById(R.id.nav_view_customer)).getMenu().findItem(R.id.nav_create_order));
        settle(300);
        View v = page(a).getView();
        // Opened from the drawer, the page has no pharmacy name.
        assertEquals("", text(v, R.id.displayRetailerName));
        click(v, R.id.buttonSelectPDFs);
        shadowOf(a).receiveResult(started(Intent.ACTION_OPEN_DOCUMENT), Activity.RESULT_OK, new Intent().setData(picked("rx.pdf", "%PDF")));
        settle(300);
        click(v, R.id.sendProductPopupBtn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The result is ignored here; the assertEquals below reports the actual toast if the wait
        // runs out.
        idleUntil(() -> "Order is not placed...".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("Order is not placed...", ShadowToast.getTextOfLatestToast());
        assertEquals("unexpected error occurred. Please try again later", text(v, R.id.inProgressMessage));
        assertEquals(View.GONE, v.findViewById(R.id.sendProductPopupBtn).getVisibility());
        // The server still holds only the two seed orders.
        assertEquals(2, server.customerOrders().length());
        // The order is refused before any file is uploaded.
        assertFalse(server.requests().toString().contains("UploadCustomerprescriptionImages"));
        assertTrue(page(a) instanceof CreateOrderCTFragment);
    }

    @Test
    public void paymentOnlyWhenDueAndPayableAndOnlyASuccessIsReported() throws Exception {
        // Order 2002 is set to wait for payment. Its hidden pay button then shows that the missing
        // UPI id hides it, not the order status.
        server.update("customerOrders", "orderNo", "2002", new JSONObject().put("status", "Waiting For Payment"));
        MainCustomerActivity a = customerHome();
        // Care Pharmacy has no UPI id: nothing to pay with
        View care = openOrder(a, "DIR-2002");
        assertEquals(View.GONE, care.findViewById(R.id.paymentActionButton).getVisibility());
        // Pops back to My Orders before opening the other order.
        a.getSupportFragmentManager().popBackStack();
        settle(300);
        View v = openOrder(a, "DIR-2001");
        click(v, R.id.paymentActionButton);
        Intent pay = started(Intent.ACTION_VIEW);
        // A cancelled result from the payment app only shows a toast.
        shadowOf(a).receiveResult(pay, Activity.RESULT_CANCELED, null);
        settle(300);
        assertEquals("Payment cancelled by user...", ShadowToast.getTextOfLatestToast());
        click(v, R.id.paymentActionButton);
        shadowOf(a).receiveResult(started(Intent.ACTION_VIEW), Activity.RESULT_OK,
                new Intent().putExtra("response", "txnId=T78&responseCode=ZD&Status=FAILURE&txnRef=R78"));
        settle(300);
        assertEquals("Transaction failed.Please try again...", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests().toString().contains("UpdatePaymentStatus"));
        // The order's payment status stays empty and the pay button stays for another try.
        assertEquals("", server.customerOrders().getJSONObject(0).getString("paymentStatus"));
        assertEquals(View.VISIBLE, v.findViewById(R.id.paymentActionButton).getVisibility());
    }

    @Test
    public void profileFormChecks() {
        MainCustomerActivity a = customerHome();
        View v = profile(a);
        // New passwords that differ are refused.
        passwordPopup(v, "cust@101", "new@1", "new@2");
        assertEquals("New Passwords does not match...", ShadowToast.getTextOfLatestToast());
        // A wrong current password is refused, and the stored password stays unchanged.
        passwordPopup(v, "wrong", "new@1", "new@1");
        assertEquals("Current Passwords does not match...", ShadowToast.getTextOfLatestToast());
        assertEquals("cust@101", server.user("101").optString("password"));

        View u = openProfileUpdate(a, v);
        ((EditText) u.findViewById(R.id.customerNameEditText)).setText(" ");
        click(u, R.id.updateProfileInUpdateScreen);
        assertEquals("Please enter Name...", ShadowToast.getTextOfLatestToast());
        click(u, R.id.changeUsernameInUpdateScreen);
        View p = shownPopup();
        ((EditText) p.findViewById(R.id.currentUsername)).setText("9847000102");
        click(p, R.id.usernameCheckButton);
        settle(1000);
        assertEquals("This Mobile is already Registered...", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.currentUsername)).setText("9847000177");
        click(p, R.id.usernameCheckButton);
        settle(1000);
        String otp = server.lastOtp("9847000177");
        ((EditText) p.findViewById(R.id.currentOTP)).setText(otp.equals("1234") ? "4321" : "1234");
        click(p, R.id.usernameChangeButton);
        assertEquals("Please enter a valid OTP...", ShadowToast.getTextOfLatestToast());
        // None of the refused forms changed the user on the server.
        assertEquals("9847000101", server.user("101").optString("mobile"));
        assertEquals("Anita Thomas", server.user("101").optString("name"));
    }

    @Test
    public void anEmptyOrderListSaysSo() {
        // The second seed customer has no orders.
        signIn("9847000102");
        MainCustomerActivity a = start(MainCustomerActivity.class);
        myOrders(a);
        assertEquals("No Data Available...", text(page(a).getView(), R.id.emptyDataText));
    }

    // ------------------------------------------------------------------ helpers

    private MainCustomerActivity customerHome() {
        // Signs in the first seed customer by mobile; start() then settles for 300 ms.
        signIn("9847000101");
        return start(MainCustomerActivity.class);
    }

    /** The dashboard's location search: type, pick the first suggestion, search. */
    private SupplierSearchCTFragment searchFromDashboard(MainCustomerActivity a, String typed) {
        View d = page(a).getView();
        pickLocation(d.findViewById(R.id.locationListTextView), typed);
        click(d, R.id.searchButton);
        // Allows 1500 ms for the search answer before the replaced page is read.
        settle(1500);
        return (SupplierSearchCTFragment) page(a);
    }

    private static void pickLocation(DelayAutoCompleteTextView field, String typed) {
        // The field needs focus before its typed text shows suggestions.
        field.requestFocus();
        field.setText(typed);
        // Fails the test when no suggestions arrive within 15 s.
        assertTrue(idleUntil(() -> field.getAdapter().getCount() > 0, 15000));
        field.showDropDown();
        settle(100);
        field.setListSelection(0);
        // performCompletion replaces the text with the selected suggestion and fires its item
        // click, as a user tap would.
        field.performCompletion();
        settle(300);
    }

    private RecyclerView myOrders(MainCustomerActivity a) {
        ((NavigationView) a.findViewById(R.id.nav_view_customer)).getMenu().performIdentifierAction(R.id.nav_customer_order, 0);
        settle(1500);
        // The orders list is the view with id list on the My Orders page.
        return page(a).getView().findViewById(R.id.list);
    }

    /** Opens the order shown as "DIR-no" in My Orders; the order page's view. */
    private View openOrder(MainCustomerActivity a, String shownNo) {
        RecyclerView list = myOrders(a);
        // Only rows that are attached are searched, so the order must be in the first rows shown.
        // Without a match the fragment lookup finds nothing and getView throws.
        for (int i = 0; i < list.getChildCount(); i++)
            if (shownNo.equals(text(list.getChildAt(i), R.id.orderNo))) list.getChildAt(i).performClick();
        settle(1500);
        return fragment(a, CustomerViewOrderCTFragment.class).getView();
    }

    private View profile(MainCustomerActivity a) {
        ((NavigationView) a.findViewById(R.id.nav_view_customer)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        settle(1500);
        return page(a).getView();
    }

    private View openProfileUpdate(MainCustomerActivity a, View profile) {
        click(profile, R.id.updateProfile);
        settle(300);
        // The update page is found by its tag, the class name, as the order pages are.
        return fragment(a, ProfileCustomerUpdateFragment.class).getView();
    }

    private View passwordPopup(View profile, String current, String fresh, String again) {
        click(profile, R.id.changePassword);
        View p = shownPopup();
        ((EditText) p.findViewById(R.id.currentPassword)).setText(current);
        ((EditText) p.findViewById(R.id.newPassword)).setText(fresh);
        ((EditText) p.findViewById(R.id.retypeNewPassword)).setText(again);
        // Returns the popup so callers can inspect it after the click.
        click(p, R.id.passwordChangeButton);
        return p;
    }

    /** A file the user picks, served by the app's FileProvider (it reports the display name, as pickers do). */
    private Uri picked(String name, String content) throws Exception {
        // The file is written to the app's pictures folder, and a FileProvider content Uri for it
        // is returned. The app reads that Uri through its ContentResolver, as it would read a real
        // pick.
        File f = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        Files.write(f.toPath(), content.getBytes());
        return FileProvider.getUriForFile(app, "com.ixlaren.quickmed.fileprovider", f);
    }

    /** The next started activity with this action or class, skipping the others (the trial screen). */
    private Intent started(String actionOrClass) {
        settle(100);
        // This loop drains the started-activity queue. Intents it skips are consumed and cannot be
        // found by later calls.
        for (Intent i = nextStarted(); i != null; i = nextStarted())
            if (actionOrClass.equals(i.getAction()) || (i.getComponent() != null && actionOrClass.equals(i.getComponent().getClassName()))) return i;
        // Throws when no matching intent was started.
        throw new AssertionError("not started: " + actionOrClass);
    }

    private View shownPopup() {
        PopupWindow p = shadowOf(app).getLatestPopupWindow();
        // The latest popup must still be showing before its content is used.
        assertTrue(p.isShowing());
        return p.getContentView();
    }

    private static Fragment fragment(FragmentActivity a, Class<? extends Fragment> type) {
        // Runs pending transactions first so a fragment just committed can be found by its tag.
        a.getSupportFragmentManager().executePendingTransactions();
        return a.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static void layout(View v) {
        // 720 by 1280 px equals the configured 360 by 640 dp at xhdpi's factor of 2.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1280);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        // The id must name a TextView or one of its subclasses, otherwise the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
