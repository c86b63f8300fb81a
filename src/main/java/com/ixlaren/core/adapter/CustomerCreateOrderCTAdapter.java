/*
 * Lists files attached to a customer order. Each row shows the file name, a PDF or image icon
 * chosen by file type, and an upload state shown through a delete icon, a progress bar or a done
 * or failed image. The adapter holds the list and the status codes, and the caller moves a row
 * between states through the four status setters by position. The caller reads items back with
 * getItemAtPosition or getAll. Confirming a delete only reports the position to the listener as a
 * string; taking the row out is left to the caller through removeItem.
 */
package com.ixlaren.core.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.FileData;

import java.util.List;

public class CustomerCreateOrderCTAdapter extends RecyclerView.Adapter<CustomerCreateOrderCTAdapter.ViewHolder> {

    private List<FileData> fileDataList;
    private final OnListFragmentInteractionListener mListener;
    private FragmentActivity mActivity;

    public CustomerCreateOrderCTAdapter(FragmentActivity mActivity, List<FileData> fileDataList, OnListFragmentInteractionListener listener) {
        this.mActivity = mActivity;
        this.fileDataList = fileDataList;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_create_order_customer_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Any exception while filling the name or icon, such as a null file type, is swallowed,
        // and those views keep what an earlier bind set. holder.fileData is assigned first, so the
        // status check below still sees the item.
        try {
            holder.fileData = fileDataList.get(holder.getAdapterPosition());
            holder.fileName.setText(fileDataList.get(holder.getAdapterPosition()).getFileName());
            if (holder.fileData.getFileType().equalsIgnoreCase("pdf")) {
                holder.fileType.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.baseline_picture_as_pdf_24));
            } else {
                holder.fileType.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.baseline_image_24));
            }
        } catch (Exception e) {
        }

        // Status codes drive visibility: 0 shows only the delete icon, 2 the progress bar, 3 the
        // done image, and 1 and 4 both show the failed image. Any other value changes nothing, so
        // a recycled holder keeps its previous state.
        if (holder.fileData.getStatus() == 0) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.uploadFailedImage.setVisibility(View.GONE);
            holder.uploadDoneImage.setVisibility(View.GONE);
        } else if (holder.fileData.getStatus() == 1) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.uploadFailedImage.setVisibility(View.VISIBLE);
            holder.uploadDoneImage.setVisibility(View.GONE);
        } else if (holder.fileData.getStatus() == 2) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.uploadFailedImage.setVisibility(View.GONE);
            holder.uploadDoneImage.setVisibility(View.GONE);
        } else if (holder.fileData.getStatus() == 3) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.uploadFailedImage.setVisibility(View.GONE);
            holder.uploadDoneImage.setVisibility(View.VISIBLE);
        } else if (holder.fileData.getStatus() == 4) {
            holder.deleteButton.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
            holder.uploadFailedImage.setVisibility(View.VISIBLE);
            holder.uploadDoneImage.setVisibility(View.GONE);
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mActivity)
                        .setMessage("Data will be removed. Are you sure?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // Sends the position as text, read when Yes is tapped. The row
                                // stays in the list until the caller calls removeItem.
                                mListener.onListFragmentInteraction(""+holder.getAdapterPosition());
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return fileDataList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView fileName;
        public final ImageView fileType;
        public final ImageView deleteButton;
        public final ImageView uploadFailedImage;
        public final ImageView uploadDoneImage;
        public final ProgressBar progressBar;
        public FileData fileData;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            fileName = mView.findViewById(R.id.fileName);
            fileType = mView.findViewById(R.id.fileType);
            deleteButton = mView.findViewById(R.id.deleteButton);
            uploadFailedImage = mView.findViewById(R.id.uploadFailedImage);
            uploadDoneImage = mView.findViewById(R.id.uploadDoneImage);
            progressBar = mView.findViewById(R.id.progressBar);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + fileName.getText() + "'";
        }
    }

    /**
     * The range-changed notice rebinds the later rows, so their holder.fileData matches the
     * shifted list.
     */
    public void removeItem(int position) {
        fileDataList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, fileDataList.size());
    }

    /**
     * The four status setters each write one code (1 here, then 2, 3 and 4 below) and redraw only
     * that row. The position must be inside the list, or get throws.
     */
    public void updateItemAboutStartStatus(int position) {
        fileDataList.get(position).setStatus(1);
        notifyItemChanged(position);
    }

    public void updateItemInProgressStatus(int position) {
        fileDataList.get(position).setStatus(2);
        notifyItemChanged(position);
    }

    public void updateItemCompleteStatus(int position) {
        fileDataList.get(position).setStatus(3);
        notifyItemChanged(position);
    }

    /**
     * Besides setting status 4, counts the failure, so a retry count of 2 becomes 3.
     */
    public void updateItemErrorStatus(int position) {
        fileDataList.get(position).setStatus(4);
        fileDataList.get(position).setRetryCount(fileDataList.get(position).getRetryCount() + 1);
        notifyItemChanged(position);
    }

    /**
     * Appends to the existing list object rather than replacing it, then redraws every row.
     */
    public void addAll(List<FileData> fileDataList) {
        this.fileDataList.addAll(fileDataList);
        notifyDataSetChanged();
    }

    public void add(FileData fileData) {
        fileDataList.add(fileData);
        notifyDataSetChanged();
    }

    public FileData getItemAtPosition(int position) {
        return fileDataList.get(position);
    }

    /**
     * Returns the adapter's own list, so changes made through it reach the rows only after a
     * notify call.
     */
    public List<FileData> getAll() {
        return fileDataList;
    }
}
