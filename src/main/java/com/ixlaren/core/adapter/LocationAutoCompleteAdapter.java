/*
 * Feeds an auto-complete drop-down with places returned by a server lookup on the typed text. Each
 * row shows the exact location as title and the district as subtitle. The Filter's
 * performFiltering posts the text, blocks for a JSON object and builds Location entries from its
 * "oList" array. publishResults swaps them into resultList for getCount, getItem and getView.
 * selectedPosition highlights one row and is reset to -1 whenever results are published.
 */
package com.ixlaren.core.adapter;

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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.model.Location;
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

public class LocationAutoCompleteAdapter extends BaseAdapter implements Filterable {
    private static final int MAX_RESULTS = 10;
    /**
     * Created on the first lookup and reused afterwards.
     */
    RequestQueue requestQueue;
    private List<Location> resultList = new ArrayList<Location>();
    private FragmentActivity mActivity;
    /**
     * Index drawn with the selected background; -1 means no row.
     */
    private int selectedPosition;

    public LocationAutoCompleteAdapter(FragmentActivity activity) {
        this.mActivity = activity;
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Location getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when nothing is recycled. The background is set in both branches below, so
        // a reused view drops any earlier highlight.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
            convertView = inflater.inflate ( R.layout.location_dropdown_list_item, parent, false);
        }
        LinearLayout parentLayout = (LinearLayout) convertView.findViewById(R.id.layoutParentId);
        if(position == selectedPosition) {
            parentLayout.setBackgroundResource(R.drawable.dropdown_style_selected);
        } else{
            parentLayout.setBackgroundResource(R.drawable.dropdown_style);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText(getItem(position).getExactLocation());
        ((TextView) convertView.findViewById(R.id.subTitle)).setText(getItem(position).getDistrict() + "");
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Filter calls this on a worker thread, so the blocking request is allowed here. A
                // null constraint gives empty results with a count of 0.
                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    try {
                        List<Location> locationList = getRetailerListFromServer(mActivity, constraint.toString());
                        filterResults.values = locationList;
                        filterResults.count = locationList.size();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        selectedPosition = -1;
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Non-empty results replace the list; an empty result keeps the old list but
                // invalidates the view. Either way the selection returns to -1.
                if (results != null && results.count > 0) {
                    resultList = (List<Location>) results.values;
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
     * Posts the body {"exactLocation": text} through AppJsonObjectRequest, with the future acting
     * as both listeners, and waits on it.
     */
    private List<Location> getRetailerListFromServer(FragmentActivity mActivity, String exactLocation)
            throws JSONException {
        SessionManager sessionManager = new SessionManager(mActivity);
        HashMap<String, String> user = sessionManager.getUserDetails();
        JSONObject jobj = new JSONObject();
        jobj.put("exactLocation", exactLocation);

        if (requestQueue == null) requestQueue = Volley.newRequestQueue(mActivity);
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        String URL = "https://api.example/RetailerHome/GetRetailerByLocation";

        JsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(mActivity, Request.Method.POST, URL, jobj, future, future);

        try {
            // 20000 ms per attempt and up to 3 retries. The default multiplier doubles it to 40 s
            // on the first retry, past the 30-second wait below.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            requestQueue.add(jsonObjectRequest);
            // Blocks until a reply, a failure (ExecutionException) or 30 seconds
            // (TimeoutException).
            JSONObject response = future.get(30, TimeUnit.SECONDS);
            // A reply without "oList" throws JSONException. It is not caught in this method, so
            // performFiltering logs it, resets the selection and returns empty results.
            JSONArray array = response.getJSONArray("oList");
            int lent = array.length();
            JSONObject json = null;
            List<Location> resultList = new ArrayList<Location>();
            for (int i = 0; i < lent; i++) {
                json = array.getJSONObject(i);
                Location location = new Location();
                // Separate tries keep a missing "district" or "exactLocation" from dropping the
                // entry; only that field stays as Location starts it.
                try {
                    location.setDistrict(json.getString("district"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }
                try {
                    location.setExactLocation(json.getString("exactLocation"));
                } catch (Exception e) {
                    Log.e("Retrieve interrupted.", "" + e);
                }

                resultList.add(location);
            }
            return resultList;
            // request was successfully retrieved.
        } catch (InterruptedException e) {
            // Errors are logged and passed to the future, then the method returns null.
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

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index only; the highlight appears when getView next draws the rows.
     */
    public void setSelectedPosition(int pos) {
        selectedPosition = pos;
    }
}
