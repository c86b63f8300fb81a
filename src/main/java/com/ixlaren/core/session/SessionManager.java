/*
 * Persists the signed-in user's session and several app flags in one private SharedPreferences
 * file, and drives logout. The login methods write the user fields, the IS_LOGIN flag and a login
 * timestamp in a single commit, and getUserDetails and the small getters read them back with
 * defaults for absent keys. logoutUser posts the device removal to the server and calls
 * clearAllSessionAndLogout only on success; that method wipes every key and opens LoginActivity.
 * checkLogin needs an instance built with the Activity constructor, because the Context
 * constructor leaves activity null.
 */
package com.ixlaren.core.session;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.LoginActivity;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.constants.UserConstants;
import com.ixlaren.core.trial.TrailExpiryUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionManager {
    // Shared Preferences
    private final SharedPreferences pref;
    // Editor for Shared preferences
    private final SharedPreferences.Editor editor;

    // Context
    private final Context context;
    /**
     * Null when built from a plain Context, and only checkLogin reads it.
     */
    private final Activity activity;

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    public static final String LOGIN_TIMER = "loginTime";
    public static final String KEY_FCM = "fcmRegistration";
    public static final String KEY_NEXT_REQUEST_DATE = "nextRequestDate";
    public static final String KEY_NAME = "userName";
    public static final String KEY_STOCKIST_ID = "stockistId";
    public static final String KEY_ID = "Id";
    public static final String KEY_OFFLINE_WORK = "offlineWork";
    public static final String KEY_OFFLINE_REQUEST_DATE = "nextOfflineRequestDate";
    public static final String KEY_AUTHORIZATION = "authorization";
    public static final String KEY_LOCATION = "userLocation";
    public static final String KEY_TYPE = "userType";
    public static final String KEY_IS_PLUS = "IsPlusUser";
    public static final String KEY_IS_SEARCH_ENABLED = "IsSearchEnabled";
    public static final String KEY_IS_BELL_NOTIFICATION = "IsBellNotification";
    /**
     * 0 is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    private int PRIVATE_MODE = 0;
    public static final String KEY_ENABLE_GPS_ACCESS = "enableGPSAccess";
    public static final String KEY_FILE_STATUS = "fileUploadStatus";

    // Constructor
    public SessionManager(Context context){
        this.context = context;
        activity = null;
        // Both constructors open the same file, named from the app name plus "Preference", so
        // every instance sees the same values. The editor is taken once and reused by every put
        // method, each of which ends with its own commit.
        pref = this.context.getSharedPreferences(new ModuleConstants(context).getAppName()+"Preference", PRIVATE_MODE);
        editor = pref.edit();
    }
public SessionManager(Activity activitycontext){
    this.activity = activitycontext;

   // Preferences are opened through the application context, and the activity is kept separately
   // for navigation.
   this.context = activitycontext.getApplicationContext();

    pref = this.context.getSharedPreferences(new ModuleConstants(context).getAppName()+"Preference", PRIVATE_MODE);
    editor = pref.edit();
}
    /**
     * Overwrites the stored device token, the same key that setUpDeviceConfig writes.
     */
    public void updateFCMKey(String KEY){
        editor.putString(KEY_FCM, KEY );
        editor.commit();
    }
    public void updateFileUploadingStatus(boolean key){
        editor.putBoolean(KEY_FILE_STATUS, key);
        editor.commit();
    }
    /**
     * Reads false when the flag was never written or after a logout cleared the file.
     */
    public boolean getFileUploadingStatus(){
        return pref.getBoolean(KEY_FILE_STATUS, false);
    }
    /**
     * Create login session
     * */
    public void createLoginSession(String loggedInID,String name, String type,String location ){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        // All fields and the flag land in one commit, so readers never see IS_LOGIN true next to
        // user fields only partly written by this call.
        editor.putString(KEY_ID, loggedInID);
        // Storing name in pref
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_TYPE, type);
        editor.putString(KEY_LOCATION, location);
        // Each login resets plus access and offline work to false. This overload leaves in place
        // any stockist id from an earlier session.
        editor.putBoolean(KEY_IS_PLUS, false);
        editor.putBoolean(KEY_OFFLINE_WORK, false);

        // Wall-clock milliseconds at login, which getUserDetails returns as text.
        long loginTime = System.currentTimeMillis();
        editor.putLong(LOGIN_TIMER, loginTime);
        // commit changes
        editor.commit();
    }
    public void createLoginSession(String loggedInID,String name, String type, String stockistId,String location ){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_ID, loggedInID);
        // Same as the other overload, but the stockist id is also stored.
        editor.putString(KEY_STOCKIST_ID, stockistId);
        // Storing name in pref
        editor.putString(KEY_NAME, name);
        editor.putString(KEY_TYPE, type);
        editor.putString(KEY_LOCATION, location);

        editor.putBoolean(KEY_IS_PLUS, false);
        editor.putBoolean(KEY_OFFLINE_WORK, false);

        long loginTime = System.currentTimeMillis();
        editor.putLong(LOGIN_TIMER, loginTime);
        // commit changes
        editor.commit();
    }
    public void setUpDeviceConfig(String fcmKey,String selectedUserType){

        editor.putString(KEY_FCM, fcmKey);
        // The selected user type is stored under the authorization key and comes back from
        // getUserDetails as KEY_AUTHORIZATION.
        editor.putString(KEY_AUTHORIZATION, selectedUserType);
        // commit changes
        editor.commit();
    }

    /**
     * Get stored session data
     * */
    public HashMap<String, String> getUserDetails(){
        // Every value comes back as a string. Missing strings map to null, while the two booleans
        // and the timer become text, so a fresh file yields "false", "false" and "0" for those
        // three entries, and callers must parse them back.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_STOCKIST_ID, pref.getString(KEY_STOCKIST_ID, null));
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_TYPE, pref.getString(KEY_TYPE, null));
        user.put(KEY_FCM, pref.getString(KEY_FCM, null));
        user.put(KEY_LOCATION, pref.getString(KEY_LOCATION, null));
        user.put(KEY_AUTHORIZATION, pref.getString(KEY_AUTHORIZATION, null));
        user.put(KEY_OFFLINE_WORK, pref.getBoolean(KEY_OFFLINE_WORK, false)+"");
        user.put(KEY_IS_PLUS, pref.getBoolean(KEY_IS_PLUS, false)+"");
        user.put(LOGIN_TIMER, pref.getLong(LOGIN_TIMER,0)+"");

        // return user
        return user;
    }
    /**
     * Check trial state and redirect to login when not logged in
     * */
    public void checkLogin(){
        // The trial check runs before the login test on every call, and its return value is not
        // read here.
        TrailExpiryUtility expiryUtility = new TrailExpiryUtility(activity);
        expiryUtility.isTrialExpired();
        // Check login status
        if(!this.isLoggedIn()){
            // user is not logged in redirect him to Login Activity
            Intent i = new Intent(activity, LoginActivity.class);
            // Closing all the Activities
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Add new Flag to start new Activity
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Staring Login Activity
            activity.startActivity(i);
        }
    }
/**
 * Uses the activity passed in rather than the stored one, so it also works for instances built
 * from a Context. Clearing removes every key in the file, not just the login fields: the device
 * token and the GPS, search, bell and upload flags are reset too.
 */
public void clearAllSessionAndLogout(Activity activity1){
    // Clearing all data from Shared Preferences
    editor.clear();
    // Committed before navigating, so LoginActivity starts with an empty file.
    editor.commit();
    // After logout redirect user to Loing Activity
    Intent i = new Intent(activity1, LoginActivity.class);
    // Closing all the Activities
    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    // Add new Flag to start new Activity
    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Staring Login Activity
    activity1.startActivity(i);
    // Finishing the caller, together with CLEAR_TOP, keeps Back from returning to the signed-in
    // screen.
    activity1.finish();
}
    /**
     * Shows a blocking progress dialog, then posts the user id, mapped user type, stored device
     * token and app type. It clears the local session only once the server answers successfully;
     * on a network error or a JSON failure the dialog closes, a toast appears and the session
     * stays. userDetail is read by this class's keys, so it is expected to be the map from
     * getUserDetails.
     */
    public void logoutUser(final Activity activity, final Context context, Object TAG, RequestQueue requestQueue, HashMap<String,String> userDetail){
        final ProgressDialog pd =    ProgressDialog.show(activity, null ,"Please wait...");

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("userId",userDetail.get(SessionManager.KEY_ID));
            // The stored type string is converted through UserConstants before it is sent.
            jsonObject.put("userType",   UserConstants.getUserTypeValue(userDetail.get(SessionManager.KEY_TYPE)));
            jsonObject.put("deviceId",userDetail.get(SessionManager.KEY_FCM));
            jsonObject.put("AppType",new ModuleConstants(context).getAppTypeName());
            // The request goes on a queue created here from the context.
            RequestQueue queue = Volley.newRequestQueue(context);

            AppJsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(activity,Request.Method.POST,"https://api.example/AdminHome/CustomerDeviceDelete",jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject object) {
                            if(pd!=null) pd.dismiss();
                            // Volley delivers listeners on the main thread, where dismissing the
                            // dialog and starting LoginActivity are allowed.
                            clearAllSessionAndLogout(activity);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if(pd!=null) pd.dismiss();
                    Toast.makeText(context,"Error Occurred. Please Try again...", Toast.LENGTH_SHORT).show();
                }
            });

            jsonObjectRequest.setTag(TAG);
            // 20000 ms initial timeout and up to 3 retries, with the timeout grown by the default
            // backoff multiplier on each retry.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(jsonObjectRequest);
        } catch (JSONException e) {
            if(pd!=null) pd.dismiss();
            Toast.makeText(context,"Error Occurred. Please Try again...", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Quick check for login
     * **/
    // Get Login State
    public boolean isLoggedIn(){
        // False both before the first login and after clearAllSessionAndLogout empties the file.
        return pref.getBoolean(IS_LOGIN, false);
    }

    public  Date getLastRequestDate(){
long lastrequestdate = 0;
        // With no stored value the milliseconds stay 0, so the result is the epoch start rather
        // than null, and any comparison with now sees it as long past.
        if(pref.contains(KEY_NEXT_REQUEST_DATE)) {
            lastrequestdate = pref.getLong(KEY_NEXT_REQUEST_DATE, 0L);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(lastrequestdate);
        return calendar.getTime();
    }
    public void putLastRequestDate(){
        // Stores the current time, which getLastRequestDate reads back.
        editor.putLong(KEY_NEXT_REQUEST_DATE,Calendar.getInstance().getTimeInMillis());
        editor.commit();
    }
    public void putWorkOffline(boolean offlinework){
        editor.putBoolean(KEY_OFFLINE_WORK,offlinework);
        editor.commit();
    }
    public void putOfflineRequestDate() {

        // 12-hour clock with an AM/PM marker in the default locale; getOfflineRequestDate parses
        // this same pattern.
        SimpleDateFormat formatter2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a", Locale.getDefault());
        Date currentTime = new Date();

        editor.putString(KEY_OFFLINE_REQUEST_DATE,formatter2.format(currentTime));
        editor.commit();
    }
    public String getOfflineRequestDate(boolean datesplited) {
        // Returned only when the stored text cannot be parsed.
        String OfflineDate = "01/01/2000";
        if (datesplited) {
            try {
                // The default follows the written pattern, so a key that was never written still
                // parses.
                String dddd = pref.getString(KEY_OFFLINE_REQUEST_DATE, "01/01/2000 12:00:00 AM");
                SimpleDateFormat formatter2 = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                Date date1 = formatter2.parse(dddd);

                // Reformats to day/month/year only, so the time-of-day and AM/PM part of the stamp
                // are dropped.
                SimpleDateFormat formatter3 = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
              return  formatter3.format(date1);
            } catch (ParseException e) {
                return OfflineDate;
            }
        }else {

            // Returns the full stored stamp unchanged, or the default stamp when none was written.
            return pref.getString(KEY_OFFLINE_REQUEST_DATE, "01/01/2000 12:00:00 AM");
        }
    }
    public void putEnableGPSAccess(boolean plus){
        editor.putBoolean(KEY_ENABLE_GPS_ACCESS,plus);
        editor.commit();
    }

    public boolean isEnableGPSAccess(){        return pref.getBoolean(KEY_ENABLE_GPS_ACCESS, false);    }

    /**
     * Both createLoginSession overloads also write this flag as false, so every login resets it.
     */
    public void putIsPlusAccess(boolean plus){
        editor.putBoolean(KEY_IS_PLUS,plus);
        editor.commit();
    }
    public boolean isHavePlusAccess(){
        return pref.getBoolean(KEY_IS_PLUS, false);
    }
    /**
     * The search and bell flags are changed only by their setters and by a full clear; login
     * leaves them alone.
     */
    public void putIsSearchEnabled(boolean searchEnabledd){
        editor.putBoolean(KEY_IS_SEARCH_ENABLED,searchEnabledd);
        editor.commit();
    }
    public boolean isSearchEnabled() {
        return pref.getBoolean(KEY_IS_SEARCH_ENABLED, false);
    }

    public void putIsBellNotification(boolean searchEnabledd){
        editor.putBoolean(KEY_IS_BELL_NOTIFICATION,searchEnabledd);
        editor.commit();
    }
    public boolean isBellNotification() {
        return pref.getBoolean(KEY_IS_BELL_NOTIFICATION, false);
    }
}
