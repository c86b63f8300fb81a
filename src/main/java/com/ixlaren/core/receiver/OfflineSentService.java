/*
 * Uploads orders saved offline, one queued entry at a time, as a chain of asynchronous Volley
 * requests inside a JobService. startProcessData takes the first OfflineSent row and passes its
 * products to saveProductDataBackground, which posts them in chunks, each reply giving the next
 * chunk the server's order number. When no products remain, confirmOrderAfterSaveProductBackground
 * sends the order header; on success the row and its products are deleted, a notification is
 * posted and startProcessData runs again. The static isOfflineSendProgress flag blocks a second
 * chain, and every chain end clears it and calls jobFinished.
 */
package com.ixlaren.core.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.BackInvokedDispatcherHelper;
import com.ixlaren.core.MainRetailerActivity;
import com.ixlaren.core.MainSalesmanActivity;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.model.OfflineSent;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineSentService extends JobService {

    /**
     * Static, so it is shared by every instance of the service in the process; every exit path
     * must clear it, or later jobs would take the in-progress branch and finish without sending.
     */
    public static boolean isOfflineSendProgress = false;
    /**
     * Created lazily on first use and reused by the product and header requests of a chain.
     */
    RequestQueue requestQueue;
    // The running job; it is finished where its upload chain ends.
    JobParameters jobParameters;

    /**
     * Returning true tells the system the work continues after this method returns, so the job
     * stays alive until one of the jobFinished calls at the end of the chain.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        jobParameters = params;
        startProcessData(getApplicationContext());
        return true;
    }

    /**
     * Returning true asks the system to reschedule a job stopped before it finished; requests
     * already queued are not cancelled here.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }


    /**
     * Each call handles at most one queued entry; a successful upload calls back into this method,
     * so the queue drains one row per round until it is empty.
     */
    public void startProcessData(Context mContext){
        try{
            Log.i("OfflineSentService","true");
            // The user details are read once here and passed down the chain; the header request
            // takes salesmanId from their "Id" entry.
            SessionManager session = new SessionManager(getBaseContext());
            HashMap<String, String> user = session.getUserDetails();

            if(!isOfflineSendProgress){
                DBHelper dbHelper = new DBHelper(getBaseContext());
                List<OfflineSent> offlineSents = dbHelper.getOfflineSentList();
                if(offlineSents!=null && !offlineSents.isEmpty() && offlineSents.size()>0){
                    isOfflineSendProgress = true;
                    // Only the first row is handled now; later rows are picked up by the following
                    // rounds.
                    OfflineSent offlineSent = offlineSents.get(0);
                    List<Product> productList = dbHelper.getAllProductByRetailerId(offlineSent.getRetailerId(), offlineSent.getIsExternalRetailer());
                    if(productList!=null && !productList.isEmpty()){
                        // Order number "0" marks the first chunk, sent before the server has
                        // assigned a number; each chain gets a fresh Object as its request tag.
                        saveProductDataBackground("0",productList, getBaseContext(), user, new Object(), offlineSent);
                    } else{
                        // An entry without products has nothing to send, so its row is deleted and
                        // the method recurses at once to the next entry, which is why the flag is
                        // cleared first.
                        dbHelper.deleteExistedSentList(offlineSent.getIsExternalRetailer(), offlineSent.getRetailerId(), offlineSent.getStockistId(), offlineSent.getSalesmanId());
                        isOfflineSendProgress = false;
                        startProcessData(mContext);
                    }
                } else{
                    // Empty queue is the normal end of the chain; false means the job is not
                    // rescheduled.
                    isOfflineSendProgress = false;
                    jobFinished(jobParameters, false);
                }
            } else{
                // Another run's upload is still in flight and takes the queue on.
                jobFinished(jobParameters, false);
            }
        } catch (Exception e){
            // Any exception, such as a database error, ends the job without rescheduling; the
            // stored entries remain for a later job.
            isOfflineSendProgress = false;
            jobFinished(jobParameters, false);
        }
    }

    /**
     * Sends one chunk of products and, from its reply, either sends the next chunk or confirms the
     * order.
     */
    public synchronized void saveProductDataBackground(String customerOrderNo,
                                                       List<Product> products,
                                                       Context mContext,
                                                       HashMap<String, String> userM,
                                                       Object TAG,
                                                       OfflineSent offlineSent) {

        try{
            JSONObject jsonObject;
            DBHelper dbHelper = new DBHelper(mContext);
            JSONArray jsonArray = new JSONArray();

            // Sends the last 101 products at most; the rest go out in follow-up requests
            int lastIndexI = products.size()-1;
            // Worked example with 250 products: indices 249 down to 149 go first (101 items),
            // leaving 149; then 148 down to 48, leaving 48; then lastIndex would be -53, is raised
            // to 0, and the last 48 are sent.
            int lastIndex = lastIndexI-100;
            if(lastIndex<=0){
                lastIndex = 0;
            }

            // Walking from the end lets remove(i) shrink the list without shifting indices still
            // to visit; products go out in reverse of their stored order.
            for (int i = products.size()-1; i >= lastIndex; i--) {
                Log.i("i","saveProductDataBackground="+products.size()+"======"+i);
                Product product = products.get(i);
                jsonObject = new JSONObject();

                jsonObject.put("prodId", product.getProductId());
                jsonObject.put("prodName", product.getProductName());
                jsonObject.put("qty", product.getQuantity());
                jsonObject.put("amount", product.getAmount());
                jsonObject.put("company", product.getCompany());
                jsonObject.put("offers", product.getOffer());
                jsonObject.put("remarks", product.getRemarks());
                jsonObject.put("ptr", product.getPtr());
                jsonObject.put("mrp", product.getMRP());
                jsonObject.put("expiry", product.getExpiry());

                jsonArray.put(jsonObject);
                // The caller's list is consumed in place; its remaining size is what the response
                // handler checks to decide whether more chunks follow.
                products.remove(i);
            }
            JSONObject jsonObjectS = new JSONObject();
            jsonObjectS.put("OModel", jsonArray);
            jsonObjectS.put("orderNo", customerOrderNo);
            // The flag is sent as the string "true", not as a JSON boolean.
            jsonObjectS.put("fromOffline","true");
            jsonObjectS.put("AppType", new ModuleConstants(mContext).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(mContext);
            }
            String url="https://orders.example/RetailerHome/SaveCustomerOrderSub";

            JsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mContext,
                    Request.Method.POST, url,jsonObjectS,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray2 = new JSONArray();
                            try {
                                // A missing "success" key throws JSONException, which lands in the
                                // catch below and ends the job.
                                if (response.getBoolean("success")) {
                                    jsonArray2 = (JSONArray) response.get("oList");
                                    JSONObject jsonObject = new JSONObject();
                                    // Only the first element of oList is read; an empty array
                                    // throws and ends the job through the catch.
                                    jsonObject = jsonArray2.getJSONObject(0);

                                    // getString throws when orderNo is absent; an empty value ends
                                    // the job without confirming.
                                    if(jsonObject.getString("orderNo")!=null && !jsonObject.getString("orderNo").isEmpty()){
                                        if(products.size()==0) {
                                            // No products remain, so every chunk is on the server
                                            // and the order header can be confirmed under the
                                            // returned number.
                                            confirmOrderAfterSaveProductBackground(mContext,userM,jsonObject,offlineSent,TAG);
                                        }
                                        else{
                                            // Later chunks carry the server's order number so they
                                            // join the same order.
                                            saveProductDataBackground(jsonObject.getString("orderNo"),products, getBaseContext(), userM, new Object(), offlineSent);
                                        }
                                    } else{
                                        isOfflineSendProgress = false;
                                        jobFinished(jobParameters, false);
                                    }
                                } else{
                                    isOfflineSendProgress = false;
                                    jobFinished(jobParameters, false);
                                }
                            } catch (JSONException e) {
                                Log.e("VolleyError 1", e.toString());
                                isOfflineSendProgress = false;
                                jobFinished(jobParameters, false);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors end the job without rescheduling; the stored entry
                    // and all its products remain in the database for a later job.
                    Log.e("VolleyError 2", error.toString());
                    isOfflineSendProgress = false;
                    jobFinished(jobParameters, false);
                }
            });

            // Tag used to cancel the request
            jsonObjectRequest.setTag(TAG);
            // 20 s initial timeout, 3 retries and multiplier 1: Volley adds timeout times
            // multiplier after each try, so the four attempts wait 20, 40, 80 and 160 seconds.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(jsonObjectRequest);
        } catch (JSONException e) {
            Log.e("VolleyError 3", e.toString());
            isOfflineSendProgress = false;
            jobFinished(jobParameters, false);

        }
    }

    /**
     * Sends the order header for an entry whose products are all uploaded; on success it removes
     * the entry locally and starts the next round.
     */
    public synchronized void confirmOrderAfterSaveProductBackground(Context mContext,
                                                                    HashMap<String, String> u,
                                                                    JSONObject customerOrderMain1,
                                                                    OfflineSent offlineSent,
                                                                    Object TAG) {

        try {
            JSONObject customerOrderMain = new JSONObject();

            // A regular retailer (0) goes in retailerId with tempRetailer 0; an external one puts
            // its id in tempRetailer and 0 in retailerId.
            if(offlineSent.getIsExternalRetailer()==0) {
                customerOrderMain.put("tempRetailer", 0);
                customerOrderMain.put("retailerId", offlineSent.getRetailerId());
            } else{
                customerOrderMain.put("tempRetailer", offlineSent.getRetailerId());
                customerOrderMain.put("retailerId", 0);
            }

            customerOrderMain.put("retailername", offlineSent.getRetailerName());
            customerOrderMain.put("contactNo", offlineSent.getContactNo());
            customerOrderMain.put("retailerloc", offlineSent.getRetailerLoc());
            customerOrderMain.put("isExternalRetailer", offlineSent.getIsExternalRetailer());
            customerOrderMain.put("stockistId", offlineSent.getStockistId());

            // orderNo comes from the last product chunk's reply, tying the header to the uploaded
            // lines.
            customerOrderMain.put("orderNo", customerOrderMain1.getString("orderNo"));
            customerOrderMain.put("status", "SMN");
            customerOrderMain.put("salesmanId", u.get("Id"));
            customerOrderMain.put("payterms", offlineSent.getPayTerms());

            customerOrderMain.put("deliverytype", offlineSent.getDeliveryType());
            customerOrderMain.put("AppType", new ModuleConstants(mContext).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(mContext);
            }
            String url = "https://orders.example/RetailerHome/SaveCustomerOrderMain";
            JsonObjectRequest customerMainRequest = new AppJsonObjectRequest(mContext,
                    Request.Method.POST, url, customerOrderMain,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray2 = new JSONArray();
                            try {
                                if (response.getBoolean("success")) {
                                    DBHelper dbHelper = new DBHelper(mContext);
                                    // Local rows are deleted only after the server accepts the
                                    // header, so any earlier failure keeps the entry queued.
                                    dbHelper.deleteExistedSentList(offlineSent.getIsExternalRetailer(), offlineSent.getRetailerId(), offlineSent.getStockistId(), offlineSent.getSalesmanId());
                                    dbHelper.deleteAllProductByRetailerId(offlineSent.getRetailerId(), offlineSent.getIsExternalRetailer());
                                    // Called with true, so the notification opens the salesman
                                    // screen and shows the SMN- prefix.
                                    addNotification(mContext, offlineSent, customerOrderMain1.getString("orderNo"), true);
                                    isOfflineSendProgress = false;
                                    // The flag is cleared before recursing; otherwise
                                    // startProcessData would take the in-progress branch and
                                    // finish the job.
                                    startProcessData(mContext);
                                } else{
                                    isOfflineSendProgress = false;
                                    jobFinished(jobParameters, false);
                                }
                            } catch (JSONException e) {
                                isOfflineSendProgress = false;
                                jobFinished(jobParameters, false);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // As with the product request, a failure here leaves the entry and its
                    // products stored.
                    isOfflineSendProgress = false;
                    jobFinished(jobParameters, false);
                }
            });

            customerMainRequest.setTag(TAG);
            customerMainRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(customerMainRequest);
        } catch (JSONException e) {
            isOfflineSendProgress = false;
            jobFinished(jobParameters, false);
        }
    }

    /**
     * Posts an order-placed notification; isOperation picks the salesman screen, retailer name and
     * SMN- prefix, otherwise the retailer screen, stockist name and DIR- prefix.
     */
    private void addNotification(Context mContext, OfflineSent offlineSent, String message, boolean isOperation) {
        // From Android 8 a notification needs a channel; this is NotificationUtils' one.
        String channelId = new ModuleConstants(mContext).getAppName()+"-001";
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(mContext, channelId);
        builder.setSmallIcon(R.mipmap.ic_launcher_foreground);
        builder.setAutoCancel(true);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        Intent notificationIntent;
        if(isOperation){
            notificationIntent = new Intent(mContext, MainSalesmanActivity.class);
            builder.setContentTitle(offlineSent.getRetailerName()+" - Order is Placed");
            builder.setContentText("Generated Order number is SMN-" + message);
        } else{
            notificationIntent = new Intent(mContext, MainRetailerActivity.class);
            builder.setContentTitle(offlineSent.getStockistName()+" - Order is Placed");
            builder.setContentText("Generated Order number is DIR-" + message);
        }

        PendingIntent contentIntent;
        // Android 12 and later require a mutability flag; this branch is immutable and, unlike the
        // older branch, has no FLAG_UPDATE_CURRENT.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            contentIntent =
                    PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            contentIntent =
                    PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        builder.setContentIntent(contentIntent);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(BackInvokedDispatcherHelper.createNotificationChannel(channelId,
                    new ModuleConstants(mContext).getAppName()+"Channel", NotificationManager.IMPORTANCE_HIGH));
        }
        // Fixed id 0, so each new order notification replaces the previous one from this service.
        manager.notify(0, builder.build());
    }
}
