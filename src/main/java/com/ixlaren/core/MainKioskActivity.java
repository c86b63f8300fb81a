/*
 * Runs the kiosk home screen: a navigation drawer whose choices swap fragments into one container
 * through loadPage, a collapsing app bar with an image slider, a scan button, and a logout
 * confirmation. onCreate builds one Volley queue and sends the device id, slider and server
 * message requests. All of them are tagged with TAG, so onPause and onStop can cancel them, and
 * requestsCancelled then lets onResume reload a slider whose load was cut off. Back presses and
 * the search action both lead to onNavigationItemSelected, and fragments reach loadPage through
 * onLoadPage.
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
import com.ixlaren.core.fragment.DashboardCTFragment;
import com.ixlaren.core.fragment.HelpFragment;
import com.ixlaren.core.fragment.PrivacyPolicyFragment;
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

public class MainKioskActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        OnFragmentInteractionListener, OnListFragmentInteractionListener,ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * A fresh object used only as the Volley cancel tag; cancelAll matches it by identity, and
     * because it is static it is shared by every instance of this class.
     */
    private  static  final  Object TAG = new Object();

    /**
     * Created in onCreate and used for every request this screen sends; the lifecycle callbacks
     * check it for null before cancelling.
     */
    private RequestQueue requestQueue;
    private SessionManager session;
    /**
     * loadPage shows or hides this button on every page change except logout, so it must be
     * assigned before the first loadPage call in onCreate.
     */
    private FloatingActionButton fab;

    private CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * loadPage expands or collapses it, and the offset listener watches it to set the collapsed
     * title; like fab, it is assigned before the first loadPage call.
     */
    private AppBarLayout appBarLayout;
    /**
     * Its visibility tells onResume whether the slider request has answered yet.
     */
    private SpinKitView sliderSpinKit;
    private SliderLayout mDemoSlider;
    // Set when the TAG requests are cancelled in onPause or onStop; onResume then reloads a cut-off slider.
    private boolean requestsCancelled;

    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (requestQueue != null) {
            // Cancels whatever is still queued under TAG and records that, so onResume knows a
            // slider load may have been cut off.
            requestQueue.cancelAll(TAG);
            requestsCancelled = true;
        }
    }


    @Override
    protected void onPause() {
        // Auto-cycling stops while paused and restarts in onResume.
        if (mDemoSlider != null) {
            mDemoSlider.stopAutoCycle();
        }
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestsCancelled = true;
        }
        // Unregisters so connectivity changes are not sent to this activity while it is paused;
        // onResume registers it again.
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
            final HashMap<String, String> userDetails = session.getUserDetails();
            CommonFunction.loadSliderImages(MainKioskActivity.this, getApplicationContext(), TAG, requestQueue, mDemoSlider, null, sliderSpinKit, userDetails.get("Id"), "C", userDetails.get("userLocation"));
        }
        // Reset on every resume, so a later resume reloads only after a new cancellation.
        requestsCancelled = false;
        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
        // Shows the offline snackbar at once if there is no connection; when connected, nothing is
        // shown.
        checkConnection();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_kiosk);
        // setup back button
        enableOnBackPressed();

        // One queue per activity, built with the application context.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        OfflineSchedulerJob.networkScheduleJob(getApplicationContext());

        // Session class instance
        session = new SessionManager(this);
        // Check login status
        session.checkLogin();
        // Read once here; the keys used below are Id, userName, userType, fcmRegistration and
        // userLocation.
        final HashMap<String, String> userDetails = session.getUserDetails();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        ab.setDisplayHomeAsUpEnabled(true);

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainKioskActivity.this, StartScanQRActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        DrawerLayout drawer = findViewById(R.id.drawer_layout_kiosk);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);

        toggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.white));
        // Matches the hamburger icon to the drawer's current open or closed state.
        toggle.syncState();




        collapsingToolbarLayout =  findViewById(R.id.toolbar_layout);
        appBarLayout =  findViewById(R.id.app_bar);

        NavigationView navigationView = findViewById(R.id.nav_view_kiosk);
        navigationView.setNavigationItemSelectedListener(this);

        // show user details in navigation header
        View headerView = navigationView.getHeaderView(0);
        TextView userNameTextView = headerView.findViewById(R.id.sessionUserName);
        userNameTextView.setText(userDetails.get("userName"));
        TextView userTypeTextView = headerView.findViewById(R.id.sessionUserType);
        userTypeTextView.setText(userDetails.get("userType"));

        // select navigation and menu
        navigationView.setCheckedItem(R.id.nav_search_product);
        // Opens product search as the root page; this relies on fab and appBarLayout, which are
        // assigned above.
        loadPage(R.id.nav_search_product,null);



        // The title shows the app name only while the bar is fully collapsed; scrollRange and
        // isShow keep their state between offset events.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {


                // The scroll range is read once, on the first offset event, and cached.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // Example: with a range of 300, an offset of -300 sums to 0, so the bar is fully
                // collapsed and the app name is shown. An offset of -100 then blanks the title
                // once, and isShow stops it from being set again on each further scroll until the
                // next full collapse.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(new ModuleConstants(MainKioskActivity.this.getApplicationContext()).getAppName());
                    isShow = true;
                } else if(isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }


        });



        sliderSpinKit = findViewById(R.id.slider_spin_kit);
        mDemoSlider = (SliderLayout)findViewById(R.id.slider);
        // Accordion page transitions, with the indicator at the bottom center and captions
        // animated by DescriptionAnimation.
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

        // Makes the options menu get rebuilt through onCreateOptionsMenu.
        invalidateOptionsMenu();

        // Each request is tagged with TAG, so all of them are cancelled if the screen pauses or
        // stops before they complete; onResume then reloads the slider if its load was cut off.
        CommonFunction.getFCMDeviceId(MainKioskActivity.this, getApplicationContext(), TAG, requestQueue, userDetails.get("Id"), userDetails.get("userType"), userDetails.get("fcmRegistration"));
        CommonFunction.loadSliderImages(MainKioskActivity.this, getApplicationContext(), TAG, requestQueue, mDemoSlider, null, sliderSpinKit, userDetails.get("Id"), "C", userDetails.get("userLocation"));
        CommonFunction.checkForServerMessage(MainKioskActivity.this, getApplicationContext(), TAG, requestQueue, userDetails);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);


        // This screen hides share, search and salesman search from the shared main menu; the other
        // items of that menu stay visible.
        MenuItem shareItem = menu.findItem(R.id.action_share);
        shareItem.setVisible(false);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchItem.setVisible(false);
        MenuItem searchSMItem = menu.findItem(R.id.action_search_salesman);
        searchSMItem.setVisible(false);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Shares a plain-text message whose subject is the app name and whose body links to the
        // store page built from the application id.
        if (id == R.id.action_share) {
            try
            {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                String shareSubject = new ModuleConstants(MainKioskActivity.this.getApplicationContext()).getAppName();
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                String shareBody = "\nPlease try using MedSeek for your Medicine Searches and Purchase from your nearby locations\n" +
                        "https://play.google.com/store/apps/details?id="+new ModuleConstants(MainKioskActivity.this.getApplicationContext()).getApplicationId()+"\n\n";
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Choose one"));
            }
            catch(Exception e)
            {
            }
        }
        else if (id == R.id.action_search) {
            // Goes through onNavigationItemSelected rather than loadPage alone, so the drawer item
            // is checked and the title is set just as for a drawer tap.
            NavigationView navigationView = findViewById(R.id.nav_view_kiosk);
            MenuItem item1 = navigationView.getMenu().findItem(R.id.nav_search_product);
            onNavigationItemSelected(item1);
        }
        else if (id == R.id.action_logout) {
            // Both buttons share logoutDialogClickListener, which tells them apart by the button
            // index it receives.
            new AlertDialog.Builder(this).setMessage("Account Will Be logout. Are you sure?")
                    .setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();

        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // loadPage runs before the checks below, so for logout it has already shown the
        // confirmation dialog.
        boolean pageLoadFlag = loadPage(item.getItemId(), null);
        // Logout only opens the confirm dialog; the checked item and the title stay as they are.
        if (item.getItemId() == R.id.nav_logout) {
            return false;
        }
        // mark selected
        item.setChecked(true);
        // set title for selected menu
        setTitle(item.getTitle());
        // loadPage returns true for every id, so the tapped item is always shown as selected.
        return pageLoadFlag;

    }


    public void enableOnBackPressed() {
        // From API level 33 the callback goes to the platform dispatcher through
        // BackInvokedDispatcherHelper; older versions use the AndroidX dispatcher with a callback
        // that is always enabled. Either way, backButtonPressLogic decides what back does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            BackInvokedDispatcherHelper.getOnBackInvokedDispatcher(this).registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    this::backButtonPressLogic);
        } else {
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    backButtonPressLogic();
                }
            });
        }
    }


    private  void backButtonPressLogic() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout_kiosk);
        // An open drawer is closed first. Otherwise back opens product search, which clears the
        // fragment back stack, so back returns to the root page instead of stepping through
        // earlier pages.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            NavigationView navigationView = findViewById(R.id.nav_view_kiosk);
            MenuItem item = navigationView.getMenu().findItem(R.id.nav_search_product);
            onNavigationItemSelected(item);
        }
    }


    /**
     * Picks the fragment class and the fab and app bar state for id, then swaps the fragment in
     * and closes the drawer. Any id not matched, including one sent by a fragment through
     * onLoadPage, falls to the dashboard with the fab shown. Every branch sets pageLoadFlag to
     * true, so the method returns true whether the commit succeeds or fails.
     */
    public boolean loadPage(int id, Bundle args) {
        boolean pageLoadFlag = false;
        DrawerLayout drawer = findViewById(R.id.drawer_layout_kiosk);

        Fragment fragment = null;
        Class fragmentClass = null;
        if (id == R.id.nav_search_product) {
            fab.hide();
            fragmentClass = SupplierSearchCTFragment.class;
            // Caller arguments are replaced here, so product search always gets only this flag.
            args = new Bundle();
            args.putBoolean("isProductOnlySearchFlag", true);
            appBarLayout.setExpanded(true , true);
            pageLoadFlag = true;
        } else if (id == R.id.nav_help) {
            fab.hide();
            fragmentClass = HelpFragment.class;
            appBarLayout.setExpanded(false , true);
            pageLoadFlag = true;
        } else if (id == R.id.nav_about_us) {
            fab.hide();
            fragmentClass = AboutUsFragment.class;
            appBarLayout.setExpanded(false , true);
            pageLoadFlag = true;
        }else if (id == R.id.nav_privacy_policy) {
            fab.hide();
            fragmentClass = PrivacyPolicyFragment.class;
            appBarLayout.setExpanded(false , true);
            pageLoadFlag = true;
        } else if (id == R.id.nav_logout) {
            // No fragment class is set for logout; the branch below never instantiates one for
            // this id.
            pageLoadFlag = true;
        } else {
            fab.show();
            fragmentClass = DashboardCTFragment.class;
            appBarLayout.setExpanded(true , true);
            pageLoadFlag = true;
        }

        if(id == R.id.nav_logout) {
            drawer.closeDrawer(GravityCompat.START);
            new AlertDialog.Builder(this).setMessage("Account Will Be logout. Are you sure?")
                    .setPositiveButton("Yes", logoutDialogClickListener)
                    .setNegativeButton("No", logoutDialogClickListener).show();
        }
        else {
            try {
                // newInstance needs a public no-argument constructor; any failure is printed and
                // the current fragment stays in place.
                fragment = (Fragment) fragmentClass.newInstance();
                if (args != null) {
                    fragment.setArguments(args);
                }

                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                if (id == R.id.nav_search_product) {
                     // popBackStack only queues a pop, so the count stays fixed during the loop.
                     // With 3 entries, 3 pops are queued before the replace below is committed,
                     // which leaves search with an empty back stack.
                     for( int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                        fragmentManager.popBackStack();
                    }
                    // The tag is the fragment class name; the other pages also use it as their
                    // back stack entry name.
                    String backStateName =  fragment.getClass().getName();
                    transaction.replace(R.id.fragmentContent, fragment, backStateName);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                } else {
                    String backStateName =  fragment.getClass().getName();
                    transaction.replace(R.id.fragmentContent, fragment, backStateName);
                    transaction.addToBackStack(backStateName);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    transaction.commit();
                }
                drawer.closeDrawer(GravityCompat.START);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return  pageLoadFlag;
    }



    @Override
    public void onAttachFragment(Fragment fragment) {

        // Lets the search fragment call back into onLoadPage on this activity.
        if (fragment instanceof SupplierSearchCTFragment) {
            SupplierSearchCTFragment searchCTFragment = (SupplierSearchCTFragment) fragment;
            searchCTFragment.setOnFragmentInteractionListener(this);
        }
    }

    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showSnack(isConnected);
    }


    /**
     * Only the offline state gives feedback: a long snackbar anchored to the fab view, with its
     * text turned red.
     */
    private void showSnack(boolean isConnected) {
        if (!isConnected) {
            String message = "Sorry! Not connected to internet";
            Snackbar snackbar = Snackbar
                    .make(findViewById(R.id.fab), message, Snackbar.LENGTH_LONG);

            View sbView = snackbar.getView();
            TextView textView = sbView.findViewById(com.google.android.material.R.id.snackbar_text);
            textView.setTextColor(Color.RED);
            snackbar.show();
        }
    }

    @Override
    public void onNetworkConnectionChanged(Context context, boolean isConnected) {
        // Receives changes only while registered as the listener, which onResume sets and onPause
        // clears.
        showSnack(isConnected);
    }


    @Override
    public void onLoadPage(int res, Bundle args) {
        // Fragments reach loadPage through here; for product search, the args passed in are
        // replaced.
        loadPage(res, args);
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
    public void onListFragmentInteraction(String item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }

    /**
     * Yes wipes the local database before logging out; No only closes the dialog.
     */
    DialogInterface.OnClickListener logoutDialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    DBHelper dbHelper = new DBHelper(getApplicationContext());
                    dbHelper.deleteAllData();

                    // This local session shadows the field, so the user details passed below are
                    // read from the field through MainKioskActivity.this.session.
                    SessionManager session = new SessionManager(MainKioskActivity.this);
                    // Clear the session data
                    session.logoutUser(MainKioskActivity.this, getApplicationContext(), TAG, requestQueue, MainKioskActivity.this.session.getUserDetails());
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    dialog.cancel();
                    break;
            }
        }
    };
}
