/*
 * Binds a list of FileViewData entries to RecyclerView rows, showing each file's name with a PDF
 * or image icon. Tapping a row's download icon starts a download of that file's URL. The
 * constructor keeps the list it is given by reference. addAll and add change that same list and
 * then redraw every row, and getAll returns it.
 */
package com.ixlaren.core.adapter;

import android.net.Uri;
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
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.FileViewData;

import java.util.List;

public class CustomerViewOrderRTAdapter extends RecyclerView.Adapter<CustomerViewOrderRTAdapter.ViewHolder> {

    private List<FileViewData> fileDataList;
    private final OnListFragmentInteractionListener mListener;
    private final FragmentActivity mActivity;

    public CustomerViewOrderRTAdapter(FragmentActivity activity, List<FileViewData> items, OnListFragmentInteractionListener listener) {
        this.mActivity = activity;
        this.fileDataList = items;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_customer_order_view_retailer_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {

            // The item is read by the holder's adapter position, not by the position argument. Any
            // exception while binding, such as a null file type reaching equalsIgnoreCase, is
            // caught here, and the row keeps whatever it showed before.
            holder.fileData = fileDataList.get(holder.getAdapterPosition());
            holder.fileName.setText(fileDataList.get(holder.getAdapterPosition()).getFileName());
            // Only the type "pdf", in any letter case, gets the PDF icon; every other type,
            // including an empty one, gets the image icon.
            if (holder.fileData.getFileType().equalsIgnoreCase("pdf")) {
                holder.fileType.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.baseline_picture_as_pdf_24));
            } else {
                holder.fileType.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.baseline_image_24));
            }
        } catch (Exception ex) {
        }

        // The listener reads holder.fileData at tap time, so a recycled holder downloads whichever
        // file was bound to it most recently.
        holder.downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String link = null;
                    // A null or empty URL makes the tap do nothing. Otherwise the download is
                    // titled with the app name from ModuleConstants followed by " document".
                    if (holder.fileData.getDownloadUrl() != null && !holder.fileData.getDownloadUrl().isEmpty()) {
                        link = holder.fileData.getDownloadUrl();
                        Uri url = Uri.parse(link);
                        CommonUtils.downloadManger(mActivity, url, new ModuleConstants(mActivity.getApplicationContext()).getAppName() + " document");
                    }
                } catch (Exception ex) {
                    // Any exception from parsing the URL or starting the download ends as this
                    // short toast.
                    Toast.makeText(mActivity, "Unable to download the file", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileDataList.size();
    }

    /**
     * Finds the three child views once at creation. It also holds the bound FileViewData, which
     * onBindViewHolder sets and the download click reads.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView fileName;
        public final ImageView fileType;
        public final ImageView downloadImage;
        public FileViewData fileData;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            fileName = (TextView) view.findViewById(R.id.fileName);
            fileType = (ImageView) view.findViewById(R.id.fileType);
            downloadImage = (ImageView) view.findViewById(R.id.downloadImage);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + fileName.getText() + "'";
        }
    }

    /**
     * Appends to the shared list and redraws all rows rather than notifying only the inserted
     * range.
     */
    public void addAll(List<FileViewData> newList) {
        fileDataList.addAll(newList);
        notifyDataSetChanged();
    }

    public void add(FileViewData fileData) {
        fileDataList.add(fileData);
        notifyDataSetChanged();
    }

    /**
     * Throws IndexOutOfBoundsException unless position is from 0 to getItemCount() minus one.
     */
    public FileViewData getItemAtPosition(int position) {
        return fileDataList.get(position);
    }

    public List<FileViewData> getAll() {
        return fileDataList;
    }
}
