/*
 * Drives a salesman's order screen: picking a retailer (registered, external or from a scanned
 * code), putting products and quantities into a local cart, browsing a stockist's products in a
 * popup, and sending or queuing the order. The screen passes its widgets in through the setters
 * and session data through setUserData. The initiate methods then attach listeners, and most flows
 * end in loadProductDataByRetailerId, which redraws the cart from the database. selectedRetailer,
 * selectedProduct and selectedStock are the state each step reads. Network calls go through post()
 * on one lazily built queue.
 */
package com.ixlaren.core.funcions;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.CreateOrderSMRecyclerViewAdapter;
import com.ixlaren.core.adapter.CreateOrderSMRecyclerViewOfflineAdapter;
import com.ixlaren.core.adapter.ExternalRetailerAutoCompleteAdapter;
import com.ixlaren.core.adapter.ProductForSalesmanAutoCompleteAdapter;
import com.ixlaren.core.adapter.ProductForSalesmanAutoCompleteOfflineAdapter;
import com.ixlaren.core.adapter.RetailerAutoCompleteAdapter;
import com.ixlaren.core.adapter.RetailerAutoCompleteOfflineAdapter;
import com.ixlaren.core.adapter.SearchSupplierProductSMCartRecyclerViewAdapter;
import com.ixlaren.core.adapter.SearchSupplierProductSMRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;
import com.ixlaren.core.appUtils.LocationTrack;
import com.ixlaren.core.constants.APIConstants;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.OfflineSent;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Retailer;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.session.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The salesman's order flow, online and offline. One instance (built with the no-arg constructor)
 * holds the order screen's views, the selected retailer, product and stock; the cart popup runs on
 * a second instance built with the screen's views and listener. Cart lines live in DBHelper's
 * stockProduct table keyed by retailer id and the external-retailer flag.
 */
public class SalesmanCommonFunction {

    private OnListFragmentInteractionListener mListener;
    private FragmentActivity activity;
    private Context context;
    private View view;
    /**
     * Set on each request as its Volley tag; bind() keeps the old value when given null.
     */
    private Object TAG;
    /**
     * Created by the first post() and reused afterwards.
     */
    private RequestQueue requestQueue;
    /**
     * Progress dialog of the order send; each request step shows a new one and that step's
     * callbacks dismiss it.
     */
    private ProgressDialog pd;
    /**
     * Kept in a field because the cancel, offline-queue and final-save paths dismiss it from their
     * own callbacks.
     */
    private PopupWindow orderPopup;

    private SessionManager session;
    /**
     * Session values; stockistId and Id are parsed as ints for the stockist and the salesman, and
     * Id is also sent as a string.
     */
    private HashMap<String, String> userData;
    private Button addProductButton, sendProductPopupButton, addProductIcon;
    private CheckBox isExternalRetailer;
    private EditText addProductCount;
    private TextView totalAmount, totalCount, showRetailerData;
    private DelayAutoCompleteTextView retailerListTextView, externalRetailerListTextView, productListTextView;
    private ImageView cartButton, addExternalRetailerPopup;
    private RelativeLayout retailerBlock;
    private LinearLayout externalRetailerBlock;

    /**
     * Set from the retailer pickers, the external-retailer form or a scanned code; null means no
     * retailer, which disables product entry.
     */
    private Retailer selectedRetailer;
    /**
     * Chosen in the product field and cleared by each cart redraw, so each added line needs a
     * fresh pick.
     */
    private Product selectedProduct;
    /**
     * Built from the session by initiateStockistFromSalesmanData; its id goes into each cart line,
     * order and external-retailer request.
     */
    private Stockist selectedStock;
    /**
     * Set by the screen before it fills the retailer from a pending order or a QR code; cleared once
     * a retailer is selected, so a later checkbox toggle does not refill it.
     */
    private boolean needToLoadExternalRetFlag = false;
    /**
     * True on the fast-mode screen: lists, suggestions and sending then use the local tables only.
     */
    private boolean offline = false;

    /**
     * Paging windows of the cart popup and of the toolbar search popup (1-20, 21-40, ...).
     */
    private SearchSupplierProductSMCartRecyclerViewAdapter cartAdapter;
    /**
     * Window of the next online request; after each response that adds rows, both move up by 20.
     */
    private int cartStart = 1, cartEnd = 20;
    /**
     * Raised on each reload; a response that carries an older value is dropped, so slow answers
     * for earlier search text do not mix into the new list.
     */
    private int cartQuery = 0;
    private SearchSupplierProductSMRecyclerViewAdapter searchAdapter;
    /**
     * Window of the toolbar search, moved by 20 after each page it adds.
     */
    private int searchStart = 1, searchEnd = 20;

    public SalesmanCommonFunction() {
    }

    /**
     * Used for the cart popup; keeping the screen's root view lets find() look only inside that
     * screen.
     */
    public SalesmanCommonFunction(FragmentActivity activity, Context context, View view, Object TAG, OnListFragmentInteractionListener mListener) {
        this.activity = activity;
        this.context = context;
        this.view = view;
        this.TAG = TAG;
        this.mListener = mListener;
    }

    /**
     * Refreshes the activity, context and listener that the callbacks read later; a null tag keeps
     * the previous one.
     */
    private void bind(FragmentActivity activity, Context context, Object tag, OnListFragmentInteractionListener listener) {
        this.activity = activity;
        this.context = context;
        if (tag != null) this.TAG = tag;
        this.mListener = listener;
    }

    /**
     * Asks for the location permission when it is missing and returns a tracker; its
     * canGetLocation() tells whether a position is available.
     */
    public LocationTrack getLocation(FragmentActivity activity, Context context) {
        // The answer arrives in the activity's permission callback with request code 101; the
        // tracker is created straight away either way.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        return new LocationTrack(activity);
    }

    /**
     * A salesman orders for the one stockist stored in the session at login.
     */
    public void initiateStockistFromSalesmanData() {
        selectedStock = new Stockist();
        // A null map, a missing stockistId or a non-numeric one all land in the catch and give id
        // 0; the name is left empty.
        try {
            selectedStock.setStockistId(Integer.parseInt(userData.get("stockistId")));
        } catch (Exception e) {
            selectedStock.setStockistId(0);
        }
        selectedStock.setStockistName("");
    }

    public void initiateRetailerListAutoComplete(FragmentActivity activity, Context context, OnListFragmentInteractionListener listener) {
        bind(activity, context, null, listener);
        // Registered retailers are passed flag 0.
        initiateRetailerField(retailerListTextView, new RetailerAutoCompleteAdapter(activity), R.id.retailerlist_loading_indicator, 0);
    }

    public void initiateRetailerListAutoCompleteOffline(FragmentActivity activity, Context context, OnListFragmentInteractionListener listener) {
        bind(activity, context, null, listener);
        // From here on, selectRetailer builds the offline product adapter and the cart list uses
        // the offline adapter.
        offline = true;
        initiateRetailerField(retailerListTextView, new RetailerAutoCompleteOfflineAdapter(activity), R.id.retailerlist_loading_indicator, 0);
    }

    public void initiateExternalRetailerListAutoComplete(FragmentActivity activity, Context context, OnListFragmentInteractionListener listener) {
        bind(activity, context, null, listener);
        // External retailers are passed flag 1, so picking one turns the checkbox on and keys the
        // cart by that flag.
        initiateRetailerField(externalRetailerListTextView, new ExternalRetailerAutoCompleteAdapter(activity), R.id.ext_retailerlist_loading_indicator, 1);
    }

    /**
     * The type bound accepts any adapter that is both a ListAdapter and Filterable, as the
     * autocomplete field needs.
     */
    private <T extends android.widget.ListAdapter & android.widget.Filterable> void initiateRetailerField(DelayAutoCompleteTextView field, T adapter, int indicatorId, final int isExternal) {
        // Suggestions start after one typed character.
        field.setThreshold(1);
        field.setAdapter(adapter);
        field.setLoadingIndicator((ProgressBar) find(indicatorId));
        field.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                selectRetailer((Retailer) parent.getItemAtPosition(position), isExternal);
            }
        });
    }

    public void initiateProductListAutoComplete(FragmentActivity activity) {
        // The adapter is built with selectedStock as it is at this moment, so the stockist must be
        // set before this runs.
        initiateProductField(new ProductForSalesmanAutoCompleteAdapter(activity, selectedStock));
    }

    public void initiateProductListAutoCompleteOffline(FragmentActivity activity) {
        initiateProductField(new ProductForSalesmanAutoCompleteOfflineAdapter(activity, selectedStock));
    }

    private <T extends android.widget.ListAdapter & android.widget.Filterable> void initiateProductField(T adapter) {
        productListTextView.setThreshold(1);
        productListTextView.setAdapter(adapter);
        productListTextView.setLoadingIndicator((ProgressBar) find(R.id.product_loading_indicator));
        productListTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // setText with false puts the name in the field without filtering again.
                selectedProduct = (Product) parent.getItemAtPosition(position);
                productListTextView.setText(selectedProduct.getProductName(), false);
                // Focus moves to the quantity, so Done on the keyboard adds the line next.
                addProductCount.requestFocus();
            }
        });
    }

    /**
     * Makes the retailer the selected one (isExternal 1 for an external retailer), switching the
     * checkbox when needed, and loads its cart lines and the product suggestions.
     */
    private void selectRetailer(Retailer retailer, int isExternal) {
        // Cleared first so that the checkbox change below does not refill the retailer from a
        // pending order or a code.
        needToLoadExternalRetFlag = false;
        // The checkbox follows the picker the retailer came from and is only set when it differs.
        if (isExternalRetailer != null && isExternalRetailer.isChecked() != (isExternal == 1)) {
            isExternalRetailer.setChecked(isExternal == 1);
        }
        // Stored on the retailer too, so code handed only the retailer, such as the cart popup,
        // knows which cart key to use.
        retailer.setIsExternalRetailer(isExternal);
        selectedRetailer = retailer;
        DelayAutoCompleteTextView field = isExternal == 1 ? externalRetailerListTextView : retailerListTextView;
        if (field != null) {
            field.setText(retailer.getName(), false);
        }
        // Redraws the cart for the new retailer, which also clears the product and quantity picked
        // for the previous one.
        loadProductDataByRetailerId(activity, context, mListener);
        // The product adapter is rebuilt on each selection, in the mode the screen runs in.
        if (offline) {
            initiateProductListAutoCompleteOffline(activity);
        } else {
            initiateProductListAutoComplete(activity);
        }
        productListTextView.requestFocus();
    }

    public void initiateAddProductButton(FragmentActivity activity, Context context, Object tag, final OnListFragmentInteractionListener listener) {
        bind(activity, context, tag, listener);
        addProductCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Precedence makes this (event is Enter) || (action is Done), so either a hardware
                // Enter or the keyboard's Done adds the line.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    performAddAction(textView, SalesmanCommonFunction.this.activity, SalesmanCommonFunction.this.context, listener);
                }
                // Returning false lets the system's default handling of the action run as well.
                return false;
            }
        });
        addProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performAddAction(v, SalesmanCommonFunction.this.activity, SalesmanCommonFunction.this.context, listener);
            }
        });
    }

    /**
     * Writes the typed quantity of the selected product as a cart line of the selected retailer.
     * A line already there for that product is replaced, not added to. Amount = quantity x PTR.
     */
    public void performAddAction(View v, FragmentActivity activity, Context context, OnListFragmentInteractionListener listener) {
        bind(activity, context, null, listener);
        try {
            String count = addProductCount.getText().toString();
            // Checks run in order: retailer, product, quantity; each failure only shows a message
            // and moves focus where it helps.
            if (selectedRetailer == null) {
                Toast.makeText(context, "Please Select a Retailer...", Toast.LENGTH_SHORT).show();
            } else if (selectedProduct == null) {
                productListTextView.requestFocus();
                Toast.makeText(context, "Please Select a Product...", Toast.LENGTH_SHORT).show();
            } else if (count.isEmpty()) {
                Toast.makeText(context, "Please Add Product Quantity...", Toast.LENGTH_SHORT).show();
                addProductCount.requestFocus();
            } else {
                // Text that is not a number throws here and ends in the catch as a save error.
                // Example: quantity 3 and PTR 12.50 give an amount of 37.50.
                BigDecimal quantity = new BigDecimal(count);
                BigDecimal ptr = new BigDecimal(selectedProduct.getPtr().toString());
                int isExternal = isExternalRetailer();
                DBHelper dbHelper = new DBHelper(context);
                // An existing line for the same product, retailer and flag is updated with the new
                // quantity, so typing 5 after 3 leaves 5, not 8.
                Product line = dbHelper.getProductByProductIdAndRetailerId(selectedProduct.getProductId(), selectedRetailer.getRetailerId(), isExternal);
                boolean exists = line != null;
                if (!exists) {
                    // A new line reuses the selected product object; the setters below write the
                    // retailer and stock details into it.
                    line = selectedProduct;
                }
                line.setRetailerId(selectedRetailer.getRetailerId());
                line.setRetailerName(selectedRetailer.getName());
                line.setRetailerContact(selectedRetailer.getContactNo());
                line.setRetailerLocation(retailerLocation(selectedRetailer, isExternal));
                line.setIsExternalRetailer(isExternal);
                line.setStockId(selectedStock.getStockistId());
                line.setQuantity(quantity);
                line.setAmount(quantity.multiply(ptr));
                line.setCompany(selectedProduct.getCompany());
                line.setLable(selectedProduct.getLable());
                line.setMRP(selectedProduct.getMRP());
                line.setExpiry(selectedProduct.getExpiry());
                line.setScheme(selectedProduct.getScheme());
                if (exists) {
                    dbHelper.updateProductFromSalesman(line);
                } else {
                    dbHelper.insertProductFromSalesman(line);
                }
                // The redraw also clears the product field and quantity, ready for the next line.
                loadProductDataByRetailerId(activity, context, listener);
                productListTextView.requestFocus();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Error in saving Data...", Toast.LENGTH_SHORT).show();
            Log.e("Data Saving error : ", "" + e);
        }
    }

    /**
     * Shows the selected retailer's cart lines in screen_body with totals, and resets the entry
     * row. Without a retailer the list is empty and product entry is disabled.
     */
    public void loadProductDataByRetailerId(FragmentActivity activity, Context context, OnListFragmentInteractionListener listener) {
        bind(activity, context, null, listener);
        // Stays empty without a retailer, which hides the send button below.
        List<Product> productList = new ArrayList<>();
        boolean hasRetailer = selectedRetailer != null;
        // The checkbox, not the retailer's own flag, chooses the cart key here; selectRetailer
        // keeps the two in step.
        int isExternal = isExternalRetailer();
        if (hasRetailer) {
            DBHelper dbHelper = new DBHelper(context);
            productList = dbHelper.getAllProductByRetailerId(selectedRetailer.getRetailerId(), isExternal);
            // toPlainString prints the rounded sum without exponent notation.
            totalAmount.setText("Total Amount:  \u20b9 " + CommonUtils.roundAmount(dbHelper.getProductSumByRetailerId(selectedRetailer.getRetailerId(), isExternal)).toPlainString());
            totalCount.setText(dbHelper.getProductTypeCountByRetailerId(selectedRetailer.getRetailerId(), isExternal) + " Items");
            String contact = selectedRetailer.getContactNo();
            // The contact is appended only when it is neither null nor empty; otherwise the
            // location stands alone.
            showRetailerData.setText(retailerLocation(selectedRetailer, isExternal) + (contact != null && !contact.isEmpty() ? ", " + contact : ""));
        } else {
            totalAmount.setText("");
            totalCount.setText(" ");
            showRetailerData.setText("");
        }
        // Each redraw resets the entry row and drops the selected product.
        addProductCount.setText("");
        selectedProduct = null;
        productListTextView.setText("", false);
        // Product entry stays off until a retailer is selected.
        addProductButton.setEnabled(hasRetailer);
        addProductCount.setEnabled(hasRetailer);
        productListTextView.setEnabled(hasRetailer);
        if (cartButton != null) {
            cartButton.setVisibility(hasRetailer ? View.VISIBLE : View.GONE);
        }
        // The send button shows only when the retailer has at least one cart line.
        sendProductPopupButton.setVisibility(productList.isEmpty() ? View.GONE : View.VISIBLE);

        // A new adapter is set each time, built on the list just read from the database.
        RecyclerView recyclerView = (RecyclerView) find(R.id.screen_body);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(offline ? new CreateOrderSMRecyclerViewOfflineAdapter(activity, productList, isExternal, listener)
                : new CreateOrderSMRecyclerViewAdapter(activity, productList, isExternal, listener));
    }

    /**
     * Product list popup for the stockist, with a quantity field per row that writes straight into
     * the retailer's cart. Offline it searches the synced offlineProduct table; online it pages the
     * stockist's products from the server. Every dismissal tells the listener "closeAction".
     */
    public void initiateCartPopupWindow(final boolean isOffline, final String fromScreen, HashMap<String, String> userDetails, final Stockist stockist, final Retailer retailer, String searchText) {
        try {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.product_list_by_stockist_popup, null);
            // Focusable and full screen, so the popup takes keyboard input for its search field.
            final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.showAtLocation(anchor(), Gravity.CENTER, 0, 0);
            popup.setOutsideTouchable(true);

            final EditText productEditView = popupView.findViewById(R.id.productEditView);
            final SwipeRefreshLayout swipeContainer = popupView.findViewById(R.id.swipeContainer);
            final TextView contactView = popupView.findViewById(R.id.displayStockistContact);
            final TextView addressView = popupView.findViewById(R.id.displayStockistAddress);
            ((TextView) popupView.findViewById(R.id.viewStockistName)).setText(stockist.getStockistName());
            // The shared layout's info and status headers are not used here.
            popupView.findViewById(R.id.infoHeader).setVisibility(View.GONE);
            popupView.findViewById(R.id.statusLabelHeader).setVisibility(View.GONE);

            RecyclerView productList = popupView.findViewById(R.id.productList);
            productList.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets the retailer and its flag, so a quantity typed in a row goes into
            // that retailer's cart lines.
            cartAdapter = new SearchSupplierProductSMCartRecyclerViewAdapter(context, activity, stockist, retailer,
                    retailer.getIsExternalRetailer(), new ArrayList<Product>(), mListener);
            productList.setAdapter(cartAdapter);
            // Offline the whole match list comes at once, so reaching the bottom loads nothing.
            cartAdapter.setOnLoadMoreListener(position -> {
                if (!isOffline) {
                    loadCartProducts(false, fromScreen, stockist, productEditView.getText().toString(), swipeContainer, contactView, addressView);
                }
            });
            // New search: empty the list, raise cartQuery so pending answers for the old text are
            // dropped, and start again from rows 1-20.
            final Runnable reload = () -> {
                cartAdapter.clear();
                cartQuery++;
                cartStart = 1;
                cartEnd = 20;
                loadCartProducts(isOffline, fromScreen, stockist, productEditView.getText().toString(), swipeContainer, contactView, addressView);
            };
            // Set before the watcher is added, so the starting text causes no reload; the first
            // load is made explicitly at the end.
            productEditView.setText(searchText);
            productEditView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each keystroke reloads; online, earlier requests still running are ignored
                    // through the cartQuery check.
                    reload.run();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            popupView.findViewById(R.id.searchButton).setOnClickListener(v -> {
                reload.run();
                hideKeyboard(v);
            });
            // Pull-to-refresh runs the same reload.
            swipeContainer.setOnRefreshListener(reload::run);
            popupView.findViewById(R.id.closeViewProductsButton).setOnClickListener(v -> popup.dismiss());
            // Runs for every way the popup closes, including the close button and touches outside
            // it.
            popup.setOnDismissListener(() -> mListener.onListFragmentInteraction("closeAction"));

            // The window restarts at 1-20 each time the popup opens.
            cartStart = 1;
            cartEnd = 20;
            // A null search text is sent as empty, which the online body turns into "%%".
            loadCartProducts(isOffline, fromScreen, stockist, searchText == null ? "" : searchText, swipeContainer, contactView, addressView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCartProducts(boolean isOffline, String fromScreen, Stockist stockist, final String text, final SwipeRefreshLayout swipeContainer,
                                  final TextView contactView, final TextView addressView) {
        if (isOffline) {
            // Offline fetches all matches from the local table in one call.
            List<Product> products = new DBHelper(context).getOfflineProductListByStockIdAndName(stockist.getStockistId(), text);
            swipeContainer.setRefreshing(false);
            // The message shows only when nothing is listed and the query found nothing.
            if (products.isEmpty() && cartAdapter.isListEmpty()) {
                Toast.makeText(activity, "Details not available...", Toast.LENGTH_LONG).show();
            }
            cartAdapter.addAll(products, text.toLowerCase());
            return;
        }
        try {
            JSONObject jsonBody = new JSONObject();
            // Example: "para" is sent as "%para%".
            jsonBody.put("search", "%" + text + "%");
            jsonBody.put("userId", stockist.getStockistId());
            jsonBody.put("searchType", "BRAND");
            jsonBody.put("detailSearch", "0");
            jsonBody.put("allDistrict", "0");
            // The current window, such as 1-20 for the first page and 21-40 for the next.
            jsonBody.put("startPosition", cartStart);
            jsonBody.put("endPosition", cartEnd);
            jsonBody.put("AppType", new ModuleConstants(context).getAppTypeName());
            jsonBody.put("fromScreen", fromScreen);
            // Captured so the callback can tell whether a reload happened while this request was
            // out.
            final int query = cartQuery;
            post(APIConstants.SEARCH_PRODUCT_BY_STOCKIST_FROM_RETAILER, jsonBody, response -> {
                // A stale answer returns before touching the spinner; the newer request stops it.
                if (query != cartQuery) return;
                swipeContainer.setRefreshing(false);
                try {
                    if (!response.getBoolean("success")) {
                        if (cartAdapter.isListEmpty()) {
                            Toast.makeText(activity, "Details not available...", Toast.LENGTH_LONG).show();
                        }
                        return;
                    }
                    // The stockist's contact and address come from the first stockistList entry
                    // when there is one.
                    JSONArray stockistList = response.optJSONArray("stockistList");
                    if (stockistList != null && stockistList.length() > 0) {
                        JSONObject st = stockistList.getJSONObject(0);
                        contactView.setText(st.optString("mobile"));
                        // optString gives empty text for a missing key, so two missing address
                        // lines show as ", ".
                        addressView.setText(st.optString("address1") + ", " + st.optString("address2"));
                    }
                    JSONArray jsonArray = response.getJSONArray("oList");
                    // When rows are already listed, an empty page still takes the else branch and
                    // moves the window on by 20.
                    if (cartAdapter.isListEmpty() && jsonArray.length() == 0) {
                        Toast.makeText(activity, "Details not available...", Toast.LENGTH_LONG).show();
                    } else {
                        cartAdapter.addAll(parseProducts(jsonArray), text.toLowerCase());
                        // Example: after the first page, 1-20 becomes 21-40.
                        cartStart += 20;
                        cartEnd += 20;
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, "Error occurred: Unable to parse data...", Toast.LENGTH_LONG).show();
                }
            }, () -> swipeContainer.setRefreshing(false));
        } catch (JSONException e) {
            // Reached only if building the request body fails; the spinner is stopped.
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * prodId, prodName, lable, company, ptr and scheme are required; a row missing one is skipped.
     */
    private List<Product> parseProducts(JSONArray jsonArray) throws JSONException {
        List<Product> products = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject o = jsonArray.getJSONObject(i);
            try {
                Product product = new Product();
                // A non-numeric prodId, or a missing required key, throws; that row is logged and
                // dropped and the others are kept.
                product.setProductId(Integer.parseInt(o.getString("prodId")));
                product.setProductName(o.getString("prodName"));
                product.setLable(o.getString("lable"));
                product.setCompany(o.getString("company"));
                // The price is kept both as text and as a BigDecimal; a non-numeric ptr also drops
                // the row.
                product.setPtrStr(o.getString("ptr"));
                product.setPtr(new BigDecimal(o.getString("ptr")));
                product.setScheme(o.getString("scheme"));
                // Optional fields fall back to null, "0.00", a placeholder status or the colour
                // #E7D10A.
                product.setQoh(o.optString("qoh", null));
                product.setMRP(o.optString("mrp", "0.00"));
                product.setExpiry(o.optString("expiry", null));
                product.setGenericName(o.optString("genericName", null));
                product.setStatus(o.optString("status", "status key missing"));
                product.setStatusColor(o.optString("statusColor", "#E7D10A"));
                product.setGenericColor(o.optString("genericColor", "#E7D10A"));
                product.setCompanyColor(o.optString("companyColor", "#E7D10A"));
                products.add(product);
            } catch (Exception ex) {
                Log.e("Retrieve interrupted.", "" + ex);
            }
        }
        return products;
    }

    public void initiateSendProductPopup(final boolean isOffline, FragmentActivity activity, Context context, Object tag, OnListFragmentInteractionListener listener) {
        bind(activity, context, tag, listener);
        // Stored in the field too, so the cart list's adapter matches the send path.
        offline = isOffline;
        // The mode is captured now, not read at click time.
        sendProductPopupButton.setOnClickListener(v -> showConfirmOrderPopup(isOffline));
    }

    /**
     * Order summary for the selected retailer with payment and delivery choices. Confirm sends the
     * order online, or offline queues it in offlineSentData for OfflineSentService; cancel (after a
     * second confirmation) deletes the retailer's cart lines.
     */
    private void showConfirmOrderPopup(final boolean isOffline) {
        // Without a selected retailer the button does nothing.
        if (selectedRetailer == null) {
            return;
        }
        try {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.confirm_order_popup, null);
            orderPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            orderPopup.showAtLocation(anchor(), Gravity.CENTER, 0, 0);

            // The first item of each spinner is selected at first, so Delivery and Credit are the
            // defaults.
            final Spinner deliveryType = initSpinner(popupView, R.id.displayDeliveryType, "Delivery", "Pick Up");
            final Spinner payTerms = initSpinner(popupView, R.id.paymentMode, "Credit", "Cash");
            final EditText remarks = popupView.findViewById(R.id.remarks);
            // Retailer and flag are captured when the popup opens, so a later selection change
            // does not redirect this order.
            final Retailer retailer = selectedRetailer;
            final int isExternal = isExternalRetailer();
            DBHelper dbHelper = new DBHelper(context);
            ((TextView) popupView.findViewById(R.id.labelStockistName)).setText("Retailer");
            ((TextView) popupView.findViewById(R.id.displayStockistName)).setText(retailer.getName());
            ((TextView) popupView.findViewById(R.id.displayProdCount)).setText(dbHelper.getProductTypeCountByRetailerId(retailer.getRetailerId(), isExternal) + " Items");
            ((TextView) popupView.findViewById(R.id.displayTotalAmt)).setText(" \u20b9 " + CommonUtils.roundAmount(dbHelper.getProductSumByRetailerId(retailer.getRetailerId(), isExternal)).toPlainString());
            popupView.findViewById(R.id.serverMessage).setVisibility(View.GONE);

            popupView.findViewById(R.id.confirmOrderButton).setOnClickListener(v -> {
                // The text of the chosen items is sent as it is, such as "Cash" and "Pick Up".
                String pay = payTerms.getSelectedItem().toString();
                String delivery = deliveryType.getSelectedItem().toString();
                if (isOffline) {
                    // queueOfflineOrder takes no remarks, so offline the remarks text is not
                    // stored.
                    queueOfflineOrder(retailer, isExternal, pay, delivery);
                } else {
                    // Lines are read fresh at confirm time; saveProductData empties this list as
                    // it sends.
                    List<Product> products = new DBHelper(context).getAllProductByRetailerId(retailer.getRetailerId(), isExternal);
                    saveProductData("0", products, retailer, isExternal, pay, delivery, remarks.getText().toString());
                }
            });
            // Cancel opens a second popup; the cart lines are deleted only when that one is
            // confirmed.
            popupView.findViewById(R.id.cancelOrderButton).setOnClickListener(v -> showConfirmCancelOrderPopup(retailer, isExternal));
            popupView.findViewById(R.id.confirmOrderPopupClose).setOnClickListener(v -> orderPopup.dismiss());
            hideKeyboard(popupView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Spinner initSpinner(View popupView, int id, String... items) {
        Spinner spinner = popupView.findViewById(id);
        // Items fill the spinner in the order given.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        return spinner;
    }

    private void showConfirmCancelOrderPopup(final Retailer retailer, final int isExternal) {
        try {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.confirm_cancel_order_popup, null);
            final PopupWindow cancelPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            cancelPopup.showAtLocation(anchor(), Gravity.CENTER, 0, 0);
            popupView.findViewById(R.id.confirmCancelOrderButton).setOnClickListener(v -> {
                Toast.makeText(activity, "Your order is cancelled...", Toast.LENGTH_LONG).show();
                cancelPopup.dismiss();
                // Both popups close, then the lines are deleted and the screen is redrawn without
                // a retailer.
                orderPopup.dismiss();
                new DBHelper(context).deleteAllProductByRetailerId(retailer.getRetailerId(), isExternal);
                clearSelectedRetailer();
            });
            popupView.findViewById(R.id.closeOrderButton).setOnClickListener(v -> cancelPopup.dismiss());
            popupView.findViewById(R.id.cancelOrderPopupClose).setOnClickListener(v -> cancelPopup.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fast mode: the cart lines stay in stockProduct and one offlineSentData row marks the order as
     * queued; OfflineSentService sends both when a network is back.
     */
    private void queueOfflineOrder(Retailer retailer, int isExternal, String payTerms, String deliveryType) {
        try {
            OfflineSent offlineSent = new OfflineSent();
            offlineSent.setIsExternalRetailer(isExternal);
            offlineSent.setRetailerId(retailer.getRetailerId());
            offlineSent.setStockistId(selectedStock.getStockistId());
            // A missing or non-numeric salesman Id throws; the catch shows the save error and the
            // order popup stays open.
            offlineSent.setSalesmanId(Integer.parseInt(userData.get("Id")));
            offlineSent.setRetailerName(retailer.getName());
            offlineSent.setContactNo(retailer.getContactNo());
            offlineSent.setRetailerLoc(retailerLocation(retailer, isExternal));
            // "0" and "SMN" are the same order number and status the online path uses for a new
            // order.
            offlineSent.setOrderNo("0");
            offlineSent.setStatus("SMN");
            offlineSent.setPayTerms(payTerms);
            offlineSent.setDeliveryType(deliveryType);
            new DBHelper(context).insertOfflineSentList(offlineSent);
            Toast.makeText(activity, "Order saved. It will be sent when the network is available...", Toast.LENGTH_LONG).show();
            orderPopup.dismiss();
            // The cart lines stay in the database for the queued send, unlike the online path,
            // which deletes them after success.
            clearSelectedRetailer();
        } catch (Exception e) {
            Toast.makeText(activity, "Error in saving Data...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the retailer's lines in batches of at most 101 (from the end of the list) to
     * SaveCustomerOrderSub, chaining on the returned order number, then the order header.
     */
    private void saveProductData(String orderNo, final List<Product> productList, final Retailer retailer, final int isExternal,
                                 final String payTerms, final String deliveryType, final String remarks) {
        // One dialog per batch; each response dismisses it before the next batch shows another.
        pd = ProgressDialog.show(activity, null, "Please wait...");
        try {
            JSONArray jsonArray = new JSONArray();
            int size = productList.size();
            // Walks down from the last element and removes each sent line, so the lower indices
            // stay valid. Example: 250 lines go as 101 (indices 249-149), then 101 (148-48), then
            // 48.
            for (int i = size - 1; i >= (size - 101 > 0 ? size - 101 : 0); i--) {
                Product product = productList.get(i);
                JSONObject line = new JSONObject();
                line.put("prodId", product.getProductId());
                line.put("prodName", product.getProductName());
                line.put("qty", product.getQuantity());
                line.put("amount", product.getAmount());
                line.put("company", product.getCompany());
                line.put("offers", product.getOffer());
                line.put("remarks", product.getRemarks());
                line.put("ptr", product.getPtr());
                line.put("mrp", product.getMRP());
                line.put("expiry", product.getExpiry());
                jsonArray.put(line);
                // Removing shrinks the list the callback checks; the caller's list is changed in
                // place.
                productList.remove(i);
            }
            JSONObject param = new JSONObject();
            param.put("OModel", jsonArray);
            // "0" for the first batch; later batches carry the number the server returned, so
            // every line joins one order.
            param.put("orderNo", orderNo);
            param.put("AppType", new ModuleConstants(context).getAppTypeName());
            post(APIConstants.SAVE_ORDER_SUB, param, response -> {
                pd.dismiss();
                try {
                    // A failed answer or an empty orderNo stops the chain; the database cart is
                    // untouched, since deletion waits for the header.
                    String newOrderNo = response.getBoolean("success") ? response.getJSONArray("oList").getJSONObject(0).getString("orderNo") : "";
                    if (newOrderNo.isEmpty()) {
                        Toast.makeText(activity, "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                    } else if (productList.isEmpty()) {
                        Toast.makeText(activity, "Details saved. Finalizing your order...", Toast.LENGTH_LONG).show();
                        confirmOrderAfterSaveProduct(newOrderNo, retailer, isExternal, payTerms, deliveryType, remarks);
                    } else {
                        // Lines left: the next batch goes with the server's order number.
                        saveProductData(newOrderNo, productList, retailer, isExternal, payTerms, deliveryType, remarks);
                    }
                } catch (JSONException e) {
                    Toast.makeText(activity, "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                }
            }, () -> pd.dismiss());
        } catch (JSONException e) {
            // Reached only when building the JSON fails.
            pd.dismiss();
        }
    }

    /**
     * Order header as OfflineSentService sends it: the id goes in retailerId for a registered
     * retailer and in tempRetailer for an external one.
     */
    private void confirmOrderAfterSaveProduct(String orderNo, final Retailer retailer, final int isExternal,
                                              String payTerms, String deliveryType, String remarks) {
        pd = ProgressDialog.show(activity, null, "Please wait...");
        try {
            JSONObject param = new JSONObject();
            // Example: external retailer 57 sends tempRetailer 57 and retailerId 0; registered
            // retailer 57 sends the reverse.
            param.put("tempRetailer", isExternal == 0 ? 0 : retailer.getRetailerId());
            param.put("retailerId", isExternal == 0 ? retailer.getRetailerId() : 0);
            param.put("retailername", retailer.getName());
            param.put("contactNo", retailer.getContactNo());
            param.put("retailerloc", retailerLocation(retailer, isExternal));
            param.put("isExternalRetailer", isExternal);
            param.put("stockistId", selectedStock.getStockistId());
            param.put("orderNo", orderNo);
            param.put("status", "SMN");
            // Sent as the session's string, while the offline path parses it to an int.
            param.put("salesmanId", userData.get("Id"));
            param.put("payterms", payTerms);
            param.put("deliverytype", deliveryType);
            param.put("remarks", remarks);
            param.put("AppType", new ModuleConstants(context).getAppTypeName());
            post(APIConstants.SAVE_ORDER_MAIN, param, response -> {
                pd.dismiss();
                if (response.optBoolean("success")) {
                    Toast.makeText(activity, "Your order is placed...", Toast.LENGTH_LONG).show();
                    orderPopup.dismiss();
                    // The cart is deleted only after the header succeeds; on failure the lines
                    // stay for another try.
                    new DBHelper(context).deleteAllProductByRetailerId(retailer.getRetailerId(), isExternal);
                    clearSelectedRetailer();
                } else {
                    Toast.makeText(activity, "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                }
            }, () -> pd.dismiss());
        } catch (JSONException e) {
            pd.dismiss();
        }
    }

    /**
     * Redrawing with no retailer empties the list, hides the send and cart buttons and disables
     * product entry.
     */
    private void clearSelectedRetailer() {
        selectedRetailer = null;
        if (retailerListTextView != null) retailerListTextView.setText("", false);
        if (externalRetailerListTextView != null) externalRetailerListTextView.setText("", false);
        loadProductDataByRetailerId(activity, context, mListener);
    }

    /**
     * Form for a retailer that is not registered; saved on the server and then selected as the
     * external retailer of the order.
     */
    public void showExternalRetailerPopup(FragmentActivity activity, Context context, Object tag, OnListFragmentInteractionListener listener) {
        bind(activity, context, tag, listener);
        try {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.external_retailer_input_popup, null);
            final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.showAtLocation(anchor(), Gravity.CENTER, 0, 0);
            final EditText name = popupView.findViewById(R.id.extRetailerName);
            final EditText location = popupView.findViewById(R.id.extRetailerLocation);
            final EditText contact = popupView.findViewById(R.id.extRetailerContact);
            popupView.findViewById(R.id.closeERButton).setOnClickListener(v -> popup.dismiss());
            popupView.findViewById(R.id.cancelERPopupClose).setOnClickListener(v -> popup.dismiss());
            popupView.findViewById(R.id.confirmERButton).setOnClickListener(v -> {
                Retailer retailer = new Retailer();
                retailer.setName(name.getText().toString().trim());
                retailer.setRetailerLoc(location.getText().toString().trim());
                // An external retailer has only the typed location, stored in both location
                // fields.
                retailer.setExactLocation(retailer.getRetailerLoc());
                retailer.setContactNo(contact.getText().toString().trim());
                // All three trimmed fields are required, so spaces alone count as empty.
                if (retailer.getName().isEmpty() || retailer.getRetailerLoc().isEmpty() || retailer.getContactNo().isEmpty()) {
                    Toast.makeText(SalesmanCommonFunction.this.activity, "Please fill all the fields...", Toast.LENGTH_SHORT).show();
                } else {
                    saveExternalRetailer(retailer, popup);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveExternalRetailer(final Retailer retailer, final PopupWindow popup) {
        try {
            JSONObject param = new JSONObject();
            param.put("retailername", retailer.getName());
            param.put("retailerloc", retailer.getRetailerLoc());
            param.put("contactNo", retailer.getContactNo());
            param.put("salesmanId", userData.get("Id"));
            param.put("stockistId", selectedStock.getStockistId());
            param.put("AppType", new ModuleConstants(context).getAppTypeName());
            // No error callback is given: on a network failure only post() logs, and the form
            // stays open.
            post(APIConstants.SAVE_EXT_RETAILER_URL, param, response -> {
                try {
                    if (!response.getBoolean("success")) {
                        // The server's msg is shown when present.
                        Toast.makeText(activity, response.optString("msg", "Details not saved. Please try again..."), Toast.LENGTH_LONG).show();
                        return;
                    }
                    JSONArray oList = response.optJSONArray("oList");
                    // The new id is read from the first oList entry, or from the response itself
                    // when there is no oList.
                    JSONObject saved = oList != null && oList.length() > 0 ? oList.getJSONObject(0) : response;
                    // A missing or non-numeric ExretailerId goes to the catch and the form stays
                    // open.
                    retailer.setRetailerId(Integer.parseInt(saved.getString("ExretailerId")));
                    popup.dismiss();
                    Toast.makeText(activity, "Retailer details saved...", Toast.LENGTH_LONG).show();
                    // Selected with flag 1, which turns the external checkbox on and loads its
                    // cart.
                    selectRetailer(retailer, 1);
                } catch (Exception e) {
                    Toast.makeText(activity, "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                }
            }, null);
        } catch (JSONException e) {
            Log.e("saveExternalRetailer", "" + e);
        }
    }

    /**
     * The scanned order link ends with the retailer's id; the retailer is fetched from the server
     * and selected.
     */
    public void loadRetailerDataByID(FragmentActivity activity, Context context, Object tag, OnListFragmentInteractionListener listener, String qrText) {
        bind(activity, context, tag, listener);
        // Example: text ending in "id=201" gives 201; text with no digits gives -1 and no request
        // is made.
        final int retailerId = qrRetailerId(qrText);
        if (retailerId < 0) {
            retailerNotFound();
            return;
        }
        try {
            JSONObject param = new JSONObject();
            // The id is sent as a string.
            param.put("retailerId", String.valueOf(retailerId));
            param.put("AppType", new ModuleConstants(context).getAppTypeName());
            post(APIConstants.RETAILER_DETAILS_BY_ID, param, response -> {
                try {
                    if (!response.getBoolean("success")) {
                        retailerNotFound();
                        return;
                    }
                    JSONObject data = response.getJSONArray("oList").getJSONObject(0);
                    Retailer retailer = new Retailer();
                    retailer.setRetailerId(retailerId);
                    retailer.setName(data.getString("retailerName"));
                    // the retailer's place, as the retailer picker gives it; the district only if absent
                    retailer.setRetailerLoc(data.isNull("exactLocation") ? data.getString("district") : data.getString("exactLocation"));
                    // The same text fills both location fields, so retailerLocation gives it
                    // whichever flag is used.
                    retailer.setExactLocation(retailer.getRetailerLoc());
                    // The contact may be null; the cart header then shows the location alone.
                    retailer.setContactNo(data.optString("mobile", null));
                    // Selected with flag 0, as a registered retailer.
                    selectRetailer(retailer, 0);
                } catch (JSONException e) {
                    retailerNotFound();
                }
            }, this::retailerNotFound);
        } catch (JSONException e) {
            retailerNotFound();
        }
    }

    /**
     * Same as loadRetailerDataByID from the retailers synced for fast mode.
     */
    public void loadRetailerDataByIDOffline(FragmentActivity activity, Context context, Object tag, OnListFragmentInteractionListener listener, String qrText) {
        bind(activity, context, tag, listener);
        // qrRetailerId's -1 is passed on as it is; the check below treats id 0 or a missing name
        // as not found.
        Retailer retailer = new DBHelper(context).getOfflineRetailerListById(qrRetailerId(qrText));
        if (retailer.getRetailerId() == 0 || retailer.getName() == null) {
            retailerNotFound();
        } else {
            selectRetailer(retailer, 0);
        }
    }

    /** The retailer id a scanned order link ends with (e.g. https://medicart.example/?id=201), or -1. */
    private static int qrRetailerId(String qrText) {
        // Takes the last run of digits followed only by non-digits: "id=201" gives 201 and
        // "a12b34/" gives 34.
        Matcher matcher = Pattern.compile("(\\d+)\\D*$").matcher(qrText == null ? "" : qrText);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    private void retailerNotFound() {
        // Cleared here as a successful selection would clear it.
        needToLoadExternalRetFlag = false;
        Toast.makeText(activity, "Retailer details not found...", Toast.LENGTH_LONG).show();
    }

    /**
     * Toolbar search: the products of the salesman's stockist matching the query, paged 20 at a
     * time in a full-screen popup.
     */
    public void loadSalesManProductSearch(FragmentActivity activity, Context context, Object tag, OnListFragmentInteractionListener listener,
                                          final String query, final String salesmanId) {
        bind(activity, context, tag, listener);
        try {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.product_list_by_stockist_salesman_popup, null);
            final PopupWindow popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popup.showAtLocation(anchor(), Gravity.CENTER, 0, 0);
            popup.setOutsideTouchable(true);
            final SwipeRefreshLayout swipeContainer = popupView.findViewById(R.id.swipeContainer);
            final View emptyDataLayout = popupView.findViewById(R.id.emptyDataLayout);
            final TextView emptyDataText = popupView.findViewById(R.id.emptyDataText);
            RecyclerView productList = popupView.findViewById(R.id.productList);
            productList.setLayoutManager(new LinearLayoutManager(activity));
            searchAdapter = new SearchSupplierProductSMRecyclerViewAdapter(activity, new ArrayList<Order>(), listener);
            productList.setAdapter(searchAdapter);
            // Reaching the end asks for the next 20 rows with the same query.
            searchAdapter.setOnLoadMoreListener(position -> loadSalesManSearchPage(query, salesmanId, swipeContainer, emptyDataLayout, emptyDataText));
            // Refresh empties the list and starts again from rows 1-20.
            swipeContainer.setOnRefreshListener(() -> {
                searchAdapter.clear();
                searchStart = 1;
                searchEnd = 20;
                loadSalesManSearchPage(query, salesmanId, swipeContainer, emptyDataLayout, emptyDataText);
            });
            popupView.findViewById(R.id.closeViewProductsButton).setOnClickListener(v -> popup.dismiss());
            // A new popup starts from the first page.
            searchStart = 1;
            searchEnd = 20;
            loadSalesManSearchPage(query, salesmanId, swipeContainer, emptyDataLayout, emptyDataText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadSalesManSearchPage(final String query, String salesmanId, final SwipeRefreshLayout swipeContainer,
                                        final View emptyDataLayout, final TextView emptyDataText) {
        try {
            JSONObject param = new JSONObject();
            // Wrapped in % as in the cart search, for example "%para%".
            param.put("search", "%" + query + "%");
            param.put("userId", salesmanId);
            param.put("startPosition", searchStart);
            param.put("endPosition", searchEnd);
            param.put("AppType", new ModuleConstants(context).getAppTypeName());
            post(APIConstants.SEARCH_PRODUCT_BY_STOCKIST_FROM_SALESMAN, param, response -> {
                swipeContainer.setRefreshing(false);
                List<Order> orders = new ArrayList<>();
                // A failed answer, or one without oList, counts as an empty page.
                JSONArray jsonArray = response.optBoolean("success") ? response.optJSONArray("oList") : null;
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject o = jsonArray.optJSONObject(i);
                    // Entries that are not objects are skipped.
                    if (o == null) continue;
                    Order order = new Order();
                    order.setProdId(o.optString("prodId"));
                    order.setProdName(o.optString("prodName"));
                    order.setCompany(o.optString("company"));
                    order.setPtr(o.optString("ptr"));
                    // amount falls back to mrp, and to empty text when both are missing.
                    order.setAmount(o.optString("amount", o.optString("mrp")));
                    order.setGenericName(o.optString("genericName", null));
                    order.setStatus(o.optString("status", null));
                    order.setStatusColor(o.optString("statusColor", "#E7D10A"));
                    order.setCompanyColor(o.optString("companyColor", "#E7D10A"));
                    order.setGenericColor(o.optString("genericColor", "#E7D10A"));
                    orders.add(order);
                }
                // The empty message shows only when nothing has been listed; an empty later page
                // moves the window on instead.
                if (searchAdapter.isListEmpty() && orders.isEmpty()) {
                    emptyDataLayout.setVisibility(View.VISIBLE);
                    emptyDataText.setText("No products found for \"" + query + "\"");
                } else {
                    emptyDataLayout.setVisibility(View.GONE);
                    searchAdapter.addAll(orders, query.toLowerCase());
                    // Example: 1-20 becomes 21-40 after the first page.
                    searchStart += 20;
                    searchEnd += 20;
                }
            }, () -> {
                // A network error stops the spinner and tells the user; the window is not moved.
                swipeContainer.setRefreshing(false);
                Toast.makeText(activity, "Error occurred. Please try again...", Toast.LENGTH_LONG).show();
            });
        } catch (JSONException e) {
            // Reached only when building the JSON fails.
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * JSON POST with the app's request class, tagged and with the project's retry policy; onError
     * may be null.
     */
    private void post(String url, JSONObject body, Response.Listener<JSONObject> onResponse, final Runnable onError) {
        // The queue is built on first use with the bound context and then reused.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        // Each error is logged with the URL, then the caller's onError, if any, resets its UI.
        AppJsonObjectRequest request = new AppJsonObjectRequest(context, Request.Method.POST, url, body, onResponse, error -> {
            Log.e("VolleyError", url + " " + error);
            if (onError != null) onError.run();
        });
        // The tag set by the constructor or by bind() marks every request.
        request.setTag(TAG);
        // 20000 ms timeout, up to 3 retries with the default backoff multiplier, so at most four
        // attempts per request.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    private static String retailerLocation(Retailer retailer, int isExternal) {
        // External retailers have only the typed location; registered ones use exactLocation.
        return isExternal == 1 ? retailer.getRetailerLoc() : retailer.getExactLocation();
    }

    /**
     * A view of the order screen by id: searched from the screen's root (or from one of the views
     * handed in, up its parents), so a view of another page with the same id is not picked.
     */
    private View find(int id) {
        // Starts at the root view, or at totalAmount when no root was given, and climbs parent by
        // parent; findViewById searches each ancestor's whole subtree, so the closest enclosing
        // match wins.
        for (View v = view != null ? view : totalAmount; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            View found = v.findViewById(id);
            if (found != null) return found;
        }
        // Only when no ancestor holds the id is the whole activity searched.
        return activity.findViewById(id);
    }

    private View anchor() {
        // Popups are shown over the window's decor view, so an activity must be bound first.
        return activity.getWindow().getDecorView();
    }

    private void hideKeyboard(View v) {
        // A missing window token or service only means there is no keyboard to hide.
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            // nothing to hide
        }
    }

    /**
     * 1 when the checkbox exists and is checked, else 0; this value is the flag that keys cart
     * lines.
     */
    public int isExternalRetailer() { return isExternalRetailer != null && isExternalRetailer.isChecked() ? 1 : 0; }
    public SessionManager getSession() { return session; }
    public void setSession(SessionManager session) { this.session = session; }
    public void setUserData(HashMap<String, String> userData) { this.userData = userData; }
    public Button getAddProductButton() { return addProductButton; }
    public void setAddProductButton(Button addProductButton) { this.addProductButton = addProductButton; }
    public Button getSendProductPopupButton() { return sendProductPopupButton; }
    public void setSendProductPopupButton(Button sendProductPopupButton) { this.sendProductPopupButton = sendProductPopupButton; }
    public CheckBox getIsExternalRetailer() { return isExternalRetailer; }
    public void setIsExternalRetailer(CheckBox isExternalRetailer) { this.isExternalRetailer = isExternalRetailer; }
    public EditText getAddProductCount() { return addProductCount; }
    public void setAddProductCount(EditText addProductCount) { this.addProductCount = addProductCount; }
    public TextView getTotalAmount() { return totalAmount; }
    public void setTotalAmount(TextView totalAmount) { this.totalAmount = totalAmount; }
    public TextView getTotalCount() { return totalCount; }
    public void setTotalCount(TextView totalCount) { this.totalCount = totalCount; }
    public void setShowRetailerData(TextView showRetailerData) { this.showRetailerData = showRetailerData; }
    public DelayAutoCompleteTextView getRetailerListTextView() { return retailerListTextView; }
    public void setRetailerListTextView(DelayAutoCompleteTextView retailerListTextView) { this.retailerListTextView = retailerListTextView; }
    public DelayAutoCompleteTextView getExternalRetailerListTextView() { return externalRetailerListTextView; }
    public void setExternalRetailerListTextView(DelayAutoCompleteTextView externalRetailerListTextView) { this.externalRetailerListTextView = externalRetailerListTextView; }
    public DelayAutoCompleteTextView getProductListTextView() { return productListTextView; }
    public void setProductListTextView(DelayAutoCompleteTextView productListTextView) { this.productListTextView = productListTextView; }
    public Button getAddProductIcon() { return addProductIcon; }
    public void setAddProductIcon(Button addProductIcon) { this.addProductIcon = addProductIcon; }
    public ImageView getCartButton() { return cartButton; }
    public void setCartButton(ImageView cartButton) { this.cartButton = cartButton; }
    public ImageView getAddExternalRetailerPopup() { return addExternalRetailerPopup; }
    public void setAddExternalRetailerPopup(ImageView addExternalRetailerPopup) { this.addExternalRetailerPopup = addExternalRetailerPopup; }
    public RelativeLayout getRetailerBlock() { return retailerBlock; }
    public void setRetailerBlock(RelativeLayout retailerBlock) { this.retailerBlock = retailerBlock; }
    public LinearLayout getExternalRetailerBlock() { return externalRetailerBlock; }
    public void setExternalRetailerBlock(LinearLayout externalRetailerBlock) { this.externalRetailerBlock = externalRetailerBlock; }
    public Retailer getSelectedRetailer() { return selectedRetailer; }
    public void setSelectedRetailer(Retailer selectedRetailer) { this.selectedRetailer = selectedRetailer; }
    public Product getSelectedProduct() { return selectedProduct; }
    public void setSelectedProduct(Product selectedProduct) { this.selectedProduct = selectedProduct; }
    public Stockist getSelectedStock() { return selectedStock; }
    public boolean isNeedToLoadExternalRetFlag() { return needToLoadExternalRetFlag; }
    public void setNeedToLoadExternalRetFlag(boolean needToLoadExternalRetFlag) { this.needToLoadExternalRetFlag = needToLoadExternalRetFlag; }
}
