/*
 * Binds one row per order, showing a stockist's name and a spinner of that order's salesmen, and
 * preselects the salesman whose id matches the order's active flag. Each spinner selection is
 * written into the static JSON array selectedSalesmanJa on SalesmanPreferenceFragment. That array
 * holds one object per stockist, with the retailer id from the session, the stockist id and the
 * chosen salesman id. Every row edits this same shared array.
 */
package com.ixlaren.core.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.fragment.SalesmanPreferenceFragment;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Salesman;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesmanRecyclerViewAdapter extends RecyclerView.Adapter<SalesmanRecyclerViewAdapter.ViewHolder> {

    private static final Object TAG = new Object();
    private final List<Order> mValues;
    private final OnListFragmentInteractionListener mListener;
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private FragmentActivity mActivity;

    SessionManager session; // Session Manager Class


    /**
     * The session is built from the activity, and its login check runs once here, before any row
     * is bound. The session's user details are read later, in each selection callback.
     */
    public SalesmanRecyclerViewAdapter(FragmentActivity activity, List<Order> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        mActivity = activity;

        session = new SessionManager(mActivity);
        session.checkLogin();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_salesman_preference_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The order is kept on the holder so the selection callback below reads whichever order
        // this holder is bound to at that moment, not a captured index.
        holder.mItem = mValues.get(holder.getAdapterPosition());
        holder.stockist.setText(mValues.get(holder.getAdapterPosition()).getStockistName());

        // Salesman spinner
        List<String> salesmanNameList  = new ArrayList<>();
        // The position defaults to the first salesman when no id matches, and the last match wins
        // when several match. For salesmen with ids 5 and 7 and an active flag of "7", the loop
        // ends with position 1.
        int selectedItemPosition = 0;
        for (int i = 0; i < holder.mItem.getSalesmanList().size(); i++){
            salesmanNameList.add(((Salesman) holder.mItem.getSalesmanList().get(i)).getSalesmanName());
            if (((Salesman) holder.mItem.getSalesmanList().get(i)).getSalesmanId().equals(holder.mItem.getActiveFlag()))
                selectedItemPosition = i;
        }
        // Spinner entries are built in salesman-list order, so spinner index i maps straight to
        // getSalesmanList().get(i) in the callback.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                mActivity, android.R.layout.simple_spinner_item, salesmanNameList);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        holder.salesman.setAdapter(spinnerArrayAdapter);
        holder.salesman.setSelection(selectedItemPosition);
        // The listener is attached after setSelection. A spinner can also report its selection
        // when it is laid out, so a row may add its stockist to the shared array without a user
        // touch.
        holder.salesman.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                HashMap<String, String> user = session.getUserDetails();
                String salesmanId = ((Salesman) holder.mItem.getSalesmanList().get(i)).getSalesmanId();
                String stockistId = holder.mItem.getStockistId();
                try {
                    boolean isStockistInList = false;
                    // Every entry whose stockistId equals this row's stockist is overwritten with
                    // the current retailer and salesman ids. The loop does not stop at the first
                    // match.
                    for(int j=0; j < SalesmanPreferenceFragment.selectedSalesmanJa.length(); j++){
                        JSONObject selectedSalesmanObj = new JSONObject();
                        selectedSalesmanObj = SalesmanPreferenceFragment.selectedSalesmanJa.getJSONObject(j);
                        if (stockistId.equals(selectedSalesmanObj.getString("stockistId"))) {
                            isStockistInList = true;
                            selectedSalesmanObj.put("retailerId", user.get("Id"));
                            selectedSalesmanObj.put("salesmanId", salesmanId);
                        }
                    }
                    // A new object is appended only when no entry exists for this stockist, so
                    // repeated selections for one stockist update the array rather than grow it.
                    if(!isStockistInList){
                        JSONObject selectedSalesmanObj = new JSONObject();
                        selectedSalesmanObj.put("retailerId", user.get("Id"));
                        selectedSalesmanObj.put("stockistId", stockistId);
                        selectedSalesmanObj.put("salesmanId", salesmanId);
                        SalesmanPreferenceFragment.selectedSalesmanJa.put(selectedSalesmanObj);
                    }
                } catch (JSONException e) {
                    //Do Nothing
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    /**
     * Caches the stockist label and salesman spinner of one inflated row. mItem is reassigned on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView stockist;
        public final Spinner salesman;
        public Order mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            stockist = view.findViewById(R.id.stockist);
            salesman =  view.findViewById(R.id.salesman);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + stockist.getText() + "'";
        }
    }
}
