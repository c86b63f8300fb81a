/*
 * Offers a retailer drop-down for an auto-complete search field, filled by the server's
 * outstanding-retailer search. performFiltering runs on the filter's worker thread and calls
 * getRetailerListFromServer. That method posts the session's stockist id and the typed text
 * through a lazily created Volley queue, blocks on a RequestFuture for a JSON object, and maps the
 * array under its "oList" key to Retailer objects. publishResults installs non-empty results on
 * the UI thread, and getView shows each retailer's name and exact location. No row is tracked as
 * selected, so rows keep the layout's own background.
 */
package com.ixlaren.core.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.model.Retailer;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RetailerSearchAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private static final int MAX_RESULTS = 10;
    private FragmentActivity mActivity;
    private List<Retailer> resultList = new ArrayList<Retailer>();
    /**
     * Created on the first search and reused for every later one.
     */
    RequestQueue requestQueue;

    public RetailerSearchAutoCompleteAdapter(FragmentActivity context) {
        mActivity = context;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Retailer getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when no recycled row is given; both text fields are rewritten on every
        // call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.retailerlist_dropdown_list_item, parent, false);
        }

        ((TextView) view.findViewById(R.id.retailerTitle)).setText(getItem(position).getName());
        ((TextView) view.findViewById(R.id.retailerSubTitle)).setText(""+getItem(position).getExactLocation());

        return view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint skips the request and returns empty results, which
                // publishResults treats as no match.
                if (constraint != null) {
                    try {
                        List<Retailer> retailers = getRetailerListFromServer(mActivity, constraint.toString());
                        filterResults.values = retailers;
                        filterResults.count = retailers.size();
                    } catch (JSONException e) {
                        // A missing "oList" key or a non-object element surfaces here as
                        // JSONException; count stays 0, so publishResults treats it as no match.
                        e.printStackTrace();
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-empty result replaces resultList; an empty or failed search keeps the
                // old list and invalidates the view.
                if (results != null && results.count > 0) {
                    resultList = (List<Retailer>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }};
        return filter;
    }

    private List<Retailer> getRetailerListFromServer(FragmentActivity mActivity, String filter) throws JSONException {
        SessionManager sessionManager = new SessionManager(mActivity);
        HashMap<String, String> user = sessionManager.getUserDetails();
        JSONObject reqBody = new JSONObject();
        // Only the session's stockist id and the typed text are sent; no salesman id is included.
        reqBody.put("stockistId",user.get("stockistId"));
        reqBody.put("retailername",filter);


        if (requestQueue == null) {
            // The queue is built from the application context, so it is not tied to the activity
            // that started the search.
            requestQueue = Volley.newRequestQueue(mActivity.getApplicationContext());
        }
        // The future acts as both success and error listener, so future.get returns the parsed
        // object or throws once Volley reports an error.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        JsonObjectRequest request = new AppJsonObjectRequest(mActivity, Request.Method.POST, "https://api.example/RetailerHome/OutstandingRetailerSearch", reqBody, future, future);

        try {
            int socketTimeout = 20000;
            // Each attempt waits up to 20 seconds, with up to 3 retries; the wait on the future
            // below is capped separately at 30 seconds.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            requestQueue.add(request);
            // Blocks for at most 30 seconds.
            JSONObject obj = future.get(30,TimeUnit.SECONDS);
            JSONArray response = new JSONArray();
            // The retailers sit under the object's "oList" key; if the key is absent, get throws
            // JSONException out of this method.
            response = (JSONArray)obj.get("oList");
            List<Retailer> retailerList = new ArrayList<Retailer>();
            // Each element becomes one Retailer. Every field is read in its own try, so a missing
            // or malformed key only leaves that field unset and logs it, and the retailer is still
            // added.
            for (int i=0;i<response.length();i++) {
                JSONObject jobject = new JSONObject();
                jobject = response.getJSONObject(i);
                Retailer retailer = new Retailer();
                try {
                    // The id arrives as a string and is parsed, so "42" becomes 42; a non-numeric
                    // value is logged and the id keeps the model's default.
                    retailer.setRetailerId(Integer.parseInt(jobject.getString("retailerId")));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }

                try {
                    retailer.setName(jobject.getString("retailername"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }

                try {
                    retailer.setRetailerLoc(jobject.getString("retailerloc"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }

                try {
                    retailer.setExactLocation(jobject.getString("exactLocation"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }

                try {
                    retailer.setPharmaName(jobject.getString("pharmaName"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }

                try {
                    retailer.setContactNo(jobject.getString("contactNo"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }

                retailerList.add(retailer);
            }
            return retailerList;
        } catch (InterruptedException e) {
            // The thread was interrupted during the wait.
            Log.e("Retrieve interrupted.", "" + e);
            // Each failure is logged and also passed to the future, then control falls through to
            // return null.
            future.onErrorResponse(new VolleyError(e));
        } catch (ExecutionException e) {
            // The request itself failed.
            Log.e("Retrieve failed.", "" + e);
            future.onErrorResponse(new VolleyError(e));
        } catch (TimeoutException e) {
            Log.e("Retrieve timed out.", "" + e);
            future.onErrorResponse(new VolleyError(e));
            // The wait timed out.
        }
        // Reached only after one of the three failures above; in that case the caller receives
        // null instead of a list.
        return null;
    }
}
