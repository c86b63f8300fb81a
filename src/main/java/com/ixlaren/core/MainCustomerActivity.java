/*
 * Hosts the customer side of the app: a navigation drawer, toolbar menu and fragment callbacks all
 * lead to loadPage, which puts one page into a shared container, shows or hides the scan button
 * and sets how far the app bar is open. A custom back callback looks at the back stack's top entry
 * and decides whether to pop it, jump to the dashboard or first ask in a confirm dialog. A header
 * slider and several server calls share one Volley queue, and every request is tagged with TAG.
 * onPause and onStop cancel those requests and set requestsCancelled so that onResume can load the
 * slider again. onCreate must run first, because loadPage uses the scan button and the app bar
 * that it looks up.
 */
package com.ixlaren.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBar;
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.db.DBHelper;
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
import com.ixlaren.core.fragment.ProfileUpdateFragment;
import com.ixlaren.core.fragment.SupplierSearchCTFragment;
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

/**
 * Fragments call back into this activity through onLoadPage. The list interaction callbacks at the
 * end do nothing here.
 */
public class MainCustomerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener
        , OnFragmentInteractionListener
        , OnListFragmentInteractionListener
        , ConnectivityReceiver.ConnectivityReceiverListener {

    // Tag used to cancel the request
    private static final Object TAG = new Object();

    /**
     * Built once in onCreate on the application context. Every server call here passes TAG with
     * it, so one cancelAll(TAG) stops them all.
     */
    private RequestQueue requestQueue;
    /**
     * Opens the QR scan screen. loadPage shows it only for the customer order page and for ids it
     * does not know.
     */
    private FloatingActionButton fab;
    private SliderLayout mDemoSlider;
    /**
     * onResume takes this spinner still being visible as the sign that the slider never got an
     * answer.
     */
    private SpinKitView sliderSpinKit;
    /**
     * Read for user details in onCreate and onResume, by the logout listener, and for the upload
     * status on back.
     */
    private SessionManager session;
    // Set when the TAG requests are cancelled in onPause or onStop; onResume then reloads a cut-off slider.
    private boolean requestsCancelled;

    /**
     * The offset listener in onCreate sets its title. It shows the app name only when the bar is
     * fully collapsed.
     */
    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * loadPage opens or collapses this bar for each page, always with animation.
     */
    private AppBarLayout appBarLayout;

    /**
     * Adds nothing to the default start.
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Drops any request still tagged TAG and flags the slider for a reload on the next resume.
        super.onStop();
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestsCancelled = true;
        }
    }

    @Override
    protected void onPause() {
        // Stops the slider from turning pages while the screen is not in front; onResume starts it
        // again.
        if (mDemoSlider != null) {
            mDemoSlider.stopAutoCycle();
        }
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestsCancelled = true;
        }
        // Detaches the listener so a paused screen shows no offline snackbar. onResume registers
        // it again.
        MyApplication.getInstance().setConnectivityListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mDemoSlider != null) {
            mDemoSlider.startAutoCycle();
        }
        // Load the slider again if onPause or onStop cut off its request (every answer hides the spinner).
        if (requestsCancelled && requestQueue != null && session != null && sliderSpinKit != null
                && sliderSpinKit.getVisibility() == View.VISIBLE) {
            // Repeats the slider request from onCreate with the same user id, location and the
            // fixed "C" argument.
            final HashMap<String, String> user = session.getUserDetails();
            CommonFunction.loadSliderImages(this, getApplicationContext(), TAG, requestQueue, mDemoSlider, null
                    , sliderSpinKit, user.get("Id"), "C"
                    , user.get("userLocation")
            );
        }
        // Cleared on every resume, so a later resume without a cancel does not load the slider a
        // second time.
        requestsCancelled = false;

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
        // The listener reports only changes, so the current state is checked once here to warn at
        // once if the device is offline.
        checkConnection();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of steps matters. The queue must exist before any CommonFunction call, and fab
        // and appBarLayout must be found before the first loadPage, which uses both.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_customer);

        // Registered before any page loads, so back works as soon as the first page is shown.
        enableOnBackPressed();

        requestQueue = Volley.newRequestQueue(this.getApplicationContext());
        OfflineSchedulerJob.networkScheduleJob(getApplicationContext());

        // Session Manager
        session = new SessionManager(MainCustomerActivity.this);
        // check login
        session.checkLogin();

        // get user data from session
        HashMap<String, String> user = session.getUserDetails();

        // Installing the toolbar as the support action bar is what makes getSupportActionBar
        // return it on the next line.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        fab = findViewById(R.id.fab);
        // The scan screen opens over this one with a fade in and fade out.
        fab.setOnClickListener(view -> {
            Intent intent = new Intent(MainCustomerActivity.this, StartScanQRActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        });
        DrawerLayout drawer = findViewById(R.id.drawer_layout_customer);
        // Ties the drawer to the toolbar's menu icon. syncState, run after the listener is added,
        // makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        toggle.syncState();

        collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        appBarLayout = findViewById(R.id.app_bar);

        NavigationView navigationView = findViewById(R.id.nav_view_customer);
        navigationView.setNavigationItemSelectedListener(this);
        // The drawer header holds the user's name and type, both read from the session map.
        View hView = navigationView.getHeaderView(0);
        TextView userName = hView.findViewById(R.id.sessionUserName);
        userName.setText(user.get("userName"));

        TextView userType = hView.findViewById(R.id.sessionUserType);
        userType.setText(user.get("userType"));

        // When this screen is opened from the QR screen, it starts on the create order page with
        // the scanned data in the arguments; otherwise it starts on the dashboard. setCheckedItem
        // is needed because loadPage does not mark the drawer item.
        boolean isFromQRScreen = getIntent().getBooleanExtra("isFromQRScreen", false);
        if (isFromQRScreen) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromQRScreen", true);
            bundle.putString("qrCodeData", getIntent().getStringExtra("qrCodeData"));
            navigationView.setCheckedItem(R.id.nav_create_order);
            // Not the dashboard, so this page goes onto the back stack as the only entry, with
            // nothing beneath it.
            loadPage(R.id.nav_create_order, bundle);
        } else {
            navigationView.setCheckedItem(R.id.nav_dashboard);
            loadPage(R.id.nav_dashboard, null);
        }

        // The first callback caches the total scroll range. The title appears only when offset
        // plus range is 0: with a range of 300, an offset of -300 shows the app name, and any
        // other offset blanks it once. Because isShow starts true, the first partly open callback
        // blanks the title.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(new ModuleConstants(MainCustomerActivity.this.getApplicationContext()).getAppName());
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });

        sliderSpinKit = findViewById(R.id.slider_spin_kit);
        mDemoSlider = findViewById(R.id.slider);

        // Sets the accordion page transition, centred bottom dots and description animation. The
        // 4000 passed to setDuration is the slide duration in milliseconds.
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        mDemoSlider.setDuration(4000);

        mDemoSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Asks for the options menu to be built again, which runs onCreateOptionsMenu.
        invalidateOptionsMenu();

        // Sends the user's id, type and stored FCM registration value to the server with the
        // shared queue and tag.
        CommonFunction.getFCMDeviceId(this, MainCustomerActivity.this.getApplicationContext(), TAG
                , requestQueue, user.get("Id"), user.get("userType")
                , user.get("fcmRegistration"));

        // First slider load. The spinner stays visible until an answer comes, which is what
        // onResume checks.
        CommonFunction.loadSliderImages(this, getApplicationContext(), TAG, requestQueue, mDemoSlider, null
                , sliderSpinKit, user.get("Id"), "C"
                , user.get("userLocation")
        );

        // Passes the whole session map for the server message check.
        CommonFunction.checkForServerMessage(this, getApplicationContext(), TAG, requestQueue, user);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The inflated menu has two search actions; this screen shows the customer search and
        // hides the salesman one.
        menu.findItem(R.id.action_search).setVisible(true);
        menu.findItem(R.id.action_search_salesman).setVisible(false);

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shared by the toolbar and drawer logout dialogs. On Yes, the local database is emptied
     * before logoutUser is handed the session details and the shared queue and tag. No only closes
     * the dialog.
     */
    final DialogInterface.OnClickListener logoutDialogClickListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Yes button clicked
                DBHelper helper = new DBHelper(getApplicationContext());
                helper.deleteAllData();

                SessionManager manager = new SessionManager(MainCustomerActivity.this);
                manager.logoutUser(MainCustomerActivity.this, getApplicationContext(), TAG, requestQueue, session.getUserDetails());
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                //No button clicked
                dialog.cancel();
                break;
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Sends plain text through a chooser. The subject is the app name, and the body is a fixed
        // line plus the store page address built from the application id.
        if (id == R.id.action_share) {
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_SUBJECT, new ModuleConstants(this.getApplicationContext()).getAppName());
                String shareMessage = "\nPlease try using MediFinder for your Medicine Searches and Purchase from your nearby locations\n";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + new ModuleConstants(this.getApplicationContext()).getApplicationId() + "\n\n";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(Intent.createChooser(shareIntent, "Choose one"));

            } catch (Exception e) {
            }
        } else if (id == R.id.action_search) {
            // Goes through onNavigationItemSelected with the drawer's search item, so the item is
            // checked and the title is set just as for a drawer tap.
            onNavigationItemSelected(((NavigationView) findViewById(R.id.nav_view_customer)).getMenu().findItem(R.id.nav_search_product));
        } else if (id == R.id.action_logout) {
            AlertDialog.Builder builder = new AlertDialog.Builder((this));
            builder.setMessage("Account Will Be logout. Are you sure?").setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();
        }

        // The value returned comes from the base class, even for the actions handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // loadPage always returns true, so every tapped page is shown as selected.
        boolean isLoad = loadPage(id, null);
        // Logout only opens the confirm dialog; the checked item and the title stay as they are.
        if (id == R.id.nav_logout) {
            // Returning false keeps the tapped logout item from being shown as selected.
            return false;
        }

        // Only pages that loaded through the drawer or the menu change the checked item and the
        // screen title.
        item.setChecked(true);
        setTitle(item.getTitle());

        return isLoad;
    }

    /**
     * Maps a drawer id to a fragment class, the scan button's visibility and the app bar state,
     * then swaps the page into fragmentContent. The logout id opens the confirm dialog instead. It
     * always returns true, even when the fragment can't be created.
     */
    public boolean loadPage(int id, Bundle bundle) {

        DrawerLayout drawer = findViewById(R.id.drawer_layout_customer);

        Fragment fragment = null;
        Class fragmentClass = null;
        boolean isLogOut = false;
        if (id == R.id.nav_dashboard) {
            fab.hide();
            fragmentClass = DashboardCTFragment.class;
            appBarLayout.setExpanded(true, true);
        } else if (id == R.id.nav_customer_order) {
            fab.show();
            fragmentClass = CustomerOrderCTFragment.class;
            appBarLayout.setExpanded(true, true);
        } else if (id == R.id.nav_create_order) {
            fab.hide();
            fragmentClass = CreateOrderCTFragment.class;
            appBarLayout.setExpanded(false, true);
        } else if (id == R.id.nav_search_product) {
            fab.hide();
            // Any bundle the caller passed is thrown away. Exactly one flag is set, and the bool
            // resource decides which one.
            bundle = new Bundle();
            if (getResources().getBoolean(R.bool.enable_product_only_search_in_navigation_menu)) {
                bundle.putBoolean("isProductOnlySearchFlag", true);
            } else {
                bundle.putBoolean("isLocationProductSearchFlag", true);
            }
            fragmentClass = SupplierSearchCTFragment.class;
            appBarLayout.setExpanded(true, true);
        } else if (id == R.id.nav_profile) {
            fab.hide();
            fragmentClass = ProfileCustomerFragment.class;
            appBarLayout.setExpanded(false, true);
        } else if (id == R.id.nav_help) {
            fab.hide();
            fragmentClass = HelpFragment.class;
            appBarLayout.setExpanded(false, true);
        } else if (id == R.id.nav_about_us) {
            fab.hide();
            fragmentClass = AboutUsFragment.class;
            appBarLayout.setExpanded(false, true);
        } else if (id == R.id.nav_privacy_policy) {
            fab.hide();
            fragmentClass = PrivacyPolicyFragment.class;
            appBarLayout.setExpanded(false, true);
        } else if (id == R.id.nav_more_option) {
            fab.hide();
            fragmentClass = MoreOptionsFragment.class;
            appBarLayout.setExpanded(false, true);
        } else if (id == R.id.nav_logout) {
            isLogOut = true;
        }else {
            fab.show();
            fragmentClass = DashboardCTFragment.class;
            appBarLayout.setExpanded(true, true);
        }

        if (isLogOut) {
            drawer.closeDrawer(Gravity.START);

            // alert dialog to confirm logout
            AlertDialog.Builder builder = new AlertDialog.Builder((this));
            builder.setMessage("Account Will Be logout. Are you sure?").setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();
        } else {
            try {
                // Needs a public no-argument constructor. If creation fails, the stack trace is
                // printed and the drawer stays open.
                fragment = (Fragment) fragmentClass.newInstance();
                if (null != bundle) {
                    fragment.setArguments(bundle);
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The count is read again on each pass, but popBackStack is asynchronous and the
                // count stays the same during the loop. With 3 entries, three pops are queued and
                // the stack is empty once they run. The dashboard is then added without a stack
                // entry, so it becomes the root page.
                if (id == R.id.nav_dashboard) {
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                        fragmentManager.popBackStack();
                    }
                    fragmentTransaction.replace(R.id.fragmentContent, fragment, fragment.getClass().getName());
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.commit();
                } else {
                    // Both the tag and the back stack name are the fragment's full class name,
                    // which backButtonPressLogic compares against.
                    fragmentTransaction.replace(R.id.fragmentContent, fragment, fragment.getClass().getName());
                    fragmentTransaction.addToBackStack(fragment.getClass().getName());
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.commit();
                }
                // Only reached when the transaction was committed.
                drawer.closeDrawer(Gravity.START);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return true;
    }

    public void enableOnBackPressed() {
        // The AndroidX dispatcher on every version: from Android 13 it is itself hooked to the
        // platform back callback, so the back gesture and the pages' own
        // getOnBackPressedDispatcher().onBackPressed() both come here. Added with this activity as
        // owner, it is (re)added on each start after the fragment back stack's own callback, so it
        // comes first. Back is always handled here and never goes straight to the system.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backButtonPressLogic();
            }
        });
    }

    /**
     * An open drawer is closed first. With no stack entries, the user is on the root dashboard and
     * is asked whether to close the app. Otherwise the name of the top entry picks what back does.
     */
    private void backButtonPressLogic() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_customer);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
            if (backStackEntryCount == 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder((this));
                builder.setMessage("Application Will Be Closed. Are you sure?").setPositiveButton("Yes", windowCloseDialogClickListener)
                        .setNegativeButton("No", windowCloseDialogClickListener).show();

            } else {
                try {
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // The top entry is the last one, at index count minus 1.
                    FragmentManager.BackStackEntry backEntry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
                    String tag = backEntry.getName();

                    // Goes forward to the profile page through the drawer path, pushing a new
                    // entry instead of popping.
                    if (ProfileUpdateFragment.class.getName().equals(tag)) {
                        onNavigationItemSelected(((NavigationView) findViewById(R.id.nav_view_customer)).getMenu().findItem(R.id.nav_profile));
                    } else if (CreateOrderCTFragment.class.getName().equals(tag)) {
                        // When the session's upload status is true, leaving the page needs a
                        // confirmation first.
                        boolean isSuccess = session.getFileUploadingStatus();
                        if (isSuccess) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(MainCustomerActivity.this);
                            builder.setMessage("Order will not send. Are you sure?").setPositiveButton("Yes", createOrderPageBackDialogClickListener)
                                    .setNegativeButton("No", createOrderPageBackDialogClickListener).show();
                        } else {
                            // With one entry, a create order page opened straight from the QR
                            // screen has nothing beneath it, so popping would leave the container
                            // empty. The dashboard is loaded instead, which also clears the stack.
                            if (backStackEntryCount <= 1) {
                                onNavigationItemSelected(((NavigationView) findViewById(R.id.nav_view_customer)).getMenu().findItem(R.id.nav_dashboard));
                            } else {
                                fragmentManager.popBackStack();
                            }
                        }
                    } else if (SupplierSearchCTFragment.class.getName().equals(tag)) {
                        // A Yes goes to the dashboard, which clears the whole stack.
                        AlertDialog.Builder builder = new AlertDialog.Builder(MainCustomerActivity.this);
                        builder.setMessage("Do you want to Leave Search Page?").setPositiveButton("Yes", searchPageBackDialogClickListener)
                                .setNegativeButton("No", searchPageBackDialogClickListener).show();
                    } else if (ProfileCustomerUpdateFragment.class.getName().equals(tag)) {
                        fragmentManager.popBackStack();
                    } else if (CustomerViewOrderCTFragment.class.getName().equals(tag)) {
                        fragmentManager.popBackStack();
                    } else {
                        // Any other top page goes to the dashboard instead of the page below it,
                        // and the stack is cleared.
                        onNavigationItemSelected(((NavigationView) findViewById(R.id.nav_view_customer)).getMenu().findItem(R.id.nav_dashboard));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Used only by the back logic when the stack is empty. Yes finishes this activity; No keeps
     * it.
     */
    DialogInterface.OnClickListener windowCloseDialogClickListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                finish();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                //No button clicked
                dialog.cancel();
                break;
        }
    };

    /**
     * Applies the same one-entry rule as the back logic: go to the dashboard if only one entry is
     * left, otherwise pop the top entry.
     */
    private DialogInterface.OnClickListener createOrderPageBackDialogClickListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                try {
                    if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                        MenuItem item = ((NavigationView) MainCustomerActivity.this.findViewById(R.id.nav_view_customer)).getMenu().findItem(R.id.nav_dashboard);
                        onNavigationItemSelected(item);
                    } else {
                        getSupportFragmentManager().popBackStack();
                    }
                } catch (Exception e) {

                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
        }
    };

    /**
     * Leaving the search page always goes to the dashboard, never to the page below it.
     */
    private DialogInterface.OnClickListener searchPageBackDialogClickListener = (dialog, which) -> {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                try {
                    MenuItem item = ((NavigationView) MainCustomerActivity.this.findViewById(R.id.nav_view_customer)).getMenu().findItem(R.id.nav_dashboard);
                    onNavigationItemSelected(item);
                } catch (Exception e) {

                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.cancel();
                break;
        }
    };

    // Method to manually check connection status
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }

    // Showing the status message on snackbar
    private void showSnack(boolean isConnected) {
        // Only a lost connection shows anything. Coming back online shows no message and does not
        // hide a snackbar already showing. The snackbar is anchored on the scan button, and its
        // text is turned red through the Material snackbar text id.
        if (!isConnected) {
            Snackbar snackbar = Snackbar.make(findViewById(R.id.fab), "Sorry! Not connected to internet", Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
        }
    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Only the search fragment gets this activity as its listener, which lets it ask for pages
        // through onLoadPage.
        if (fragment instanceof SupplierSearchCTFragment) {
            // add listener to fragment (the listener is our activity)
            SupplierSearchCTFragment fr = (SupplierSearchCTFragment) fragment;
            fr.setOnFragmentInteractionListener(this);
        }
    }

    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(Order item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onNetworkConnectionChanged(Context context, boolean isConnected) {
        // Called only between onResume and onPause, the window in which this activity is the
        // registered listener.
        showSnack(isConnected);
    }

    @Override
    public void onLoadPage(int nav_id, Bundle extras) {
        // Fragments ask for pages here. Unlike a drawer tap, this does not mark the drawer item or
        // change the title.
        loadPage(nav_id, extras);
    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }

    @Override
    public void onListFragmentInteraction(String item) {

    }
}
