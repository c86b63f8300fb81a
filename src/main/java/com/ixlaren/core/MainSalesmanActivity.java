/*
 * Runs the salesman's main screen: a toolbar, a navigation drawer, two floating buttons and one
 * fragment container whose page loadPage swaps according to a menu id. onCreate reads the
 * session's user details, fills the drawer header and picks the first page: the create order page
 * for a scanned order QR code, the dashboard plus an invoice popup for other scanned data, or the
 * dashboard. It then starts FCM registration, sets the fast mode menu title and checks for a
 * server message, all on one request queue tagged with TAG. Drawer taps, the fab, the cart icon,
 * back presses and fragments through onLoadPage all lead into loadPage. Network changes reach
 * showSnack only between onResume and onPause, while this activity is the registered connectivity
 * listener.
 */
package com.ixlaren.core;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.fragment.AboutUsFragment;
import com.ixlaren.core.fragment.CreateOrderSMFragment;
import com.ixlaren.core.fragment.CreateOrderSMOfflineFragment;
import com.ixlaren.core.fragment.DashboardSMFragment;
import com.ixlaren.core.fragment.HelpFragment;
import com.ixlaren.core.fragment.MoreOptionsFragment;
import com.ixlaren.core.fragment.PendingOrderSMFragment;
import com.ixlaren.core.fragment.PrivacyPolicyFragment;
import com.ixlaren.core.fragment.ProfileFragment;
import com.ixlaren.core.fragment.ProfileUpdateFragment;
import com.ixlaren.core.fragment.RetailerSearchFragment;
import com.ixlaren.core.fragment.ViewOrderSMFragment;
import com.ixlaren.core.funcions.CommonFunction;
import com.ixlaren.core.funcions.SalesmanCommonFunction;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.receiver.ConnectivityReceiver;
import com.ixlaren.core.receiver.MyApplication;
import com.ixlaren.core.receiver.OfflineSchedulerJob;
import com.ixlaren.core.session.SessionManager;
import com.ixlaren.core.synchronize.SynchronizeSalesmanFragment;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class MainSalesmanActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        OnFragmentInteractionListener, OnListFragmentInteractionListener,
        ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Plain object used only as the Volley request tag, so cancelAll(TAG) matches exactly the
     * requests that this class and its helpers tagged with this same instance.
     */
    private static final Object TAG = new Object();
    /**
     * Built in onCreate and handed to every helper that sends requests; it is null until onCreate
     * runs, which is why the lifecycle methods check for null before cancelling.
     */
    private RequestQueue requestQueue;
    SessionManager session;
    FloatingActionButton fab,fabQR;
    private SearchView searchView;
    private MenuItem menuItem;
    /**
     * Time in milliseconds of the last accepted search submit; starting at 0 means the first
     * submit always passes the one second gap check.
     */
    long lastSearchTime = 0;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        if (requestQueue != null) {
            // Cancels any request still tagged with TAG so its response does not arrive while the
            // screen is no longer visible.
            requestQueue.cancelAll(TAG);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
        // Clearing the listener stops connectivity callbacks from reaching a paused activity;
        // onResume registers it again, so snackbars only show while the screen is in front.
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
        setContentView(R.layout.activity_main_salesman);
        // Back handling is registered before anything else, so a back press during the rest of
        // setup already goes through backButtonPressLogic.
        enableOnBackPressed();
        // The queue is built on the application context rather than on the activity.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        OfflineSchedulerJob.networkScheduleJob(getApplicationContext());
        session = new SessionManager(this);
        // onCreate does not stop after checkLogin; the following lines read the user details
        // whatever the check found.
        session.checkLogin();
        HashMap<String, String> userDetails = session.getUserDetails();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fab =  findViewById(R.id.fab);
        fabQR =  findViewById(R.id.fabQR);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // when click fab load create order page
                NavigationView navigation = findViewById(R.id.nav_view_salesman);
                Menu menu = navigation.getMenu();
                MenuItem menuItem = menu.findItem(R.id.nav_create_order);
                // The fab goes through the same path as a drawer tap so the checked item and the
                // title update too; the create order page then hides both floating buttons.
                onNavigationItemSelected(menuItem);
            }
        });
        fabQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MainSalesmanActivity.this,
                        StartScanQRActivity.class);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout_salesman);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view_salesman);
        navigationView.setNavigationItemSelectedListener(this);

        // Header view 0 is the drawer's first header; its two text views show the session values
        // stored under userName and userType.
        View headerview = navigationView.getHeaderView(0);
        TextView name = (TextView) headerview.findViewById(R.id.sessionUserName);
        name.setText(userDetails.get("userName"));
        TextView loginType = (TextView) headerview.findViewById(R.id.sessionUserType);
        loginType.setText(userDetails.get("userType"));

        // When the flag is set, the caller must also pass the qrCodeData extra, because the check
        // below calls contains on it directly.
        if(getIntent().getBooleanExtra("isFromQRScreen",false)){
            String qrCodeData = getIntent().getStringExtra("qrCodeData");
            // Data that contains the order link prefix is handed to the create order page in a
            // bundle under the same two keys; any other data is treated as an invoice code and
            // shown in a popup over the dashboard.
            if(qrCodeData.contains("https://medicart.example/")){
                // when from qr code launch order page
                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromQRScreen", true);
                bundle.putString("qrCodeData",qrCodeData);
                // The checked drawer item is set here by hand because loadPage itself never
                // changes the drawer's checked state.
                navigationView.setCheckedItem(R.id.nav_create_order);
                loadPage(userDetails,R.id.nav_create_order,bundle);
            }else {
                navigationView.setCheckedItem(R.id.nav_dashboard);
                loadPage(userDetails,R.id.nav_dashboard,null);
                // if invoice qr code scan then show popup
                CommonFunction.scanInvoiceQRAndLoadPopup(this,getApplicationContext(),TAG,requestQueue,userDetails,qrCodeData);
            }
        }else {
            navigationView.setCheckedItem(R.id.nav_dashboard);
            loadPage(userDetails,R.id.nav_dashboard,null);
        }

        // Forces onCreateOptionsMenu to run again, which rebuilds the search view and recounts the
        // cart badge.
        invalidateOptionsMenu();
        // Register FCM device id for the salesman
        CommonFunction.getFCMDeviceId(this,getApplicationContext(), TAG,requestQueue, userDetails.get("Id")
                ,userDetails.get("userType"),userDetails.get("fcmRegistration"));
        // The returned flag is ignored here; the call is made for its effect on the synchronize
        // menu title.
        checkOfflineWorkEnabled(userDetails, navigationView);
        // check for a server message to show in a popup
        CommonFunction.checkForServerMessage(this,getApplicationContext(), TAG,requestQueue, userDetails);
    }

    public boolean checkOfflineWorkEnabled(HashMap<String, String> userDetails, NavigationView navigationView) {
        // check if offline work is enabled and set the synchronize menu title accordingly
        boolean isOfflineWorkEnabled = Boolean.parseBoolean(userDetails.get("offlineWork"));

        Menu menu = navigationView.getMenu();
        MenuItem menuItem = menu.findItem(R.id.nav_synchronize);
        // If setting the title throws, the catch falls back to the enable title.
        try {
            if (isOfflineWorkEnabled) {
                menuItem.setTitle("Disable Fast Mode");
            } else {
                menuItem.setTitle("Enable Fast Mode");
            }
        } catch (Exception e) {
            menuItem.setTitle("Enable Fast Mode");
        }
        return isOfflineWorkEnabled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Of these four action bar items, only the cart and the salesman search are shown on this
        // screen.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(true);
        menu.findItem(R.id.action_search_salesman).setVisible(true);

        // this code work for search
        try {
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            menuItem = menu.findItem(R.id.action_search_salesman);
            searchView = (SearchView) menuItem.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // ignore repeated submits within one second
                    long currentTime = Calendar.getInstance().getTimeInMillis();
                    // Submits less than one second apart are dropped. With lastSearchTime at 5000,
                    // a submit at 5800 is ignored, one at 6000 is still ignored because the test
                    // is strictly greater, and one at 6001 runs the search and becomes the new
                    // lastSearchTime. The method returns true either way, so SearchView never
                    // applies its own submit handling.
                    if (currentTime > (lastSearchTime + 1000)) {
                        lastSearchTime = currentTime;

                        // User details are read again at each submit, so the search always uses
                        // the current session's Id.
                        HashMap<String, String> userDetails = session.getUserDetails();

                        SalesmanCommonFunction cf = new SalesmanCommonFunction();
                        cf.loadSalesManProductSearch(MainSalesmanActivity.this,getApplicationContext(), TAG,MainSalesmanActivity.this, query, userDetails.get("Id"));
                    }
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Returning false leaves text changes to SearchView's own default handling.
                    return false;
                }
            });
            // Both callbacks return true so the search action view is allowed to expand and
            // collapse.
            MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true; // Return true to expand action view
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    return true; // Return true to collapse action view
                }
            });
        } catch (Exception ex) {
            Log.e("search error",ex.getMessage());
        }

        // get counter text
        try {
            // The cart action view is expected to be a RelativeLayout whose child at index 1 is
            // the counter badge; the badge is hidden when there is nothing to count or when
            // filling it in throws.
            RelativeLayout cartView = (RelativeLayout) menu.findItem(R.id.action_cart).getActionView();
            // The badge shows how many entries getAllOrderGroupByRetailer returns. For example,
            // three entries show 3, and a null or empty list hides the badge.
            List<?> list = new DBHelper(this).getAllOrderGroupByRetailer();
            if (list == null || list.size() == 0) {
                cartView.getChildAt(1).setVisibility(View.GONE);
            } else {
                try {
                    cartView.getChildAt(1).setVisibility(View.VISIBLE);
                    TextView cartCount = (TextView) cartView.findViewById(R.id.cartCounter);
                    cartCount.setText((list.size())+"");
                } catch (Exception ex) {
                    cartView.getChildAt(1).setVisibility(View.GONE);
                }
            }
            // Tapping the cart opens the pending order page through the same path as a drawer tap.
            cartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NavigationView navigation = findViewById(R.id.nav_view_salesman);
                    Menu menu = navigation.getMenu();
                    MenuItem menuItem = menu.findItem(R.id.nav_pending_order);
                    onNavigationItemSelected(menuItem);
                }
            });
        } catch (Exception ex) {
            Log.e("onCreateOptionsMenu", ex.getMessage());
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        if (id == R.id.action_share) {
            try {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, new ModuleConstants(getApplicationContext()).getAppName());
                // The share text ends with a store listing address built from the application id
                // that ModuleConstants reports; any failure while building or starting the chooser
                // is silently ignored.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "\nPlease try using MediCart for your Medicine Searches and Purchase from your nearby locations\n" + "https://play.google.com/store/apps/details?id=" + new ModuleConstants(getApplicationContext()).getApplicationId() + "\n\n");
                startActivity(Intent.createChooser(sharingIntent, "Choose one"));
            } catch (Exception e) {
            }
        } else if (id == R.id.action_logout) {
            // Shows the same confirm dialog as the drawer's logout item, handled by
            // logoutDialogClickListener.
            new AlertDialog.Builder(this)
                    .setMessage("Account Will Be logout. Are you sure?")
                    .setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();
        }

        // The superclass is called for every item, including those handled above, and its result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // User details are read fresh, so a fast mode change in the session decides which create
        // order page loadPage picks.
        HashMap<String, String> userDetails = session.getUserDetails();
        boolean isLoaded = loadPage(userDetails, id,null);
        // Logout only opens the confirm dialog; the checked item and the title stay as they are.
        if (id == R.id.nav_logout) {
            // Returning false keeps the drawer from marking logout as the selected item.
            return false;
        }

        item.setChecked(true);
        setTitle(item.getTitle());
        return isLoaded;
    }


    /**
     * Maps a menu id to a fragment class and the visibility of both floating buttons, then shows
     * that fragment in fragmentContent. Any unknown id falls to the dashboard class, but because
     * the id is not nav_dashboard that dashboard is added to the back stack. The method returns
     * true on every path; if creating or committing the fragment throws, the error is printed and
     * the drawer stays open.
     */
    public boolean loadPage(HashMap<String, String> userDetails, int id,Bundle bundle) {
        Fragment fragment = null;
        Class fragmentClass = null;
        DrawerLayout drawer = findViewById(R.id.drawer_layout_salesman);
        boolean logout = false;
        if (id == R.id.nav_dashboard) {
            fab.show();
            fabQR.show();
            fragmentClass = DashboardSMFragment.class;
        } else if (id == R.id.nav_pending_order) {
            fab.show();
            fabQR.show();
            fragmentClass = PendingOrderSMFragment.class;
        } else if (id == R.id.nav_create_order) {
            fab.hide();
            fabQR.hide();
            // The offlineWork flag chooses between the offline and the online create order page; a
            // missing flag picks the online one.
            if(Boolean.parseBoolean(userDetails.get("offlineWork"))) {
                fragmentClass = CreateOrderSMOfflineFragment.class;
            }else {
                fragmentClass = CreateOrderSMFragment.class;
            }
        } else if (id == R.id.nav_retailer) {
            fab.show();
            fabQR.show();
            fragmentClass = RetailerSearchFragment.class;
       } else if (id == R.id.nav_profile) {
            fab.hide();
            fabQR.hide();
            fragmentClass = ProfileFragment.class;
        } else if (id == R.id.nav_help) {
            fab.hide();
            fabQR.hide();
            fragmentClass = HelpFragment.class;
        } else if (id == R.id.nav_about_us) {
            fab.hide();
            fabQR.hide();
            fragmentClass = AboutUsFragment.class;
        }else if (id == R.id.nav_synchronize) {
            fab.show();
            fabQR.show();
            fragmentClass = SynchronizeSalesmanFragment.class;
        } else if (id == R.id.nav_privacy_policy) {
            fab.hide();
            fabQR.hide();
            fragmentClass = PrivacyPolicyFragment.class;
        } else if (id == R.id.nav_more_option) {
            fab.hide();
            fabQR.hide();
            fragmentClass = MoreOptionsFragment.class;
        } else if (id == R.id.nav_logout) {
            logout = true;

        } else {
            fab.show();
            fabQR.show();
            fragmentClass = DashboardSMFragment.class;
        }

        // Logout never builds a fragment: it closes the drawer, shows the confirm dialog and
        // returns at once.
        if (logout) {
            drawer.closeDrawer(GravityCompat.START);
            new AlertDialog.Builder(this)
                    .setMessage("Account Will Be logout. Are you sure?")
                    .setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();
            return true;
        } else {
            try {
                // newInstance needs a public no-argument constructor on the chosen class; if it
                // fails, the catch below handles it.
                fragment = (Fragment) fragmentClass.newInstance();
                if (bundle!=null) {
                    fragment.setArguments(bundle);
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                String name;
                // The dashboard is the root page: the back stack is emptied and the dashboard is
                // not added to it, so on the dashboard the count is 0 and back asks to close the
                // app.
                if (id == R.id.nav_dashboard) {
                    // clear backstack manually
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                        fragmentManager.popBackStack();
                    }
                    name = fragment.getClass().getName();
                    ft.replace(R.id.fragmentContent, fragment, name);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } else {
                    name = fragment.getClass().getName();
                    ft.replace(R.id.fragmentContent, fragment, name);
                    // The entry name is the fragment's class name; backButtonPressLogic reads the
                    // top entry's name to choose what back does.
                    ft.addToBackStack(name);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                }

                drawer.closeDrawer(GravityCompat.START);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public void enableOnBackPressed() {
        // From API 33 the platform back dispatcher is used, and below that the AndroidX dispatcher
        // with an enabled callback; both paths run the same backButtonPressLogic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, () -> {
                backButtonPressLogic();
            });
        } else {
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    backButtonPressLogic();
                }
            });
        }
    }

    /**
     * An open drawer is closed first. With an empty back stack, back asks whether to close the
     * app. Otherwise the top entry's name decides: a profile update page goes to the profile page,
     * a view order page is only popped, and any other page goes to the dashboard, which clears the
     * whole stack. For example, with pending orders then view order on the stack, back pops view
     * order and shows pending orders again.
     */
    private void backButtonPressLogic() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_salesman);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                new AlertDialog.Builder(this)
                        .setMessage("Application Will Be Closed. Are you sure?")
                        .setPositiveButton("Yes", windowCloseDialogClickListener)
                        .setNegativeButton("No", windowCloseDialogClickListener).show();
            } else {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    String name = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1).getName();

                    // Going back from profile update opens the profile page as a new entry instead
                    // of popping the stack.
                    if (ProfileUpdateFragment.class.getName().equals(name)) {
                        NavigationView navigationView = findViewById(R.id.nav_view_salesman);
                        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_profile));
                    } else if (ViewOrderSMFragment.class.getName().equals(name)){
                        fragmentManager.popBackStack();
                    }else {
                        NavigationView navigationView = findViewById(R.id.nav_view_salesman);
                        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_dashboard));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The yes button finishes the activity and the no button cancels the dialog; the field is set
     * when the activity object is built, before onCreate runs.
     */
    DialogInterface.OnClickListener windowCloseDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    //Yes button clicked
                    finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    dialog.cancel();
                    break;
            }
        }
    };

    /**
     * The yes button calls deleteAllData on a new DBHelper before logoutUser runs, passing this
     * activity's queue, TAG and the current session details; the no button cancels the dialog.
     */
    DialogInterface.OnClickListener logoutDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    //Yes button clicked
                    DBHelper dbHelper = new DBHelper(getApplicationContext());
                    dbHelper.deleteAllData();
                    SessionManager sessionManager = new SessionManager(MainSalesmanActivity.this);
                    sessionManager.logoutUser(MainSalesmanActivity.this,getApplicationContext(),TAG,requestQueue,session.getUserDetails()); /*For logging out user*/
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    dialog.cancel();
                    break;
            }
        }
    };

    // Show a snackbar when not connected to the internet
    private void showSnack(boolean isConnected) {
        // Only the disconnected case shows anything: a long snackbar anchored on the fab with its
        // text colored red through the material snackbar_text id. A connected event shows nothing.
        String message;
        int color;
        if (!isConnected) {
            message = "Sorry! Not connected to internet";
            color = Color.RED;
            Snackbar snackbar = Snackbar.make(findViewById(R.id.fab), message, Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(color);
            snackbar.show();
        }
    }

    @Override
    public void onListFragmentInteraction(String item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(Order item) {

    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }

    /**
     * Callback will be called when there is change
     * in network connectivity
     *
     * @param isConnected
     */
    @Override
    public void onNetworkConnectionChanged(Context context, boolean isConnected) {
        //Connected = true; Disconnected = false;
        showSnack(isConnected);
    }

    // listen fragment local interaction listener
    @Override
    public void onLoadPage(int id, Bundle bundle) {
        // Pages opened by fragments through this callback get their bundle passed on, but unlike
        // drawer taps they do not change the drawer's checked item or the title.
        HashMap<String, String> userDetails = session.getUserDetails();
        loadPage(userDetails,id,bundle);
    }
}
