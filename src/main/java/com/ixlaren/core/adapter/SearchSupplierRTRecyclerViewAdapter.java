/*
 * Lists suppliers found by a search as a paged list built from Order entries, showing each
 * stockist's name and district in colors carried on the order. A row with a non-empty mobile
 * number shows a call button that opens the dialer with that number. Tapping the row's details
 * turns the order into a Stockist and hands it to the OnListFragmentInteractionListener. Binding
 * the last row after the list has grown calls the LoadMoreListener for the next page.
 */
package com.ixlaren.core.adapter;

import android.content.Intent;
import android.graphics.Color;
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
import com.ixlaren.core.model.Stockist;

import java.util.List;

public class SearchSupplierRTRecyclerViewAdapter extends RecyclerView.Adapter<SearchSupplierRTRecyclerViewAdapter.ViewHolder> {

    private FragmentActivity mActivity;
    private List<Order> orderList;
    private final OnListFragmentInteractionListener mListener;
    LoadMoreListener onLoadMoreListener;
    /**
     * List size when paging last fired; clear resets it to zero so a new search can page again.
     */
    private int previousSize = 0;

    public SearchSupplierRTRecyclerViewAdapter(FragmentActivity activity, List<Order> orderList,
                                           OnListFragmentInteractionListener listener) {
        this.mActivity = activity;
        this.orderList = orderList;
        this.mListener = listener;
    }

    public void clear() {
        this.previousSize = 0;
        this.orderList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the constructor's list; no query is kept, since rows here have no
     * highlight.
     */
    public void addAll(List<Order> list) {
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isListEmpty() {
        if (this.orderList == null) {
            return true;
        }
        if (this.orderList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public SearchSupplierRTRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_search_supplier_list_item, parent, false);
        return new SearchSupplierRTRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchSupplierRTRecyclerViewAdapter.ViewHolder holder, int position) {

        // Example: with 15 rows loaded and previousSize 0, binding row 14 calls
        // onBottomReached(14) and stores 15.
        if (holder.getAdapterPosition() == this.orderList.size() - 1 && previousSize != orderList.size()) {
            onLoadMoreListener.onBottomReached(holder.getAdapterPosition());
            previousSize = this.orderList.size();
        }

        holder.order = this.orderList.get(holder.getAdapterPosition());
        holder.title.setText(this.orderList.get(holder.getAdapterPosition()).getStockistName());
        holder.subTitle.setText(this.orderList.get(holder.getAdapterPosition()).getDistrict());
        // A color string that cannot be parsed, or is missing, falls back to the yellow resource.
        try {
            holder.title.setTextColor(Color.parseColor(holder.order.getStatusColor()));
        } catch (Exception e) {
            holder.title.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }
        try {
            holder.subTitle.setTextColor(Color.parseColor(holder.order.getDistrictColor()));
        } catch (Exception e) {
            holder.subTitle.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }
        // Both branches reset a recycled row: with no number, the button is hidden and its old
        // listener is cleared so it cannot dial a previous order.
        if (this.orderList.get(holder.getAdapterPosition()).getMobile() != null &&
        !this.orderList.get(holder.getAdapterPosition()).getMobile().isEmpty()){
            holder.callRetailer.setVisibility(View.VISIBLE);
            holder.callRetailer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the number dialed belongs to the
                    // order the row shows now. ACTION_DIAL only opens the dialer with the number
                    // filled in and leaves placing the call to the user.
                    Intent i = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", orderList.get(holder.getAdapterPosition()).getMobile(), null));
                    mActivity.startActivity(i);
                }
            });
        } else {
            holder.callRetailer.setVisibility(View.GONE);
            holder.callRetailer.setOnClickListener(null);
        }
        // A new listener replaces the old one on each bind, and it reads holder.order, which has
        // just been set above.
        holder.supplierDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    Stockist stockist = new Stockist();
                    // The stockist id arrives on the order as a string and is parsed to int. The
                    // address is set empty, and the owner contact comes from the order's contact
                    // number rather than its mobile.
                    stockist.setStockistId(Integer.parseInt(holder.order.getStockistId()));
                    stockist.setStockistName(holder.order.getStockistName());
                    stockist.setsAddress("");
                    stockist.setOwnerContact(holder.order.getContactNo());
                    // Notify the listener that a supplier has been selected.
                    mListener.onListFragmentInteraction(stockist);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.orderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView subTitle;
        public final LinearLayout callRetailer;
        public final LinearLayout supplierDetailsLayout;
        public Order order;

        public ViewHolder(final View view) {
            super(view);
            mView = view;
            title = mView.findViewById(R.id.title);
            subTitle = mView.findViewById(R.id.subTitle);
            callRetailer = mView.findViewById(R.id.callRetailer);
            supplierDetailsLayout = mView.findViewById(R.id.supplierDetailsLayout);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
