/*
 * Shows the products stored locally for one retailer's order as rows, each with a name, a
 * quantity, an amount, a price line, an optional offer line, and edit and delete icons.
 * onBindViewHolder fills each row and wires three click targets. Tapping the row hands its product
 * to the listener. Delete asks for confirmation, then removes the database record and the row.
 * Edit opens a full-screen popup built by initiateUpdatePopupWindow; saving there writes the
 * product through DBHelper, reloads the whole list for the product's retailer and redraws. Both
 * delete and save send a local broadcast with action "updateMessage" so other screens can refresh.
 */
package com.ixlaren.core.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Product;

import java.math.BigDecimal;
import java.util.List;

public class CreateOrderSMRecyclerViewOfflineAdapter extends RecyclerView.Adapter<CreateOrderSMRecyclerViewOfflineAdapter.ViewHolder> {

    /**
     * Backing list for every row. removeItem changes it in place, but a saved edit replaces it
     * with a fresh list from the database, after which the list the caller passed in is no longer
     * the one shown.
     */
    private List<Product> productList;
    private final OnListFragmentInteractionListener mListener;
    private FragmentActivity mActivity;
    /**
     * Passed unchanged to getAllProductByRetailerId when the list is reloaded after an edit.
     */
    private int isExternalRetailer;

    public CreateOrderSMRecyclerViewOfflineAdapter(FragmentActivity mActivity, List<Product> productList, int isExternalRetailer, OnListFragmentInteractionListener listener) {
        this.mActivity = mActivity;
        this.productList = productList;
        this.mListener = listener;
        this.isExternalRetailer = isExternalRetailer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_create_order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each lookup uses getAdapterPosition rather than the position argument. The product is
        // also stored on the holder, so the click listeners set below act on the product bound
        // here rather than on a position that may since have shifted.
        holder.product = productList.get(holder.getAdapterPosition());
        holder.title.setText(productList.get(holder.getAdapterPosition()).getProductName());
        holder.count.setText(CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getQuantity()).toPlainString() + " Nos");
        holder.amount.setText(" ₹ " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getAmount()).toPlainString());

        // Picks one of three price and offer layouts. A positive rounded offer shows "Req. Offer"
        // with that number; otherwise a non-empty scheme shows "Offer :" with the scheme text;
        // otherwise the offer line is hidden. The PTR text gets a trailing comma only when an
        // offer line follows, e.g. offer 0 and scheme "10+1" give "PTR : x, " and "Offer : 10+1".
        // Any exception, such as a null offer, falls back to the third layout.
        try {
            if (CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getOffer()).compareTo(new BigDecimal(0)) > 0) {
                holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString() + ", ");
                holder.offer.setVisibility(View.VISIBLE);
                holder.offer.setText("Req. Offer : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getOffer()).toPlainString());
            } else if (productList.get(holder.getAdapterPosition()).getScheme() != null
                    && !productList.get(holder.getAdapterPosition()).getScheme().isEmpty()) {
                holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString() + ", ");
                holder.offer.setVisibility(View.VISIBLE);
                holder.offer.setText("Offer : " + productList.get(holder.getAdapterPosition()).getScheme());
            } else {
                holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString());
                holder.offer.setVisibility(View.GONE);
                // Clearing the text as well as hiding the view matters because holders are
                // recycled and could otherwise keep an earlier row's offer.
                holder.offer.setText("");
            }
        } catch (Exception e) {
            holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString());
            holder.offer.setVisibility(View.GONE);
            holder.offer.setText("");
        }

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("test", "edit");
                initiateUpdatePopupWindow(holder.product);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(mActivity)
                        .setMessage("Data will be removed. Are you sure?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The row is removed only when deleteProduct reports more than
                                // zero affected records, but the broadcast is sent either way.
                                DBHelper db = new DBHelper(mActivity);
                                if (db.deleteProduct(holder.product.getId()) > 0) {
                                    // The position is read when Yes is tapped, because the dialog
                                    // can stay open while rows around this one move.
                                    removeItem(holder.getAdapterPosition());
                                }
                                Intent intent = new Intent("updateMessage");
                                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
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

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the row tap do nothing.
                if (null != mListener) {
                    // Notify the listener that an item has been selected.
                    mListener.onListFragmentInteraction(holder.product);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView ptr;
        public final TextView offer;
        public final TextView count;
        public final TextView amount;
        public final ImageView editButton;
        public final ImageView deleteButton;
        public Product product;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            title = mView.findViewById(R.id.title);
            ptr = mView.findViewById(R.id.ptrAmount);
            offer = mView.findViewById(R.id.offer);
            count = mView.findViewById(R.id.itemCount);
            amount = mView.findViewById(R.id.amount);
            editButton = mView.findViewById(R.id.editButton);
            deleteButton = mView.findViewById(R.id.deleteButton);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }

    /**
     * Removes the row at position. The range-changed notice makes the rows after it rebind, so
     * their getAdapterPosition-based text and holder.product stay in step with the shifted list.
     */
    public void removeItem(int position) {
        productList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, productList.size());
    }

    /**
     * Builds a popup prefilled from product and wires its save and close buttons. Any exception
     * while building it is only printed and the method returns.
     */
    private void initiateUpdatePopupWindow(Product product) {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.edit_order_popup,null);
            // The final true makes the popup focusable, so its EditText fields can take keyboard
            // input.
            final PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.showAtLocation(layout, Gravity.CENTER, 0,0);
            popupWindow.setOutsideTouchable(true);

            Button updateOrderButton = (Button) layout.findViewById(R.id.updateOrderButton);
            ImageView updatePopupClose = (ImageView) layout.findViewById(R.id.updatePopupClose);
            TableRow expiryTableRow = (TableRow) layout.findViewById(R.id.expiryTableRow);

            TextView displayProdName = layout.findViewById(R.id.displayProdName);
            TextView displayCompany = layout.findViewById(R.id.displayCompany);
            TextView displayPtr = layout.findViewById(R.id.displayPtr);
            TextView displayOffer = layout.findViewById(R.id.displayOffer);
            TextView displayQty = layout.findViewById(R.id.displayQty);
            TextView displayMRP = layout.findViewById(R.id.displayMRP);
            TextView displayExpiry = layout.findViewById(R.id.displayExpiry);
            EditText changeQty = layout.findViewById(R.id.changeQty);
            EditText changeOffer = layout.findViewById(R.id.changeOffer);
            EditText offerRemarks = layout.findViewById(R.id.offerRemarks);

            displayProdName.setText(product.getProductName());
            displayCompany.setText(product.getCompany());
            displayMRP.setText(product.getMRP());
            displayExpiry.setText(product.getExpiry());
            expiryTableRow.setVisibility(View.VISIBLE);
            try {
                displayPtr.setText(CommonUtils.roundAmount(product.getPtr()).toPlainString());
            } catch (Exception e) {
                displayPtr.setText("");
            }
            try {
                offerRemarks.setText(product.getRemarks());
            } catch (Exception e) {
                offerRemarks.setText("");
            }
            try {
                displayQty.setText(CommonUtils.roundAmount(product.getQuantity()).toPlainString());
                // Integer.parseInt on the plain string accepts only whole numbers. A quantity of 5
                // gives "5", but 2.50 throws, and the catch then overwrites both the shown
                // quantity and the edit field with "0". A null quantity also lands in the catch.
                changeQty.setText("" + Integer.parseInt(product.getQuantity().toPlainString()));
                changeQty.setSelection(changeQty.getText().length());
            } catch (Exception e) {
                displayQty.setText("0");
                changeQty.setText("0");
                changeQty.setSelection(changeQty.getText().length());
            }
            try {
                displayOffer.setText(product.getScheme());
                // The same whole-number rule applies to the offer. If parsing fails, displayOffer,
                // which was already set to the scheme, is replaced by "0".
                changeOffer.setText("" + Integer.parseInt(product.getOffer().toPlainString()));
                changeOffer.setSelection(changeOffer.getText().length());
            } catch (Exception e) {
                displayOffer.setText("0");
                changeOffer.setText("0");
                changeOffer.setSelection(changeOffer.getText().length());
            }

            updateOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the edited offer and quantity and the stored PTR. Any of these that is
                    // empty or not a number becomes 0 instead of throwing.
                    BigDecimal qty = new BigDecimal(0);
                    BigDecimal offerQty = new BigDecimal(0);
                    try { offerQty = new BigDecimal(changeOffer.getText().toString()); } catch (Exception e) { offerQty = new BigDecimal(0); }

                    BigDecimal ptr = new BigDecimal(0);
                    try { ptr = new BigDecimal(product.getPtr().toString()); } catch (Exception e) { ptr = new BigDecimal(0); }

                    try { qty = new BigDecimal(changeQty.getText().toString()); } catch (Exception e) { qty = new BigDecimal(0); }

                    // Only a quantity of exactly zero, which includes an empty field, blocks
                    // saving; the popup then stays open and shows a toast.
                    if (qty.compareTo(new BigDecimal(0)) == 0) {
                        Toast.makeText(mActivity, "Please fill the Quantity field...",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            product.setQuantity(qty);
                            product.setOffer(offerQty);
                            // The amount is recomputed from the new quantity and the PTR, e.g. qty
                            // 3 and PTR 12.50 give 37.50.
                            product.setAmount(qty.multiply(ptr));
                            product.setRemarks(offerRemarks.getText().toString());
                            DBHelper db = new DBHelper(mActivity);
                            db.updateProduct(product);
                            // The list is reloaded rather than patched row by row, so it reflects
                            // what the database now holds for this retailer. This replaces
                            // productList with a new object.
                            productList = db.getAllProductByRetailerId(product.getRetailerId(), isExternalRetailer);
                            notifyDataSetChanged();

                            Intent intent = new Intent("updateMessage");
                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);

                            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Hides the keyboard using the clicked button's window token before
                            // the popup closes.
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                            popupWindow.dismiss();
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "Please fill all the field...",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            updatePopupClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
