/*
 * Lists orders as rows of the shared dashboard list item layout, each showing the stockist name,
 * the fixed label "Direct", the item count, a rupee amount, an invoice marker and a status icon.
 * The constructor keeps the caller's list itself, so clear and addAll change that list and then
 * redraw every row. onBindViewHolder fills a row from the order at its position and sets a click
 * handler. A click reads the session's user details and passes them with the row's order to
 * startOpenCreateOrderFunction, which shows a CreateOrderRTFragment in the activity's
 * fragmentContent container and puts it on the back stack.
 */
package com.ixlaren.core.adapter;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.constants.AppConstants;
import com.ixlaren.core.fragment.CreateOrderRTFragment;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Order} and opens the
 * {@link CreateOrderRTFragment} for the clicked order.
 */
public class PendingOrderRTRecyclerViewAdapter extends RecyclerView.Adapter<PendingOrderRTRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list, not a copy; binding, getItemCount and the click path all read from it.
     */
    private final List<Order> mValues;
    private final OnFragmentInteractionListener mListener;
    /**
     * Positions toggled by clicks, keyed by adapter position at click time; clear and addAll leave
     * it untouched.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    private FragmentActivity mActivity;
    /**
     * Reset to 0 by clear and set to the list size when the last row is bound.
     */
    private int previousSize = 0;


    public PendingOrderRTRecyclerViewAdapter(FragmentActivity fragmentActivity, List<Order> listDetails,
                                             OnFragmentInteractionListener listener) {
        mValues = listDetails;
        mListener = listener;
        mActivity = fragmentActivity;
    }
    /**
     * Empties the backing list, which is also the caller's list, and rebinds all rows.
     */
    public void clear() {
        previousSize =0;
        mValues.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends in order and rebinds every row rather than only the new range.
     */
    public void addAll(List<Order> list) {
        mValues.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns true for a null list as well as for one with no entries.
     */
    public boolean isListEmpty() {
        return mValues==null || mValues.size()==0;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_dashboard_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Example: with 5 orders and previousSize 0, binding position 4 sets it to 5; binding
        // position 4 again leaves it at 5.
        if (position == mValues.size() - 1 && previousSize != mValues.size()) {
            previousSize = mValues.size();
        }
        // Any exception in these text fields is ignored, and binding goes on with the amount.
        try{
            holder.mItem = mValues.get(position);
            holder.title.setText(mValues.get(position).getStockistName());
            holder.orderNo.setText("Direct");
            holder.orderDate.setText(mValues.get(position).getQty()+" Items");
        }catch (Exception e){
        }
        try{
            // If reading or rounding the amount throws, the row shows "..." instead.
            holder.amount.setText(" \u20b9 "+ CommonUtils.roundStrAmount(mValues.get(position).getAmount()).toPlainString());
        }catch(Exception e){
            holder.amount.setText("...");
        }
        try{
            // The marker shows only when the trimmed flag is exactly "1", so " 1" shows it and
            // "true" hides it; a null flag throws and the catch hides it.
            if(mValues.get(position).getInvoiceFlag().trim().equals("1")){
                holder.invoiceFlag.setVisibility(View.VISIBLE);
            }else{
                holder.invoiceFlag.setVisibility(View.GONE);
            }
        }catch(Exception e){
            holder.invoiceFlag.setVisibility(View.GONE);
        }

        // The status is compared in lower case with the lower-cased enum constant names. An
        // unrecognised status gets the p icon, and a null status gets the same icon as SENT.
        if(mValues.get(position).getStatus()!=null){

            if(mValues.get(position).getStatus().toLowerCase().equals(AppConstants.ORDER_STATUS.SENT.toString().toLowerCase())){
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.s));
            }else if(mValues.get(position).getStatus().toLowerCase().equals(AppConstants.ORDER_STATUS.DISPATCHED.toString().toLowerCase())){
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.d));
            }else if(mValues.get(position).getStatus().toLowerCase().equals(AppConstants.ORDER_STATUS.VIEWED.toString().toLowerCase())){
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.v));
            }else if(mValues.get(position).getStatus().toLowerCase().equals(AppConstants.ORDER_STATUS.CANCEL.toString().toLowerCase())){
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.c));
            }else{
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.p));
            }
        }else{
            holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.s));
        }
        // Runs after the status choice, so any positive value replaces whichever status icon was
        // set.
        if(mValues.get(position).getIsDataInSentTable()>0){
            holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.q));
        }

        // Set again on every bind, replacing the handler left on a recycled holder. It reads
        // holder.mItem and the adapter position at click time, not the bound position.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager sessionManager = new SessionManager(mActivity);
                sessionManager.checkLogin();
                HashMap<String, String> userDetails = sessionManager.getUserDetails();
                // The fragment is opened before the row's selection is toggled.
                startOpenCreateOrderFunction(new CreateOrderRTFragment(), holder, userDetails);
                // First click on a position stores true and selects the view; a second click
                // removes the entry and deselects it.
                if (selectedItems.get(holder.getAdapterPosition(), false)) {
                    selectedItems.delete(holder.getAdapterPosition());
                    view.setSelected(false);
                }
                else {
                    selectedItems.put(holder.getAdapterPosition(), true);
                    view.setSelected(true);
                }
            }
        });
    }
    /**
     * "flag" is always 1, "id" carries the retailer id, and the user id and type come from the
     * "Id" and "userType" keys. The fragment's class name is both its tag and its back-stack name,
     * so Back pops it and returns to this list. commit schedules the transaction rather than
     * running it at once.
     */
    public void startOpenCreateOrderFunction(Fragment fragment, ViewHolder holder, HashMap<String, String> userDetails){
        Bundle bundle = new Bundle();
        bundle.putString("userId", userDetails.get("Id"));
        bundle.putString("custtype", userDetails.get("userType"));
        bundle.putInt("flag", 1);
        bundle.putString("stockistId", holder.mItem.getStockistId());
        bundle.putString("id", holder.mItem.getRetailerId());
        bundle.putString("stockistName", holder.mItem.getStockistName());
        bundle.putString("stockistLocation", holder.mItem.getStockistLocation());
        bundle.putString("disclaimerText", holder.mItem.getStockistDisclaimer());
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContent, fragment, fragment.getClass().getName());
        fragmentTransaction.addToBackStack(fragment.getClass().getName());
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.commit();
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Holds the row's views, found once when the holder is created, and mItem, the order it last
     * bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView imgIcon;
        public final TextView title, orderNo, orderDate, amount;
        public final ImageView invoiceFlag;
        public Order mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imgIcon = (ImageView) view.findViewById(R.id.icon);
            invoiceFlag = (ImageView) view.findViewById(R.id.invoiceFlag);
            title = (TextView) view.findViewById(R.id.title);
            amount = (TextView) view.findViewById(R.id.amount);
            orderNo = (TextView) view.findViewById(R.id.orderNo);
            orderDate = (TextView) view.findViewById(R.id.orderDate);
        }

        @Override
        public String toString() {
            // Adds the row's title text to the default holder text.
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
