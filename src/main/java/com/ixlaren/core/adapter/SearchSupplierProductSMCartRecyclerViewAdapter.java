/*
 * Shows product search results as a paged list in which each row has an editable quantity that is
 * saved straight to the local database for the selected retailer. Results arrive through addAll
 * along with the query, which bind uses to highlight the match in each product name; clear empties
 * the list and rearms paging. Binding reads any stored quantity for the product, retailer and
 * external flag from DBHelper. The row's text watcher then turns later edits into an insert,
 * update or delete of that stored row. Paging calls the LoadMoreListener, which has to be set
 * before the last row is bound.
 */
package com.ixlaren.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlaren.core.R;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Retailer;
import com.ixlaren.core.model.Stockist;

import java.math.BigDecimal;
import java.util.List;

public class SearchSupplierProductSMCartRecyclerViewAdapter extends RecyclerView.Adapter<SearchSupplierProductSMCartRecyclerViewAdapter.ViewHolder> {

    private FragmentActivity mActivity;
    private List<Product> productList;
    private final OnListFragmentInteractionListener mListener;
    private Context context;
    LoadMoreListener onLoadMoreListener;
    /**
     * List size at the moment load-more last fired. Binding the last row asks for more only when
     * the size has changed since then, so rebinding the same last row does not repeat the request.
     */
    private int previousSize = 0;
    /**
     * Query from the latest addAll, searched for in the lowercased product name to place the
     * highlight.
     */
    private String searchText = "";
    private Stockist selectedStockist;
    private Retailer selectedRetailer;
    /**
     * Passed with the retailer id to each stored-row lookup, in bind and in performAddAction.
     */
    int isExternalRetailer;

    public SearchSupplierProductSMCartRecyclerViewAdapter(Context context, FragmentActivity activity, Stockist selectedStockist, Retailer selectedRetailer,
                                                          int isExternalRetailer, List<Product> products,
                                                          OnListFragmentInteractionListener listener) {
        this.mActivity = activity;
        this.productList = products;
        this.mListener = listener;
        this.context = context;
        this.selectedStockist = selectedStockist;
        this.selectedRetailer = selectedRetailer;
        this.isExternalRetailer = isExternalRetailer;
    }

    /**
     * Resets previousSize along with the list, so the first page of a new search can trigger
     * load-more again.
     */
    public void clear() {
        this.previousSize = 0;
        this.productList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so pages accumulate in the list passed to the constructor. The
     * new search text applies to all rows, old and new, on their next bind.
     */
    public void addAll(List<Product> list, String searchText) {
        this.searchText = searchText;
        productList.addAll(list);
        notifyDataSetChanged();
    }

    public boolean isListEmpty() {
        if (this.productList == null) {
            return true;
        }
        if (this.productList.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public SearchSupplierProductSMCartRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_search_supplier_product_list_item, parent, false);
        return new SearchSupplierProductSMCartRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchSupplierProductSMCartRecyclerViewAdapter.ViewHolder holder, int position) {

        // Only the last row triggers paging. Example: with 20 rows and previousSize 0, binding row
        // 19 calls onBottomReached(19) and stores 20; scrolling back to row 19 does nothing more
        // until a new page changes the size.
        if (holder.getAdapterPosition() == this.productList.size() - 1 && previousSize != productList.size()) {
            onLoadMoreListener.onBottomReached(holder.getAdapterPosition());
            previousSize = this.productList.size();
        }

        holder.product = this.productList.get(holder.getAdapterPosition());
        holder.subTitle.setText(holder.product.getCompany());
        holder.ptr.setText(holder.product.getPtrStr());
        holder.mrp.setText(holder.product.getMRP());
        try {
            // indexOf runs on the lowercased name, but the span is applied to the original name at
            // the same offsets. Example: name "Paracetamol" and query "cet" give index 4 and end
            // 7, highlighting the characters at 4 to 6. Any exception here, such as from a null
            // name, leaves the plain name.
            int position1 = (holder.product.getProductName()).toLowerCase().indexOf(searchText);
            if (position1 != -1) {
                int end = position1 + searchText.length();
                Spannable spannable = new SpannableString(
                        holder.product.getProductName());
                spannable.setSpan(new BackgroundColorSpan(mActivity.getResources().getColor(R.color.selectedText)),
                        position1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.title.setText(spannable);
            } else {
                holder.title.setText(holder.product.getProductName());
            }
        } catch (Exception e) {
            holder.title.setText(holder.product.getProductName());
        }
        // Colors come from the product as strings for Color.parseColor. A string it cannot parse,
        // or a missing one, falls back to the yellow resource, and the company and generic name
        // use the same pattern.
        try {
            holder.title.setTextColor(Color.parseColor(holder.product.getStatusColor()));
        } catch (Exception e) {
            holder.title.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }
        try {
            holder.subTitle.setTextColor(Color.parseColor(holder.product.getCompanyColor()));
        } catch (Exception e) {
            holder.subTitle.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }
        try {
            holder.genericName.setTextColor(Color.parseColor(holder.product.getGenericColor()));
        } catch (Exception e) {
            holder.genericName.setTextColor(mActivity.getResources().getColor(R.color.yellow));
        }

        // A null or empty generic name hides the view with GONE and clears its text, so a recycled
        // row shows nothing left over from an earlier product.
        try {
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

        // The scheme is shown in the offer view under the same show-or-hide rule.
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


        try {
            // Detach the watcher so filling in the stored quantity does not trigger a save
            holder.addProductCount.removeTextChangedListener(holder.textwatcher);

            // Looks up the stored row for this product, the selected retailer and the external
            // flag. When one is found, its id is copied onto the list item so a later delete
            // targets that row. Its quantity is shown with toPlainString, which gives 2.50 rather
            // than exponent notation.
            Product product = new DBHelper(context).getProductByProductIdAndRetailerId(holder.product.getProductId(),
                    selectedRetailer.getRetailerId(), isExternalRetailer);
            if (product != null) {
                holder.product.setId(product.getId());
                holder.addProductCount.setText(product.getQuantity().toPlainString());
            } else {
                holder.addProductCount.setText("");
            }
        } catch (Exception e) {
            // A failed lookup, for example with a null retailer, shows an empty quantity and is
            // only logged.
            holder.addProductCount.setText("");
            Log.e("Data Loading error : ", "" + e);
        }

        // Each bind removes and then adds the same watcher instance, so a recycled holder never
        // carries more than one.
        holder.addProductCount.addTextChangedListener(holder.textwatcher);

    }

    @Override
    public int getItemCount() {
        return this.productList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView title;
        public final TextView subTitle;
        public final EditText addProductCount;
        public final TextView ptr;
        public final TextView mrp;
        public final TextView genericName;
        public final TextView offer;
        public Product product;

        /**
         * Created once per holder and moved on and off addProductCount during bind. It finds its
         * row through getAdapterPosition at edit time, not through the position it was bound at.
         */
        TextWatcher textwatcher;

        public ViewHolder(final View view) {
            super(view);
            mView = view;
            title = mView.findViewById(R.id.title);
            subTitle = mView.findViewById(R.id.subTitle);
            addProductCount = mView.findViewById(R.id.addProductCount);
            ptr = mView.findViewById(R.id.ptr);
            mrp = mView.findViewById(R.id.mrp);
            genericName = mView.findViewById(R.id.genericName);
            offer = mView.findViewById(R.id.offer);

            textwatcher = new TextWatcher() {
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
                        } else if (s != null && !s.toString().isEmpty() && !s.toString().equals("")) {
                            BigDecimal value = new BigDecimal(s.toString());

                            if (value.compareTo(new BigDecimal("0")) == 0) {
                                productList.get(getAdapterPosition()).setQuantity(null);

                                performDeleteAction(selectedStockist, productList.get(getAdapterPosition()));
                            } else {
                                productList.get(getAdapterPosition()).setQuantity(value);

                                performAddAction(selectedStockist, productList.get(getAdapterPosition()), s.toString());
                            }
                        } else {
                            productList.get(getAdapterPosition()).setQuantity(null);

                            performDeleteAction(selectedStockist, productList.get(getAdapterPosition()));
                        }
                    } catch (Exception e) {

                    }
                }
            };
        }

        @Override
        public String toString() {
            return super.toString() + " '" + title.getText() + "'";
        }
    }

    /**
     * Does nothing unless both a stockist and a product are present. Deletes by the product's
     * local id, which bind copies from the stored row when one exists. Errors show a toast and are
     * logged.
     */
    private void performDeleteAction(Stockist selectedStockist, Product product) {
        if (selectedStockist != null && product != null) {
            try {
                new DBHelper(mActivity).deleteProduct(product.getId());
            } catch (Exception e) {
                Toast.makeText(context, "Error in deleting Data...", Toast.LENGTH_SHORT).show();
                Log.e("Data Saving error : ", "" + e);
            }
        }
    }

    /**
     * Re-reads the stored row for this product and retailer. If one exists, it is updated in place
     * with the retailer's details, the stockist, the new quantity and product fields taken from
     * the list item; otherwise the list item itself is filled in the same way and inserted. Amount
     * is quantity times PTR, for example 3 × 12.50 = 37.50. Parse or database errors show a toast
     * and are logged.
     */
    private void performAddAction(Stockist selectedStockist, Product product, String count) {
        DBHelper db = new DBHelper(context);
        if (count != null && !count.isEmpty() && !count.equals("")) {
            try {
                BigDecimal value = new BigDecimal(count);
                if (selectedStockist != null && product != null) {
                    Product product1 = db.getProductByProductIdAndRetailerId(product.getProductId(),
                            selectedRetailer.getRetailerId(), isExternalRetailer);
                    if (product1 != null) {
                        product1.setRetailerId(selectedRetailer.getRetailerId());
                        product1.setRetailerName(selectedRetailer.getName());
                        product1.setRetailerContact(selectedRetailer.getContactNo());
                        // An external retailer (flag 1) supplies getRetailerLoc; any other value
                        // uses getExactLocation.
                        product1.setRetailerLocation(selectedRetailer.getIsExternalRetailer() == 1 ?
                                selectedRetailer.getRetailerLoc() : selectedRetailer.getExactLocation());
                        product1.setIsExternalRetailer(selectedRetailer.getIsExternalRetailer());
                        product1.setStockId(selectedStockist.getStockistId());
                        product1.setQuantity(value);
                        product1.setAmount(value.multiply(product.getPtr()));
                        product1.setCompany(product.getCompany());
                        product1.setLable(product.getLable());
                        product1.setMRP(product.getMRP());
                        product1.setExpiry(product.getExpiry());
                        product1.setScheme(product.getScheme());
                        db.updateProductFromSalesman(product1);
                    } else {
                        // The insert branch writes onto the object held in productList, so the
                        // displayed item keeps these retailer, stockist and amount values.
                        product.setRetailerId(selectedRetailer.getRetailerId());
                        product.setRetailerName(selectedRetailer.getName());
                        product.setRetailerContact(selectedRetailer.getContactNo());
                        product.setRetailerLocation(selectedRetailer.getIsExternalRetailer() == 1 ?
                                selectedRetailer.getRetailerLoc() : selectedRetailer.getExactLocation());
                        product.setIsExternalRetailer(selectedRetailer.getIsExternalRetailer());
                        product.setStockId(selectedStockist.getStockistId());
                        product.setQuantity(value);
                        product.setAmount(value.multiply(product.getPtr()));
                        db.insertProductFromSalesman(product);
                    }
                }
            } catch (Exception e) {
                Toast.makeText(context, "Error in saving Data...", Toast.LENGTH_SHORT).show();
                Log.e("Data Saving error : ", "" + e);
            }
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
