/*
 * Lists orders as product rows with name, company, a coloured status, ptr and amount, plus up to
 * two selling rates shown only when present. Binding the last row calls the load-more listener
 * once per list size, and that size is recorded in previousSize. clear resets the marker so a
 * refilled list can trigger again. The constructor's list is used directly, so clear and addAll
 * change the caller's list before redrawing.
 */
package com.ixlaren.core.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;

import java.util.List;

public class SearchSupplierProductCTRecyclerViewAdapter extends RecyclerView.Adapter<SearchSupplierProductCTRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the list size at the last load-more call. clear resets it to zero, so the first bottom
     * reached after a refill triggers again.
     */
    private int previousSize = 0;
    private FragmentActivity mActivity;

    private List<Order> orderList;
    private final OnListFragmentInteractionListener mListener;

    public SearchSupplierProductCTRecyclerViewAdapter(FragmentActivity activity, List<Order> items, OnListFragmentInteractionListener listener) {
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

    public boolean isListEmpty() {
        if (orderList == null || orderList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_supplier_customer_product_list_item, parent, false);
        return new ViewHolder(view);
    }

    LoadMoreListener onLoadMoreListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This fires only for the last row, and only when the list size differs from the stored
        // one. With 30 items and previousSize 30, nothing happens; after addAll grows the list to
        // 45, binding index 44 calls onBottomReached(44). The load-more listener must be set
        // first, because it is not null-checked.
        if ((holder.getAdapterPosition() == orderList.size() - 1 && previousSize != orderList.size())) {
            onLoadMoreListener.onBottomReached(holder.getAdapterPosition());
            previousSize = orderList.size();
        }


        // Color.parseColor accepts strings such as #FF0000. Any exception from a missing or
        // unparsable status colour falls back to the yellow colour resource, so every bind sets a
        // text colour on the status.
        try {
            holder.status.setTextColor(Color.parseColor(orderList.get(holder.getAdapterPosition()).getStatusColor()));
        } catch (Exception e) {
            holder.status.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }

        holder.order = orderList.get(holder.getAdapterPosition());
        holder.title.setText(orderList.get(holder.getAdapterPosition()).getProdName());
        holder.subTitle.setText(orderList.get(holder.getAdapterPosition()).getCompany());
        holder.status.setText(orderList.get(holder.getAdapterPosition()).getStatus());
        holder.ptr.setText(orderList.get(holder.getAdapterPosition()).getPtr());
        // The mrp field shows the order's amount value.
        holder.mrp.setText(orderList.get(holder.getAdapterPosition()).getAmount());
        // Each selling rate is shown only when it is non-null and non-empty. Otherwise its view is
        // hidden and emptied, so a recycled row keeps no earlier rate.
        if (orderList.get(holder.getAdapterPosition()).getSellingRate1() != null && !orderList.get(holder.getAdapterPosition()).getSellingRate1().isEmpty()) {
            holder.sellingRate1.setVisibility(View.VISIBLE);
            holder.sellingRate1.setText(orderList.get(holder.getAdapterPosition()).getSellingRate1());
        }
        else {
            holder.sellingRate1.setVisibility(View.GONE);
            holder.sellingRate1.setText("");
        }
        if (orderList.get(holder.getAdapterPosition()).getSellingRate2() != null && !orderList.get(holder.getAdapterPosition()).getSellingRate2().isEmpty()) {
            holder.sellingRate2.setVisibility(View.VISIBLE);
            holder.sellingRate2.setText(orderList.get(holder.getAdapterPosition()).getSellingRate2());
        }
        else {
            holder.sellingRate2.setVisibility(View.GONE);
            holder.sellingRate2.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds the seven text fields of one product row, found once at creation, and the order last
     * bound to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView subTitle;
        public final TextView status;
        public final TextView ptr;
        public final TextView mrp;
        public final TextView sellingRate1;
        public final TextView sellingRate2;
        public Order order;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            title = view.findViewById(R.id.title);
            subTitle = view.findViewById(R.id.subTitle);
            status = view.findViewById(R.id.status);
            ptr = view.findViewById(R.id.ptr);
            mrp = view.findViewById(R.id.mrp);
            sellingRate1 = view.findViewById(R.id.sellingRate1);
            sellingRate2 = view.findViewById(R.id.sellingRate2);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
