/*
 * Fills each row from one Order line. onBindViewHolder rounds the amount and PTR with
 * CommonUtils.roundStrAmount and uses isZero and hasText to decide whether the offer text and the
 * remark icon are shown. It keeps the line in holder.mItem, which the click listener passes on.
 * clear and addAll change the caller's own list and then redraw every row.
 */
package com.ixlaren.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;

import java.math.BigDecimal;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} for the lines of one sent order: product, quantity, PTR, offer,
 * amount and a remark icon when the line has remarks. A tap hands the line to the
 * {@link OnListFragmentInteractionListener}, which shows its remarks.
 */
public class ViewOrderRecyclerViewAdapter extends RecyclerView.Adapter<ViewOrderRecyclerViewAdapter.ViewHolder> {

    private final List<Order> mValues;
    private final OnListFragmentInteractionListener mListener;

    public ViewOrderRecyclerViewAdapter(List<Order> items, OnListFragmentInteractionListener listener) {
        // The caller's list is kept, not copied, so clear and addAll change that same list.
        mValues = items;
        mListener = listener;
    }

    /**
     * Empties the caller's list as well, because that list is shared, and then redraws everything.
     */
    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after the current lines; calling clear first replaces them instead.
     */
    public void addAll(List<Order> list) {
        mValues.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_view_order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listener reads mItem at click time, so it always passes the line that is bound
        // to this row now.
        holder.mItem = mValues.get(position);
        holder.title.setText(holder.mItem.getProdName());
        // A quantity of 3 is shown as "3 Nos".
        holder.itemCount.setText(holder.mItem.getQty() + " Nos");
        try {
            // If rounding throws, "..." is shown in place of the amount.
            holder.amount.setText(" \u20b9 " + CommonUtils.roundStrAmount(holder.mItem.getAmount()).toPlainString());
        } catch (Exception e) {
            holder.amount.setText("...");
        }
        String ptr;
        try {
            // If rounding fails, the raw value is shown unrounded.
            ptr = CommonUtils.roundStrAmount(holder.mItem.getPtr()).toPlainString();
        } catch (Exception e) {
            ptr = "" + holder.mItem.getPtr();
        }
        // An empty or zero offer is not shown; any other text ("10", "5+1") is shown as given.
        // Visibility is set in both branches because a recycled holder keeps the previous row's.
        String offers = holder.mItem.getOffers();
        // "0.00" is zero as a BigDecimal, so it is hidden; "5+1" cannot be parsed, so isZero
        // returns false and it is shown.
        if (offers != null && !offers.trim().isEmpty() && !isZero(offers)) {
            // The trailing comma separates the PTR from the offer shown in the next view.
            holder.ptrAmount.setText("PTR : " + ptr + ", ");
            holder.offer.setText("Offer : " + offers.trim());
            holder.offer.setVisibility(View.VISIBLE);
        } else {
            holder.ptrAmount.setText("PTR : " + ptr);
            holder.offer.setText("");
            holder.offer.setVisibility(View.GONE);
        }
        // The icon is shown when either the customer or the stockist remark has text; a remark of
        // only spaces counts as none.
        if (hasText(holder.mItem.getCustRemarks()) || hasText(holder.mItem.getStockistRemarks())) {
            holder.remarkImageView.setVisibility(View.VISIBLE);
        } else {
            holder.remarkImageView.setVisibility(View.GONE);
        }

        // A new listener is set on every bind; when mListener is null, taps do nothing.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    /**
     * Text that is not a number counts as not zero. The caller has already checked for null, so
     * trim is safe to call here.
     */
    private static boolean isZero(String value) {
        try {
            return new BigDecimal(value.trim()).signum() == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean hasText(String value) {
        return value != null && !value.trim().isEmpty();
    }

    @Override
    public int getItemCount() {
        // The count comes from the shared list, so changes made to it from outside show only after
        // a notify.
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView itemCount;
        public final TextView ptrAmount;
        public final TextView offer;
        public final TextView amount;
        public final ImageView remarkImageView;
        /**
         * Set on each bind and null until the first one.
         */
        public Order mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            title = view.findViewById(R.id.title);
            itemCount = view.findViewById(R.id.itemCount);
            ptrAmount = view.findViewById(R.id.ptrAmount);
            offer = view.findViewById(R.id.offer);
            amount = view.findViewById(R.id.amount);
            remarkImageView = view.findViewById(R.id.remarkImageView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
