/*
 * Shows ordered-product search results as a read-only paged list. Each Order row gets its product
 * name with the query highlighted, plus company, PTR, amount and an optional generic name, each
 * colored from strings carried on the order. addAll appends a page and stores the query, and clear
 * empties the list and rearms paging. Reaching the last row asks the LoadMoreListener for the next
 * page, so it has to be set before binding.
 */
package com.ixlaren.core.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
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

public class SearchSupplierProductSMRecyclerViewAdapter extends RecyclerView.Adapter<SearchSupplierProductSMRecyclerViewAdapter.ViewHolder> {

    private FragmentActivity mActivity;
    private List<Order> orderList;
    private final OnListFragmentInteractionListener mListener;
    LoadMoreListener onLoadMoreListener;
    /**
     * List size when paging last fired; an unchanged size means the last row was already reported.
     */
    private int previousSize = 0;
    private String searchText = "";

    public SearchSupplierProductSMRecyclerViewAdapter(FragmentActivity activity, List<Order> orderList,
                                                      OnListFragmentInteractionListener listener) {
        this.mActivity = activity;
        this.orderList = orderList;
        this.mListener = listener;
    }

    /**
     * Resetting previousSize lets a fresh search trigger paging again from its first page.
     */
    public void clear() {
        this.previousSize = 0;
        this.orderList.clear();
        notifyDataSetChanged();
    }

    /**
     * Pages accumulate in the list given to the constructor. The new query applies to every row on
     * its next bind.
     */
    public void addAll(List<Order> list, String searchText) {
        this.searchText = searchText;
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
    public SearchSupplierProductSMRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_search_supplier_product_salesman_list_item, parent, false);
        return new SearchSupplierProductSMRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchSupplierProductSMRecyclerViewAdapter.ViewHolder holder, int position) {

        // Uses the bind position directly. Example: after a first page of 10 rows, binding row 9
        // calls onBottomReached(9) and stores 10. Rebinding row 9 makes no new request until a
        // further page changes the size.
        if (position == orderList.size() - 1 && previousSize != orderList.size()) {
            onLoadMoreListener.onBottomReached(position);
            previousSize = orderList.size();
        }
        try {
            Double.parseDouble(this.orderList.get(position).getStatus());
        } catch (Exception e) {
        }

        holder.order = this.orderList.get(position);
        holder.subTitle.setText( this.orderList.get(position).getCompany());
        holder.ptr.setText(this.orderList.get(position).getPtr());
        // The mrp view is filled from the order's amount, not from a separate MRP value.
        holder.mrp.setText(this.orderList.get(position).getAmount());
        try {
            // The match is found in the lowercased name and highlighted at the same offsets in the
            // original. For "Amoxicillin" and query "cil", the highlight spans index 5 to 8. Any
            // exception falls back to the unhighlighted name.
            int position1 = (this.orderList.get(position).getProdName()).toLowerCase().indexOf(searchText);
            if (position1 != -1) {
                int end = position1 + searchText.length();
                Spannable spannable = new SpannableString(
                        this.orderList.get(position).getProdName());

                spannable.setSpan(new BackgroundColorSpan(mActivity.getResources().getColor(R.color.selectedText)),
                        position1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.title.setText(spannable);
            } else {
                holder.title.setText(this.orderList.get(position).getProdName());
            }
        } catch (Exception e) {
            holder.title.setText(this.orderList.get(position).getProdName());
        }
        // A color string that cannot be parsed, or is missing, falls back to the yellow resource;
        // company and generic name colors work the same way.
        try {
            holder.title.setTextColor(Color.parseColor(this.orderList.get(position).getStatusColor()));
        } catch (Exception e) {
            holder.title.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }
        try {
            holder.subTitle.setTextColor(Color.parseColor(this.orderList.get(position).getCompanyColor()));
        } catch (Exception e) {
            holder.subTitle.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }
        try {
            holder.genericName.setTextColor(Color.parseColor(this.orderList.get(position).getGenericColor()));
        } catch (Exception e) {
            holder.genericName.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }

        // Hides and clears the generic name when it is null or empty, so a recycled row does not
        // keep the previous order's text.
        try {
            if (this.orderList.get(position).getGenericName() != null && !this.orderList.get(position).getGenericName().isEmpty()) {
                holder.genericName.setVisibility(View.VISIBLE);
                holder.genericName.setText(this.orderList.get(position).getGenericName());
            } else {
                holder.genericName.setVisibility(View.GONE);
                holder.genericName.setText("");
            }
        } catch (Exception e) {
            holder.genericName.setVisibility(View.GONE);
            holder.genericName.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return this.orderList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView subTitle;
        public final TextView ptr;
        public final TextView mrp;
        public final TextView genericName;
        /**
         * Set on each bind to the order the row now shows.
         */
        public Order order;

        public ViewHolder(final View view) {
            super(view);
            mView = view;
            title = mView.findViewById(R.id.title);
            subTitle = mView.findViewById(R.id.subTitle);
            ptr = mView.findViewById(R.id.ptr);
            mrp = mView.findViewById(R.id.mrp);
            genericName = mView.findViewById(R.id.genericName);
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
