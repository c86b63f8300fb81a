/*
 * Shows supplier product search results in a RecyclerView and lets the user type an order quantity
 * for each product, which is saved to or removed from a local database through DBHelper for the
 * selected stockist. Each bound row highlights the search text in the product name, colours its
 * texts from colour strings on the product, and shows or hides price, generic name, offer and
 * quantity fields from the product's flags. Pages of results are appended with addAll, and binding
 * the last row asks the load-more listener for the next page at most once per list size.
 * setOnLoadMoreListener must be called before the last row is bound, and setSelectedStockist
 * before quantities can be loaded or saved.
 */
package com.ixlaren.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Stockist;

import java.math.BigDecimal;
import java.util.List;

public class SearchSupplierProductRTRecyclerViewAdapter extends RecyclerView.Adapter<SearchSupplierProductRTRecyclerViewAdapter.ViewHolder> {

    /**
     * The list passed to the constructor is held as is, so clear and addAll change the caller's
     * list too.
     */
    private List<Product> productList;
    private final OnListFragmentInteractionListener mListener;
    LoadMoreListener onLoadMoreListener;
    private Context context;
    private FragmentActivity mActivity;

    /**
     * List size when onBottomReached last fired; rebinding the last row of an unchanged list does
     * not ask for the next page again.
     */
    private int previousSize = 0;
    /**
     * Text looked for in the lowercased product name; replaced on every addAll.
     */
    private String searchText = "";
    /**
     * Stockist whose saved quantities are read when binding and written by the quantity watcher;
     * while null, nothing is loaded or saved.
     */
    private Stockist selectedStockist;

    public SearchSupplierProductRTRecyclerViewAdapter(Context context, FragmentActivity activity, List<Product> items, OnListFragmentInteractionListener listener) {
        mActivity = activity;
        productList = items;
        mListener = listener;
        this.context = context;
    }

    /**
     * Resetting previousSize lets the first page of a new search trigger load-more again.
     */
    public void clear() {
        previousSize = 0;
        productList.clear();
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row, so the new search text applies to rows from earlier
     * pages as well.
     */
    public void addAll(final List<Product> results, final String searchText) {
        this.searchText = searchText;
        productList.addAll(results);
        notifyDataSetChanged();
    }

    /**
     * Treats both a null list and an empty list as empty.
     */
    public boolean isListEmpty() {
        if (productList == null || productList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_search_supplier_product_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

         // notify onLoadMoreListener when the bottom is reached
        if (holder.getAdapterPosition() == productList.size() - 1 && previousSize != productList.size()) {
            // With 20 items and previousSize 0, binding position 19 calls onBottomReached(19) and
            // stores 20; later binds of position 19 do nothing until addAll grows the list, for
            // example to 40, after which position 39 triggers again.
            onLoadMoreListener.onBottomReached(holder.getAdapterPosition());
            previousSize = productList.size();
        }

        // Stored on the holder so the rest of the binding reads a single product.
        holder.product = productList.get(holder.getAdapterPosition());

        try {
            String titleText = holder.product.getProductName().toLowerCase();
            // A null name or any other exception falls through to the catch, which shows the plain
            // name.
            int index = titleText.indexOf(searchText);
            if (index != -1) {
                int endPos = index + searchText.length();
                Spannable spanTitleText = new SpannableString(holder.product.getProductName());
                // Highlights the characters from index up to but not including endPos in the name
                // as the product stores it.
                spanTitleText.setSpan(new BackgroundColorSpan(mActivity.getResources().getColor(R.color.selectedText)), index, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.title.setText(spanTitleText);
            } else {
                holder.title.setText(holder.product.getProductName());
            }
        } catch (Exception e) {
            holder.title.setText(holder.product.getProductName());
        }

        try {
            // A missing or unparsable colour string makes parseColor throw, so the yellow resource
            // colour is used instead.
            holder.title.setTextColor(Color.parseColor(holder.product.getStatusColor()));
        } catch (Exception e) {
            holder.title.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }
        try {
            // If either call fails, the subtitle still gets the yellow fallback colour.
            holder.subTitle.setText(holder.product.getCompany());
            holder.subTitle.setTextColor(Color.parseColor(holder.product.getCompanyColor()));
        } catch (Exception e) {
            holder.subTitle.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }

        try {
            holder.genericName.setTextColor(Color.parseColor(holder.product.getGenericColor()));
        } catch (Exception e) {
            holder.genericName.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }

        try {
            // A generic name that is null or empty hides the view and clears its text, so a
            // recycled row keeps no old value.
            if (holder.product.getGenericName() != null && !holder.product.getGenericName().isEmpty()) {
                holder.genericName.setVisibility(View.VISIBLE);
                holder.genericName.setText(holder.product.getGenericName());
            } else {
                holder.genericName.setVisibility(View.GONE);
                holder.genericName.setText("");
            }
        } catch (Exception e) {
            holder.genericName.setVisibility(View.GONE);
            holder.genericName.setText("");
        }

        try {
            if (holder.product.getScheme() != null && !holder.product.getScheme().isEmpty()) {
                holder.offer.setVisibility(View.VISIBLE);
                holder.offer.setText(holder.product.getScheme());
            } else {
                holder.offer.setVisibility(View.GONE);
                holder.offer.setText("");
            }
        } catch (Exception e) {
            holder.offer.setVisibility(View.GONE);
            holder.offer.setText("");
        }

        // Reference products hide both price blocks; their price texts are not reset, only hidden.
        if (!holder.product.getIsReference()) {
            holder.ptrBlock.setVisibility(View.VISIBLE);
            holder.mrpBlock.setVisibility(View.VISIBLE);
            holder.ptr.setText(holder.product.getPtrStr());
            holder.mrp.setText(holder.product.getMRP());
        } else {
            holder.ptrBlock.setVisibility(View.GONE);
            holder.mrpBlock.setVisibility(View.GONE);
        }

        if (holder.product.getIsOrder()) {
            try {
                holder.addProductCount.setVisibility(View.VISIBLE);
                // The watcher is detached before the saved quantity is written into the box,
                // because otherwise setText would fire afterTextChanged and save or delete the
                // database row again during binding; it is attached again further down.
                holder.addProductCount.removeTextChangedListener(holder.textwatcher);

                // Looks up the row saved for this product and stockist, and copies its database id
                // onto the product so a later delete removes that row; toPlainString shows the
                // quantity without an exponent.
                DBHelper dbHelper = new DBHelper(context);
                Product dbProduct = dbHelper.getProductByProductIdAndStockId(holder.product.getProductId(), selectedStockist.getStockistId());
                if (dbProduct != null) {
                    holder.product.setId(dbProduct.getId());
                    holder.addProductCount.setText(dbProduct.getQuantity().toPlainString());
                } else {
                    holder.addProductCount.setText("");
                }

            } catch (Exception e) {
                // Any failure, including a null selectedStockist, hides the quantity box, but the
                // watcher is still attached afterwards.
                holder.addProductCount.setVisibility(View.GONE);
                holder.addProductCount.setText("0");
            }

            holder.addProductCount.addTextChangedListener(holder.textwatcher);
        } else {
            // Removing the watcher keeps a recycled holder that now shows a non-order product from
            // saving edits.
            holder.addProductCount.setVisibility(View.GONE);
            holder.addProductCount.removeTextChangedListener(holder.textwatcher);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Holds the views of one row and the product last bound to it.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView subTitle;
        public final EditText addProductCount;
        public final TextView ptr;
        public final TextView mrp;
        public final TextView genericName;
        public final TextView offer;
        public LinearLayout ptrBlock;
        public LinearLayout mrpBlock;
        public Product product;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            title = (TextView) view.findViewById(R.id.title);
            subTitle = (TextView) view.findViewById(R.id.subTitle);
            addProductCount = (EditText) view.findViewById(R.id.addProductCount);
            ptr = (TextView) view.findViewById(R.id.ptr);
            mrp = (TextView) view.findViewById(R.id.mrp);
            genericName = (TextView) view.findViewById(R.id.genericName);
            offer = (TextView) view.findViewById(R.id.offer);
            ptrBlock = (LinearLayout) view.findViewById(R.id.ptrBlock);
            mrpBlock = (LinearLayout) view.findViewById(R.id.mrpBlock);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }

        /**
         * One watcher per holder; it looks up the product by the holder's current adapter
         * position, so it acts on whichever row is bound now.
         */
        TextWatcher textwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (s == null) {
                        productList.get(getAdapterPosition()).setQuantity(null);
                        performDeleteAction(selectedStockist, productList.get(getAdapterPosition()));
                    } else if (!(s != null && !s.toString().isEmpty() && !s.toString().equals(""))) {
                        productList.get(getAdapterPosition()).setQuantity(null);
                        performDeleteAction(selectedStockist, productList.get(getAdapterPosition()));
                    } else {
                        // For example "2.5" saves 2.5, "0" or "0.00" compare equal to zero and
                        // delete the row, and text such as "." makes BigDecimal throw; the empty
                        // catch then leaves the database unchanged.
                        BigDecimal enterCount = new BigDecimal(s.toString());
                        if (enterCount.compareTo(new BigDecimal("0")) == 0) {
                            productList.get(getAdapterPosition()).setQuantity(null);
                            performDeleteAction(selectedStockist, productList.get(getAdapterPosition()));
                        } else {
                            productList.get(getAdapterPosition()).setQuantity(enterCount);
                            performAddAction(selectedStockist, productList.get(getAdapterPosition()), s.toString());
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
    }

    /**
     * Deletes by the product's database id, which is set during binding or after an insert;
     * nothing happens when the stockist or the product is null, and a failure shows a toast.
     */
    private void performDeleteAction(Stockist selectedStockist, Product product) {
        if (selectedStockist != null && product != null) {
            try {
                DBHelper dbHelper = new DBHelper(mActivity);
                dbHelper.deleteProduct(product.getId());
            } catch (Exception e) {
                Toast.makeText(context, "Error in deleting Data...", Toast.LENGTH_SHORT).show();
                Log.e("Data Saving error : ", "" + e);
            }
        }
    }

    /**
     * Updates the existing row for this product and stockist if there is one, and inserts a new
     * row otherwise.
     */
    private void performAddAction(Stockist selectedStockist, Product product, String s) {
        DBHelper dbHelper = new DBHelper(context);
        if (s != null && !s.isEmpty() && !s.equals("")) {
            try {
                BigDecimal quantity = new BigDecimal(s);
                if (selectedStockist != null && product != null) {
                    Product dbProduct = dbHelper.getProductByProductIdAndStockId(product.getProductId(), selectedStockist.getStockistId());
                    if (dbProduct != null) {
                        dbProduct.setStockId(selectedStockist.getStockistId());
                        dbProduct.setStockistName(selectedStockist.getStockistName());
                        dbProduct.setStockistLocation(selectedStockist.getsAddress());
                        dbProduct.setQuantity(quantity);
                        // Amount is quantity times ptr, for example 3 × 12.50 = 37.50.
                        dbProduct.setAmount(quantity.multiply(product.getPtr()));
                        dbProduct.setCompany(product.getCompany());
                        dbProduct.setLable(product.getLable());
                        dbProduct.setMRP(product.getMRP());
                        dbProduct.setExpiry(product.getExpiry());
                        dbProduct.setScheme(product.getScheme());
                        dbHelper.updateProduct(dbProduct);
                    } else {
                        product.setStockId(selectedStockist.getStockistId());
                        product.setStockistName(selectedStockist.getStockistName());
                        product.setStockistLocation(selectedStockist.getsAddress());
                        product.setQuantity(quantity);
                        product.setAmount(quantity.multiply(product.getPtr()));
                        dbHelper.insertProduct(product);
                        // Reads the row back to get the id the database assigned, so a later
                        // clearing of the box deletes this row.
                        product.setId(dbHelper.getProductByProductIdAndStockId(product.getProductId(), selectedStockist.getStockistId()).getId());
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, "Error in saving Data...", Toast.LENGTH_SHORT).show();
                Log.e("Data Saving error : ", "" + e);
            }
        }
    }

    /**
     * Rows already on screen are not rebound here, so they keep the previous stockist's quantities
     * until they are bound again.
     */
    public void setSelectedStockist(Stockist selectedStockist) {
        this.selectedStockist = selectedStockist;
    }

}
