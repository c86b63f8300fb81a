/*
 * Hosts the signed-in stockist's screens. A navigation drawer and toolbar frame a single fragment
 * container, and loadPage swaps its content by menu id, both for drawer taps and for page requests
 * that fragments send through onLoadPage. onCreate reads the user map from the session first,
 * fills the drawer header from it, opens the dashboard and then starts the device-id and
 * server-message calls on the shared Volley queue. Those calls receive TAG, and onPause and onStop
 * cancel by that tag. Back presses and logout both go through confirmation dialogs, and back
 * handling relies on back-stack entries being named after fragment class names.
 */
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
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;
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
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.fragment.AboutUsFragment;
import com.ixlaren.core.fragment.DashboardSMFragment;
import com.ixlaren.core.fragment.DashboardSTFragment;
import com.ixlaren.core.fragment.HelpFragment;
import com.ixlaren.core.fragment.MoreOptionsFragment;
import com.ixlaren.core.fragment.PrivacyPolicyFragment;
import com.ixlaren.core.fragment.ProfileUpdateFragment;
import com.ixlaren.core.fragment.ViewOrderSMFragment;
import com.ixlaren.core.funcions.CommonFunction;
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

import java.util.HashMap;

public class MainStockistActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnFragmentInteractionListener, OnListFragmentInteractionListener,
        ConnectivityReceiver.ConnectivityReceiverListener{

    /**
     * Tag object handed to each helper that queues requests here, so cancelAll(TAG) in onPause and
     * onStop can target them as a group.
     */
    private static final Object TAG = new Object();
    /**
     * Created in onCreate from the application context and shared with the helper calls and the
     * logout listener.
     */
    private RequestQueue requestQueue;
    /**
     * Kept for the activity's life; onNavigationItemSelected, onLoadPage and the logout listener
     * re-read user details from it instead of reusing the map built in onCreate.
     */
    SessionManager session;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Cancelling in both onPause and onStop means pending responses stop reaching this
        // activity once it leaves the foreground; a second cancel with nothing pending does
        // nothing.
        if(requestQueue!=null) {
            requestQueue.cancelAll(TAG);
        }
        super.onStop();
    }

    @Override
    protected void onPause() {
        if(requestQueue!=null) {
            requestQueue.cancelAll(TAG);
        }
        // Cleared here and set again in onResume, so connectivity callbacks and their snackbar
        // only arrive while the activity is in the foreground.
        MyApplication.getInstance().setConnectivityListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_stockist);

        // Registered before the rest of setup, so back handling is in place as soon as the
        // activity exists.
        enableOnBackPressed();

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        OfflineSchedulerJob.networkScheduleJob(getApplicationContext());
        session = new SessionManager(MainStockistActivity.this);
        // checkLogin runs before getUserDetails; the drawer header, the first page and the two
        // server calls below all read from the map returned on the next line.
        session.checkLogin();
        // get user data from session
        HashMap<String, String> user = session.getUserDetails();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is only set after setSupportActionBar on the line above, so these
        // two lines must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DrawerLayout drawer = findViewById(R.id.drawer_layout_stockist);
        // The toggle ties the drawer to the toolbar's home button; calling syncState after adding
        // the listener draws the icon to match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view_stockist);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 0 is the drawer's first header view; the name and type shown come from the session
        // map keys userName and userType.
        View hView =  navigationView.getHeaderView(0);
        TextView userName = hView.findViewById(R.id.sessionUserName);
        userName.setText(user.get("userName"));
        TextView userType = hView.findViewById(R.id.sessionUserType);
        userType.setText(user.get("userType"));
        // Marks the dashboard as checked to match the page loaded on the next line.
        navigationView.setCheckedItem(R.id.nav_dashboard);

        // No bundle is passed, so the first dashboard starts without arguments, and the dashboard
        // branch in loadPage leaves it off the back stack.
        loadPage(user, R.id.nav_dashboard, null);

        // Asks the framework to rebuild the options menu, which runs onCreateOptionsMenu again.
        invalidateOptionsMenu();

        // Both calls get the shared queue and TAG along with the Id, userType and fcmRegistration
        // values, or the whole user map, from the session.
        CommonFunction.getFCMDeviceId(MainStockistActivity.this, getApplicationContext(), TAG, requestQueue,
                user.get("Id"),  user.get("userType"), user.get("fcmRegistration"));

        CommonFunction.checkForServerMessage(MainStockistActivity.this, getApplicationContext(), TAG, requestQueue, user);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Four items of the inflated main menu are hidden on this screen; share and logout,
        // handled in onOptionsItemSelected, are not touched here.
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.action_notification).setVisible(false);
        menu.findItem(R.id.action_cart).setVisible(false);
        menu.findItem(R.id.action_search_salesman).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Builds a plain-text share intent whose subject is the app name and whose text ends with
        // a store link built from the application id; any exception is swallowed, so a failing tap
        // simply has no effect.
        if (id == R.id.action_share) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, new ModuleConstants(getApplicationContext()).getAppName());
                sendIntent.putExtra(Intent.EXTRA_TEXT, "\nPlease try using MedFinder for your Medicine Searches and Purchase from your nearby locations\n"
                        + "https://play.google.com/store/apps/details?id=" + new ModuleConstants(getApplicationContext()).getApplicationId()+"\n\n");
                startActivity(Intent.createChooser(sendIntent, "Choose one"));
            } catch(Exception e) {}
        } else if (id == R.id.action_logout) {
            // Same confirmation as the drawer's logout entry; the actual work happens only in
            // logoutDialogClickListener when Yes is pressed.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainStockistActivity.this);
            builder.setMessage("Account Will Be logout. Are you sure?").setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Re-reads user details on each selection so loadPage receives the session's current
        // values.
        HashMap<String, String> user = session.getUserDetails();
        boolean isFlag = loadPage(user, item.getItemId(), null);
        // Logout only opens the confirm dialog; the checked item and the title stay as they are.
        if (item.getItemId() == R.id.nav_logout) {
            return false;
        }
        item.setChecked(true);
        // Set action bar title

        setTitle(item.getTitle());
        // loadPage always returns true, so the drawer shows the tapped item as selected.
        return isFlag;
    }

    /**
     * Maps a menu id to a fragment class, or to the logout dialog for nav_logout, and shows that
     * fragment in fragmentContent; a non-null bundle becomes the fragment's arguments.
     */
    public boolean loadPage (HashMap<String, String> user, int menuItemId, Bundle bundle) {
        Class fragmentClass = null;
        boolean isLogout = false;
        DrawerLayout drawer = findViewById(R.id.drawer_layout_stockist);
        if (menuItemId == R.id.nav_dashboard) {
            fragmentClass = DashboardSTFragment.class;
        } else if (menuItemId == R.id.nav_help) {
            fragmentClass = HelpFragment.class;
        } else if (menuItemId == R.id.nav_about_us) {
            fragmentClass = AboutUsFragment.class;
        } else if (menuItemId == R.id.nav_privacy_policy) {
            fragmentClass = PrivacyPolicyFragment.class;
        } else if (menuItemId == R.id.nav_more_option) {
            fragmentClass = MoreOptionsFragment.class;
        } else if (menuItemId == R.id.nav_logout) {
            isLogout = true;
        } else {
            // Any id not matched above, including the nav_profile item sent by the back handling,
            // loads DashboardSMFragment.
            fragmentClass = DashboardSMFragment.class;
        }

        if (isLogout) {
            // The drawer is closed before the dialog appears, so the confirmation shows over the
            // current page.
            drawer.closeDrawer(GravityCompat.START);
            AlertDialog.Builder builder = new AlertDialog.Builder(MainStockistActivity.this);
            builder.setMessage("Account Will Be logout. Are you sure?").setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();
        } else {
            // Insert the fragment by replacing any existing fragment
            Fragment fragment = null;
            try {
                // newInstance needs a public no-argument constructor; if it throws, the exception
                // is printed, no transaction runs and the drawer stays open.
                fragment = (Fragment) fragmentClass.newInstance();
                if (bundle != null)
                    fragment.setArguments(bundle);
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // The class name serves as both the fragment tag and the back-stack entry name;
                // backButtonPressLogic compares entry names with class names, so both must keep
                // using getClass().getName().
                String currentFragmentPageName = fragment.getClass().getName();
                if (menuItemId == R.id.nav_dashboard) {
                    // popBackStack only queues a pop, so the count stays the same through the loop
                    // and one pop is queued per entry: with three entries the loop runs three
                    // times and the stack is empty before the dashboard replaces the container.
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                        fragmentManager.popBackStack();
                    }
                    // The dashboard is not added to the back stack, so once it loads the count is
                    // zero and the next back press asks to close the app.
                    ft.replace(R.id.fragmentContent, fragment, currentFragmentPageName);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } else {
                    ft.replace(R.id.fragmentContent, fragment, currentFragmentPageName);
                    // Every other page is pushed, so a back press from it goes through the name
                    // checks in backButtonPressLogic.
                    ft.addToBackStack(currentFragmentPageName);
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                }
                drawer.closeDrawer(GravityCompat.START);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns true for every id, including logout and a failed fragment creation.
        return true;
    }

    /**
     * Used by the exit dialog from backButtonPressLogic: Yes finishes the activity, No only
     * dismisses the dialog.
     */
    DialogInterface.OnClickListener windowCloseDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    finish();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
                    break;
            }
        }
    };

    /**
     * Shared by the menu and drawer logout dialogs. Yes clears the local database through DBHelper
     * and then hands the queue, TAG and the current user details to SessionManager.logoutUser; No
     * dismisses the dialog.
     */
    DialogInterface.OnClickListener logoutDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    DBHelper db = new DBHelper(MainStockistActivity.this.getApplicationContext());
                    db.deleteAllData();
                    // A fresh SessionManager performs the logout, while the user details still
                    // come from the activity's session field, read as an argument before
                    // logoutUser runs.
                    SessionManager session = new SessionManager(MainStockistActivity.this);
                    session.logoutUser(MainStockistActivity.this, MainStockistActivity.this.getApplicationContext(),
                            TAG, requestQueue, MainStockistActivity.this.session.getUserDetails());
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.cancel();
                    break;
            }
        }
    };

    public void enableOnBackPressed () {
        // On API 33 and above the callback goes to the platform's OnBackInvokedDispatcher; below
        // that it is added to the AndroidX dispatcher as an enabled callback. Both paths end in
        // backButtonPressLogic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    () -> {
                        backButtonPressLogic();
                    });
        } else {
            this.getOnBackPressedDispatcher()
                    .addCallback(
                            new OnBackPressedCallback(true) {
                                @Override
                                public void handleOnBackPressed() {
                                    backButtonPressLogic();
                                }
                            });
        }
    }

    /**
     * Back press order: close an open drawer first; with an empty back stack ask before closing
     * the app; otherwise act on the name of the top back-stack entry.
     */
    private void backButtonPressLogic () {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_stockist);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (MainStockistActivity.this.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainStockistActivity.this);
                builder.setMessage("Application Will Be Closed. Are you sure?").setPositiveButton("Yes", windowCloseDialogClickListener)
                        .setNegativeButton("No", windowCloseDialogClickListener).show();
            } else {
                try {
                    FragmentManager manager = MainStockistActivity.this.getSupportFragmentManager();
                    // Reads the newest entry at index count - 1; with two entries that is index 1.
                    String backStackName = manager.getBackStackEntryAt(manager.getBackStackEntryCount() - 1).getName();
                    if (ProfileUpdateFragment.class.getName().equals(backStackName)){
                        NavigationView navigationView = findViewById(R.id.nav_view_stockist);
                        // From the profile update page, back goes through the nav_profile item,
                        // which loadPage maps to DashboardSMFragment and pushes.
                        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_profile));
                    } else if (ViewOrderSMFragment.class.getName().equals(backStackName)){
                        // From the order view, back pops just that one entry.
                        manager.popBackStack();
                    } else {
                        NavigationView navigationView = findViewById(R.id.nav_view_stockist);
                        // Any other page returns to the dashboard, whose branch in loadPage pops
                        // the whole back stack.
                        onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_dashboard));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows a snackbar when the connection is lost
     */
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            // Only a lost connection shows anything. The snackbar is anchored on the R.id.fab
            // view, and its text view is found through the Material library's snackbar_text id so
            // the text can be turned red.
            Snackbar snackbar = Snackbar.make(findViewById(R.id.fab), "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(Context context, boolean isConnected) {
        // Called by the connectivity receiver only between onResume and onPause, while this
        // activity is the registered listener.
        showSnack(isConnected);
    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(String item) {

    }

    @Override
    public void onListFragmentInteraction(Order item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onLoadPage(int pageId, Bundle bundle) {
        HashMap<String, String> user = session.getUserDetails();
        loadPage(user, pageId, bundle);
    }
}
