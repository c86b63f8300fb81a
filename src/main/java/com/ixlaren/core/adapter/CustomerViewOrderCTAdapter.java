/*
 * Lists an order's attached files, showing each one's name with a PDF or image icon and offering a
 * download button per row. The download hands the file's URL and a title built from the app name
 * to CommonUtils.downloadManger. The file list belongs to the caller and is changed in place by
 * add and addAll, which redraw every row.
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

public class CustomerViewOrderCTAdapter extends RecyclerView.Adapter<CustomerViewOrderCTAdapter.ViewHolder> {
    private final FragmentActivity mActivity;
    private final OnListFragmentInteractionListener mListener;
    /**
     * Caller's list, stored without copying; add, addAll and getAll all work on this same list.
     */
    private List<FileViewData> fileDataList;

    public CustomerViewOrderCTAdapter(FragmentActivity activity, List<FileViewData> fileViewDataList, OnListFragmentInteractionListener onListFragmentInteractionListener) {
        mActivity = activity;
        this.fileDataList = fileViewDataList;
        mListener = onListFragmentInteractionListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_customer_order_view_customer_list_item, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        try {
            // Uses getAdapterPosition, not the position argument; any exception while binding is
            // swallowed and leaves the row's views as they were.
            holder.fileData = fileDataList.get(holder.getAdapterPosition());
            holder.fileName.setText(fileDataList.get(holder.getAdapterPosition()).getFileName());
            // Compared without regard to case, so "PDF" and "pdf" both get the PDF icon and every
            // other type gets the image icon.
            if (holder.fileData.getFileType().equalsIgnoreCase("pdf")) {
                holder.fileType.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.baseline_picture_as_pdf_24));
            } else {
                holder.fileType.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.baseline_image_24));
            }
        }catch (Exception e){

        }
        holder.downloadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Nothing happens for a null or empty URL, and download errors show a short message.
                    // Every file is saved under the same title, the app name plus " document".
                    if(holder.fileData.getDownloadUrl()!=null && !holder.fileData.getDownloadUrl().isEmpty()) {
                        Uri imageURL = Uri.parse(holder.fileData.getDownloadUrl());
                        String fileName;
                        // The app name comes from ModuleConstants built on the application
                        // context.
                        ModuleConstants moduleConstants = new ModuleConstants(mActivity.getApplicationContext());
                        String appName = moduleConstants.getAppName();
                        fileName = appName + " document";
                        CommonUtils.downloadManger(mActivity, imageURL, fileName);
                     }
                }catch (Exception e){
                    // Any exception in the download path is reported only through this short
                    // message.
                    Toast.makeText(mActivity, "Unable to download the file", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // Live size of the caller's list.
        return fileDataList.size();
    }

    /**
     * Holds the row views and the file currently bound to the row.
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
     * Both add methods append and then redraw every row with notifyDataSetChanged.
     */
    public void addAll(List<FileViewData> newList) {
        fileDataList.addAll(newList);
        notifyDataSetChanged();
    }
    public void add(FileViewData  data) {
        fileDataList.add(data);
        notifyDataSetChanged();
    }
    public FileViewData getItemAtPosition(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the list.
        return fileDataList.get(position);
    }
    public List<FileViewData> getAll() {
        // Returns the live list, so changes made through it do not redraw the view until a notify
        // call.
        return fileDataList;
    }
}
