/*
 * Reports whether the trial has expired by comparing the current time with an expiry date built
 * from three Firebase Remote Config values. At most once per five-minute window, tracked through
 * SessionManager, it also refetches the config and opens TrialExpiryActivity when the TrailExpiry
 * flag is true. The constructor fixes both calendars, so isTrialExpired returns at once, while the
 * fetch only changes the screen later on the activity's callback.
 */
package com.ixlaren.core.trial;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ixlaren.core.R;
import com.ixlaren.core.session.SessionManager;

import java.util.Calendar;
import java.util.Date;

public class TrailExpiryUtility {

    /**
     * Milliseconds (5*60*1000 = 300000), compared with the time since the last successful fetch.
     */
    private long minimumRequestDelay = 5 * 60 * 1000; // 5 Minute
    /**
     * Seconds, used both as the minimum fetch interval and as the fetch cache age, so it lines up
     * with minimumRequestDelay.
     */
    private long cacheExpiration = 300; // 5 Minute

    private static final String TRAIL_EXPIRY="TrailExpiry";

    private static final String TRAIL_EXPIRY_YEAR = "TrailExpiryYear";
    private static final String TRAIL_EXPIRY_MONTH = "TrailExpiryMonth";
    private static final String TRAIL_EXPIRY_DATE = "TrailExpiryDate";

    private final Activity activity;

    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * Both are captured at construction, and TODAY_DATE is never refreshed, so the comparison uses
     * the time the utility was built.
     */
    private Calendar TODAY_DATE;
    private Calendar EXPIRED_DATE;


    public TrailExpiryUtility(Activity activity){
        this.activity=activity;
        TODAY_DATE = Calendar.getInstance();
        EXPIRED_DATE = Calendar.getInstance();
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        mFirebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(cacheExpiration).build());
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        try {
            // The month is passed unchanged to Calendar.set, which counts months from zero. If a
            // value is missing or not an integer, the exception is swallowed and EXPIRED_DATE
            // keeps its construction time, which is not before TODAY_DATE, so isTrialExpired
            // returns false.
            EXPIRED_DATE.set(Integer.parseInt(mFirebaseRemoteConfig.getString(TRAIL_EXPIRY_YEAR)), Integer.parseInt(mFirebaseRemoteConfig.getString(TRAIL_EXPIRY_MONTH)), Integer.parseInt(mFirebaseRemoteConfig.getString(TRAIL_EXPIRY_DATE)), 0, 0, 0);
        } catch (Exception e) {
        }
    }

    public boolean isTrialExpired(){
        boolean isExpired= TODAY_DATE.after(EXPIRED_DATE);
        SessionManager sessionManager = new SessionManager(activity);
        Date lastRequestDate = sessionManager.getLastRequestDate();

        long currentTime = TODAY_DATE.getTimeInMillis();
        // The abs makes a clock set backwards count as elapsed time. For example, a fetch 2
        // minutes ago gives 120000, which is below 300000, so no fetch happens.
        long cacheRequestTime = Math.abs(currentTime - lastRequestDate.getTime());

        if ( cacheRequestTime >= minimumRequestDelay  ) {
            mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> task) {
                    if (task.isSuccessful()) {
                        new SessionManager(activity).putLastRequestDate();
                        mFirebaseRemoteConfig.fetchAndActivate();
                        displayExpiryScreen();
                    }
                }
            });

        }
        return isExpired;
    }

    private void displayExpiryScreen() {
        try {
            // Reads the flag at once, without waiting for the fetchAndActivate task started just
            // before; any exception skips the screen.
            Boolean isExpiry = mFirebaseRemoteConfig.getBoolean(TRAIL_EXPIRY);
            if(isExpiry){
                Intent intent = new Intent(activity, TrialExpiryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            }
        } catch (Exception e) { }
    }
}
