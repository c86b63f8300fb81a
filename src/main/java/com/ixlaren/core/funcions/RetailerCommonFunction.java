/*
 * Shows a full-screen popup that lists one stockist's products and loads them page by page as JSON
 * over Volley. initiateCartPopupWindow builds the popup and wires the search box, the search
 * button, pull-to-refresh and the adapter's bottom-reached callback, and each of these calls
 * loadProductListByStockist. That method builds the request body from the search text, optional
 * checkboxes in the host view and the current paging window. On a response it fills in the
 * stockist details, sets which header is visible and appends products to the adapter. The paging
 * window and request queue are fields shared by all these callbacks, so each new search resets the
 * window to 1–20 before loading, while load-more reuses the window the last response advanced.
 */
package com.ixlaren.core.funcions;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.SearchSupplierProductRTRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Stockist;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the host activity, context, root view and listener given at construction, and one popup's
 * worth of paging state; calling initiateCartPopupWindow again replaces the adapter and resets the
 * window.
 */
public class RetailerCommonFunction {

    /**
     * Receives "closeAction" when the popup is dismissed, and is also handed to the product
     * adapter.
     */
    private final OnListFragmentInteractionListener mListener;

    private final FragmentActivity activity;
    private final Context context;
    /**
     * Created anew by each initiateCartPopupWindow call and read by every later response and
     * reset; the text, button and refresh callbacks clear it before loading again.
     */
    SearchSupplierProductRTRecyclerViewAdapter productAdapter;
    /**
     * Created lazily by the first load and reused afterwards, so cancelling it in the text watcher
     * reaches every request this object has queued.
     */
    private RequestQueue requestQueue;

    /**
     * Inclusive paging window sent to the server; starts at 1–20 and moves forward by 20 after
     * each page is added, e.g. 1–20, then 21–40, then 41–60.
     */
    private int prodStartPosition = 1;
    private int prodEndPosition = 20;

    /**
     * Set on every request, so a queue holder can cancel them by this tag.
     */
    private Object TAG;
    /**
     * Root view of the host screen, used as the popup's anchor parent and searched for the filter
     * checkboxes.
     */
    private View view;

    public RetailerCommonFunction(FragmentActivity activity, Context context, View view, Object TAG, OnListFragmentInteractionListener mListener) {
        this.activity = activity;
        this.context = context;

        this.TAG = TAG;
        this.mListener = mListener;
        this.view = view;
    }

    /**
     * Clears any earlier adapter and resets paging before building the popup, so results from a
     * previous stockist are not appended to. The final argument seeds the search box and is the
     * text of the first load.
     */
    public void initiateCartPopupWindow(final String fromScreen, final Stockist stockist, final String searchedValue) {

        if(productAdapter != null) {
            productAdapter.clear();
        }
        prodStartPosition = 1;
        prodEndPosition = 20;

        try {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The parent passed to the inflater is looked up in the host view given to the
            // constructor.
            View popupView = inflater.inflate(R.layout.product_list_by_stockist_popup, (ViewGroup) getView().findViewById(R.id.viewProductsPopup));

            // The fourth argument makes the popup focusable, so the search box inside it can take
            // keyboard input.
            final PopupWindow offerPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            offerPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            offerPopup.setOutsideTouchable(true);

            final Button button = (Button) popupView.findViewById(R.id.closeViewProductsButton);
            final TextView stockistNameView = (TextView) popupView.findViewById(R.id.viewStockistName);
            final TextView displayStockistContact = (TextView) popupView.findViewById(R.id.displayStockistContact);
            final TextView displayStockistAddress = (TextView) popupView.findViewById(R.id.displayStockistAddress);
            final EditText productEditView = (EditText) popupView.findViewById(R.id.productEditView);
            final Button searchButton = (Button) popupView.findViewById(R.id.searchButton);
            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) popupView.findViewById(R.id.swipeContainer);

            final RecyclerView productList = (RecyclerView) popupView.findViewById(R.id.productList);

            final TextView infoHeader = (TextView) popupView.findViewById(R.id.infoHeader);
            final LinearLayout statusLabelHeader = (LinearLayout) popupView.findViewById(R.id.statusLabelHeader);

            // Both headers start hidden, and only a successful response decides which one to show.
            infoHeader.setVisibility(View.GONE);
            statusLabelHeader.setVisibility(View.GONE);

            stockistNameView.setText(stockist.getStockistName());
            // The text is set before the watcher is added, so seeding the box does not trigger a
            // load; the first load happens at the end of this method instead.
            productEditView.setText(searchedValue);
            // Every keystroke starts a fresh search with the full current text, from the first
            // page.
            productEditView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                }

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    // The filter accepts every request, so all pending searches and load-more
                    // requests in this queue are dropped and only the newest text can deliver
                    // results; before the first load no queue exists and nothing is cancelled.
                    if (requestQueue != null) {
                        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                            @Override
                            public boolean apply(Request<?> request) {
                                return true;
                            }
                        });
                    }

                    //reset product list
                    productAdapter.clear();
                    prodStartPosition = 1;
                    prodEndPosition = 20;

                    String productName = "";
                    // Any failure reading the box falls back to an empty name, which still loads
                    // with the pattern built from an empty string.
                    try {
                        productName = productEditView.getText().toString();
                    } catch (Exception ex) {
                        productName = "";
                    }
                    loadProductListByStockist(fromScreen, stockist.getStockistId(), stockist.getStockistName(), productName, swipeContainer, displayStockistContact, displayStockistAddress, statusLabelHeader, infoHeader);
                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });
            // Returning false leaves the keyboard action to default handling; searches run from
            // text changes, the button and refresh instead.
            productEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    return false;
                }
            });
            // Same reset-and-load as a text change, but it does not cancel pending requests, and
            // it hides the soft keyboard afterwards.
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //reset product list
                    productAdapter.clear();
                    prodStartPosition = 1;
                    prodEndPosition = 20;

                    String productName = "";
                    try {
                        productName = productEditView.getText().toString();
                    } catch (Exception ex) {
                        productName = "";
                    }
                    loadProductListByStockist(fromScreen, stockist.getStockistId(), stockist.getStockistName(), productName, swipeContainer, displayStockistContact, displayStockistAddress, statusLabelHeader, infoHeader);

                    // Hiding the keyboard needs a focused view's window token; with no focus
                    // nothing is done, and any error here is ignored so the search already started
                    // is unaffected.
                    try {
                        if(getActivity().getCurrentFocus() != null) {
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                        }
                    } catch (Exception ex) {
                        //do nothing
                    }
                }
            });

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offerPopup.dismiss();
                }
            });
            // Runs for the close button and for any other dismissal, telling the listener the
            // popup closed.
            offerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mListener.onListFragmentInteraction("closeAction");
                }
            });

            productList.setLayoutManager(new LinearLayoutManager(getContext()));
            List<Product> orderItems = new ArrayList<>();
            productAdapter = new SearchSupplierProductRTRecyclerViewAdapter(getContext(), getActivity(), orderItems, mListener);
            productList.setAdapter(productAdapter);

            // Address and contact start empty and are replaced once a response supplies them.
            Stockist stockistDTO = setUpStockistData(stockist.getStockistId(), stockist.getStockistName(), "", "");
            productAdapter.setSelectedStockist(stockistDTO);

            // Pull-to-refresh restarts from the first page with the current search text.
            SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeContainer.setRefreshing(true);

                    //reset product list
                    productAdapter.clear();
                    prodStartPosition = 1;
                    prodEndPosition = 20;

                    String productName = "";
                    try {
                        productName = productEditView.getText().toString();
                    } catch (Exception ex) {
                        productName = "";
                    }
                    loadProductListByStockist(fromScreen, stockist.getStockistId(), stockist.getStockistName(), productName, swipeContainer, displayStockistContact, displayStockistAddress, statusLabelHeader, infoHeader);
                }
            };
            swipeContainer.setOnRefreshListener(swipeRefreshListener);

            // Unlike the other triggers, reaching the bottom keeps the list and the advanced
            // window, so the next page is appended, e.g. rows 21–40 after the first 20.
            productAdapter.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onBottomReached(int position) {
                    String productName = "";
                    try {
                        productName = productEditView.getText().toString();
                    } catch (Exception ex) {
                        productName = "";
                    }

                    loadProductListByStockist(fromScreen, stockist.getStockistId(), stockist.getStockistName(), productName, swipeContainer, displayStockistContact, displayStockistAddress, statusLabelHeader, infoHeader);
                }
            });

            //get data from server
            loadProductListByStockist(fromScreen, stockist.getStockistId(), stockist.getStockistName(), searchedValue, swipeContainer, displayStockistContact, displayStockistAddress, statusLabelHeader, infoHeader);
        } catch (Exception e) {
            // Any failure while building the popup is only printed; no message is shown to the
            // user.
            e.printStackTrace();
        }
    }

    /**
     * Sends one page request for the given stockist and search text and updates the popup views
     * and adapter from the response. The window fields are read when the body is built and
     * advanced only after a page with rows, or a page added to a non-empty list, is handled.
     */
    private void loadProductListByStockist(String fromScreen, final int stockistId, final String stockistName, String prodOrgName, final SwipeRefreshLayout swipeContainer, final TextView displayStockistContact, final TextView displayStockistAddress, final LinearLayout statusLabelHeader, final TextView infoHeader) {
        try {
            CheckBox allDistrictCheckbox = null;
            CheckBox detailCheckbox = null;
            CheckBox genericCheckbox = null;

            String search = "";

            // The checkboxes are looked up only for the "SearchProduct" screen; for any other
            // screen all three stay null, so the body carries "BRAND", "0" and "0".
            if("SearchProduct".equals(fromScreen)) {
                // a failed lookup leaves the later checkboxes unset
                try {
                    allDistrictCheckbox = (CheckBox) getView().findViewById(R.id.allDistrictCheckbox);

                    try {
                        detailCheckbox = (CheckBox) getView().findViewById(R.id.detailCheckbox);

                        try {
                            genericCheckbox = (CheckBox) getView().findViewById(R.id.genericCheckbox);
                        } catch (Exception ex) {
                            genericCheckbox = null;
                        }
                    } catch (Exception ex) {
                        detailCheckbox = null;
                    }
                } catch (Exception ex) {
                    allDistrictCheckbox = null;
                }

                // The detail option widens a prefix match to a contains match, e.g. text "abc"
                // gives "abc%" normally and "%abc%" with detail checked; other screens always use
                // "%abc%".
                if (detailCheckbox != null && detailCheckbox.isChecked()) {
                    search = "%" + prodOrgName + "%";
                } else {
                    search = prodOrgName + "%";
                }
            } else {
                search = "%" + prodOrgName + "%";
            }

            JSONObject jsonBody = new JSONObject();
            jsonBody.put("search", search);
            // The stockist id is sent under the "userId" key.
            jsonBody.put("userId", stockistId);
            // Null or unchecked checkboxes fall back to "BRAND" and "0", so a host view without
            // these boxes still produces a complete body.
            jsonBody.put("searchType", (genericCheckbox != null && genericCheckbox.isChecked() ? "GENERIC" : "BRAND"));
            jsonBody.put("detailSearch", (detailCheckbox != null && detailCheckbox.isChecked() ? "1" : "0"));
            jsonBody.put("allDistrict", (allDistrictCheckbox != null && allDistrictCheckbox.isChecked() ? "1" : "0"));
            jsonBody.put("startPosition", prodStartPosition);
            jsonBody.put("endPosition", prodEndPosition);

            jsonBody.put("AppType", new ModuleConstants(context).getAppTypeName());
            jsonBody.put("fromScreen", fromScreen);

            // The queue is built on the first call and kept in the field so later loads and the
            // text watcher share it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            String url = "https://retail-api.example/RetailerHome/GetNewProductSearchByStockistID";
            // The listeners run on Volley's delivery thread, which lets them touch the popup views
            // directly.
            AppJsonObjectRequest jsObjRequest = new AppJsonObjectRequest
                    (getActivity(), Request.Method.POST, url, jsonBody, new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // A missing "success" key throws JSONException and is handled by
                                // the outer catch with a generic error toast.
                                boolean success = response.getBoolean("success");
                                if (success) {
                                    try {
                                        JSONArray jsonArray = (JSONArray) response.get("oList");

                                        // Contact, address, header and flags all come from the
                                        // first entry of "stockistList"; an empty array throws
                                        // here and lands in the parse-error toast below.
                                        JSONObject jObj = ((JSONArray) response.get("stockistList")).getJSONObject(0);

                                        displayStockistContact.setText(jObj.getString("mobile"));
                                        // The two address lines are joined with ", ", e.g. "Main
                                        // Rd" and "Block 2" show as "Main Rd, Block 2"; selecting
                                        // the view lets a single-line marquee scroll.
                                        displayStockistAddress.setText(jObj.getString("address1") + ", " + jObj.getString("address2"));
                                        displayStockistAddress.setSelected(true);

                                        // A non-empty "headerText" replaces the status labels with
                                        // the info header; an empty or missing value shows the
                                        // status labels instead.
                                        try {
                                            String headerText = jObj.getString("headerText");
                                            if (headerText == null || headerText.isEmpty()) {
                                                infoHeader.setVisibility(View.GONE);
                                                statusLabelHeader.setVisibility(View.VISIBLE);
                                            } else {
                                                infoHeader.setText(headerText);
                                                infoHeader.setVisibility(View.VISIBLE);
                                                statusLabelHeader.setVisibility(View.GONE);
                                                infoHeader.setSelected(true);
                                            }
                                        } catch (Exception ex) {
                                            infoHeader.setVisibility(View.GONE);
                                            statusLabelHeader.setVisibility(View.VISIBLE);
                                        }

                                        // Missing or non-integer "isReference" and "isOrder"
                                        // default to 0 and are copied into every product of this
                                        // page.
                                        int isReference = 0;
                                        try {
                                            isReference = jObj.getInt("isReference");
                                        } catch (Exception ex) {
                                            isReference = 0;
                                        }

                                        int isOrder = 0;
                                        try {
                                            isOrder = jObj.getInt("isOrder");
                                        } catch (Exception ex) {
                                            isOrder = 0;
                                        }

                                        // The "not available" message is shown only when nothing
                                        // has been loaded yet and this page is empty; an empty
                                        // page after earlier pages falls to the else branch.
                                        if (productAdapter.isListEmpty() && jsonArray.length() == 0) {

                                            if (swipeContainer.isRefreshing()) {
                                                swipeContainer.setRefreshing(false);
                                            }

                                            Toast.makeText(getActivity(), "Details not available...", Toast.LENGTH_LONG).show();
                                        } else {
                                            // Rebuilds the selected stockist with the contact and
                                            // address just shown, so the adapter holds the
                                            // response's details rather than the empty
                                            // placeholders.
                                            Stockist stockistDTO = setUpStockistData(stockistId, stockistName, displayStockistAddress.getText().toString(), displayStockistContact.getText().toString());
                                            productAdapter.setSelectedStockist(stockistDTO);
                                            List<Product> productsDTOS = loadProductDataByStockId(jsonArray, isReference, isOrder);
                                            // The lower-cased search text is passed with the page;
                                            // appending rather than replacing is what lets
                                            // load-more grow the list.
                                            productAdapter.addAll(productsDTOS, prodOrgName.toLowerCase());
                                            // The window moves by 20 even when this page is
                                            // shorter or empty, e.g. 1–20 becomes 21–40.
                                            prodStartPosition = prodStartPosition + 20;
                                            prodEndPosition = prodEndPosition + 20;

                                            if (swipeContainer.isRefreshing()) {
                                                swipeContainer.setRefreshing(false);
                                            }
                                        }
                                    } catch (Exception ex) {

                                        if (swipeContainer.isRefreshing()) {
                                            swipeContainer.setRefreshing(false);
                                        }

                                        Toast.makeText(getActivity(), "Error occurred: Unable to parse data...", Toast.LENGTH_LONG).show();
                                    }
                                } else {

                                    if (swipeContainer.isRefreshing()) {
                                        swipeContainer.setRefreshing(false);
                                    }

                                    if (productAdapter.isListEmpty()) {
                                        Toast.makeText(getActivity(), "Details not available...", Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (JSONException e) {
                                if (swipeContainer.isRefreshing()) {
                                    swipeContainer.setRefreshing(false);
                                }

                                Toast.makeText(getActivity(), "Error occurred...", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            if (swipeContainer.isRefreshing()) {
                                swipeContainer.setRefreshing(false);
                            }

                            Toast.makeText(getActivity(), "Error occurred. Please try again...", Toast.LENGTH_LONG).show();
                        }
                    });

            jsObjRequest.setTag(TAG);

            // Each attempt waits 20 seconds, with up to three retries using Volley's default
            // backoff multiplier.
            jsObjRequest
                    .setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsObjRequest);


        } catch (JSONException e) {
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * Builds the stockist object the adapter holds as its selection; the address is stored through
     * setsAddress and the contact through setOwnerContact.
     */
    private Stockist setUpStockistData(int stockistId, String stockistName, String ownerAddress, String ownerContact) {
        Stockist stockistDTO = new Stockist();
        stockistDTO.setStockistId(stockistId);
        stockistDTO.setStockistName(stockistName);
        stockistDTO.setsAddress(ownerAddress);
        stockistDTO.setOwnerContact(ownerContact);

        return stockistDTO;
    }

    /**
     * Converts each array entry to a Product, giving each one the page-level reference and order
     * flags. An entry that lacks a required field or has a bad number is logged and skipped, so
     * the returned list can be shorter than the array, e.g. 20 rows with one bad id give 19
     * products.
     */
    private List<Product> loadProductDataByStockId(JSONArray jsonArray, int isReferenceMsg, int isOrder) throws JSONException {
        List<Product> orderItems = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = new JSONObject();

            jsonObject = jsonArray.getJSONObject(i);

            try {
                // The id arrives as a string and is parsed, so "105" becomes 105 and a non-numeric
                // id drops the entry.
                Integer prodId = Integer.parseInt(jsonObject.getString("prodId"));
                Product product = new Product();
                product.setProductId(prodId);
                product.setProductName(jsonObject.getString("prodName"));

                // "prodName", "lable", "company", "ptr" and "scheme" are required: a missing key
                // throws and the whole entry is skipped.
                product.setLable(jsonObject.getString("lable"));
                product.setCompany(jsonObject.getString("company"));
                product.setPtrStr(jsonObject.getString("ptr"));
                product.setScheme(jsonObject.getString("scheme"));
                product.setIsReference(isReferenceMsg);

                product.setIsOrder(isOrder);

                // Quantity, expiry and generic name are optional and stay unset when their keys
                // are missing.
                try {
                    product.setQoh(jsonObject.getString("qoh"));
                } catch (Exception ex) {
                    //do nothing
                }

                try {
                    // A missing MRP defaults to "0.00" so the field is never left unset.
                    product.setMRP(jsonObject.getString("mrp"));
                } catch (Exception ex) {
                    product.setMRP("0.00");
                }

                try {
                    product.setExpiry(jsonObject.getString("expiry"));
                } catch (Exception ex) {
                    //do nothing
                }

                try {
                    product.setGenericName(jsonObject.getString("genericName"));
                } catch (Exception ex) {
                    //do nothing
                }

                // The price string is also stored as a BigDecimal, e.g. "12.50" keeps two decimal
                // places; non-numeric text throws NumberFormatException and the entry is skipped.
                if(jsonObject.getString("ptr") != null) {
                    product.setPtr(new BigDecimal(jsonObject.getString("ptr")));
                }

                // Status and the three color fields fall back to fixed strings when their keys are
                // missing, so every product carries a value for each.
                try {
                    product.setStatus(jsonObject.getString("status"));
                } catch (Exception ex) {
                    product.setStatus("status key missing");
                }

                try {
                    product.setStatusColor(jsonObject.getString("statusColor"));
                } catch (Exception ex) {
                    product.setStatusColor("#E7D10A");
                }

                try {
                    product.setGenericColor(jsonObject.getString("genericColor"));
                } catch (Exception ex) {
                    product.setGenericColor("#E7D10A");
                }

                try {
                    product.setCompanyColor(jsonObject.getString("companyColor"));
                } catch (Exception ex) {
                    product.setCompanyColor("#E7D10A");
                }

                orderItems.add(product);

            } catch (Exception ex) {
                // The cause is logged and the loop continues with the next entry.
                Log.e("Retrieve interrupted.", "" + ex);
            }
        }

        return orderItems;
    }

    /**
     * Accessors for the values given to the constructor; the popup and load code read them through
     * these.
     */
    private FragmentActivity getActivity() {
        return activity;
    }

    private Context getContext() {
        return context;
    }

    private View getView() {
        return view;
    }
}
