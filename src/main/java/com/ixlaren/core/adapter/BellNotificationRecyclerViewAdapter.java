/*
 * Binds a list of BellNotification items to rows that each show a title, a subtitle and an
 * optional image. The adapter keeps the list it is given, not a copy, so clear and addAll change
 * the caller's list and then redraw every row. Images are loaded with Glide for the activity
 * passed to the constructor.
 */
package com.ixlaren.core.adapter;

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
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.model.BellNotification;

import java.util.List;

/**
 * One row per notification in the list it holds; isListEmpty treats a null list as empty.
 */
public class BellNotificationRecyclerViewAdapter extends RecyclerView.Adapter<BellNotificationRecyclerViewAdapter.ViewHolder> {

    private SparseBooleanArray selectedItems;

    private final List<BellNotification> mValues;
    private final OnFragmentInteractionListener mListener;

    private FragmentActivity mActivity;

    public BellNotificationRecyclerViewAdapter(FragmentActivity activity, List<BellNotification> items, OnFragmentInteractionListener listener) {
        selectedItems = new SparseBooleanArray();
        // The caller's list is kept as is, so later changes made through clear or addAll are seen
        // by whoever owns it.
        mValues = items;
        mListener = listener;
        mActivity = activity;
    }

    public void clear() {
        mValues.clear();
        // notifyDataSetChanged redraws every row, because no item positions are tracked for these
        // bulk changes.
        notifyDataSetChanged();
    }

    public void addAll(List<BellNotification> list) {
        mValues.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isListEmpty() {
        return mValues == null || mValues.size() == 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bell_notification_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);

        holder.title.setText(holder.mItem.getTitle());
        holder.subTitle.setText(holder.mItem.getSubTitle());

        // Both branches set the image visibility, because a recycled holder may still show the
        // image state of an earlier row.
        try {
            String path = holder.mItem.getImagePath();
            // Only a non-null, non-empty path starts a load. Glide shows ic_cached while the load
            // is running and ic_attach_file if it fails. If anything here throws, the image is
            // hidden, just as for a row without a path.
            if (path != null && !path.isEmpty()) {
                holder.image.setVisibility(View.VISIBLE);
                Glide.with(mActivity).load(holder.mItem.getImagePath())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_cached)
                                .error(R.drawable.ic_attach_file))
                        .into(holder.image);
            } else {
                holder.image.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.image.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Caches the row's views so they are looked up once per inflated row, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final View mView;
        final TextView title;
        final TextView subTitle;
        final ImageView image;
        private BellNotification mItem;

        ViewHolder(View view) {
            super(view);
            mView = view;
            title = (TextView) view.findViewById(R.id.title);
            subTitle = (TextView) view.findViewById(R.id.subTitle);
            image = (ImageView) view.findViewById(R.id.image);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
}
