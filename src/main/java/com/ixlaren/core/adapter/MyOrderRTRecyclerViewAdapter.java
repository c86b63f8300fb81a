/*
 * Binds a caller-owned list of Order rows into order list items titled by stockist name, and asks
 * for more data when the last row of a new list size is bound. clear and addAll change that list
 * in place, and previousSize limits each list size to one load request. Navigation goes through
 * OnFragmentInteractionListener.onLoadPage, with the listener choosing which page to show. A row
 * click opens the order view page with the user and order number. Tapping the invoice marker
 * either opens the payment notification page or downloads the invoice, depending on the session's
 * plus access.
 */
package com.ixlaren.core.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.constants.AppConstants;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display an {@link Order} and opens pages through the
 * specified {@link OnFragmentInteractionListener}.
 */
public class MyOrderRTRecyclerViewAdapter
        extends RecyclerView.Adapter<MyOrderRTRecyclerViewAdapter.ViewHolder> {

    /**
     * Backing list held by reference from the constructor, shared with the caller.
     */
    private final List<Order> mValues;
    private final OnFragmentInteractionListener mListener;
    /**
     * Used for resources, the session, toasts and the download request.
     */
    private final FragmentActivity mActivity;
    /**
     * Used only to build ModuleConstants, whose app name becomes part of the downloaded invoice's
     * title.
     */
    private final Context mContext;
    /**
     * List size at which onBottomReached last fired; zero means none has fired since creation or
     * the last clear.
     */
    private int previousSize = 0;
    /**
     * Selected rows keyed by adapter position, toggled on each row click.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();
    /**
     * Must be set before the last row is bound, because onBindViewHolder calls it without a null
     * check.
     */
    LoadMoreListener onLoadMoreListener;

    public MyOrderRTRecyclerViewAdapter(FragmentActivity mActivity, Context mContext, List<Order> items,
                                        OnFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    /**
     * Resetting previousSize lets the last row of the next first page request more again.
     */
    public void clear() {
        previousSize = 0;
        mValues.clear();
        notifyDataSetChanged();
    }

    /**
     * Growing the list lets the new last row fire onBottomReached; adding an empty list changes
     * nothing, so no further request follows.
     */
    public void addAll(List<Order> list) {
        mValues.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isListEmpty() {
        return (mValues == null || mValues.size() == 0);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_my_order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // With 10 orders, binding position 9 calls onBottomReached(9) once and records 10. After
        // addAll brings the list to 25, binding position 24 fires the next request.
        if (position == mValues.size() - 1) {
            if (previousSize != mValues.size()) {
                onLoadMoreListener.onBottomReached(position);
                previousSize = mValues.size();
            }
        }
        // Kept on the holder so the row click reads the order now bound here.
        holder.mItem = mValues.get(position);
        holder.title.setText(mValues.get(position).getStockistName());
        // The remark marker shows only when getIsRemarks is exactly 1.
        if (mValues.get(position).getIsRemarks() == 1) {
            holder.remarkImageView.setVisibility(View.VISIBLE);
        } else {
            holder.remarkImageView.setVisibility(View.GONE);
        }
        // Each field has its own try block, so a failing value shows placeholder text and the
        // remaining fields still bind.
        try {
            holder.orderNo.setText(mValues.get(position).getOrderType() + "-" + mValues.get(position).getOrderNo());
        } catch (final Exception e) {
            holder.orderNo.setText("Not available");
        }

        try {
            holder.amount.setText(" ₹ " + CommonUtils.roundStrAmount(mValues.get(position).getAmount()).toPlainString());
        } catch (final Exception e) {
            holder.amount.setText("...");
        }

        try {
            holder.orderDate.setText(mValues.get(position).getOrderDate());
        } catch (final Exception e) {
            holder.orderDate.setText("...");
        }

        // Visible only for a trimmed flag of "1"; a null flag throws on trim and is hidden by the
        // catch.
        try {
            if (mValues.get(position).getInvoiceFlag().trim().equals("1")) {
                holder.invoiceFlag.setVisibility(View.VISIBLE);

            } else {
                holder.invoiceFlag.setVisibility(View.GONE);
            }
        } catch (final Exception e) {
            holder.invoiceFlag.setVisibility(View.GONE);

        }

        // Status is compared case-insensitively with the ORDER_STATUS names. A null status uses
        // the SENT icon, and an unmatched one uses the last icon.
        if (mValues.get(position).getStatus() != null) {
            if (mValues.get(position).getStatus().toLowerCase().equals(AppConstants.ORDER_STATUS.SENT.toString().toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.s));
            } else if (mValues.get(position).getStatus().toLowerCase()
                    .equals(AppConstants.ORDER_STATUS.DISPATCHED.toString().toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.d));
            } else if (mValues.get(position).getStatus().toLowerCase()
                    .equals(AppConstants.ORDER_STATUS.VIEWED.toString().toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.v));
            } else if (mValues.get(position).getStatus().toLowerCase()
                    .equals(AppConstants.ORDER_STATUS.CANCEL.toString().toLowerCase())) {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.c));
            } else {
                holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.o));
            }
        } else {
            holder.imgIcon.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.s));
        }

        // Read at bind time into a local, so the click handler uses this row's invoice path.
        String invoicePath = mValues.get(position).getInvoicePath();
        holder.invoiceFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    SessionManager sessionManager = new SessionManager(mActivity);
                    // Without plus access nothing is downloaded; instead the payment notification
                    // page opens with imageType set to "Invoice Download".
                    if (!sessionManager.isHavePlusAccess()) {
                        Bundle args = new Bundle();
                        args.putString("imageType", "Invoice Download");
                        mListener.onLoadPage(R.id.nav_payment_notification, args);
                    } else {

                        // With access, a null or empty path does nothing. Otherwise a toast
                        // appears and the parsed URI goes to CommonUtils.downloadManger, titled
                        // with the app name followed by " Invoice".
                        if (invoicePath != null && !invoicePath.isEmpty()) {
                            Toast.makeText(mActivity, "Invoice downloading", Toast.LENGTH_SHORT).show();
                            Uri uri = Uri.parse(invoicePath);
                            CommonUtils.downloadManger(mActivity, uri, new ModuleConstants(mContext).getAppName() + " Invoice");
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the session, the page load or the download shows a
                    // failure toast instead of leaving the click handler.
                    Toast.makeText(mActivity, "Unable to download invoice", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Replaced on every bind, so a click acts on the order now held in holder.mItem.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SessionManager session = new SessionManager(mActivity);
                // The login check runs before the user details are read for the Id and userType
                // entries.
                session.checkLogin();
                HashMap<String, String> user = session.getUserDetails();

                Bundle args = new Bundle();
                args.putString("userId", user.get("Id"));
                args.putString("custtype", user.get("userType"));
                args.putString("orderNo", holder.mItem.getOrderNo());
                // The listener decides how to show the order view, given the user id, user type
                // and order number.
                mListener.onLoadPage(R.id.nav_view_order, args);

                // either add or remove item from selected items
                if (selectedItems.get(holder.getAdapterPosition(), false)) {
                    selectedItems.delete(holder.getAdapterPosition());
                    view.setSelected(false);
                } else {
                    selectedItems.put(holder.getAdapterPosition(), true);
                    view.setSelected(true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the row's child views, looked up once per inflated layout, and the order last bound
     * to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final ImageView imgIcon;
        public final ImageView invoiceFlag;
        public final TextView orderNo;
        public final TextView orderDate;
        public final TextView amount;
        public final ImageView remarkImageView;
        public Order mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            imgIcon = view.findViewById(R.id.icon);
            invoiceFlag = view.findViewById(R.id.invoiceFlag);
            title = view.findViewById(R.id.title);
            amount = view.findViewById(R.id.amount);
            orderNo = view.findViewById(R.id.orderNo);
            orderDate = view.findViewById(R.id.orderDate);
            remarkImageView = view.findViewById(R.id.remarkImageView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }

    /**
     * Registers the callback used by onBindViewHolder to request more orders.
     */
    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
