/*
 * Shows a paged list of Search entries, each row with the stockist name, its location and an image
 * loaded by Glide. Binding the last row asks the LoadMoreListener for the next page, and
 * previousSize keeps one list length from asking twice. Tapping a row toggles its mark in
 * selectedItems. The tap then asks the OnFragmentInteractionListener to open the create-order page
 * with user and stockist details in a Bundle.
 */
package com.ixlaren.core.adapter;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixlaren.core.R;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;
import java.util.List;

public class MyDashboardRTRecyclerViewAdapter extends RecyclerView.Adapter<MyDashboardRTRecyclerViewAdapter.ViewHolder> {

    private final List<Search> mValues;
    private final OnFragmentInteractionListener mListener;
    LoadMoreListener onLoadMoreListener;
    private FragmentActivity mActivity;
    /**
     * List size when load-more was last requested; 0 means none yet for the current list.
     */
    private int previousSize = 0;

    /**
     * Positions toggled by row taps, keyed by adapter position.
     */
    private SparseBooleanArray selectedItems = new SparseBooleanArray();

    public MyDashboardRTRecyclerViewAdapter(FragmentActivity activity, List<Search> items, OnFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
        mActivity = activity;
    }

    /**
     * Zeroing previousSize lets the last row of the next list trigger a load again.
     */
    public void clear() {
        previousSize = 0;
        mValues.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<Search> items) {
        mValues.addAll(items);
        notifyDataSetChanged();
    }

    public boolean isListEmpty() {
        return mValues == null || mValues.size() == 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_dashboard_list_item_retailer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Example: with 20 items, binding position 19 while previousSize is 0 calls
        // onBottomReached(19) and sets previousSize to 20. Rebinding position 19 does nothing more
        // until addAll grows the list. setOnLoadMoreListener must be called before the last row
        // binds.
        if (position == mValues.size() - 1 && previousSize != mValues.size()) {
            onLoadMoreListener.onBottomReached(position);
            previousSize = mValues.size();
        }
        holder.mItem = mValues.get(position);
        holder.sellerName.setText(holder.mItem.getStockistName());
        holder.location.setText(holder.mItem.getLocation());
        // Shows no_image while loading and also when the load fails.
        Glide.with(mActivity).load(holder.mItem.getImage()).apply(RequestOptions.placeholderOf(R.mipmap.no_image).error(R.mipmap.no_image)).into(holder.sellerIcon);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager sessionManager = new SessionManager(mActivity);
                sessionManager.checkLogin();
                final HashMap<String, String> customer = sessionManager.getUserDetails();
                // Holds the session user's Id and userType, flag 1, and the tapped row's stockist
                // id, retailer id, name and location.
                Bundle bundle = new Bundle();
                bundle.putString("userId",customer.get("Id"));
                bundle.putString("custtype",customer.get("userType"));
                bundle.putInt("flag",1);
                bundle.putString("stockistId",holder.mItem.getStockistId());
                bundle.putString("id",holder.mItem.getRetailerId());
                bundle.putString("stockistName",holder.mItem.getStockistName());
                bundle.putString("stockistLocation",holder.mItem.getLocation());

                // A tap on a marked position clears its mark and selected state; any other tap
                // sets both.
                if (selectedItems.get(holder.getAdapterPosition(), false)) {
                    selectedItems.delete(holder.getAdapterPosition());
                    v.setSelected(false);
                } else {
                    selectedItems.put(holder.getAdapterPosition(), true);
                    v.setSelected(true);
                }
                // Without a listener the tap only toggles the mark.
                if (null != mListener) {
                    mListener.onLoadPage(R.id.nav_create_order, bundle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.onLoadMoreListener = loadMoreListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final ImageView sellerIcon;
        final TextView sellerName;
        final TextView location;
        Search mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            sellerIcon = (ImageView) view.findViewById(R.id.sellerIcon);
            sellerName = (TextView) view.findViewById(R.id.sellerName);
            location = (TextView) view.findViewById(R.id.location);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + sellerName.getText() + "'";
        }
    }
}
