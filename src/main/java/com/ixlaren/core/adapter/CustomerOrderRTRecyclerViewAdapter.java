/*
 * Shows a paged list of orders titled by customer name and opens an order's detail screen when its
 * row is tapped. Each row also shows the type and number, the time, the date, a remark marker, an
 * invoice marker and a status icon. The caller owns the backing list; clear and addAll change it
 * in place and redraw. onBindViewHolder asks the LoadMoreListener for the next page when the last
 * row is bound at a new list size. A tap reads the logged-in user from SessionManager, hides the
 * list fragment, pushes CustomerViewOrderRTFragment onto the back stack, toggles the row's
 * selected state and then reports the order to the interaction listener.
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
import com.ixlaren.core.fragment.CustomerOrderRTFragment;
import com.ixlaren.core.fragment.CustomerViewOrderRTFragment;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;
import java.util.List;

public class CustomerOrderRTRecyclerViewAdapter extends RecyclerView.Adapter<CustomerOrderRTRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's own list reference; clear and addAll change it directly.
     */
    private final List<Order> mValues;
    private final OnListFragmentInteractionListener mListener;
    private FragmentActivity mActivity;
    /**
     * List size at which load-more last fired: with 30 orders, binding position 29 fires once and
     * stores 30, so rebinding that row stays quiet until more orders arrive.
     */
    private int previousSize = 0;
    LoadMoreListener onLoadMoreListener;
    /**
     * Row positions toggled by taps, keyed by adapter position.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public CustomerOrderRTRecyclerViewAdapter(FragmentActivity activity, List<Order> items, OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        mActivity = activity;
    }
    /**
     * Zeroing previousSize means the bottom row of a reloaded list can fire load-more again even
     * if the new list has the same size as before.
     */
    public void clear() {
        previousSize=0;
        mValues.clear();
        notifyDataSetChanged();
    }
    /**
     * Leaves previousSize alone, so the grown size re-arms the load-more check.
     */
    public void addAll(List<Order> mData) {
        mValues.addAll(mData);
        notifyDataSetChanged();
    }
    public boolean isListEmpty(){
        // True when the list is null or holds no orders.
        return mValues == null || mValues.size()==0;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row itself, hence attachToRoot false.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_customer_order_retailer_screen_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Runs only on the last position at a size not yet seen, and calls onLoadMoreListener
        // without checking it for null.
        if (position == mValues.size() - 1 && previousSize != mValues.size()) {
            onLoadMoreListener.onBottomReached(position);
            previousSize = mValues.size();

        }
        // Stored so the tap handler uses the order this row currently shows.
        holder.mItem = mValues.get(position);
        // Rows here are titled with the customer name.
        holder.title.setText(mValues.get(position).getCustomerName());
        // Visibility is set in both branches because recycled rows keep the previous order's
        // state; only 1 shows the icon.
        if(mValues.get(position).getIsRemarks()==1)
        {
            holder.remarkImageView.setVisibility(View.VISIBLE);
        }else{
            holder.remarkImageView.setVisibility(View.GONE);
        }
        // Shows type, a dash and number, so type A and number 12 become "A-12"; an exception from
        // either getter shows "Not available".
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
            // Visible only for a flag that trims to "1"; null or any other value hides it, as does
            // an exception.
            if(mValues.get(position).getInvoiceFlag()!=null && mValues.get(position).getInvoiceFlag().trim().equals("1"))
            {
                holder.invoiceFlag.setVisibility(View.VISIBLE);
            }else{
                holder.invoiceFlag.setVisibility(View.GONE);
            }
        }catch (Exception e){
            holder.invoiceFlag.setVisibility(View.GONE);
        }


        // Matches without regard to case, and the first matching label wins. Unmatched non-null
        // statuses get the fallback icon, and a null status shares the "Waiting For Approval"
        // icon.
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
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.q));
            }
        }else{
            holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.s));
        }

        // Each bind sets a fresh listener, replacing the recycled row's previous one.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SessionManager sessionManager = new SessionManager(mActivity);
                // checkLogin runs before the "Id" and "userType" entries are read from the user
                // details.
                sessionManager.checkLogin();
                HashMap<String, String> user = sessionManager.getUserDetails();

                Fragment queFrag = new CustomerViewOrderRTFragment();
                Bundle userArgs = new Bundle();

                // Only the user id, the user type and the order number are passed to the detail
                // fragment.
                userArgs.putString("userId", user.get("Id"));
                userArgs.putString("custtype", user.get("userType"));
                userArgs.putString("orderNo", holder.mItem.getOrderNo());
                queFrag.setArguments(userArgs);
                FragmentManager manager = mActivity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                // The list fragment, found by its class-name tag, is hidden rather than replaced
                // so it keeps its state for the return trip.
                transaction.hide(manager.findFragmentByTag(CustomerOrderRTFragment.class.getName()));
                transaction.add(R.id.fragmentContent, queFrag, queFrag.getClass().getName());
                // Back pops the detail fragment and shows the list again.
                transaction.addToBackStack(queFrag.getClass().getName());
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();

                // Position is read at tap time; a second tap on the same position clears the
                // selection.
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
        // Reflects the live size of the caller's list.
        return mValues.size();
    }
    /**
     * Needed before the last row binds, as the bind step calls this listener directly.
     */
    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        onLoadMoreListener = loadMoreListener;
    }
    /**
     * Finds each row's child views once when the layout is inflated.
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
         * Reset on each bind and read by the tap handler.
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
