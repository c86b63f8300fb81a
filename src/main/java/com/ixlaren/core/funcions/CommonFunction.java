/*
 * Static helpers that send the signed-in user's details as JSON POST requests through a
 * caller-supplied Volley queue and turn each reply into on-screen or stored state: invoice-scan
 * and server-message popups, a forced-update dialog, offer sliders, a notification list, the app
 * title and session flags. Most request bodies carry the user id, a mapped user type, the package
 * version code and the app type, and every request is tagged with the caller's TAG and given the
 * same retry policy. Three static fields hold the last invoice popup, server-message popup and
 * update dialog, so later callbacks can dismiss them or check whether one is already up. Some
 * calls chain: getFCMDeviceId feeds sendDeviceIdToServer, which ends in checkForLoginExpired, and
 * invoice scanning runs scanInvoiceQRAndLoadPopup, then the popup, then saveInvoiceScanData on
 * confirm.
 */
package com.ixlaren.core.funcions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.ybq.android.spinkit.SpinKitView;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.slidertypes.TextSliderView;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.BellNotificationRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.LocationTrack;
import com.ixlaren.core.appUtils.MyDescriptionAnimation;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.constants.UserConstants;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.model.BellNotification;
import com.ixlaren.core.model.UPI;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state; every method is static and works from its arguments plus the three
 * static UI fields below, which outlive any one activity and refer to the most recently created
 * popup or dialog of their kind.
 */
public class CommonFunction {

    /**
     * Set each time the invoice-scan popup is shown; read by that popup's two close controls and
     * by the save response, which dismisses whichever invoice popup was shown last.
     */
    private static PopupWindow invoiceScanPopup;
    /**
     * Holds the server-message popup; isPopupWindowShowing reads it so checkForServerMessage does
     * not open a second copy over the first.
     */
    private static PopupWindow orderPopup;
    /**
     * The forced-update dialog from checkForServerMessage, kept so isAlertDialogShowing can stop a
     * repeated check from stacking a second dialog.
     */
    private static AlertDialog alertDialog;

    public CommonFunction() {
    }

    /**
     * Sends the scanned QR text with the user's identity and, when the server recognises it, opens
     * the confirmation popup for the first invoice in oList. When success is false, oList is
     * empty, a required field is missing or the request fails, the screen is left unchanged.
     */
    public static void scanInvoiceQRAndLoadPopup(FragmentActivity activity, Context context,
                                                 Object TAG, RequestQueue requestQueue, HashMap<String, String> userData, String qrCodeData) {

        try {
            // Stays 0 if the package lookup fails, so the request is still sent, with version 0.
            int versionCode = 0;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            JSONObject jo_inside = new JSONObject();
            // userData is expected to hold the keys Id, userType and fcmRegistration; a missing
            // key gives null, and Android's JSONObject.put with a null value leaves that key out
            // of the body.
            jo_inside.put("userId", userData.get("Id"));
            jo_inside.put("userType", UserConstants.getUserTypeValue(userData.get("userType")));
            jo_inside.put("deviceId", userData.get("fcmRegistration"));
            jo_inside.put("version", versionCode);
            jo_inside.put("AppType", new ModuleConstants(context).getAppTypeName());
            jo_inside.put("qrCodeData", qrCodeData);

            // The listener runs only after the reply arrives, so the popup appears well after this
            // method has returned.
            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(activity, Request.Method.POST, "https://api.service.example/RetailerHome/GetInvoiceScanDetails", jo_inside,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getBoolean("success")) {

                                    // A value under oList that is not an array throws
                                    // ClassCastException here, which the catch below absorbs, so
                                    // no popup opens.
                                    JSONArray jArray = (JSONArray) response.get("oList");
                                    // Only the first entry is used; any further entries in oList
                                    // are ignored.
                                    if (jArray != null && jArray.length() != 0) {
                                        JSONObject jo = jArray.getJSONObject(0);

                                        // Each stage is turned into its string form for the
                                        // spinner, so ["A","B"] becomes two choices in that order.
                                        // A missing invoiceStages key throws and no popup opens.
                                        JSONArray invoiceStages = jo.getJSONArray("invoiceStages");
                                        List<String> slotList = new ArrayList<String>();
                                        if (invoiceStages != null) {
                                            for (int l = 0; l < invoiceStages.length(); l++) {
                                                slotList.add(invoiceStages.get(l).toString());
                                            }
                                        }
                                        // enableGPSAccess is optional: if it is absent or not a
                                        // boolean, the popup is built without requiring a location
                                        // fix.
                                        boolean isEnableGPSAccess = false;
                                        try {
                                            isEnableGPSAccess = jo.getBoolean("enableGPSAccess");
                                        } catch (Exception ex) {
                                        }
                                        // retailerId, retailerName, invoiceNo and amount are
                                        // required; if any is missing getString throws before the
                                        // popup is built.
                                        showInvoiceScanPopup(activity, context,
                                                TAG, requestQueue, userData,
                                                isEnableGPSAccess, jo.getString("retailerId"), jo.getString("retailerName")
                                                , jo.getString("invoiceNo"), jo.getString("amount"),
                                                slotList);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            // The tag lets the caller cancel this request with RequestQueue.cancelAll(TAG), for
            // example when its screen goes away.
            jsonObjReq.setTag(TAG);
            //Adding request to request queue
            int socketTimeout = 20000;//20 seconds
            // Volley's DefaultRetryPolicy: the first attempt times out after 20 s and up to 3
            // retries follow; with the default multiplier of 1 each retry doubles the timeout,
            // giving 20, 40, 80 then 160 s.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } catch (JSONException e1) {
        }
    }

    /**
     * Builds the full-screen invoice confirmation popup, fills it from the scan reply and wires
     * its buttons; confirming collects the chosen stage and the remarks and hands them, with the
     * retailer and invoice data passed in here, to saveInvoiceScanData.
     */
    private static void showInvoiceScanPopup(FragmentActivity activity, Context context, Object TAG, RequestQueue requestQueue,
                                             HashMap<String, String> userData, boolean isEnableGPSAccess, String retailerId, String retailerName,
                                             String invoiceNo, String amount, List<String> invoiceStages) {
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            // Inflate the custom layout/view
            View customView = inflater.inflate(R.layout.invoice_scan_popup, (ViewGroup) activity.findViewById(R.id.invoiceScanPopup));
            // The last argument makes the popup focusable, which lets the remarks field take
            // keyboard input and the back key dismiss it. It is kept in the static field so the
            // close controls and the save response dismiss this same window.
            invoiceScanPopup = new PopupWindow(
                    customView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);

            // Finally, lets show the popup window at the center of screen
            invoiceScanPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            final EditText remarks = (EditText) customView.findViewById(R.id.remarks);

            TextView displayRetailerName = (TextView) customView.findViewById(R.id.displayRetailerName);
            TextView displayInvoiceNo = (TextView) customView.findViewById(R.id.displayInvoiceNumber);
            TextView displayAmount = (TextView) customView.findViewById(R.id.displayAmount);

            Button btnConfirmQRScan = (Button) customView.findViewById(R.id.confirmInvoiceScanButton);
            Button btnCloseInvoiceScanPopup = (Button) customView.findViewById(R.id.cancelInvoiceScanButton);
            ImageView closePopup = (ImageView) customView.findViewById(R.id.invoiceScanPopupClose);

            displayRetailerName.setText(retailerName);
            displayInvoiceNo.setText(invoiceNo);
            // The amount is shown exactly as received with a rupee prefix and no number
            // formatting, so "1500.5" displays as " ₹ 1500.5".
            displayAmount.setText(" ₹ " + amount);

            final Spinner invoiceStageDropdown = (Spinner) customView.findViewById(R.id.invoiceStage);

            // The stage list comes straight from the server; when it is empty the spinner has no
            // selection and the confirm button only shows a toast.
            ArrayAdapter<String> dataAdapterInvoice = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, invoiceStages);
            dataAdapterInvoice.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            invoiceStageDropdown.setAdapter(dataAdapterInvoice);
            invoiceStageDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            btnConfirmQRScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Guard for an empty stage list: getSelectedItem is null then, and the
                    // toString calls below need a selection.
                    if (invoiceStageDropdown.getSelectedItem() == null) {
                        Toast.makeText(activity,
                                "No invoice stage available...", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // When the server asked for GPS, nothing is saved without a location fix; the
                    // user is told to enable GPS and can tap confirm again.
                    if (isEnableGPSAccess) {
                        // LocationTrack comes from SalesmanCommonFunction; a null result, or one
                        // that reports it cannot get a location, takes the else branch.
                        LocationTrack locationTrack = new SalesmanCommonFunction().getLocation(activity, context);
                        if (locationTrack != null && locationTrack.canGetLocation()) {
                            double latitude = locationTrack.getLatitude();
                            double longitude = locationTrack.getLongitude();
                            saveInvoiceScanData(activity, context, TAG, requestQueue, userData,
                                    retailerId, retailerName, invoiceNo, amount, invoiceStageDropdown.getSelectedItem().toString(), remarks.getText().toString(),
                                    latitude, longitude);

                        } else {
                            Toast.makeText(activity,
                                    "Please enable GPS...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Without the GPS requirement, latitude and longitude are sent as 0 and 0.
                        saveInvoiceScanData(activity, context, TAG, requestQueue, userData,
                                retailerId, retailerName, invoiceNo, amount, invoiceStageDropdown.getSelectedItem().toString(), remarks.getText().toString(),
                                (double) 0, (double) 0);
                    }
                }
            });

            btnCloseInvoiceScanPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both cancel controls only dismiss the popup; nothing is sent to the server.
                    invoiceScanPopup.dismiss();
                }
            });

            closePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invoiceScanPopup.dismiss();
                }
            });
            // Hides any keyboard left open by the screen that launched the scan.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(customView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the confirmed invoice details, stage, remark and coordinates. The synchronized lock
     * covers only building and queueing the request; the reply is handled later by the listener,
     * outside the lock.
     */
    private synchronized static void saveInvoiceScanData(FragmentActivity activity, Context context,
                                                         Object TAG, RequestQueue requestQueue, HashMap<String, String> userData,
                                                         String retailerId, String retailerName, String invoiceNo, String amount, String invoiceStage, String remark,
                                                         double latitude, double longitude) {
        try {
            int versionCode = 0;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            JSONObject jo_inside = new JSONObject();
            jo_inside.put("userId", userData.get("Id"));
            jo_inside.put("userType", UserConstants.getUserTypeValue(userData.get("userType")));
            jo_inside.put("deviceId", userData.get("fcmRegistration"));
            jo_inside.put("version", versionCode);
            jo_inside.put("AppType", new ModuleConstants(context).getAppTypeName());
            jo_inside.put("retailerId", retailerId);
            jo_inside.put("retailerName", retailerName);
            jo_inside.put("invoiceNo", invoiceNo);
            jo_inside.put("amount", amount);
            jo_inside.put("invoiceStage", invoiceStage);
            jo_inside.put("remark", remark);

            // 0 and 0 here mean no location was required, as passed from the popup.
            jo_inside.put("latitude", latitude);
            jo_inside.put("longitude", longitude);

            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(activity,
                    Request.Method.POST, "https://api.service.example/RetailerHome/SaveInvoiceScanDetails",
                    jo_inside, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // Only a true success closes the popup; a false flag or an unreadable
                        // reply keeps it open with a retry message, so the user can confirm again.
                        if (response.getBoolean("success")) {
                            Toast.makeText(context, "Details saved...", Toast.LENGTH_LONG).show();
                            // Dismisses whatever the static field holds when the reply arrives,
                            // which is the most recently shown invoice popup.
                            invoiceScanPopup.dismiss();

                        } else {
                            Toast.makeText(context, "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(context, "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network failure, after all retries, keeps the popup open so the details
                    // can be resent.
                    Toast.makeText(context, "Network connection failed...", Toast.LENGTH_LONG).show();
                }
            });

            jsonObjReq.setTag(TAG);
            int socketTimeout = 20000;//20 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } catch (Exception e1) {
        }
    }

    /**
     * Asks the server for a login message and stores its GPS requirement. The first oList entry
     * decides the UI: isShowUpdate equal to 1 opens the non-cancellable update dialog, any other
     * value opens the image popup, and each is skipped when its own kind is already showing.
     */
    public static void checkForServerMessage(FragmentActivity activity,
                                             Context context, Object TAG, RequestQueue requestQueue, HashMap<String, String> userData) {
        try {
            int versionCode = 0;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            JSONObject jo_inside = new JSONObject();
            jo_inside.put("userId", userData.get("Id"));
            jo_inside.put("userType", UserConstants.getUserTypeValue(userData.get("userType")));
            jo_inside.put("deviceId", userData.get("fcmRegistration"));
            jo_inside.put("version", versionCode);
            jo_inside.put("AppType", new ModuleConstants(context).getAppTypeName());

            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(activity, Request.Method.POST, "https://api.service.example/AdminHome/GetLoginMessage", jo_inside,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getBoolean("success")) {
                                    JSONArray jArray = (JSONArray) response.get("oList");
                                    if (jArray != null && jArray.length() != 0) {
                                        JSONObject jo = jArray.getJSONObject(0);
                                        // getInt throws if isShowUpdate is missing, which skips
                                        // both branches but still reaches the GPS flag below.
                                        if (jo.getInt("isShowUpdate") == 1) {
                                            if (!isAlertDialogShowing()) {
                                                showAlertDialog(activity, context, jo.getString("header"), jo.getString("message"));
                                            }
                                        } else {
                                            if (!isPopupWindowShowing()) {
                                                showServerMessagePopup(activity, context, jo.getString("header"),
                                                        jo.getString("message"), jo.getString("imgUrl"));
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                            // Runs even when success is false or the message handling threw,
                            // reading the top-level enableGPSAccess; a missing or non-boolean
                            // value stores false. A network error skips this, leaving the stored
                            // flag unchanged.
                            try {
                                new SessionManager(activity).putEnableGPSAccess(response.getBoolean("enableGPSAccess"));
                            } catch (Exception e) {
                                new SessionManager(activity).putEnableGPSAccess(false);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            jsonObjReq.setTag(TAG);
            //Adding request to request queue
            int socketTimeout = 20000;//20 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } catch (JSONException e1) {
        }
    }

    /**
     * True only while the update dialog from this class is on screen; false before the first one
     * is created.
     */
    public static boolean isAlertDialogShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    /**
     * Reports only the server-message popup; the invoice, offer and notification popups are not
     * tracked here.
     */
    public static boolean isPopupWindowShowing() {
        if (orderPopup != null) {
            return orderPopup.isShowing();
        } else {
            return false;
        }
    }

    /**
     * Builds the forced-update dialog. It cannot be cancelled by back or an outside tap, so its
     * one button is the only way out: tapping it closes the dialog and opens the app's store page.
     */
    private static void showAlertDialog(FragmentActivity activity, Context context, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(
                "Update Application",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Tries the store app through the market scheme first; if no activity
                            // can handle it, startActivity throws and the web store page for the
                            // same package id is opened instead.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                        } catch (Exception e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                        }
                    }
                });
        // Stored before show so isAlertDialogShowing can see it from later checks.
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows the server message in a full-screen focusable popup kept in orderPopup; the heading
     * and message are set as plain text, and the image row appears only for a non-null, non-empty
     * imgUrl.
     */
    public static void showServerMessagePopup(FragmentActivity activity, Context context, String header, String msg, String imgUrl) {
        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            // Inflate the custom layout/view
            View customView = inflater.inflate(R.layout.server_message_popup, (ViewGroup) activity.findViewById(R.id.serverMessagePopup));
            orderPopup = new PopupWindow(
                    customView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);

            // Finally, lets show the popup window at the center of screen
            orderPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            TextView displayHeading = (TextView) customView.findViewById(R.id.displayHeading);
            TextView displayMessage = (TextView) customView.findViewById(R.id.displayMessage);

            displayHeading.setText(header);
            displayMessage.setText(msg);

            Button btnCloseOderPopup = (Button) customView.findViewById(R.id.serverMessageCloseButton);
            ImageView closePopup = (ImageView) customView.findViewById(R.id.serverMessagePopupClose);
            ImageView serverImage = (ImageView) customView.findViewById(R.id.serverImage);
            if (imgUrl != null && !imgUrl.isEmpty()) {
                serverImage.setVisibility(View.VISIBLE);
                // Glide loads the image asynchronously; the no_image resource shows while loading
                // and again if the load fails.
                Glide.with(customView).load(imgUrl)
                        .apply(new RequestOptions()
                                .placeholder(R.mipmap.no_image).error(R.mipmap.no_image))
                        .into(serverImage);
            } else {
                // GONE rather than INVISIBLE, so the missing image takes no space in the layout.
                serverImage.setVisibility(View.GONE);
            }

            btnCloseOderPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderPopup.dismiss();
                }
            });

            closePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderPopup.dismiss();
                }
            });
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(customView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether this user's login is still active. A reply with success false clears
     * the whole session and logs out; a network error or an unreadable reply leaves the user
     * signed in.
     */
    public static void checkForLoginExpired(Activity activity, Context context,
                                            Object TAG, RequestQueue requestQueue, String id, String userType, String fcmDeviceId) {
        try {
            int versionCode = 0;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            JSONObject jo_inside = new JSONObject();
            jo_inside.put("userId", id);
            jo_inside.put("userType", UserConstants.getUserTypeValue(userType));
            jo_inside.put("deviceId", fcmDeviceId);
            jo_inside.put("version", versionCode);
            jo_inside.put("AppType", new ModuleConstants(context).getAppTypeName());

            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(activity, Request.Method.POST, "https://api.service.example/RetailerHome/SalesManIsActive", jo_inside,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (!response.getBoolean("success")) {
                                    new SessionManager(activity).clearAllSessionAndLogout(activity);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });

            jsonObjReq.setTag(TAG);
            //Adding request to request queue
            int socketTimeout = 20000;//20 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } catch (JSONException e1) {
        }
    }

    /**
     * Fetches the current Firebase instance-ID token and, if it is not blank, passes it to
     * sendDeviceIdToServer along with the previously stored id. Both listeners are registered
     * against the activity, so Play services removes them when the activity stops and a late
     * result does nothing.
     */
    public static void getFCMDeviceId(Activity activity, Context context,
                                      Object TAG, RequestQueue requestQueue, String id, String userType, String oldDeviceId) {
        try {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(activity, new OnSuccessListener<InstanceIdResult>() {
                        @Override
                        public void onSuccess(InstanceIdResult instanceIdResult) {
                            String refreshedToken = instanceIdResult.getToken();
                            // A blank token is handled like a failure: a log line only, with no
                            // server call.
                            if (refreshedToken.trim().isEmpty()) {
                                Log.e("fcmRegistrationKey @ ", "Google play service not available...");
                            } else {
                                sendDeviceIdToServer(activity, context, TAG, requestQueue, id, userType, oldDeviceId, refreshedToken);
                            }
                        }
                    })
                    .addOnFailureListener(activity,new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Log.e("fcmRegistrationKey @ ", "Google play service not available...");
                        }
                    });
        } catch (Exception jse) {
        }
    }

    /**
     * Registers a new device token only when it differs from oldDeviceId; an equal token skips
     * registration and goes straight to the login check, and a null or empty token does nothing.
     * Example: stored "A" and fresh "A" send one request; stored "A" and fresh "B" send the
     * insert, then the login check from its reply.
     */
    public static void sendDeviceIdToServer(Activity activity, Context context,
                                            Object TAG, RequestQueue requestQueue, String id, String userType, String oldDeviceId, String fcmDeviceId) {
        try {

            if (fcmDeviceId != null && !fcmDeviceId.isEmpty()) {
                if (fcmDeviceId.equals(oldDeviceId)) {
                    checkForLoginExpired(activity, context, TAG, requestQueue, id, userType, fcmDeviceId);
                } else {
                    int versionCode = 0;
                    try {
                        PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                        versionCode = pInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }

                    JSONObject jo_inside = new JSONObject();
                    jo_inside.put("userId", id);
                    jo_inside.put("userType", UserConstants.getUserTypeValue(userType));
                    jo_inside.put("deviceId", fcmDeviceId);
                    // Only this request carries both the fresh token and the previous one.
                    jo_inside.put("oldDeviceId", oldDeviceId);
                    jo_inside.put("version", versionCode);
                    jo_inside.put("AppType", new ModuleConstants(context).getAppTypeName());

                    JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(activity, Request.Method.POST, "https://api.service.example/AdminHome/CustomerDeviceInsert", jo_inside,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    // The new token is stored only when success is true; the
                                    // login check follows either way. A network failure stores
                                    // nothing, so the old token is compared again next time.
                                    if (response.optBoolean("success")) {
                                        new SessionManager(activity).updateFCMKey(fcmDeviceId);
                                    }
                                    checkForLoginExpired(activity, context, TAG, requestQueue, id, userType, fcmDeviceId);
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    });

                    jsonObjReq.setTag(TAG);
                    //Adding request to request queue
                    int socketTimeout = 20000;//20 seconds
                    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                    jsonObjReq.setRetryPolicy(policy);
                    requestQueue.add(jsonObjReq);
                }
            }
        } catch (JSONException jse) {
        }
    }

    /**
     * Rebuilds one slider from offerArray; a null slider is skipped. Stopping auto-cycle and
     * removing all slides first means a reload replaces the slides instead of appending.
     * isShortBanner picks the style and the click action: short banners open the supplier page
     * with a search key, other slides open the offer popup with their title, description and
     * image.
     */
    private static void setupSlider(Activity activity, Context context, JSONArray offerArray, SliderLayout menuSlider, boolean isShortBanner) {
        if (menuSlider != null) {
            try {
                menuSlider.stopAutoCycle();
                menuSlider.removeAllSliders();
                menuSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
                menuSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                menuSlider.setCustomAnimation(new MyDescriptionAnimation());
                if (isShortBanner) {
                    menuSlider.setPresetTransformer(SliderLayout.Transformer.Stack);
                    // Slide durations in milliseconds: 25 s per short banner, 4 s per offer slide.
                    menuSlider.setDuration(25000);
                } else {
                    menuSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
                    menuSlider.setDuration(4000);
                }
                RequestOptions requestOptions = new RequestOptions();
                requestOptions = requestOptions.centerCrop();
                // An empty array leaves the slider empty but still restarts auto-cycle. A missing
                // key in any item throws; slides added before it stay, and startAutoCycle below is
                // not reached.
                for (int i = 0; i < offerArray.length(); i++) {
                    JSONObject jo = offerArray.getJSONObject(i);
                    TextSliderView textSliderView = new TextSliderView(context);
                    textSliderView
                            .image(jo.getString("images"))
                            .setRequestOption(requestOptions)
                            .setProgressBarVisible(false)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    if (isShortBanner) {
                                        // jo is the item captured for this iteration, so each
                                        // banner opens its own searchKey. The activity is expected
                                        // to implement OnFragmentInteractionListener, or the cast
                                        // below throws.
                                        try {
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("searchFlag", true);
                                            bundle.putString("searchKey", jo.getString("searchKey"));
                                            ((OnFragmentInteractionListener) activity).onLoadPage(R.id.nav_supplier, bundle);

                                        } catch (JSONException jse) {
                                        }
                                    } else {
                                        // Offer slides read their data from the slide bundle
                                        // filled below, with empty strings for missing keys. The
                                        // bundle is filled after this listener is set, which works
                                        // because it is only read at click time.
                                        String title = slider.getBundle().getString("title", "");
                                        String description = slider.getBundle().getString("description", "");
                                        String shotDesc = slider.getBundle().getString("shortDescription", "");
                                        String imgPath = slider.getBundle().getString("imagePath", "");
                                        initiateOfferPopupWindow(activity, false, title, description, shotDesc, imgPath);
                                    }
                                }
                            });
                    // A fresh bundle per slide, so values from one slide never leak into another.
                    textSliderView.bundle(new Bundle());

                    if (isShortBanner) {
                        // Short banners store the image and search key; offer slides store the
                        // four values the popup needs, with the title taken from stockistName.
                        textSliderView.getBundle().putString("imagePath", jo.getString("images"));
                        textSliderView.getBundle().putString("searchKey", jo.getString("searchKey"));
                    } else {
                        textSliderView.getBundle().putString("title", jo.getString("stockistName"));
                        textSliderView.getBundle().putString("description", jo.getString("description"));
                        textSliderView.getBundle().putString("shortDescription", jo.getString("shotDesc"));
                        textSliderView.getBundle().putString("imagePath", jo.getString("images"));
                    }

                    menuSlider.addSlider(textSliderView);
                }
                menuSlider.startAutoCycle();
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Loads both sliders from one offer request: oList feeds menuSlider as offer slides and
     * oListBanner feeds menuSlider2 as short banners. The progress view, when given, is hidden
     * after a reply with either flag value, a JSON parse error, a network error, or a failure to
     * build the body.
     */
    public static void loadSliderImages(Activity activity, Context context,
                                        Object TAG, RequestQueue requestQueue, SliderLayout menuSlider, SliderLayout menuSlider2, SpinKitView progressBarSlider,
                                        String id, String userType, String groupId) {
        try {

            JSONObject jo_inside = new JSONObject();
            jo_inside.put("userId", id);
            // Here userType goes out unmapped, no version or device id is sent, and groupId
            // travels as districtId.
            jo_inside.put("userType", userType);
            jo_inside.put("districtId", groupId);
            jo_inside.put("AppType", new ModuleConstants(context).getAppTypeName());

            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(activity, Request.Method.POST, "https://api.service.example/AdminHome/GetOfferForMob", jo_inside,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jArray = new JSONArray();
                            try {
                                if (response.getBoolean("success")) {

                                    jArray = (JSONArray) response.get("oList");
                                    setupSlider(activity, context, jArray, menuSlider, false);
                                    // If oListBanner is missing this throws after the first slider
                                    // is already filled, so offers show while the banner slider
                                    // keeps its previous slides.
                                    setupSlider(activity, context, (JSONArray) response.get("oListBanner"), menuSlider2, true);

                                    if (progressBarSlider != null) {
                                        progressBarSlider.setVisibility(View.GONE);
                                    }
                                } else {
                                    if (progressBarSlider != null) {
                                        progressBarSlider.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException jse) {
                                if (progressBarSlider != null) {
                                    progressBarSlider.setVisibility(View.GONE);
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressBarSlider != null) {
                        progressBarSlider.setVisibility(View.GONE);
                    }
                }
            });

            jsonObjReq.setTag(TAG);
            //Adding request to request queue
            int socketTimeout = 20000;//20 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } catch (JSONException e1) {
            if (progressBarSlider != null) {
                progressBarSlider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens a full-screen popup with an offer image, title and description. The window is held
     * only in a local variable, so each call makes a new popup and only its own two close controls
     * can dismiss it.
     */
    public static void initiateOfferPopupWindow(Activity activity, boolean isGeneralPrice, String storeName, String offerDesc, String shortDesc, String imagePath) {
        try {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            // Inflate the custom layout/view
            View customView = inflater.inflate(R.layout.customer_base_popup_offer_view, (ViewGroup) activity.findViewById(R.id.viewOfferPopup));
            // Initialize a new instance of popup window
            final PopupWindow mPopupWindow = new PopupWindow(
                    customView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
            // Finally, lets show the popup window at the center of screen
            mPopupWindow.showAtLocation(customView, Gravity.CENTER, 0, 0);

            mPopupWindow.setOutsideTouchable(true);

            Button btnCloseOfferPopup = (Button) customView.findViewById(R.id.cancelOfferButton);
            ImageView closePopup = (ImageView) customView.findViewById(R.id.offerPopupClose);

            ImageView menuLargeImage = (ImageView) customView.findViewById(R.id.menuLargeImage);
            TextView displayTitle = (TextView) customView.findViewById(R.id.displayTitle);
            TextView displayDescription = (TextView) customView.findViewById(R.id.displayDescription);

            Glide.with(customView).load(imagePath)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.no_image).error(R.mipmap.no_image))
                    .into(menuLargeImage);
            displayTitle.setText(storeName);
            displayDescription.setText(offerDesc);
            btnCloseOfferPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });

            closePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the plus, search and bell flags from the server, then routes by requestTypeFrom.
     * The routing runs whether or not success was true and reads whatever flags the session holds,
     * so a false reply acts on the previously stored values. A network error skips both the update
     * and the navigation.
     */
    public static void checkPlusUserFromServer(final OnFragmentInteractionListener mListener, final Activity activity, Context context,
                                               Object TAG, RequestQueue requestQueue, String id, String userType, int requestTypeFrom) {

        try {
            int versionCode = 0;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            JSONObject jo_inside = new JSONObject();
            jo_inside.put("userId", id);
            jo_inside.put("userType", UserConstants.getUserTypeValue(userType));
            jo_inside.put("version", versionCode);
            jo_inside.put("AppType", new ModuleConstants(context).getAppTypeName());

            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(
                    activity,
                    Request.Method.POST,
                    "https://api.service.example/AdminHome/IsPlus",
                    jo_inside,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {

                                // All three flags are stored before the title is refreshed,
                                // because enablePlusAppTitle reads the plus flag back from the
                                // session.
                                if (response.getBoolean("success")) {
                                    new SessionManager(activity).putIsPlusAccess(response.getBoolean("isPlus"));
                                    new SessionManager(activity).putIsSearchEnabled(response.getBoolean("isSearchEnabled"));
                                    new SessionManager(activity).putIsBellNotification(response.getBoolean("isBellNotification"));

                                    enablePlusAppTitle(activity, context);
                                    // subscriptionDays is shown as text in the payment-plan menu
                                    // item; if the key is missing, getString throws here and the
                                    // menu refresh and routing below are skipped.
                                    checkRemainingDays(activity, response.getString("subscriptionDays"));
                                    enableBellIconMenu(activity, context);
                                }
                                // 0 means no page change: only the title is refreshed.
                                if (requestTypeFrom == 0) {
                                    enablePlusAppTitle(activity, context);
                                }
                                // The dashboard always loads. The other three pages instead load
                                // the payment-notification page, labelled through imageType, only
                                // when their flag is off; otherwise nothing is loaded here.
                                if (requestTypeFrom == R.id.nav_dashboard) {
                                    mListener.onLoadPage(R.id.nav_dashboard, null);
                                } else if (requestTypeFrom == R.id.nav_supplier) {
                                    if (!new SessionManager(activity).isSearchEnabled()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("imageType", "Search Products");
                                        mListener.onLoadPage(R.id.nav_payment_notification, bundle);
                                    }
                                } else if (requestTypeFrom == R.id.nav_pending_order) {
                                    if (!new SessionManager(activity).isHavePlusAccess()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("imageType", "Pending Orders");
                                        mListener.onLoadPage(R.id.nav_payment_notification, bundle);
                                    }
                                } else if (requestTypeFrom == R.id.nav_customer_order) {
                                    if (!new SessionManager(activity).isHavePlusAccess()) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("imageType", "Prescription");
                                        mListener.onLoadPage(R.id.nav_payment_notification, bundle);
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
            jsonObjReq.setTag(TAG);
            // Adding request to request queue
            int socketTimeout = 20000;//20 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } catch (JSONException e1) {
        }
    }

    /**
     * Sets the activity title as HTML. With plus access the app name is split after its fifth
     * character and the rest plus '+' is drawn in the second colour: "Abcdefg" becomes "Abcde" and
     * "fg+". A name shorter than five characters makes substring throw, so the whole name shows
     * with a lone '+'. Without plus access the plain name is shown.
     */
    public static void enablePlusAppTitle(Activity activity, Context context) {
        String appName = new ModuleConstants(context).getAppName();
        String orange = "+";
        String black = "";

        if (new SessionManager(activity).isHavePlusAccess()) {
            try {
                black = appName.substring(0, 5);
                orange = appName.substring(5) + "+";
            } catch (Exception e) {
                black = appName;
            }

            activity.setTitle(Html.fromHtml("<h6><font color='#ffffff'>" + black + "</font><font color='#E7D10A'>" + orange + "</font></h6>"));
        } else {
            activity.setTitle(Html.fromHtml("<h6><font color='#ffffff'>" + appName + "</font></h6>"));
        }
    }

    /**
     * Only invalidates the options menu so the activity rebuilds it; whatever the bell icon shows
     * is decided in that menu code.
     */
    public static void enableBellIconMenu(Activity activity, Context context) {
        activity.invalidateOptionsMenu();
    }

    /**
     * Writes title into the first child of the payment-plan item's action view in the retailer
     * navigation drawer. If the drawer, the item or that view layout is not present, the exception
     * is caught and nothing changes.
     */
    public static void checkRemainingDays(Activity activity, String title) {
        try {

            NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view_retailer);
            Menu nav_Menu = navigationView.getMenu();
            TextView view = (TextView) ((LinearLayout) nav_Menu.findItem(R.id.nav_payment_plan)
                    .getActionView()).getChildAt(0);
            view.setText(title);
        } catch (Exception e) {

        }
    }

    /**
     * Reports a completed UPI payment: plan name and amount from upi, paymentId as transactionId
     * and upi's transaction code as merchantOrderId. A true success reruns checkPlusUserFromServer
     * with nav_dashboard, so the session flags refresh and the dashboard loads; other outcomes are
     * only logged.
     */
    public static void savePaymentInfoToServer(final OnFragmentInteractionListener mListener, Activity activity, final Context context, Object TAG, RequestQueue requestQueue, final HashMap<String, String> userData,
                                               String paymentId, UPI upi) {

        try {


            int versionCode = 0;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            JSONObject jo_inside = new JSONObject();
            jo_inside.put("userId", userData.get("Id"));
            jo_inside.put("userType", UserConstants.getUserTypeValue(userData.get("userType")));
            jo_inside.put("version", versionCode);
            jo_inside.put("planName", upi.getPlanName());
            jo_inside.put("amount", upi.getTransactionAmount());
            jo_inside.put("transactionId", paymentId);
            jo_inside.put("merchantOrderId", upi.getTransactionCode());
            jo_inside.put("AppType", new ModuleConstants(context).getAppTypeName());

            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(activity,
                    Request.Method.POST, "https://api.service.example/RetailerHome/GetPaymentDetails",
                    jo_inside, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getBoolean("success")) {

                            checkPlusUserFromServer(mListener, activity, context,
                                    TAG, requestQueue, userData.get("Id"),
                                    userData.get("userType"), R.id.nav_dashboard);
                        }
                    } catch (JSONException jse) {
                        Log.e("error", jse.getMessage());
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", String.valueOf(error.getMessage()));
                }
            });

            jsonObjReq.setTag(TAG);
            //Adding request to request queue
            int socketTimeout = 20000;//20 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } catch (JSONException jse) {
            Log.e("error", jse.getMessage());
        }
    }

    /**
     * Opens the notification popup at the bottom end of the screen and fills its list from the
     * server. The adapter starts on an empty list; the first load runs right after the popup is
     * shown, and pull-to-refresh clears the list and loads again.
     */
    public static void initiateBellNotificationPopupWindow(final OnFragmentInteractionListener listener, final FragmentActivity activity,
                                                           Context context,
                                                           Object TAG, RequestQueue requestQueue, String id, String userType,
                                                           String deviceId) {
        try {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
            // Inflate the custom layout/view
            View customView = inflater.inflate(R.layout.bell_notification_popup, (ViewGroup) activity.findViewById(R.id.bellNotificationPopup));
            // Initialize a new instance of popup window
            final PopupWindow mPopupWindow = new PopupWindow(
                    customView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true);

            mPopupWindow.setOutsideTouchable(true);

            // Show the popup window anchored at the bottom end of the screen
            mPopupWindow.showAtLocation(customView, Gravity.BOTTOM | Gravity.END, 0, 0);

            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) customView.findViewById(R.id.swipeContainer);

            final RecyclerView mRecyclerView = (RecyclerView) customView.findViewById(R.id.notificationList);

            final SpinKitView progressLoader = (SpinKitView) customView.findViewById(R.id.progressLoader);
            final TextView emptyText = (TextView) customView.findViewById(R.id.emptyText);

            LinearLayoutManager mLayoutManager;
            mLayoutManager = new LinearLayoutManager(context);
            mRecyclerView.setLayoutManager(mLayoutManager);

            ArrayList<BellNotification> bellNotifications = new ArrayList<>();
            //create an adapter
            final BellNotificationRecyclerViewAdapter bellNotificationAdapter = new BellNotificationRecyclerViewAdapter(activity, bellNotifications, listener);
            mRecyclerView.setAdapter(bellNotificationAdapter);

            // Clearing before reloading matters because loadBellNotificationFromServer appends
            // with addAll; without it each refresh would repeat every entry.
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeContainer.setRefreshing(true);
                    progressLoader.setVisibility(View.VISIBLE);
                    bellNotificationAdapter.clear();
                    loadBellNotificationFromServer(activity, context,
                            TAG, requestQueue,
                            id, userType,
                            deviceId,
                            swipeContainer, bellNotificationAdapter,
                            progressLoader, emptyText);
                }
            });

            // Shown before the first load; changeNotificationPopupProgress hides it again on each
            // outcome.
            progressLoader.setVisibility(View.VISIBLE);

            loadBellNotificationFromServer(activity, context,
                    TAG, requestQueue,
                    id, userType,
                    deviceId,
                    swipeContainer, bellNotificationAdapter,
                    progressLoader, emptyText);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Ends a load: stops the pull-to-refresh spinner if it is running, hides the loader, and
     * either shows displayMessage in the empty text, with null becoming an empty string, or hides
     * the empty text when items were added.
     */
    private static void changeNotificationPopupProgress(boolean loadEmptyText,
                                                        SwipeRefreshLayout swipeContainer, SpinKitView progressLoader, TextView emptyText,
                                                        String displayMessage) {
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
        progressLoader.setVisibility(View.GONE);
        if (loadEmptyText) {
            if (displayMessage == null) {
                displayMessage = "";
            }
            emptyText.setText(displayMessage);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the notification list and appends it to the adapter. Outcomes map to the empty text:
     * items found hides it; success false, an empty oList or a malformed reply show "No
     * Notifications.."; a network error or a failure building the body show "Error Occured..".
     */
    private static void loadBellNotificationFromServer(Activity activity, Context context,
                                                       Object TAG, RequestQueue requestQueue, String id, String userType,
                                                       String deviceId,
                                                       final SwipeRefreshLayout swipeContainer, final BellNotificationRecyclerViewAdapter bellNotificationAdapter,
                                                       final SpinKitView progressLoader, final TextView emptyText) {
        try {
            int versionCode = 0;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            JSONObject jo_inside = new JSONObject();
            jo_inside.put("userId", id);
            jo_inside.put("userType", UserConstants.getUserTypeValue(userType));

            jo_inside.put("deviceId", deviceId);

            jo_inside.put("version", versionCode);

            jo_inside.put("AppType", new ModuleConstants(context).getAppTypeName());

            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(activity, Request.Method.POST, "https://api.service.example/AdminHome/GetNotification", jo_inside,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getBoolean("success")) {

                                    JSONArray jArray = (JSONArray) response.get("oList");
                                    if (jArray != null && jArray.length() != 0) {
                                        List<BellNotification> bellNotifications;
                                        // All items are parsed before any is added, so one bad
                                        // item adds nothing and shows the empty message instead.
                                        bellNotifications = loadBellNotification(jArray);

                                        bellNotificationAdapter.addAll(bellNotifications);
                                        changeNotificationPopupProgress(false,
                                                swipeContainer, progressLoader, emptyText, "");
                                    } else {
                                        changeNotificationPopupProgress(true,
                                                swipeContainer, progressLoader, emptyText, "No Notifications..");
                                    }
                                } else {
                                    changeNotificationPopupProgress(true,
                                            swipeContainer, progressLoader, emptyText, "No Notifications..");
                                }
                            } catch (JSONException jsex) {
                                changeNotificationPopupProgress(true,
                                        swipeContainer, progressLoader, emptyText, "No Notifications..");
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    changeNotificationPopupProgress(true,
                            swipeContainer, progressLoader, emptyText, "Error Occured..");
                }
            });

            jsonObjReq.setTag(TAG);
            //Adding request to request queue
            int socketTimeout = 20000;//20 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } catch (JSONException jsonEx) {
            changeNotificationPopupProgress(true,
                    swipeContainer, progressLoader, emptyText, "Error Occured..");
        }
    }

    /**
     * Maps each oList item, in order, to a BellNotification built from shotDesc, description and
     * imgPath. Any item missing one of those keys throws out of the whole conversion, so three
     * items where the second lacks imgPath yield no list at all.
     */
    private static List<BellNotification> loadBellNotification(JSONArray jArray) throws JSONException {
        List<BellNotification> bellNotifications = new ArrayList<>();
        for (int count = 0; count < jArray.length(); count++) {
            JSONObject jo = new JSONObject();
            jo = jArray.getJSONObject(count);
            bellNotifications.add(new BellNotification(jo.getString("shotDesc"),
                    jo.getString("description"),
                    jo.getString("imgPath")));
        }
        return bellNotifications;
    }
}
