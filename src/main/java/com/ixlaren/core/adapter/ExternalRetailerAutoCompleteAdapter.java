/*
 * Feeds an auto-complete drop-down with retailers returned by a server search on the typed text.
 * The Filter's performFiltering posts the text and blocks for a JSON array, turning each element
 * into a Retailer. publishResults then swaps that list into resultList, which getCount, getItem
 * and getView read. selectedPosition picks the one row drawn with the selected background. It
 * starts at -1 and is reset to -1 on every publish, so callers must set it again after results
 * change.
 */
package com.ixlaren.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonArrayRequest;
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

public class ExternalRetailerAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private static final int MAX_RESULTS = 10;
    /**
     * Created on the first search and reused by later ones.
     */
    RequestQueue requestQueue;
    private List<Retailer> resultList = new ArrayList<Retailer>();
    private FragmentActivity mActivity;
    /**
     * Index in resultList drawn with the selected background; -1 means no row.
     */
    private int selectedPosition;

    public ExternalRetailerAutoCompleteAdapter(FragmentActivity activity) {
        this.mActivity = activity;
        selectedPosition = -1;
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
        // Inflates only when no recycled view is passed in. Both branches below set the
        // background, so a reused view never keeps another row's highlight.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate ( R.layout.retailerlist_dropdown_list_item, parent, false );
        }
        LinearLayout parentLayout = (LinearLayout) convertView.findViewById(R.id.layoutParentId);
        if (position == selectedPosition) {
            parentLayout.setBackgroundResource(R.drawable.dropdown_style_selected);
        } else {
            parentLayout.setBackgroundResource(R.drawable.dropdown_style);
        }
        ((TextView) convertView.findViewById(R.id.retailerTitle)).setText(getItem(position).getName());
        ((TextView) convertView.findViewById(R.id.retailerSubTitle)).setText(getItem(position).getRetailerLoc() + "");
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter runs this on a worker thread, which is why the blocking network call
                // below is allowed here. A null constraint returns empty results with a count of
                // 0.
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    try {
                        List<Retailer> retailerList = getExtRetailerListFromServer(mActivity, constraint.toString());
                        filterResults.values = retailerList;
                        filterResults.count = retailerList.size();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        selectedPosition = -1;
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Non-empty results replace the list and redraw it. Empty results keep the old
                // list but mark the data invalid. Both paths clear the selection.
                if (results != null && results.count > 0) {
                    resultList = (List<Retailer>) results.values;
                    selectedPosition = -1;
                    notifyDataSetChanged();
                } else {
                    selectedPosition = -1;
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Sends the body {"retailername": text} through AppJsonArrayRequest. The same RequestFuture is
     * passed as both the success and the error listener, so one get() call receives either
     * outcome.
     */
    private List<Retailer> getExtRetailerListFromServer(Activity mActivity, String exactLocation)
            throws JSONException {
        SessionManager sessionManager = new SessionManager(mActivity);
        HashMap<String, String> user = sessionManager.getUserDetails();
        JSONObject jobj = new JSONObject();
        jobj.put("retailername", exactLocation);

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(mActivity);
        }
        RequestFuture<JSONArray> future = RequestFuture.newFuture();
        String URL = "https://api.example/RetailerHome/ExternalRetailerSearch";

        JsonArrayRequest jsonArrayRequest = new AppJsonArrayRequest(mActivity, Request.Method.POST, URL, jobj, future, future);

        try {
            // Each attempt times out after 20000 ms with up to 3 retries. With Volley's default
            // multiplier of 1 the timeout doubles per retry (20 s, then 40 s), so the 30-second
            // wait below ends during the first retry unless a reply comes sooner.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            requestQueue.add(jsonArrayRequest);
            // Blocks until the reply arrives, the request fails (ExecutionException), or 30
            // seconds pass (TimeoutException).
            JSONArray response = future.get(30, TimeUnit.SECONDS);
            int lent = response.length();
            JSONObject json = null;
            List<Retailer> resultList = new ArrayList<Retailer>();
            for (int i = 0; i < lent; i++) {
                json = new JSONObject();
                // A non-object element throws JSONException here. It is not caught below, so it
                // leaves this method and is handled in performFiltering.
                json = response.getJSONObject(i);
                Retailer retailer = new Retailer();
                // Each field has its own try, so a missing key or a non-numeric ExretailerId
                // leaves only that field as Retailer starts it. The retailer is still added.
                try {
                    retailer.setRetailerId(Integer.parseInt(json.getString("ExretailerId")));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }
                try {
                    retailer.setName(json.getString("retailername"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }
                try {
                    retailer.setRetailerLoc(json.getString("retailerloc"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }
                try {
                    retailer.setExactLocation(json.getString("exactLocation"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }
                try {
                    retailer.setPharmaName(json.getString("pharmaName"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }
                try {
                    retailer.setContactNo(json.getString("contactNo"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }
                resultList.add(retailer);
            }
            return resultList;
            // request was successfully retrieved.
        } catch (InterruptedException e) {
            // On interruption, failure or timeout the error is logged and handed to the future,
            // and control falls through to return null.
            Log.e("Retrieve interrupted.", "" + e);
            future.onErrorResponse(new VolleyError(e));
        } catch (ExecutionException e) {
            Log.e("Retrieve failed.", "" + e);
            future.onErrorResponse(new VolleyError(e));
        } catch (TimeoutException e) {
            Log.e("Retrieve timed out.", "" + e);
            future.onErrorResponse(new VolleyError(e));
        }
        return null;
    }

    /**
     * Returns -1 after any new results until a caller sets it again.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; rows show the new highlight the next time getView runs, since no
     * change is notified here.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
}
