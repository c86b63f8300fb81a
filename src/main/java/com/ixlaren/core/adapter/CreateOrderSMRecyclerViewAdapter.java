/*
 * Shows the products of an order as list rows and lets the user edit or delete each one, keeping
 * the local database and the on-screen list in step. Each row shows the quantity, the amount, the
 * PTR and either a requested offer, a scheme or no offer. The edit icon opens a full-screen popup
 * that saves the new quantity, offer and remarks through DBHelper and then reloads the whole list
 * from the database. The delete icon asks for confirmation, deletes the product through DBHelper
 * and removes the row. Both paths then send a local "updateMessage" broadcast, and tapping a row
 * passes its product to the listener.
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

public class CreateOrderSMRecyclerViewAdapter extends RecyclerView.Adapter<CreateOrderSMRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds the list the caller passed in, so clear and removeItem change the caller's list too;
     * after a successful edit it is replaced by a fresh database query, and from then on the
     * caller's list is no longer touched.
     */
    private List<Product> productList;

    private FragmentActivity mActivity;
    private final OnListFragmentInteractionListener mListener;
    /**
     * Only passed to getAllProductByRetailerId when the list is reloaded after an edit.
     */
    private int isExternalRetailer;

    public CreateOrderSMRecyclerViewAdapter(FragmentActivity activity,
                                            List<Product>items,
                                            int isExternalRetailer,
                                            OnListFragmentInteractionListener listener) {
        mActivity=activity;
        productList = items;
        mListener = listener;
        this.isExternalRetailer=isExternalRetailer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_create_order_list_item, parent, false);

        return new ViewHolder(view);
    }
    /**
     * Empties the backing list and redraws every row, because no single position applies.
     */
    public void clear() {
        productList.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bound product is kept on the holder so that the click handlers, which run later, act
        // on the product this row currently shows.
        holder.product = productList.get(holder.getAdapterPosition());
        holder.title.setText(productList.get(holder.getAdapterPosition()).getProductName());
        holder.count.setText(CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getQuantity()).toPlainString()+" Nos");
        holder.amount.setText(" \u20b9 "+CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getAmount()).toPlainString());
        try {
            // Picks the offer line: a requested offer above zero wins, then a non-empty scheme,
            // otherwise no offer. For example, an offer of 5 gives "PTR : <ptr>, " and "Req. Offer
            // : 5". The trailing comma appears only when an offer line is shown.
            if (CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getOffer()).compareTo(new BigDecimal(0)) > 0) {
                holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString() + ", ");
                holder.offer.setVisibility(TextView.VISIBLE);
                holder.offer.setText("Req. Offer : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getOffer()).toPlainString());

            } else if(productList.get(holder.getAdapterPosition()).getScheme() != null && !productList.get(holder.getAdapterPosition()).getScheme().isEmpty()){
                holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString() + ", ");
                holder.offer.setVisibility(TextView.VISIBLE);
                holder.offer.setText("Offer : "+ productList.get(holder.getAdapterPosition()).getScheme());
            }else {
                holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString());
                // Rows are recycled, so the offer view must be hidden and cleared here, or a
                // previous product's offer would stay visible.
                holder.offer.setVisibility(TextView.GONE);
                holder.offer.setText("");
            }
        } catch (Exception e) {
            // If anything above throws, the row falls back to the plain PTR layout with the offer
            // hidden.
            holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString());
            holder.offer.setVisibility(TextView.GONE);
            holder.offer.setText("");
        }

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("test","edit");
                initiateUpdatePopupWindow(holder.product);
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is deleted until the user confirms with "Yes"; "No" only cancels the
                // dialog.
                new AlertDialog.Builder(mActivity)
                        .setMessage("Data will be removed. Are you sure?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id) {
                                DBHelper db= new DBHelper(mActivity);
                                // deleteProduct returns a count, and the row is removed only when
                                // it is above zero; the broadcast is still sent even if nothing
                                // was deleted.
                                int itemStatus=db.deleteProduct(holder.product.getId());
                                if(itemStatus>0){
                                    // The position is read at click time, not bind time, so
                                    // earlier removals that shifted this row are taken into
                                    // account.
                                    removeItem(holder.getAdapterPosition());
                                }
                                Intent newProductIntent = new Intent("updateMessage");
                                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(newProductIntent);
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                }).show();

            }
        });

        // A tap on the row body is forwarded only when a listener was supplied.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onListFragmentInteraction(holder.product);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    /**
     * notifyItemRemoved animates the removal, and notifyItemRangeChanged rebinds the rows that
     * moved up. For example, removing position 1 from 5 items leaves 4 and rebinds from position 1
     * onward.
     */
    public void removeItem(int position)
    {
        productList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, productList.size());
    }

    /**
     * Looks up each row's views once, at creation; product is reassigned on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView count;
        public final TextView amount;
        public final TextView ptr;
        public final TextView offer;
        public final ImageView editButton;
        public final ImageView deleteButton;
        public Product product;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            title = (TextView) view.findViewById(R.id.title);
            ptr = (TextView) view.findViewById(R.id.ptrAmount);
            offer = (TextView) view.findViewById(R.id.offer);
            count = (TextView) view.findViewById(R.id.itemCount);
            amount = (TextView) view.findViewById(R.id.amount);

            editButton = (ImageView) view.findViewById(R.id.editButton);
            deleteButton = (ImageView) view.findViewById(R.id.deleteButton);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }

    /**
     * Fills the popup from the product's current values, then saves the edits on the update
     * button. The product object is changed in place before it is written to the database.
     */
    private void initiateUpdatePopupWindow(final Product product) {
        try {
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.edit_order_popup,null);

            // The last argument makes the popup focusable, so its EditText fields can receive
            // keyboard input.
            final PopupWindow updatePopup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
            updatePopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
            updatePopup.setOutsideTouchable(true);

            final Button btnUpdate =  (Button) layout.findViewById(R.id.updateOrderButton);
            ImageView btnClose = (ImageView) layout.findViewById(R.id.updatePopupClose);
            TableRow expiryTableRow = (TableRow) layout.findViewById(R.id.expiryTableRow);

            final TextView prodName = (TextView) layout.findViewById(R.id.displayProdName);
            final TextView company = (TextView) layout.findViewById(R.id.displayCompany);
            final TextView ptr = (TextView) layout.findViewById(R.id.displayPtr);
            final TextView offer = (TextView) layout.findViewById(R.id.displayOffer);
            final TextView qty = (TextView) layout.findViewById(R.id.displayQty);
            final TextView mrp = (TextView) layout.findViewById(R.id.displayMRP);
            final TextView expiry = (TextView) layout.findViewById(R.id.displayExpiry);
            final EditText changedQty = (EditText) layout.findViewById(R.id.changeQty);
            final EditText changedOffer = (EditText) layout.findViewById(R.id.changeOffer);
            final EditText offerRemarks = (EditText) layout.findViewById(R.id.offerRemarks);

            prodName.setText(product.getProductName());
            company.setText(product.getCompany());
            mrp.setText(product.getMRP());
            expiry.setText(product.getExpiry());
            // The expiry row is shown explicitly, whatever its state in the layout.
            expiryTableRow.setVisibility(TableRow.VISIBLE);
            try {
                ptr.setText(CommonUtils.roundAmount(product.getPtr()).toPlainString());
            } catch (Exception e) {
                ptr.setText("");
            }
            try {
                offerRemarks.setText(product.getRemarks());
            } catch (Exception e) {
                offerRemarks.setText("");
            }

            try {
                qty.setText(CommonUtils.roundAmount(product.getQuantity()).toPlainString());
                // Integer.parseInt accepts only whole numbers, so a quantity of 3 shows "3", while
                // 2.50 throws. The catch then sets both the display and the input to "0", even
                // though the display line had already succeeded.
                changedQty.setText("" + Integer.parseInt(product.getQuantity().toPlainString()));
                changedQty.setSelection(changedQty.getText().length());
            } catch (Exception e) {
                qty.setText("0");
                changedQty.setText("0");
                changedQty.setSelection(changedQty.getText().length());
            }
            try {
                offer.setText(product.getScheme());
                // Works like the quantity: a non-integer or missing offer makes both the scheme
                // display and the offer input show "0".
                changedOffer.setText("" + Integer.parseInt(product.getOffer().toPlainString()));
                changedOffer.setSelection(changedOffer.getText().length());
            } catch (Exception e) {
                offer.setText("0");
                changedOffer.setText("0");
                changedOffer.setSelection(changedOffer.getText().length());
            }
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each value is parsed separately, so a blank or non-numeric field, or a
                    // missing PTR, becomes zero without affecting the others.
                    BigDecimal changedOfferAmount = new BigDecimal(0);
                    BigDecimal ptr = new BigDecimal(0);
                    BigDecimal changedQtyAmount = new BigDecimal(0);
                    try {
                        changedOfferAmount = new BigDecimal(changedOffer.getText().toString());
                    } catch (Exception e) {
                        changedOfferAmount = new BigDecimal(0);
                    }
                    try {
                        ptr = new BigDecimal(product.getPtr().toString());
                    } catch (Exception e) {
                        ptr = new BigDecimal(0);
                    }
                    try {
                        changedQtyAmount = new BigDecimal(changedQty.getText().toString());
                    } catch (Exception e) {
                        changedQtyAmount = new BigDecimal(0);
                    }

                    // compareTo treats 0, 0.00 and so on as zero, so any of these blocks the save
                    // with a toast. Only zero is rejected; negative values pass.
                    if (changedQtyAmount.compareTo(new BigDecimal(0)) == 0) {
                        Toast.makeText(mActivity, "Please fill the Quantity field...", Toast.LENGTH_SHORT).show();
                    } else {

                        try {
                            product.setQuantity(changedQtyAmount);
                            product.setOffer(changedOfferAmount);
                            // The amount is the raw product of quantity and PTR, with no rounding;
                            // for example, 4 × 12.50 stores 50.00.
                            product.setAmount(changedQtyAmount.multiply(ptr));
                            product.setRemarks(offerRemarks.getText().toString());

                            DBHelper db = new DBHelper(mActivity);
                            db.updateProduct(product);

                            // The list is reloaded for this product's retailer and fully redrawn,
                            // instead of updating one row, so the screen matches the stored data.
                            productList = db.getAllProductByRetailerId(product.getRetailerId(), isExternalRetailer);
                            notifyDataSetChanged();

                            Intent newProductIntent = new Intent("updateMessage");
                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(newProductIntent);

                            // The soft keyboard is hidden using the button's window token before
                            // the popup closes.
                            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            updatePopup.dismiss();
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "Please fill all the field...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updatePopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
