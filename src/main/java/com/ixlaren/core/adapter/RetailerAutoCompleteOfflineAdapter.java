/*
 * Offers an offline retailer drop-down for an auto-complete field, reading matches from the local
 * database instead of the server. performFiltering runs on the filter's worker thread and looks up
 * retailers by the typed name. publishResults then installs them on the UI thread, and getView
 * shows each retailer's name and exact location. selectedPosition highlights one row; it starts at
 * -1 and is reset to -1 on every publish.
 */
package com.ixlaren.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixlaren.core.R;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.model.Retailer;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RetailerAutoCompleteOfflineAdapter extends BaseAdapter implements Filterable {
    private static final int MAX_RESULTS = 10;
    private FragmentActivity mActivity;
    private List<Retailer> resultList = new ArrayList<Retailer>();

    public RetailerAutoCompleteOfflineAdapter(FragmentActivity context) {
        mActivity = context;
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
        View view = convertView;
        // Inflates only when no recycled row is given; both text fields and the background are
        // rewritten on every call.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.retailerlist_dropdown_list_item, parent, false);
        }

        LinearLayout layoutParent = view.findViewById(R.id.layoutParentId);
        // Only the row whose index equals selectedPosition is drawn as selected; -1 selects
        // nothing.
        if(position == selectedPosition)
            layoutParent.setBackgroundResource(R.drawable.dropdown_style_selected);
        else
            layoutParent.setBackgroundResource(R.drawable.dropdown_style);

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
                // A null constraint skips the lookup and returns empty results, which
                // publishResults treats as no match.
                if (constraint != null) {
                    try {
                        List<Retailer> retailers = getRetailerListFromDB(mActivity, constraint.toString());
                        filterResults.values = retailers;
                        filterResults.count = retailers.size();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        selectedPosition = -1;
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-empty result replaces resultList; an empty search keeps the old list
                // but invalidates the view. Both branches clear selectedPosition, whose index
                // belonged to the previous list.
                if (results != null && results.count > 0) {
                    resultList = (List<Retailer>) results.values;
                    selectedPosition = -1;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                    selectedPosition = -1;
                }
            }};
        return filter;
    }

    private List<Retailer> getRetailerListFromDB(FragmentActivity mActivity, String filter) throws JSONException {
        SessionManager sessionManager = new SessionManager(mActivity);
        sessionManager.getUserDetails();
        DBHelper dbHelper = new DBHelper(mActivity);
        // Each call opens a new DBHelper and matches retailers by the typed name alone; no
        // stockist or salesman id is applied here.
        return dbHelper.getOfflineRetailerListByName(filter);
    }

    /**
     * @return the selectedPosition
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * @param selectedPosition the selectedPosition to set
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private int selectedPosition;
}
