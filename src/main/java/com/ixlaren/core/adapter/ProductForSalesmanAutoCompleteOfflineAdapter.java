/*
 * Offers an offline product drop-down for an auto-complete field, limited to one stockist's stock.
 * When the user types, performFiltering runs on the filter's worker thread. It stores the
 * lowercased text in searchText and queries the local database by stockist id and typed text.
 * publishResults then installs the list on the UI thread, and getView draws each product with the
 * typed text highlighted, its price string and a coloured status line. selectedPosition marks one
 * row with the selected background; it starts at -1 and is reset to -1 on every publish.
 */
package com.ixlaren.core.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixlaren.core.R;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductForSalesmanAutoCompleteOfflineAdapter extends BaseAdapter implements Filterable {
    private static final int MAX_RESULTS = 10;
    private FragmentActivity mActivity;
    private List<Product> resultList = new ArrayList<Product>();
    /**
     * Stockist whose id is passed to every database query, so it must be non-null before the first
     * filter run.
     */
    private Stockist selectedStock = null;
    /**
     * Lowercased copy of the last filter text, written on the filter thread and read by getView
     * for highlighting; it stays null until a filter has run.
     */
    private String searchText;

    public ProductForSalesmanAutoCompleteOfflineAdapter(FragmentActivity context, Stockist selectedStock) {
        mActivity = context;
        this.selectedStock = selectedStock;
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return resultList.size();
    }

    @Override
    public Product getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Inflates only when no recycled row is given; every field below is set on each call, so a
        // reused row never keeps the previous product's values.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.product_dropdown_list_item, parent, false);
        }
        RelativeLayout layoutParent = view.findViewById(R.id.layoutParentId);
        // Only the row whose index equals selectedPosition gets the selected background; with -1
        // no row matches.
        if(position == selectedPosition)
            layoutParent.setBackgroundResource(R.drawable.dropdown_style_selected);
        else
            layoutParent.setBackgroundResource(R.drawable.dropdown_style);

        int startSpace = 0;
        try{

            // Searching the lowercased name makes the match case-insensitive: for name
            // "Paracetamol 500" and searchText "cet", start is 4 and end is 7, so characters 4 to
            // 6 get the background. If the text is absent (start -1) or searchText is still null,
            // the search or setSpan throws and the catch shows the plain name.
            startSpace =  getItem(position).getProductName().toLowerCase().indexOf(searchText);
            int endSpace = startSpace+searchText.length();
            Spannable spannable = new SpannableString(getItem(position).getProductName());
            spannable.setSpan(new BackgroundColorSpan(mActivity.getResources().getColor(R.color.selectedText)), startSpace, endSpace, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) view.findViewById(R.id.productTitle)).setText(spannable);
        }catch (Exception e) {
            ((TextView) view.findViewById(R.id.productTitle)).setText(getItem(position).getProductName());
        }

        ((TextView) view.findViewById(R.id.productAmount)).setText("" + getItem(position).getPtrStr());

        try{
            Double.parseDouble(getItem(position).getQoh());
        }catch (Exception e) {

        }

        // Offer and generic-name lines are always hidden and emptied in this adapter, which also
        // clears anything a recycled row carried.
        view.findViewById(R.id.offerTitle).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.offerTitle)).setText("");

        view.findViewById(R.id.genericName).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.genericName)).setText("");
        try{
            ((TextView) view.findViewById(R.id.productSubTitle)).setText(getItem(position).getStatus());
        }catch(Exception e) {
            ((TextView) view.findViewById(R.id.productSubTitle)).setText("status key missing");
        }

        // parseColor accepts strings such as "#RRGGBB"; a null or unparsable status colour throws
        // and the subtitle falls back to yellow.
        try{
            ((TextView) view.findViewById(R.id.productSubTitle)).setTextColor(Color.parseColor(getItem(position).getStatusColor()));
        }catch(Exception e) {
            ((TextView) view.findViewById(R.id.productSubTitle)).setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }

        return view;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint skips the query and returns empty results, which
                // publishResults treats as no match.
                if (constraint != null) {
                    try {

                        searchText = constraint.toString().toLowerCase();
                        List<Product> products = getProductListFromDB(mActivity, constraint.toString(), selectedStock);
                        filterResults.values = products;
                        filterResults.count = products.size();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        selectedPosition = -1;
                    }
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Only a non-empty result replaces resultList; an empty or failed search keeps the
                // old list but invalidates the view. Both paths clear the highlighted row because
                // its index referred to the previous list.
                if (results != null && results.count > 0) {
                    resultList = (List<Product>) results.values;
                    selectedPosition = -1;
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                    selectedPosition = -1;
                }
            }};
        return filter;
    }

    private List<Product> getProductListFromDB(Activity mActivity, String filter, Stockist selectedStock) throws JSONException {
        SessionManager sessionManager = new SessionManager(mActivity);
        sessionManager.getUserDetails();
        DBHelper dbHelper = new DBHelper(mActivity);
        // Each call opens a new DBHelper and returns the rows matching this stockist id and the
        // typed text as Product objects.
        return dbHelper.getOfflineProductListByStockIdAndName(selectedStock.getStockistId(),filter);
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
        // getView compares every position against this value, so it should be an index into the
        // current resultList or -1.
        this.selectedPosition = selectedPosition;
    }

    private int selectedPosition;
}
