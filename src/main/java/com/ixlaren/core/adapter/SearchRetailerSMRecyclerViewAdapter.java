/*
 * Shows orders as invoice rows with labelled bill number, due days, invoice date, invoice number,
 * invoice amount and balance, and passes a tapped row's order to the list interaction listener.
 * The adapter works on the list handed to its constructor, so clear and addAll change the caller's
 * list in place and then redraw every row. A load-more listener can be stored through its setter,
 * but binding here only fills the text and the click handler.
 */
package com.ixlaren.core.adapter;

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

public class SearchRetailerSMRecyclerViewAdapter extends RecyclerView.Adapter<SearchRetailerSMRecyclerViewAdapter.ViewHolder> {

    private int previousSize = 0;
    private FragmentActivity mActivity;

    private List<Order> orderList;
    private final OnListFragmentInteractionListener mListener;

    public SearchRetailerSMRecyclerViewAdapter(FragmentActivity activity, List<Order> items, OnListFragmentInteractionListener listener) {
        mActivity = activity;
        orderList = items;
        mListener = listener;
    }

    /**
     * Empties the shared list, sets previousSize back to zero and refreshes all rows, which leaves
     * getItemCount at zero.
     */
    public void clear() {
        previousSize = 0;
        orderList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows. notifyDataSetChanged redraws the whole list, not only the
     * new range.
     */
    public void addAll(List<Order> list) {
        orderList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Reports true both for a null list and for a list with no items.
     */
    public boolean isListEmpty() {
        if (orderList == null || orderList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_search_retailer_list_item, parent, false);
        return new ViewHolder(view);
    }

    LoadMoreListener onLoadMoreListener;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.order = orderList.get(holder.getAdapterPosition());
        // Each value is joined to its label by string concatenation, so a null field shows as the
        // label followed by the word null.
        holder.billNo.setText("Bill No: " + orderList.get(holder.getAdapterPosition()).getId());
        holder.days.setText("Days: " + orderList.get(holder.getAdapterPosition()).getDuedays());
        holder.invoiceDate.setText("Date: " + orderList.get(holder.getAdapterPosition()).getInvoiceDate());
        holder.invoiceNo.setText("Inv.No: " + orderList.get(holder.getAdapterPosition()).getInvoiceNo());
        // Amount comes from getInvoiceAmount, while Balance comes from getAmount.
        holder.amount.setText("Amount: " + orderList.get(holder.getAdapterPosition()).getInvoiceAmount());
        holder.balance.setText("Balance: " + orderList.get(holder.getAdapterPosition()).getAmount());

        // The order is read from the holder at tap time, so a recycled holder reports the order it
        // is bound to then. With no listener, the tap does nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.order);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds the six text fields of one invoice row, looked up once at creation, and the order last
     * bound to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView billNo;
        public final TextView days;
        public final TextView invoiceDate;
        public final TextView invoiceNo;
        public final TextView amount;
        public final TextView balance;
        public Order order;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            billNo = view.findViewById(R.id.billNo);
            days = view.findViewById(R.id.days);
            invoiceDate = view.findViewById(R.id.invoiceDate);
            invoiceNo = view.findViewById(R.id.invoiceNo);
            amount = view.findViewById(R.id.amount);
            balance = view.findViewById(R.id.balance);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + invoiceNo.getText() + "'";
        }
    }
}
