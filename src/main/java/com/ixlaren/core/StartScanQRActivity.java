/*
 * Scans a QR code and forwards its text to the main screen that matches the logged-in user's type.
 * onCreate sets up a full-screen window with a transparent status bar, loads the session's user
 * details and registers this activity as the listener of the BarcodeReader fragment in the layout.
 * The fragment reports results through the listener methods, and only onScanned acts on them; the
 * lifecycle methods pause, resume and stop the reader alongside the activity.
 */
package com.ixlaren.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.vision.barcode.Barcode;
import com.ixlaren.core.barcode.BarcodeReader;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;
import java.util.List;

public class StartScanQRActivity extends AppCompatActivity implements BarcodeReader.BarcodeReaderListener {

    SessionManager session;

    HashMap<String, String> userData;

    BarcodeReader barcodeReader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar content; transparentToolbar then lays the layout out behind it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        transparentToolbar();

        setContentView(R.layout.start_scan_qrcode_activity);

        // The user details are read once here and kept in userData; onScanned uses its "userType"
        // entry to pick where to send the scanned code.
        session = new SessionManager(this);
        session.checkLogin();
        userData = session.getUserDetails();

        // The fragment can only be found after setContentView has inflated the layout. Registering
        // the listener makes scan results arrive in onScanned and the other callbacks below.
        barcodeReader = (BarcodeReader) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner);
        barcodeReader.setUserVisibleHint(false);

        barcodeReader.setListener(this);
    }

    /**
     * LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the content under the status bar. The
     * translucent-status flag is cleared before the colour is set, since that flag would otherwise
     * make the system draw its own tinted bar.
     */
    private void transparentToolbar() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Read-modify-write of the window flags: with on false the bits are masked out, so flags
     * 0b1010 with bits 0b0010 become 0b1000. setAttributes is needed because changing the copy
     * alone does not update the window.
     */
    private void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onScanned(com.google.android.gms.vision.barcode.Barcode barcode) {
        barcodeReader.playBeep();
        barcodeReader.setUserVisibleHint(false);

        try {
            // A null value or one made only of whitespace counts as invalid, and the scanner
            // screen stays open.
            if (barcode.displayValue != null && !barcode.displayValue.trim().isEmpty()) {
                String qrcode = barcode.displayValue;
                // A missing "userType" entry makes equals throw, which the catch below turns into
                // the error toast. A type other than Customer or Salesman just closes the screen
                // without forwarding the code.
                if (userData.get("userType").equals("Customer")) {
                    Intent intent = new Intent(this, MainCustomerActivity.class);
                    // CLEAR_TOP reuses an existing instance of the target activity in the task and
                    // drops the activities above it. The code goes in the "qrCodeData" extra, and
                    // "isFromQRScreen" flags the launch.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("isFromQRScreen", true);
                    intent.putExtra("qrCodeData", qrcode);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // Finishing after the start keeps the scanner out of the back stack.
                    finish();
                } else if (userData.get("userType").equals("Salesman")) {
                    Intent intent = new Intent(this, MainSalesmanActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("isFromQRScreen", true);
                    intent.putExtra("qrCodeData", qrcode);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } else {
                    finish();
                }
            } else {
                Toast.makeText(this, "Invalid QR code", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error occurred while reading QR code", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Results for several codes at once and for bitmaps are ignored; only single live scans lead
     * anywhere.
     */
    @Override
    public void onScannedMultiple(List<com.google.android.gms.vision.barcode.Barcode> list) {

    }

    @Override
    public void onBitmapScanned(SparseArray<com.google.android.gms.vision.barcode.Barcode> sparseArray) {

    }

    @Override
    public void onScanError(String errorMessage) {
        Toast.makeText(this, "Error occurred while scanning " + errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCameraPermissionDenied() {
        Toast.makeText(this, "Camera permission denied!", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPause() {
        // Scanning is paused before the activity's own pause handling. The null check skips the
        // reader if the field was never set.
        if (barcodeReader != null) {
            barcodeReader.pauseScanning();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Scanning resumes only after the activity has resumed.
        if (barcodeReader != null) {
            barcodeReader.resumeScanning();
        }
    }

    @Override
    public void onStop() {
        if (barcodeReader != null) {
            barcodeReader.onStop();
        }

        super.onStop();
    }
}
