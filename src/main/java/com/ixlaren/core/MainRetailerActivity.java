package com.ixlaren.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.ixlaren.core.constants.AppConstants;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.fragment.AboutUsFragment;
import com.ixlaren.core.fragment.CreateOrderRTFragment;
import com.ixlaren.core.fragment.CustomerOrderRTFragment;
import com.ixlaren.core.fragment.CustomerViewOrderRTFragment;
import com.ixlaren.core.fragment.DashboardRTFragment;
import com.ixlaren.core.fragment.HelpFragment;
import com.ixlaren.core.fragment.MoreOptionsFragment;
import com.ixlaren.core.fragment.MyOrderRTFragment;
import com.ixlaren.core.fragment.PaymentNotificationFragment;
import com.ixlaren.core.fragment.PaymentPlanFragment;
import com.ixlaren.core.fragment.PendingOrderRTFragment;
import com.ixlaren.core.fragment.PrivacyPolicyFragment;
import com.ixlaren.core.fragment.ProfileFragment;
import com.ixlaren.core.fragment.ProfileUpdateFragment;
import com.ixlaren.core.fragment.SalesmanPreferenceFragment;
import com.ixlaren.core.fragment.SupplierSearchRTFragment;
import com.ixlaren.core.fragment.ViewOrderRTFragment;
import com.ixlaren.core.funcions.CommonFunction;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.listener.OnPaymentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.model.UPI;
import com.ixlaren.core.receiver.ConnectivityReceiver;
import com.ixlaren.core.receiver.MyApplication;
import com.ixlaren.core.receiver.OfflineSchedulerJob;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;

/**
 * Hosts every retailer screen in one fragment container. Drawer items, the fab, toolbar actions
 * and fragment callbacks all end in loadPage; Back goes through backButtonPressLogic. It also
 * starts the UPI payment of a plan chosen in PaymentPlanFragment and reports its result.
 */
public class MainRetailerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
        , OnFragmentInteractionListener
        , OnListFragmentInteractionListener
        , OnPaymentInteractionListener
        , ConnectivityReceiver.ConnectivityReceiverListener {

    // Tag used to cancel the requests of this activity
    private static final Object TAG = new Object();
    // UPI payments are handed to Google Pay, as in CustomerViewOrderCTFragment.
    private static final String GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user";

    private RequestQueue requestQueue;
    private SessionManager session;
    private FloatingActionButton fab;
    private AppBarLayout appBarLayout;
    // The plan being paid; kept until the payment app returns its result.
    private UPI upi;

    @Override
    protected void onStop() {
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
        MyApplication.getInstance().setConnectivityListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_retailer);

        enableOnBackPressed();

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        OfflineSchedulerJob.networkScheduleJob(getApplicationContext());
        session = new SessionManager(MainRetailerActivity.this);
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // fab and appBarLayout must be assigned before the first loadPage, which shows or hides
        // them. The fab is the create-order shortcut the help page describes.
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(view -> onNavigationItemSelected(
                ((NavigationView) findViewById(R.id.nav_view_retailer)).getMenu().findItem(R.id.nav_create_order)));
        appBarLayout = findViewById(R.id.app_bar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout_retailer);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view_retailer);
        navigationView.setNavigationItemSelectedListener(this);
        View hView = navigationView.getHeaderView(0);
        TextView userName = hView.findViewById(R.id.sessionUserName);
        userName.setText(user.get("userName"));
        TextView userType = hView.findViewById(R.id.sessionUserType);
        userType.setText(user.get("userType"));

        navigationView.setCheckedItem(R.id.nav_dashboard);
        loadPage(R.id.nav_dashboard, null);
        // The title shows the stored paid-tier state until the dashboard's IsPlus check refreshes it.
        CommonFunction.enablePlusAppTitle(this, getApplicationContext());

        // Opened from a notification (NotificationUtils): an order notification opens that order
        // over the dashboard; an offer notification shows the offer popup.
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isFromNotification", false)) {
            String orderNo = intent.getStringExtra("orderNo");
            if (orderNo != null && !orderNo.isEmpty()) {
                Bundle bundle = new Bundle();
                bundle.putString("userId", user.get("Id"));
                bundle.putString("custtype", user.get("userType"));
                bundle.putString("orderNo", orderNo);
                loadPage(R.id.nav_view_order, bundle);
            } else if (intent.getStringExtra("imageUrl") != null) {
                final String title = intent.getStringExtra("title");
                final String description = intent.getStringExtra("description");
                final String shortDescription = intent.getStringExtra("shortDescription");
                final String imageUrl = intent.getStringExtra("imageUrl");
                // A popup needs the window to be attached, so it is shown once the decor view is.
                getWindow().getDecorView().post(() -> CommonFunction.initiateOfferPopupWindow(
                        MainRetailerActivity.this, false, title, description, shortDescription, imageUrl));
            }
        }
        checkConnection();

        // Rebuilding the options menu shows the bell when the session allows it.
        invalidateOptionsMenu();

        CommonFunction.getFCMDeviceId(this, getApplicationContext(), TAG, requestQueue,
                user.get("Id"), user.get("userType"), user.get("fcmRegistration"));

        CommonFunction.checkForServerMessage(this, getApplicationContext(), TAG, requestQueue, user);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_search_salesman).setVisible(false);

        // The bell is shown only when the IsPlus answer stored in the session enables it.
        final MenuItem bellItem = menu.findItem(R.id.action_notification);
        bellItem.setVisible(session.isBellNotification());
        // An action layout takes the clicks itself, so they are passed on to the menu handler.
        if (bellItem.getActionView() != null) {
            bellItem.getActionView().setOnClickListener(view -> onOptionsItemSelected(bellItem));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                String appName = new ModuleConstants(getApplicationContext()).getAppName();
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\nPlease try using " + appName + " for your Medicine Searches and Purchase from your nearby locations\n"
                        + "https://play.google.com/store/apps/details?id=" + new ModuleConstants(getApplicationContext()).getApplicationId() + "\n\n");
                startActivity(Intent.createChooser(shareIntent, "Choose one"));
            } catch (Exception e) {
            }
        } else if (id == R.id.action_notification) {
            HashMap<String, String> user = session.getUserDetails();
            CommonFunction.initiateBellNotificationPopupWindow(this, this, getApplicationContext(), TAG, requestQueue,
                    user.get("Id"), user.get("userType"), user.get("fcmRegistration"));
        } else if (id == R.id.action_logout) {
            new AlertDialog.Builder(this).setMessage("Account Will Be logout. Are you sure?")
                    .setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean isLoad = loadPage(id, null);
        // Logout only opens the confirm dialog; the checked item and the title stay as they are.
        if (id == R.id.nav_logout) {
            return false;
        }

        item.setChecked(true);
        // The dashboard carries the app name (with "+" for paid users) as its title.
        if (id == R.id.nav_dashboard) {
            CommonFunction.enablePlusAppTitle(this, getApplicationContext());
        } else {
            setTitle(item.getTitle());
        }
        return isLoad;
    }

    /**
     * Shows the fragment for a page id, tagged with its class name. Every page except the
     * dashboard goes on the back stack under its class name; the dashboard first empties the
     * stack. Logout only opens the confirm dialog.
     */
    public boolean loadPage(int id, Bundle bundle) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_retailer);
        Class fragmentClass = null;
        boolean isLogOut = false;
        // true: fab shown and app bar expanded (list pages); false: both hidden/collapsed.
        boolean isListPage = false;

        if (id == R.id.nav_dashboard) {
            fragmentClass = DashboardRTFragment.class;
            isListPage = true;
        } else if (id == R.id.nav_supplier) {
            // SupplierSearchRTFragment reads its arguments without a null check.
            if (bundle == null) {
                bundle = new Bundle();
            }
            fragmentClass = SupplierSearchRTFragment.class;
            isListPage = true;
        } else if (id == R.id.nav_create_order) {
            fragmentClass = CreateOrderRTFragment.class;
        } else if (id == R.id.nav_my_order) {
            fragmentClass = MyOrderRTFragment.class;
            isListPage = true;
        } else if (id == R.id.nav_pending_order || id == R.id.nav_offers) {
            // nav_offers is the dashboard's "Draft" tile: the saved draft orders.
            fragmentClass = PendingOrderRTFragment.class;
            isListPage = true;
        } else if (id == R.id.nav_customer_order) {
            fragmentClass = CustomerOrderRTFragment.class;
            isListPage = true;
        } else if (id == R.id.nav_view_order) {
            fragmentClass = ViewOrderRTFragment.class;
        } else if (id == R.id.nav_payment_notification) {
            fragmentClass = PaymentNotificationFragment.class;
        } else if (id == R.id.nav_payment_plan) {
            fragmentClass = PaymentPlanFragment.class;
        } else if (id == R.id.nav_salesman_preference) {
            fragmentClass = SalesmanPreferenceFragment.class;
        } else if (id == R.id.nav_profile) {
            fragmentClass = ProfileFragment.class;
        } else if (id == R.id.nav_help) {
            fragmentClass = HelpFragment.class;
        } else if (id == R.id.nav_about_us) {
            fragmentClass = AboutUsFragment.class;
        } else if (id == R.id.nav_privacy_policy) {
            fragmentClass = PrivacyPolicyFragment.class;
        } else if (id == R.id.nav_more_option) {
            fragmentClass = MoreOptionsFragment.class;
        } else if (id == R.id.nav_logout) {
            isLogOut = true;
        } else {
            fragmentClass = DashboardRTFragment.class;
            isListPage = true;
        }

        if (isLogOut) {
            drawer.closeDrawer(GravityCompat.START);
            new AlertDialog.Builder(this).setMessage("Account Will Be logout. Are you sure?")
                    .setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();
            return true;
        }
        if (isListPage) {
            fab.show();
        } else {
            fab.hide();
        }
        appBarLayout.setExpanded(isListPage, true);
        try {
            // newInstance needs a public no-argument constructor; if it throws, the error is only
            // printed and the current page stays.
            Fragment fragment = (Fragment) fragmentClass.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            String name = fragment.getClass().getName();
            if (id == R.id.nav_dashboard) {
                // popBackStack is queued, so the count stays the same during the loop and one pop
                // is queued per entry: together they empty the stack.
                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                    fragmentManager.popBackStack();
                }
                ft.replace(R.id.fragmentContent, fragment, name);
            } else {
                ft.replace(R.id.fragmentContent, fragment, name);
                // backButtonPressLogic reads this name to decide where Back goes.
                ft.addToBackStack(name);
            }
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            ft.commit();
            drawer.closeDrawer(GravityCompat.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void enableOnBackPressed() {
        // From API 33 the platform back dispatcher is used; older versions use the AndroidX
        // dispatcher. Both end in backButtonPressLogic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BackInvokedDispatcherHelper.getOnBackInvokedDispatcher(this).registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT, this::backButtonPressLogic);
        } else {
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    backButtonPressLogic();
                }
            });
        }
    }

    private void backButtonPressLogic() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_retailer);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        int backStackEntryCount = fragmentManager.getBackStackEntryCount();
        // An empty back stack means the dashboard root is showing.
        if (backStackEntryCount == 0) {
            new AlertDialog.Builder(this).setMessage("Application Will Be Closed. Are you sure?")
                    .setPositiveButton("Yes", windowCloseDialogClickListener)
                    .setNegativeButton("No", windowCloseDialogClickListener).show();
            return;
        }
        try {
            String name = fragmentManager.getBackStackEntryAt(backStackEntryCount - 1).getName();
            Menu menu = ((NavigationView) findViewById(R.id.nav_view_retailer)).getMenu();
            if (ProfileUpdateFragment.class.getName().equals(name)) {
                onNavigationItemSelected(menu.findItem(R.id.nav_profile));
            } else if (CustomerViewOrderRTFragment.class.getName().equals(name)
                    || PaymentPlanFragment.class.getName().equals(name)
                    || ViewOrderRTFragment.class.getName().equals(name)) {
                // These are opened over a list or notification page (hidden or replaced), which
                // the pop shows again.
                fragmentManager.popBackStack();
            } else if (CreateOrderRTFragment.class.getName().equals(name) && backStackEntryCount > 1) {
                // Opened from the draft list: back returns to it; the order stays a draft.
                fragmentManager.popBackStack();
            } else {
                onNavigationItemSelected(menu.findItem(R.id.nav_dashboard));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final DialogInterface.OnClickListener windowCloseDialogClickListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
        }
    };

    final DialogInterface.OnClickListener logoutDialogClickListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Local database rows are deleted before the session is logged out.
                new DBHelper(getApplicationContext()).deleteAllData();
                new SessionManager(MainRetailerActivity.this).logoutUser(MainRetailerActivity.this,
                        getApplicationContext(), TAG, requestQueue, session.getUserDetails());
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
        }
    };

    /**
     * Starts the UPI payment of the chosen plan in Google Pay; the result comes back in
     * onActivityResult.
     */
    @Override
    public void onPaymentInteraction(UPI upi) {
        if (upi == null) {
            Toast.makeText(this, "Payment details not found...", Toast.LENGTH_SHORT).show();
            return;
        }
        this.upi = upi;
        Uri uri = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", upi.getMerchantId())
                .appendQueryParameter("pn", upi.getMerchantName())
                .appendQueryParameter("mc", upi.getMerchantCode())
                .appendQueryParameter("tr", upi.getTransactionCode())
                .appendQueryParameter("tn", String.valueOf(upi.getTransactionNote()))
                .appendQueryParameter("am", upi.getTransactionAmount())
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("mode", "04")
                .appendQueryParameter("orgid", "000000")
                .build();
        try {
            Intent paymentRequestIntent = new Intent(Intent.ACTION_VIEW, uri);
            paymentRequestIntent.setPackage(GOOGLE_PAY_PACKAGE_NAME);
            startActivityForResult(paymentRequestIntent, AppConstants.UPI_PAYMENT_REQUEST_CODE);
        } catch (Exception e) {
            Toast.makeText(this, "Unable to initiate Payment...", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConstants.UPI_PAYMENT_REQUEST_CODE) {
            // The payment app answers in the extra "response"; no data means the user went back.
            String response = null;
            if ((resultCode == RESULT_OK || resultCode == 11) && data != null) {
                response = data.getStringExtra("response");
            }
            upiPaymentDataOperation(response);
        }
    }

    /**
     * Reads "Status=...&ApprovalRefNo=...|txnRef=..." from the payment app. A successful payment
     * is saved on the server, which then re-checks the paid tier and reloads the dashboard.
     */
    private void upiPaymentDataOperation(String str) {
        if (!ConnectivityReceiver.isConnected()) {
            Toast.makeText(this, "Internet connection is not available. Please check and try again...", Toast.LENGTH_SHORT).show();
            return;
        }
        String status = "";
        String approvalRefNo = "";
        boolean isCancelled = false;
        for (String part : (str == null ? "discard" : str).split("&")) {
            String[] equalStr = part.split("=");
            if (equalStr.length >= 2) {
                if (equalStr[0].equalsIgnoreCase("Status")) {
                    status = equalStr[1].toLowerCase();
                } else if (equalStr[0].equalsIgnoreCase("ApprovalRefNo")
                        || (equalStr[0].equalsIgnoreCase("txnRef") && approvalRefNo.isEmpty())) {
                    approvalRefNo = equalStr[1];
                }
            } else {
                isCancelled = true;
            }
        }
        if (status.equals("success") && upi != null) {
            CommonFunction.savePaymentInfoToServer(this, this, getApplicationContext(), TAG, requestQueue,
                    session.getUserDetails(), approvalRefNo, upi);
        } else if (isCancelled) {
            Toast.makeText(this, "Payment cancelled by user...", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Transaction failed.Please try again...", Toast.LENGTH_SHORT).show();
        }
    }

    // Method to manually check connection status
    private void checkConnection() {
        showSnack(ConnectivityReceiver.isConnected());
    }

    // Only the offline state shows a message, anchored on the fab.
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.fab), "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(Context context, boolean isConnected) {
        showSnack(isConnected);
    }

    @Override
    public void onLoadPage(int id, Bundle bundle) {
        // Unlike onNavigationItemSelected, this leaves the checked drawer item and the title alone.
        loadPage(id, bundle);
    }

    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onListFragmentInteraction(Order item) {

    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(String item) {

    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }
}
