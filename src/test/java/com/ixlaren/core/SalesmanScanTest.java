/*
 * Tests the QR scanner launched from the salesman home. A scan is simulated by handing a Barcode
 * to the scanner's BarcodeReader fragment, and the home activity the scanner then starts is opened
 * from its intent. An order link carrying a retailer id opens the create-order page for that
 * retailer: the online page, or the offline page after a fast-mode sync. An invoice number opens
 * the dashboard with a stage popup whose choice is saved on the server.
 */
package com.ixlaren.core;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import com.google.android.gms.vision.barcode.Barcode;
import com.ixlaren.core.barcode.BarcodeReader;
import com.ixlaren.core.fragment.CreateOrderSMFragment;
import com.ixlaren.core.fragment.CreateOrderSMOfflineFragment;
import com.ixlaren.core.fragment.DashboardSMFragment;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The salesman's QR scanner: an order link opens the order page for that retailer, an invoice its stage popup. */
public class SalesmanScanTest extends SalesmanTestBase {

    /** From the home's QR button, scans the text as the camera's detector would, and opens the screen the scanner starts. */
    private MainSalesmanActivity scan(MainSalesmanActivity home, String text) {
        // A real touch reaches whichever view lies on top at that point, which performClick would
        // bypass.
        touch(home.findViewById(R.id.fabQR));
        Intent next = started(StartScanQRActivity.class);
        // The scanner is started from the intent the home sent, so it keeps that intent's extras.
        StartScanQRActivity scanner = start(StartScanQRActivity.class, next);
        Barcode b = new Barcode();
        // The same text is set as both the raw and the display value.
        b.rawValue = b.displayValue = text;
        ((BarcodeReader) scanner.getSupportFragmentManager().findFragmentById(R.id.barcode_scanner)).onBarcodeDetected(b);
        // Handling a code finishes the scanner.
        assertTrue(scanner.isFinishing());
        // The scanner starts a new home activity, which is returned in place of the first.
        return start(MainSalesmanActivity.class, started(MainSalesmanActivity.class));
    }

    /** Taps the middle of the view on the screen, so that a view drawn over it takes the tap. */
    private static void touch(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // These are window coordinates of the view's centre, and the root view routes the events
        // by position.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up 50 ms apart at the same point make a tap.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(100);
    }

    private Intent started(Class<?> type) {
        // Intents before the wanted one are consumed and skipped, and if none matches, the test
        // fails naming the class.
        for (Intent i = nextStarted(); i != null; i = nextStarted())
            if (i.getComponent().getClassName().equals(type.getName())) return i;
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    @Test
    public void scannedOrderLinkOpensTheOrderPageForThatRetailer() {
        signIn("salesman.arun");
        MainSalesmanActivity a = scan(start(MainSalesmanActivity.class), "https://medicart.example/?id=202");
        assertTrue(page(a) instanceof CreateOrderSMFragment);
        View f = page(a).getView();
        // The retailer is looked up on the server, so the picker fills in later.
        assertTrue(idleUntil(() -> textOf(f, R.id.retailerListTextView).equals("Care Pharmacy"), 15000));
        assertEquals("Edappally, 9847000202", textOf(f, R.id.showRetailerData));
        // With a retailer chosen, the product picker is enabled.
        assertTrue(f.findViewById(R.id.productTextView).isEnabled());
    }

    @Test
    public void scannedOrderLinkInFastModeFindsTheSyncedRetailer() {
        signIn("salesman.arun");
        MainSalesmanActivity home = start(MainSalesmanActivity.class);
        // After a fast-mode sync, the scan opens the offline order page, filled at once from the
        // synced retailers with no wait.
        SalesmanFastModeTest.fastModeSynced(home);
        MainSalesmanActivity a = scan(home, "https://medicart.example/?id=202");
        assertTrue(page(a) instanceof CreateOrderSMOfflineFragment);
        View f = page(a).getView();
        assertEquals("Care Pharmacy", textOf(f, R.id.retailerListTextView));
        assertEquals("Edappally, 9847000202", textOf(f, R.id.showRetailerData));
    }

    @Test
    public void scannedInvoiceOpensTheStagePopupAndSavesTheStage() throws Exception {
        signIn("salesman.arun");
        MainSalesmanActivity a = scan(start(MainSalesmanActivity.class), "KPD-0101");
        assertTrue(page(a) instanceof DashboardSMFragment);
        // The invoice is looked up before the popup shows, so the test waits for it.
        assertTrue(idleUntil(() -> popup() != null && popup().findViewById(R.id.displayInvoiceNumber) != null, 15000));
        View p = popup();
        assertEquals("KPD-0101", textOf(p, R.id.displayInvoiceNumber));
        assertEquals("Ravi Medicals", textOf(p, R.id.displayRetailerName));
        Spinner stage = p.findViewById(R.id.invoiceStage);
        // Four stages are offered, and position 1 is saved as Dispatched.
        assertEquals(4, stage.getCount());
        stage.setSelection(1);
        ((EditText) p.findViewById(R.id.remarks)).setText("Sent with van 2");
        click(p, R.id.confirmInvoiceScanButton);
        assertTrue(idleUntil(() -> "Details saved...".equals(ShadowToast.getTextOfLatestToast()), 15000));
        JSONObject saved = server.data("invoiceScans").getJSONObject(0);
        assertEquals("Dispatched", saved.getString("invoiceStage"));
        assertEquals("Sent with van 2", saved.getString("remark"));
        // The scan is saved under the signed-in salesman's id.
        assertEquals("401", saved.getString("userId"));
    }
}
