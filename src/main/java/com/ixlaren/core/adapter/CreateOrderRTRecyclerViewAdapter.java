/*
 * Shows the products of an order being built, one row per Product with name, quantity, PTR, offer
 * and amount, and lets the user edit or delete each row. Deleting asks for confirmation, removes
 * the product from the local database through DBHelper and then from the list. Editing opens a
 * full-screen popup whose Update button recomputes the amount, saves the product and reloads the
 * list for its stock id. Both paths send an "updateMessage" local broadcast, and tapping a row
 * hands its product to the listener.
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

public class CreateOrderRTRecyclerViewAdapter extends RecyclerView.Adapter<CreateOrderRTRecyclerViewAdapter.ViewHolder> {

    /**
     * Not final because a saved edit replaces it with a fresh query result. After that, the list
     * passed to the constructor no longer backs this adapter.
     */
    private List<Product> productList;
    private final OnListFragmentInteractionListener mListener;
    private FragmentActivity mActivity;

    public CreateOrderRTRecyclerViewAdapter(FragmentActivity activity, List<Product> items, OnListFragmentInteractionListener listener) {
        mActivity = activity;
        productList = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_create_order_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every value is read through getAdapterPosition rather than the position parameter, so a
        // bind uses the holder's current place in the list.
        holder.product = productList.get(holder.getAdapterPosition());
        holder.title.setText(productList.get(holder.getAdapterPosition()).getProductName());
        // Amounts are rounded through CommonUtils and printed with toPlainString, which writes
        // BigDecimal values without exponent notation.
        holder.count.setText(CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getQuantity()).toPlainString() + " Nos");
        holder.amount.setText(" ₹ " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getAmount()).toPlainString());
        try {
            // Three layouts: a positive requested offer shows "Req. Offer : n"; failing that, a
            // non-empty scheme shows "Offer : " plus the scheme text; otherwise the offer line is
            // hidden. For example, offer 0 with scheme "10+1" gives "Offer : 10+1".
            if (CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getOffer()).compareTo(new BigDecimal(0)) > 0) {
                // The trailing comma is added only when an offer line follows, so the PTR and
                // offer read as one line.
                holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString() + ", ");
                holder.offer.setVisibility(View.VISIBLE);
                holder.offer.setText("Req. Offer : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getOffer()).toPlainString());
            } else if (productList.get(holder.getAdapterPosition()).getScheme() != null && !productList.get(holder.getAdapterPosition()).getScheme().isEmpty()) {
                holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString() + ", ");
                holder.offer.setVisibility(View.VISIBLE);
                holder.offer.setText("Offer : " + productList.get(holder.getAdapterPosition()).getScheme());
            } else {
                holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString());
                // The view is hidden and its text cleared because the holder may be reused from a
                // row that showed an offer.
                holder.offer.setVisibility(View.GONE);
                holder.offer.setText("");
            }
        } catch (Exception e) {
            // If reading or rounding the offer throws, the row falls back to showing only the PTR.
            holder.ptr.setText("PTR : " + CommonUtils.roundAmount(productList.get(holder.getAdapterPosition()).getPtr()).toPlainString());
            holder.offer.setVisibility(View.GONE);
            holder.offer.setText("");
        }

        // onClick Listener for view
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("test","edit");
                // Edits holder.product, the product last bound to this row, and not the one at the
                // position when the listener was created.
                initiateUpdatePopupWindow(holder.product);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(mActivity)

                        .setMessage( "Data will be removed. Are you sure?" )

                        .setPositiveButton( "Yes", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                DBHelper db = new DBHelper( mActivity );
                                // The row is removed only if the database reports at least one
                                // deleted record. Its position is read when the button is tapped,
                                // since earlier removals may have shifted it.
                                if ( db.deleteProduct( holder.product.getId() ) > 0 ) {
                                    removeItem(holder.getAdapterPosition());
                                }

                                // The broadcast is sent whether or not the delete succeeded.
                                Intent intent = new Intent("updateMessage");
                                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                            }

                        } )

                        .setNegativeButton( "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        } )

                        .show();
            }
        });

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Row taps are ignored when no listener was given.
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
     * Removes the item and animates its row out. The range change makes the rows after it rebind
     * with their new positions.
     */
    public void removeItem(int position) {
        productList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, productList.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView count;
        public final TextView ptr;
        public final TextView offer;
        public final TextView amount;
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
     * Opens a popup that shows the product's details and lets the user change the quantity, the
     * requested offer and the remarks. Update checks the quantity, recomputes the amount and saves
     * the product to the local database. It then reloads the list for the product's stock id,
     * broadcasts "updateMessage", hides the keyboard and closes the popup. Close just dismisses
     * it.
     */
    private void initiateUpdatePopupWindow(final Product product) {
        //-----------------------PopupWindow----------------------------//
        try {
            //We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.edit_order_popup,
                    null);
            // The popup fills the screen and is focusable, which lets its EditText fields take
            // keyboard input.
            final PopupWindow pwindo = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pwindo.showAtLocation(layout, Gravity.CENTER, 0, 0);
            pwindo.setOutsideTouchable(true);

            Button btnUpdate = (Button) layout.findViewById(R.id.updateOrderButton);
            ImageView btnClose = (ImageView) layout.findViewById(R.id.updatePopupClose);
            TableRow expiryRow = (TableRow) layout.findViewById(R.id.expiryTableRow);

            TextView prodName = (TextView) layout.findViewById(R.id.displayProdName);
            TextView prodCompany = (TextView) layout.findViewById(R.id.displayCompany);
            final TextView txtPTR = (TextView) layout.findViewById(R.id.displayPtr);
            final TextView prodOffer = (TextView) layout.findViewById(R.id.displayOffer);
            final TextView prodQty = (TextView) layout.findViewById(R.id.displayQty);
            final TextView txtMRP = (TextView) layout.findViewById(R.id.displayMRP);
            TextView txtExpiry = (TextView) layout.findViewById(R.id.displayExpiry);

            final EditText changeQty = (EditText) layout.findViewById(R.id.changeQty);
            final EditText changeOffer = (EditText) layout.findViewById(R.id.changeOffer);
            final EditText offerRemarks = (EditText) layout.findViewById(R.id.offerRemarks);

            prodName.setText(product.getProductName());
            prodCompany.setText(product.getCompany());
            txtMRP.setText(product.getMRP());
            txtExpiry.setText(product.getExpiry());

            // The expiry text is filled in but its row is never shown.
            expiryRow.setVisibility(View.GONE);
            try {
                txtPTR.setText(CommonUtils.roundAmount(product.getPtr()).toPlainString());
            } catch (Exception e) {
                txtPTR.setText("");
            }

            try {
                offerRemarks.setText(product.getRemarks());
            } catch (Exception e) {
                offerRemarks.setText("");
            }

            try {
                prodQty.setText(CommonUtils.roundAmount(product.getQuantity()).toPlainString());
                // Integer.parseInt accepts only a whole-number string. A quantity of 5 pre-fills
                // "5", while one with a fractional part such as 2.5 throws, and both the shown
                // quantity and the field fall back to "0". The cursor is put at the end of the
                // text.
                changeQty.setText("" + Integer.parseInt(product.getQuantity().toPlainString()));
                changeQty.setSelection(changeQty.getText().length());
            } catch (Exception e) {
                prodQty.setText("0");
                changeQty.setText("0");
                changeQty.setSelection(changeQty.getText().length());
            }

            try {
                prodOffer.setText(product.getScheme());
                // The offer field uses the same whole-number conversion. If it throws, the scheme
                // label also shows "0".
                changeOffer.setText("" + Integer.parseInt(product.getOffer().toPlainString()));
                changeOffer.setSelection(changeOffer.getText().length());
            } catch (Exception e) {
                prodOffer.setText("0");
                changeOffer.setText("0");
                changeOffer.setSelection(changeOffer.getText().length());
            }


            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each value starts at zero so that a failed parse leaves a usable default.
                    BigDecimal offer = new BigDecimal(0);
                    BigDecimal qty = new BigDecimal(0);
                    BigDecimal ptr = new BigDecimal(0);

                    try {
                        // An empty or non-numeric offer is saved as zero.
                        offer = new BigDecimal(changeOffer.getText().toString());
                    } catch (Exception e) {
                        offer = new BigDecimal(0);
                    }

                    try {
                        // PTR comes from the product, not from the rounded value shown in the
                        // popup. If it is missing, it counts as zero, which makes the amount zero
                        // too.
                        ptr = new BigDecimal(product.getPtr().toString());
                    } catch (Exception e) {
                        ptr = new BigDecimal(0);
                    }

                    try {
                        // An unparsable quantity shows the toast here and leaves qty at zero, so
                        // the check below rejects it as well.
                        qty = new BigDecimal(changeQty.getText().toString());
                    } catch (Exception e) {
                        Toast.makeText(mActivity, "Please fill the Quantity field...", Toast.LENGTH_SHORT).show();
                    }
                    // Only zero is rejected; any other parsed quantity is accepted.
                    if (qty.compareTo(new BigDecimal(0)) == 0) {
                        Toast.makeText(mActivity, "Please fill the Quantity field...", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            product.setQuantity(qty);
                            product.setOffer(offer);
                            // The amount is quantity times PTR, so 3 units at 12.50 give 37.50.
                            // Offer and remarks are saved as entered.
                            product.setAmount(qty.multiply(ptr));
                            product.setRemarks(offerRemarks.getText().toString());

                            // Save the product and reload the list for its stock from the local DB.
                            DBHelper db = new DBHelper(mActivity);
                            db.updateProduct(product);
                            // The list is re-read from the database after the update, so the rows
                            // show the stored values for this stock id. notifyDataSetChanged then
                            // redraws them all.
                            productList = db.getAllProductByStockId(product.getStockId());
                            notifyDataSetChanged();

                            // Other screens listening for "updateMessage" can refresh their
                            // totals.
                            Intent intent = new Intent("updateMessage");
                            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
                            InputMethodManager inputManager = (InputMethodManager) mActivity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                            // The keyboard is closed through the button's window token before the
                            // popup goes away.
                            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                            pwindo.dismiss();

                        } catch (Exception e) {
                            // Any failure while saving leaves the popup open and asks the user to
                            // fill the fields.
                            Toast.makeText(mActivity, "Please fill all the field...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pwindo.dismiss();
                }
            });

        } catch (Exception e) {
            // If the popup cannot be built or shown, the error is only printed and the tap does
            // nothing visible.
            e.printStackTrace();
        }
        //-----------------------End Popup Window----------------------------//
    }

}
