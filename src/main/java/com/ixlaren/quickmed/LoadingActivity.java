/*
 * Acts as a splash screen that plays a zoom animation and, two seconds after each start, routes to
 * the main screen for the stored user type, or to login. onCreate builds the routing Runnable,
 * onStart posts it to a Handler, and onStop removes it. Leaving before the delay cancels routing,
 * and coming back restarts the full two seconds.
 */
package com.ixlaren.quickmed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlaren.core.LoginActivity;
import com.ixlaren.core.MainCustomerActivity;
import com.ixlaren.core.MainKioskActivity;
import com.ixlaren.core.MainRetailerActivity;
import com.ixlaren.core.MainSalesmanActivity;
import com.ixlaren.core.MainStockistActivity;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;

public class LoadingActivity extends AppCompatActivity {
    Animation animZoom;
    RelativeLayout container;
    Handler handler;
    Runnable routing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        ImageView imageView1 = (ImageView)findViewById(R.id.fullscreen_content1);
        ImageView imageView2 = (ImageView)findViewById(R.id.fullscreen_content2);
        ImageView imageView3 = (ImageView)findViewById(R.id.fullscreen_content3);
        // One Animation instance is started on images 3 and 1, so they zoom together while image 2
        // stays hidden.
        animZoom = AnimationUtils.loadAnimation(getApplicationContext(), com.ixlaren.core.R.anim.zoom_in);
        imageView3.startAnimation(animZoom);
        imageView2.setVisibility(View.GONE);
        container = (RelativeLayout)findViewById(R.id.container);

        imageView1.startAnimation(animZoom);
        handler = new Handler();
        // Each branch finishes this screen before starting the target, so Back does not return to
        // the splash. A missing or unknown userType, including a null map value, falls through to
        // LoginActivity, the same as a logged-out session.
        routing = () -> {
            if(new SessionManager(LoadingActivity.this).isLoggedIn()) {
                HashMap<String, String> user = new SessionManager(LoadingActivity.this).getUserDetails();
                if("Stockist".equals(user.get("userType"))){
                    Intent i = new Intent(getApplicationContext(), MainStockistActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // setFlags replaces the CLEAR_TOP flag added above and leaves only
                    // FLAG_ACTIVITY_NEW_TASK, which is required when an activity is started from
                    // the application context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    getApplicationContext().startActivity(i);
                }else if("Salesman".equals(user.get("userType"))){
                    Intent i = new Intent(getApplicationContext(), MainSalesmanActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    getApplicationContext().startActivity(i);
                }else if("Retailer".equals(user.get("userType"))){
                    Intent i = new Intent(getApplicationContext(), MainRetailerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    getApplicationContext().startActivity(i);
                }else if("Customer".equals(user.get("userType"))){
                    Intent i = new Intent(getApplicationContext(), MainCustomerActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    getApplicationContext().startActivity(i);
                }else if("Kiosk".equals(user.get("userType"))){
                    Intent i = new Intent(getApplicationContext(), MainKioskActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    getApplicationContext().startActivity(i);
                }else{
                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    finish();
                    getApplicationContext().startActivity(i);
                }
            }else {
                Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                finish();
                getApplicationContext().startActivity(i);
            }overridePendingTransition(com.ixlaren.core.R.anim.slide_in_right, com.ixlaren.core.R.anim.slide_out_left);
        };
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The 2000 ms delay runs on the main thread, because the Handler was created in onCreate
        // on that thread's looper.
        handler.postDelayed(routing, 2000);
    }

    @Override
    protected void onStop() {
        // Removing the callback before super.onStop keeps a pending route from firing while the
        // screen is stopped.
        handler.removeCallbacks(routing);
        super.onStop();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

}
