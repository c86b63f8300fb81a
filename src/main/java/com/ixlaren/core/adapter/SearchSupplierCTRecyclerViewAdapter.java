/*
 * Lists orders as retailer rows with name and district. Each row has a dial button shown only when
 * a mobile number is present, and a details area whose tap passes the order to the list
 * interaction listener. Paging works through previousSize: binding the last row fires the
 * load-more listener once per list size, the caller appends the next page with addAll, and clear
 * resets the marker so an emptied and refilled list can fire again. The list given to the
 * constructor is shared and changed in place.
 */
package com.ixlaren.core.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;

import java.util.List;

public class SearchSupplierCTRecyclerViewAdapter extends RecyclerView.Adapter<SearchSupplierCTRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the list size when the load-more listener last fired. Zero means it has not fired
     * since creation or the last clear.
     */
    private int previousSize = 0;
    private FragmentActivity mActivity;

    private List<Order> orderList;
    private final OnListFragmentInteractionListener mListener;

    public SearchSupplierCTRecyclerViewAdapter(FragmentActivity activity, List<Order> items, OnListFragmentInteractionListener listener) {
        mActivity = activity;
        orderList = items;
        mListener = listener;
    }

    public void clear() {
        previousSize = 0;
        orderList.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Order> list) {
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the order at a raw position with no bounds check of its own, so an out-of-range
     * position throws from List.get.
     */
    public Order getItemAt(int position) {
        return orderList.get(position);
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public boolean isListEmpty() {
        if (orderList == null || orderList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_supplier_list_item, parent, false);
        return new ViewHolder(view);
    }

    LoadMoreListener onLoadMoreListener;

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // For a 20-item list with previousSize 0, binding index 19 calls onBottomReached(19) and
        // sets previousSize to 20. Binding index 19 again does not fire until the list size
        // changes. setOnLoadMoreListener must be called before the last row binds, because the
        // listener is used without a null check.
        if ((holder.getAdapterPosition() == orderList.size() - 1 && previousSize != orderList.size())) {
            onLoadMoreListener.onBottomReached(holder.getAdapterPosition());
            previousSize = orderList.size();
        }

        holder.order = orderList.get(holder.getAdapterPosition());
        holder.title.setText(orderList.get(holder.getAdapterPosition()).getRetailerName());
        holder.subTitle.setText(orderList.get(holder.getAdapterPosition()).getDistrict());
        if (orderList.get(holder.getAdapterPosition()).getMobile() != null && !orderList.get(holder.getAdapterPosition()).getMobile().isEmpty()) {
            holder.callRetailer.setVisibility(View.VISIBLE);
            holder.callRetailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_DIAL with a tel URI opens the dialer with the number filled in and
                    // places no call. The number is read at tap time from the holder's current
                    // position.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", orderList.get(holder.getAdapterPosition()).getMobile(), null));
                    mActivity.startActivity(callIntent);
                }
            });
        }
        else {
            // Hiding the button and dropping its handler keeps a recycled row from dialing an
            // earlier row's number.
            holder.callRetailer.setVisibility(View.GONE);
            holder.callRetailer.setOnClickListener(null);
        }

        holder.supplierDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.order);
                }
            }
        });
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds the name and district labels, the dial button, the tappable details area, and the
     * order last bound to the row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView subTitle;
        public final LinearLayout callRetailer;
        public final LinearLayout supplierDetailsLayout;
        public Order order;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.subTitle);
            callRetailer = view.findViewById(R.id.callRetailer);
            supplierDetailsLayout = view.findViewById(R.id.supplierDetailsLayout);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
