/*
 * Fetches a product list by id from the server on a throwaway Volley queue, started from an
 * AsyncTask. doInBackground builds the POST body from its first argument, queues the request and
 * returns "success" at once, without waiting for the reply. The response is only logged, and
 * either listener stops the queue. requestQueue is shared by the background thread, the listeners
 * and onPostExecute, which cancels and stops it if the activity is gone.
 */
package com.ixlaren.core.synchronize;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.appUtils.AppJsonArrayRequest;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineProductDataAsyncTask extends AsyncTask<String, Void, String> {
    /**
     * One static tag is shared by all instances, but cancelAll runs on each task's own queue, so
     * it cancels only that task's request.
     */
    private static final Object TAG = new Object();
    RequestQueue requestQueue;
    /**
     * Held weakly, so a pending task does not keep the activity from being collected.
     */
    WeakReference<Activity> mWeakActivity;
    public OfflineProductDataAsyncTask(Activity activity) {
        mWeakActivity = new WeakReference<Activity>(activity);
    }

    @Override
    protected String doInBackground(String... strings) {
        Log.i("SomeTag", "start do in background at "+System.currentTimeMillis());
        JSONObject jsonObject = new JSONObject();
        try {
            // strings[0] is read without a length check, so execute must be given at least one
            // argument.
            jsonObject.put("id",strings[0]);

            Activity activity = mWeakActivity.get();
            if (activity == null) {
                // Gives the same result as a queued request, so onPostExecute cannot tell the two
                // apart; requestQueue stays null in this case.
                return "success";
            }
            requestQueue = Volley.newRequestQueue(activity);
            AppJsonArrayRequest productsRequest = new AppJsonArrayRequest(activity,Request.Method.POST,
            "https://api.example/StockistHome/GetProductsById",jsonObject,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            Log.i("SomeTag", response.toString());
                            // The queue carries only this request, so stopping it after the reply
                            // ends its threads.
                            requestQueue.stop();

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("error", error.toString());
                    requestQueue.stop();

                }
            });

            productsRequest.setTag(TAG);
            productsRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(productsRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "success";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        Log.i("SomeTag", System.currentTimeMillis()/1000+" post execute \n"+result);
        // The null check matters because requestQueue is null whenever no request was queued.
        if (requestQueue != null && mWeakActivity.get() == null) {
            // Cancels any requests with this tag that are still pending in this task's queue, and
            // stops the queue, when the activity is gone by the time the task finishes.
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
        }
    }
}
