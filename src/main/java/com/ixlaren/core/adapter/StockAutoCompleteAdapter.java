/*
 * Turns typed text into a server search and shows the matching stockists in a dropdown. The
 * filter's performFiltering runs getStockistListFromServer, which waits on a RequestFuture for the
 * reply and parses it into Stockist objects. publishResults then swaps those objects into
 * resultList and notifies the adapter. getCount, getItem and getView all read resultList, and
 * convertResultToString gives the name that the filtering view shows for a chosen row. resultList
 * and requestQueue are the only state kept between searches.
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.APIConstants;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dropdown adapter that searches stockists by name on the server as the retailer types (the
 * stockist picker of the retailer's create-order page). Rows show the name and the address.
 */
public class StockAutoCompleteAdapter extends BaseAdapter implements Filterable {
    /**
     * The activity is the context used for inflating rows, for reading the session and for
     * creating the Volley queue.
     */
    private FragmentActivity mActivity;
    /**
     * publishResults replaces this list as a whole rather than adding to it; it starts empty, so
     * getCount is 0 before the first search.
     */
    private List<Stockist> resultList = new ArrayList<Stockist>();
    /**
     * Created on the first search and reused by every later one.
     */
    RequestQueue requestQueue;

    public StockAutoCompleteAdapter(FragmentActivity context) {
        mActivity = context;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Stockist getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also the id, so ids are not stable from one search to the next.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused, and both of its texts are set again below so no text from an
        // earlier row stays.
        if (convertView == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.stocklist_dropdown_list_item, parent, false);
        }
        ((TextView) view.findViewById(R.id.stockTitle)).setText(getItem(position).getStockistName());
        String address = getItem(position).getsAddress();
        ((TextView) view.findViewById(R.id.stockSubTitle)).setText(address == null ? "" : address);
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's background thread, which allows the blocking request.
                FilterResults filterResults = new FilterResults();
                // A null constraint sends no request and leaves count at 0, so publishResults
                // keeps the current list.
                if (constraint != null) {
                    List<Stockist> stockists = getStockistListFromServer(constraint.toString());
                    filterResults.values = stockists;
                    filterResults.count = stockists.size();
                }
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // An empty result keeps the previous list and only invalidates.
                if (results != null && results.count > 0) {
                    // Holds the list built in performFiltering for this constraint.
                    resultList = (List<Stockist>) results.values;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The stockist name, not the whole object, becomes the text of the field when a
                // row is picked.
                return ((Stockist) resultValue).getStockistName();
            }
        };
    }

    /**
     * POSTs {userId, stockistName (the typed text), AppType} and reads
     * {success, oList: [{getstockistId, stockistName, saddress, disclaimerText}]}. Rows without a
     * numeric id are skipped. A failure, timeout or success=false gives an empty list.
     */
    private List<Stockist> getStockistListFromServer(String filter) {
        List<Stockist> stockistList = new ArrayList<Stockist>();
        // The user id is read from the session again for each search.
        HashMap<String, String> user = new SessionManager(mActivity).getUserDetails();
        // The future is passed as both the response listener and the error listener, so get either
        // returns the reply or throws for a Volley error.
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        try {
            JSONObject reqBody = new JSONObject();
            reqBody.put("userId", user.get("Id"));
            reqBody.put("stockistName", filter);
            reqBody.put("AppType", new ModuleConstants(mActivity).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(mActivity);
            }
            JsonObjectRequest request = new AppJsonObjectRequest(mActivity, Request.Method.POST, APIConstants.STOCKIST_URL, reqBody, future, future);
            // Each attempt waits 20 seconds and can be retried 3 times, which together can take
            // longer than the 30-second wait below; when that wait runs out, the catch cancels the
            // request.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Links the future to the request so that future.cancel also cancels the queued
            // request.
            future.setRequest(request);
            requestQueue.add(request);

            // Blocks for at most 30 seconds.
            JSONObject obj = future.get(30, TimeUnit.SECONDS);
            // optBoolean gives false when "success" is missing, so a reply without it also returns
            // the empty list.
            if (!obj.optBoolean("success")) {
                return stockistList;
            }
            // A missing "oList" throws here and ends in the catch below.
            JSONArray response = obj.getJSONArray("oList");
            for (int i = 0; i < response.length(); i++) {
                JSONObject jobject = response.getJSONObject(i);
                Stockist stockist = new Stockist();
                try {
                    // "12" becomes 12; an empty, non-numeric or missing id throws, and only that
                    // row is skipped while later rows are still read.
                    stockist.setStockistId(Integer.parseInt(jobject.getString("getstockistId")));
                } catch (Exception e) {
                    Log.e("Stockist without id", "" + e);
                    continue;
                }
                // Missing text fields become empty strings.
                stockist.setStockistName(jobject.optString("stockistName", ""));
                stockist.setsAddress(jobject.optString("saddress", ""));
                stockist.setDisclaimerText(jobject.optString("disclaimerText", ""));
                stockistList.add(stockist);
            }
        } catch (Exception e) {
            // JSON, interrupt, request failure or timeout: a request still running is cancelled
            Log.e("Retrieve failed.", "" + e);
            // Rows added before the exception stay in the list that is returned.
            future.cancel(true);
        }
        return stockistList;
    }
}
