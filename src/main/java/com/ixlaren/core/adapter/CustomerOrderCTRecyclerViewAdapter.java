/*
 * Shows a paged list of orders and opens an order's detail screen when its row is tapped. Each row
 * shows the retailer name, the type and number, the time, the date, a remark marker, an invoice
 * marker and a status icon. The caller owns the backing list; clear and addAll change it in place
 * and redraw. onBindViewHolder asks the LoadMoreListener for the next page when the last row is
 * bound at a new list size. A tap reads the logged-in user from SessionManager, hides the list
 * fragment, pushes CustomerViewOrderCTFragment onto the back stack, toggles the row's selected
 * state and then reports the order to the interaction listener.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.constants.AppConstants;
import com.ixlaren.core.fragment.CustomerOrderCTFragment;
import com.ixlaren.core.fragment.CustomerViewOrderCTFragment;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Order} and makes a call to the
 * specified {@link OnListFragmentInteractionListener}.
 */
public class CustomerOrderCTRecyclerViewAdapter extends RecyclerView.Adapter<CustomerOrderCTRecyclerViewAdapter.ViewHolder> {

    /**
     * The list reference passed in by the caller, not a copy, so clear and addAll change the
     * caller's list as well.
     */
    private final List<Order> mValues;
    private final OnListFragmentInteractionListener mListener;
    private FragmentActivity mActivity;
    /**
     * List size at which load-more last fired, so the same bottom row does not ask twice: with 20
     * orders, binding position 19 fires once and stores 20, and it fires again only once the list
     * has grown.
     */
    private int previousSize = 0;
    LoadMoreListener onLoadMoreListener;
    /**
     * Positions the user has tapped, toggled on each click, keyed by adapter position rather than
     * by order.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public CustomerOrderCTRecyclerViewAdapter(FragmentActivity activity, List<Order> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        mActivity = activity;
    }
    /**
     * Resetting previousSize lets a freshly reloaded list fire load-more again; without it,
     * reloading the same 20 orders would leave previousSize at 20 and the bottom row would never
     * ask for page two.
     */
    public void clear() {
        previousSize=0;
        mValues.clear();
        notifyDataSetChanged();
    }
    /**
     * Appends without touching previousSize, so the larger size re-arms the load-more check for
     * the new last row.
     */
    public void addAll(List<Order> mData) {
        mValues.addAll(mData);
        notifyDataSetChanged();
    }
    /**
     * True for a null list or one with no orders.
     */
    public boolean isListEmpty(){
        return mValues == null || mValues.size()==0;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_customer_order_customer_screen_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Fires only for the last position and only once per list size, and it calls
        // onLoadMoreListener without a null check, so setOnLoadMoreListener must come first.
        if (position == mValues.size() - 1 && previousSize != mValues.size()) {
            onLoadMoreListener.onBottomReached(position);
            previousSize = mValues.size();

        }
        // Kept on the holder so the click listener reads the order bound to this row at click
        // time.
        holder.mItem = mValues.get(position);
        holder.title.setText(mValues.get(position).getRetailerName());
        // Both branches set visibility because rows are recycled; only a value of exactly 1 shows
        // the remark icon.
        if(mValues.get(position).getIsRemarks()==1)
        {
            holder.remarkImageView.setVisibility(View.VISIBLE);
        }else{
            holder.remarkImageView.setVisibility(View.GONE);
        }

        // Type and number are joined with a dash, so type A and number 12 show "A-12"; any
        // exception from the getters shows "Not available" instead.
        try {
            holder.orderNo.setText(mValues.get(position).getOrderType() + "-" + mValues.get(position).getOrderNo());
        }catch (Exception e){
            holder.orderNo.setText("Not available");
        }
        try {
            holder.orderTime.setText(mValues.get(position).getOrderTime());
        }catch (Exception e){
            holder.orderTime.setText("...");
        }
        try {
            holder.orderDate.setText(mValues.get(position).getOrderDate());
        }catch (Exception e){
            holder.orderDate.setText("...");
        }
        try {
            // Shown only when the trimmed flag is "1", so " 1 " counts, while null, "0" or
            // anything else hides the icon.
            if(mValues.get(position).getInvoiceFlag()!=null && mValues.get(position).getInvoiceFlag().trim().equals("1"))
            {
                holder.invoiceFlag.setVisibility(View.VISIBLE);
            }else{
                holder.invoiceFlag.setVisibility(View.GONE);
            }
        }catch (Exception e){
            holder.invoiceFlag.setVisibility(View.GONE);
        }

        // Status is matched without regard to case by lowering both sides, and the first match
        // wins: "OUT FOR DELIVERY" takes the third branch. Several statuses share one icon, and a
        // null status gets the same icon as "Waiting For Approval".
        if(mValues.get(position).getStatus() != null) {
            if (mValues.get(position).getStatus().toLowerCase().equals("Waiting For Approval".toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.s));

            } else if (mValues.get(position).getStatus().toLowerCase().equals("Preparing Your Order".toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.p));

            } else if (mValues.get(position).getStatus().toLowerCase().equals("Out For Delivery".toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.o));

            } else if (mValues.get(position).getStatus().toLowerCase().equals("Waiting For Payment".toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.w));

            } else if (mValues.get(position).getStatus().toLowerCase().equals("Order Completed".toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.d));

            } else if (mValues.get(position).getStatus().toLowerCase().equals("Order Viewed".toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.v));

            } else if (mValues.get(position).getStatus().toLowerCase().equals("Cancelled".toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.c));
            } else if (mValues.get(position).getStatus().toLowerCase().equals(AppConstants.ORDER_STATUS.SENT.toString().toLowerCase())){
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.s));
            } else if (mValues.get(position).getStatus().toLowerCase().equals(AppConstants.ORDER_STATUS.DISPATCHED.toString().toLowerCase())){
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.d));
            } else if (mValues.get(position).getStatus().toLowerCase().equals(AppConstants.ORDER_STATUS.VIEWED.toString().toLowerCase())){
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.v));
            } else if (mValues.get(position).getStatus().toLowerCase().equals(AppConstants.ORDER_STATUS.CANCEL.toString().toLowerCase())){
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.c));
            } else {
                // Any non-null status not listed above falls through to this icon.
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.q));
            }
        }else{
            holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.s));
        }

        // A new listener is set on every bind and replaces the one from the row's previous order.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SessionManager sessionManager = new SessionManager(mActivity);
                // checkLogin runs before the user map is read; the map supplies the "Id" and
                // "userType" keys passed on below.
                sessionManager.checkLogin();
                HashMap<String, String> user = sessionManager.getUserDetails();

                Fragment queFrag = new CustomerViewOrderCTFragment();
                Bundle userArgs = new Bundle();

                // The detail fragment receives the user id, the user type, the order number and
                // the retailer id as string arguments.
                userArgs.putString("userId", user.get("Id"));
                userArgs.putString("custtype", user.get("userType"));
                userArgs.putString("orderNo", holder.mItem.getOrderNo());
                userArgs.putString("retailerId", holder.mItem.getRetailerId());
                queFrag.setArguments(userArgs);
                FragmentManager manager = mActivity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The list fragment is hidden, not replaced, so its state and scroll position stay
                // intact; it is found by its class-name tag, so it must have been added under that
                // tag.
                transaction.hide(manager.findFragmentByTag(CustomerOrderCTFragment.class.getName()));
                transaction.add(R.id.fragmentContent, queFrag, queFrag.getClass().getName());
                // The back-stack entry lets Back pop the detail screen and show the hidden list
                // again.
                transaction.addToBackStack(queFrag.getClass().getName());
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();

                // getAdapterPosition is read at click time, so the toggle follows the row's
                // current position rather than the one captured at bind.
                if (selectedItems.get(holder.getAdapterPosition(), false)) {
                    selectedItems.delete(holder.getAdapterPosition());
                    view.setSelected(false);
                } else {
                    selectedItems.put(holder.getAdapterPosition(), true);
                    view.setSelected(true);
                }
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the live size of the caller's list.
        return mValues.size();
    }

    /**
     * Must be called before the last row is bound, since onBindViewHolder calls this listener
     * directly.
     */
    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        onLoadMoreListener = loadMoreListener;
    }

    /**
     * Looks up each row's child views once per inflated layout so rebinding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView orderNo;
        public final TextView orderTime;
        public final TextView orderDate;
        public final ImageView imgIcon;
        public final ImageView remarkImageView;
        public final ImageView invoiceFlag;

        /**
         * Replaced on every bind; the click listener reads it to build the detail arguments.
         */
        public Order mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imgIcon = (ImageView) view.findViewById(R.id.icon);
            invoiceFlag = (ImageView) view.findViewById(R.id.invoiceFlag);
            title = (TextView) view.findViewById(R.id.title);
            orderTime = (TextView) view.findViewById(R.id.orderTime);
            orderNo = (TextView) view.findViewById(R.id.orderNo);
            orderDate = (TextView) view.findViewById(R.id.orderDate);
            remarkImageView =view.findViewById(R.id.remarkImageView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
