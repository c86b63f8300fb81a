/*
 * Searches for retailers by location, product name or both, shows the matches in a paged list, and
 * opens a popup with one retailer's product list. The mode flags come from the fragment arguments.
 * They decide which input layouts are visible and what loadDataPreCheck checks before
 * getProductData posts a paged Volley request. Each non-empty response is appended to the adapter
 * and moves the window forward by 20, and searchGeneration drops responses from searches that were
 * replaced. The popup keeps its own paging pair and shares the request queue. Every request
 * carries TAG so onDetach can cancel them together.
 */
package com.ixlaren.core.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.LocationAutoCompleteAdapter;
import com.ixlaren.core.adapter.SearchSupplierCTRecyclerViewAdapter;
import com.ixlaren.core.adapter.SearchSupplierProductCTRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Location;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierSearchCTFragment extends Fragment implements OnListFragmentInteractionListener {
    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * A single object instance shared by every request this fragment queues, so cancelAll(TAG)
     * matches all of them by identity and nothing else.
     */
    private static final Object TAG = new Object();
    /**
     * A value of 1 or less gives a vertical list, and anything larger gives a grid with that many
     * columns.
     */
    private int mColumnCount = 1;
    private OnFragmentInteractionListener mListener;
    /**
     * The 1-based window of retailer rows requested next. A new search resets it to 1..20, and
     * each successful non-empty response moves both ends forward by 20, so the third page asks for
     * 41..60.
     */
    private int startPosition = 1;
    private int endPosition = 20;
    // Bumped whenever the retailer list and paging restart, so responses to older loads are ignored.
    private int searchGeneration = 0;

    /**
     * All three flags start true. onViewCreated narrows them to one only when a matching argument
     * flag is found. With no flag set, all stay true, so loadDataPreCheck requires both a location
     * and a product name, and a tapped retailer opens the order screen instead of the popup.
     */
    private boolean isLocationProductSearch = true;
    private boolean isLocationOnlySearch = true;
    private boolean isProductOnlySearch = true;
    SessionManager session;
    Button searchButton;
    EditText productEditView;
    DelayAutoCompleteTextView locationListTextView;
    /**
     * Set by an autocomplete pick or by the location arguments, and cleared by any editor action
     * on the location field. loadDataPreCheck only accepts it while the field text still equals
     * its exact location.
     */
    Location selectedLocation;
    /**
     * The retailer product popup. Callers check isShowing before opening another, so a second
     * popup is not stacked on an open one.
     */
    PopupWindow offerPopup;
    private RecyclerView recyclerView;
    View emptyView;
    TextView emptyViewText;
    ImageView kioskImage;
    ImageView icReload;
    /**
     * Session details read once in onViewCreated. They supply the userType used for the Kiosk
     * branches and the user Id passed to the auto-opened popup.
     */
    HashMap<String, String> userData;
    /**
     * Created lazily by whichever loader runs first and then shared by both loaders, so onDetach
     * cancels through one queue.
     */
    RequestQueue requestQueue;
    private SearchSupplierCTRecyclerViewAdapter adapter;
    /**
     * Replaced with a fresh adapter each time the popup opens.
     */
    SearchSupplierProductCTRecyclerViewAdapter productAdapter;
    private SwipeRefreshLayout swipeContainer;
    /**
     * Paging window for the popup's product list, separate from the retailer window. It is reset
     * to 1..20 whenever a popup opens or is pulled to refresh.
     */
    private int prodStartPosition = 1;
    private int prodEndPosition = 20;


    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; setup
     * comes through the arguments bundle instead.
     */
    public SupplierSearchCTFragment() {
    }

    /**
     * The column count is stored in the arguments so it survives recreation. No mode flags are set
     * here, so the caller adds them to the same bundle when needed.
     */
    public static SupplierSearchCTFragment newInstance(int columnCount) {
        SupplierSearchCTFragment fragment = new SupplierSearchCTFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_supplier_customer_screen, container, false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setHasOptionsMenu(true);
        emptyView = getView().findViewById(R.id.emptyDataLayout);
        emptyViewText = (TextView) getView().findViewById(R.id.emptyDataText);
        kioskImage = (ImageView) getView().findViewById(R.id.kioskImage);
        icReload = (ImageView) getView().findViewById(R.id.icReload);
        // Paging is reset here because the view can be rebuilt on an instance that already
        // advanced its window, such as when it returns from the back stack.
        startPosition = 1;
        endPosition = 20;

        session = new SessionManager(getActivity());
        session.checkLogin();
        userData = this.session.getUserDetails();
        searchButton = (Button) getView().findViewById(R.id.searchButton);
        productEditView = (EditText) getView().findViewById(R.id.productEditView);
        recyclerView = (RecyclerView) getView().findViewById(R.id.screen_body);
        // Both branches build an empty retailer adapter with this fragment as the row listener.
        // Only the layout manager differs.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            ArrayList<Order> list = new ArrayList<>();
            adapter = new SearchSupplierCTRecyclerViewAdapter(getActivity(), list, this);
            recyclerView.setAdapter(adapter);

        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
            ArrayList<Order> list = new ArrayList<>();
            adapter = new SearchSupplierCTRecyclerViewAdapter(getActivity(), list, this);
            recyclerView.setAdapter(adapter);


        }
        // This must run before initiateAddProductButton and the argument handling, because both
        // use the views it sets up.
        initiateLocationAutoComplete();
        initiateAddProductButton();
        // Shows the default empty state before any search. Kiosk users see the kiosk image, and
        // other users see the HTML search tips.
        processScreen(false, "No Data Available...", true);
        loadKioskImage();

        Bundle args = this.getArguments();
        // The flags are checked in a fixed order: location plus product, then location only, then
        // product only. The first one that is true sets the mode and the visibility of both input
        // layouts, and later flags are ignored.
        if (args != null) {
            boolean isLocationProductFlag = args.getBoolean("isLocationProductSearchFlag", false);
            boolean isLocationOnlyFlag = args.getBoolean("isLocationOnlySearchFlag", false);
            boolean isProductOnlyFlag = args.getBoolean("isProductOnlySearchFlag", false);
            if (isLocationProductFlag) {
                isLocationProductSearch = true;
                isLocationOnlySearch = false;
                isProductOnlySearch = false;
                LinearLayout screenBody = (LinearLayout) getView().findViewById(R.id.productSearchLayout);
                screenBody.setVisibility(View.VISIBLE);
                LinearLayout screenLocationBody = (LinearLayout) getView().findViewById(R.id.locationSearchLayout);
                screenLocationBody.setVisibility(View.VISIBLE);
            } else if (isLocationOnlyFlag) {
                isLocationProductSearch = false;
                isLocationOnlySearch = true;
                isProductOnlySearch = false;
                LinearLayout screenBody = (LinearLayout) getView().findViewById(R.id.productSearchLayout);
                screenBody.setVisibility(View.GONE);
                LinearLayout screenLocationBody = (LinearLayout) getView().findViewById(R.id.locationSearchLayout);
                screenLocationBody.setVisibility(View.VISIBLE);
            } else if (isProductOnlyFlag) {
                isLocationProductSearch = false;
                isLocationOnlySearch = false;
                isProductOnlySearch = true;
                LinearLayout screenBody = (LinearLayout) getView().findViewById(R.id.productSearchLayout);
                screenBody.setVisibility(View.VISIBLE);
                LinearLayout screenLocationBody = (LinearLayout) getView().findViewById(R.id.locationSearchLayout);
                screenLocationBody.setVisibility(View.GONE);
            }
            // Location-only prefill needs both exactLocation and district to be non-empty. Setting
            // the field text to the same exact location keeps the match check in loadDataPreCheck
            // passing, so the search starts at once.
            if (isLocationOnlySearch) {
                String exactLocation = args.getString("exactLocation", "");
                String district = args.getString("district", "");
                selectedLocation = null;
                if (!exactLocation.isEmpty() && !district.isEmpty()) {
                    selectedLocation = new Location();
                    selectedLocation.setDistrict(district);
                    selectedLocation.setExactLocation(exactLocation);
                    locationListTextView.setText(selectedLocation.getExactLocation());
                    loadDataPreCheck(true);
                }
            } else if (isProductOnlySearch) {
                String searchKey = args.getString("searchKey", "");
                productEditView.setText(searchKey);
                selectedLocation = null;
                if (!searchKey.isEmpty()) {
                    loadDataPreCheck(true);
                }
            }
        }
    }

    /**
     * A threshold of 1 starts suggestions after a single character. The adapter returns Location
     * objects, and picking one stores it and starts a fresh search.
     */
    private void initiateLocationAutoComplete() {
        locationListTextView = (DelayAutoCompleteTextView)
                getView().findViewById(R.id.locationListTextView);
        locationListTextView.setThreshold(1);
        locationListTextView.setAdapter(new LocationAutoCompleteAdapter(getActivity()));
        locationListTextView.setLoadingIndicator(
                (ProgressBar) getView().findViewById(R.id.locationlist_loading_indicator));
        locationListTextView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,
                                            int position, long id) {
                        // Writing the exact location back into the field makes its text match
                        // selectedLocation, which loadDataPreCheck requires.
                        selectedLocation = (Location) adapterView.getItemAtPosition(position);
                        locationListTextView.setText(selectedLocation.getExactLocation());
                        loadDataPreCheck(true);
                    }
                });
        locationListTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Hides the keyboard when the dropdown loses its selection.
                InputMethodManager imm =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(), 0
                );
            }
        });
        locationListTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any IME action on the location field drops the picked location, so the next
                // search asks the user to choose again from the list. Returning false leaves the
                // default IME handling in place.
                selectedLocation = null;
                return false;
            }
        });


    }

    private void initiateAddProductButton() {
        // Wires the product field, the search button, pull-to-refresh, load-more and the
        // empty-view tap. The adapter must already exist for setOnLoadMoreListener to work.
        productEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit to the product text clears the results and paging and bumps the
                // generation, so a response for the old text is dropped. No search starts until
                // the user confirms.
                adapter.clear();
                startPosition = 1;
                endPosition = 20;
                searchGeneration++;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        productEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Because && binds tighter than ||, this reads as "an Enter key event, or
                // IME_ACTION_DONE". Returning false lets the IME finish its own handling.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    loadDataPreCheck(true);
                }
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDataPreCheck(true);
            }
        });

        // This field is read by loadDataPreCheck, processScreen and
        // enableEmptyMessageBasedOnUserRole, so those rely on this method having run.
        swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDataPreCheck(true);

            }
        });
        adapter.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onBottomReached(int position) {
                // Requests the next page without a reset, using the window already advanced by the
                // last successful response.
                loadDataPreCheck(false);
            }
        });

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry without a reset sends the same window again. After a failed first search
                // startPosition is still 1, so rows 1..20 are requested.
                loadDataPreCheck(false);
            }
        });
    }

    /**
     * With a reset, the list, paging and generation are cleared and the spinner starts before
     * validation, so a search that fails validation still leaves an empty list. Location modes
     * need a picked location that matches the field text, and product modes need a non-empty
     * product name. In location-only mode the hidden product field's text is still sent.
     */
    private void loadDataPreCheck(boolean resetStartPosition) {
        String productName = "";
        String location = "";
        if (resetStartPosition) {
            swipeContainer.setRefreshing(true);
            adapter.clear();
            startPosition = 1;
            endPosition = 20;
            searchGeneration++;
        }
        HashMap<String, String> userDetails = session.getUserDetails();
        try {
            productName = productEditView.getText().toString();
        } catch (Exception ex) {
            productName = "";
        }
        try {
            // A null selectedLocation throws here and falls back to an empty string, which is what
            // product-only mode sends as the location.
            location = selectedLocation.getExactLocation();
        } catch (Exception ex) {
            location = "";
        }
        // If the user picks a location and then edits the field text, the text no longer equals
        // the exact location, so this toast shows and no request is sent.
        if ((isLocationProductSearch || isLocationOnlySearch) && (selectedLocation == null
                || !locationListTextView.getText().toString().equals(selectedLocation.getExactLocation()))) {
            swipeContainer.setRefreshing(false);
            Toast.makeText(getActivity(), "Please select a Location...", Toast.LENGTH_SHORT).show();
        } else if ((isLocationProductSearch || isProductOnlySearch) && productName.isEmpty()) {
            swipeContainer.setRefreshing(false);
            Toast.makeText(getActivity(), "Please type Product name...", Toast.LENGTH_SHORT).show();
        } else {
            // prodView is null, so the response handler does not touch the keyboard. The keyboard
            // is hidden here right after the request is queued.
            getProductData(userDetails.get("Id"), userDetails.get("userType"), productName, location, null);
            try {
                if (getActivity().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception ex) {

            }
        }
    }

    /**
     * When rows exist, the list is shown and the spinner stopped. Outside location-only mode, a
     * list holding exactly one retailer opens its popup at once with the reset-on-close option.
     * Without rows, the empty view is shown instead.
     */
    private void processScreen(boolean itemListExists, String message, boolean isMessageDefault) {
        if (itemListExists) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
            if (!isLocationOnlySearch) {
                if (!adapter.isListEmpty()) {
                    // This runs after every appended page, so the popup only opens automatically
                    // while the total count is exactly one.
                    if (adapter.getItemCount() == 1) {
                        if (offerPopup == null || !offerPopup.isShowing()) {
                            initiateOfferPopupWindow(userData.get("Id"), adapter.getItemAt(0), true);
                        }
                    }
                }
            }
        } else {
            enableEmptyMessageBasedOnUserRole(message, isMessageDefault);
        }

    }

    /**
     * Hides the list and shows the empty view. Kiosk users see the kiosk image for the default
     * message, and the reload icon with text otherwise. Other users always see text: the HTML tips
     * for the default, or the given message. The spinner is stopped in every case.
     */
    private void enableEmptyMessageBasedOnUserRole(String message, boolean isMessageDefault) {
        recyclerView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        if ("Kiosk".equals(userData.get("userType"))) {
            if (isMessageDefault) {
                kioskImage.setVisibility(View.VISIBLE);
                icReload.setVisibility(View.GONE);
                emptyViewText.setVisibility(View.GONE);
            } else {
                kioskImage.setVisibility(View.GONE);
                icReload.setVisibility(View.VISIBLE);
                emptyViewText.setVisibility(View.VISIBLE);
                emptyViewText.setText(message);
            }
        } else {
            kioskImage.setVisibility(View.GONE);
            icReload.setVisibility(View.VISIBLE);
            emptyViewText.setVisibility(View.VISIBLE);
            if (isMessageDefault) {

                // The tips are HTML paragraphs with bold examples, rendered into styled text.
                emptyViewText.setText(Html.fromHtml(displayNoDataMessage().toString()));
            } else {
                emptyViewText.setText(message);
            }
        }
        if (swipeContainer.isRefreshing()) {
            swipeContainer.setRefreshing(false);
        }
    }

    /**
     * Turning off the disk cache, skipping the memory cache and using the current time as the
     * signature make each call fetch the image again. The no_image resource is shown while loading
     * and on failure.
     */
    private void loadKioskImage() {
        String url = "https://medstore.example/Images/IHDB.png";
        Glide.with(getContext())
                .load(url)
                .apply(RequestOptions.placeholderOf(R.mipmap.no_image).error(R.mipmap.no_image))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .into(kioskImage);
    }

    /**
     * Posts the search terms, paging window, app type, user Id and userType. An empty result only
     * shows "No Data" when the list is already empty. A later empty page is still appended, so the
     * window moves on; for example, an empty second page leaves the rows and shifts the window
     * from 21..40 to 41..60.
     */
    private void getProductData(final String userId, final String userType, String productName, String location, final View prodView) {
        try {

            JSONObject searchParams = new JSONObject();
            searchParams.put("prodName", productName);
            searchParams.put("exactLocation", location);
            searchParams.put("startPosition", startPosition);
            searchParams.put("endPosition", endPosition);
            ModuleConstants moduleData = new ModuleConstants(getContext());
            searchParams.put("AppType", moduleData.getAppTypeName());
            searchParams.put("userId", userId);
            searchParams.put("userType", userType);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            // Captured at send time. If a text edit or a reset search bumps searchGeneration
            // before the reply arrives, both listeners return without touching the list.
            final int requestGeneration = searchGeneration;
            String url = "https://medstore.example/RetailerHome/GetRetailerwiseProductssearch";
            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(getActivity(), Request.Method.POST,
                    url, searchParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (requestGeneration != searchGeneration) {
                        return;
                    }
                    try {
                        if (response.getBoolean("success")) {
                            // A missing oList key makes get throw a JSONException, which is
                            // handled by the catch below.
                            JSONArray prodList = (JSONArray) response.get("oList");
                            if (adapter.isListEmpty() && (prodList == null || prodList.length() == 0)) {
                                processScreen(false, "No Data Available...", false);
                            } else {
                                List<Order> itemList = loadStockistData(prodList);
                                adapter.addAll(itemList);
                                // This runs only after a successful page, so a failed request
                                // leaves the window where it was and a retry asks for the same
                                // rows.
                                startPosition = startPosition + 20;
                                endPosition = endPosition + 20;
                                processScreen(true, "No Data Available...", false);
                                try {
                                    if (prodView != null) {
                                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                        imm.hideSoftInputFromWindow(prodView.getWindowToken(), 0);
                                    }
                                } catch (Exception ex) {

                                }

                            }
                        } else {
                            // On a reply that reports failure, any rows already shown stay
                            // visible. Only an empty list switches to the empty view, and the
                            // toast appears either way.
                            processScreen(!adapter.isListEmpty(), "No Data Available...", false);
                            Toast.makeText(getActivity(), "Details not available. Please try again...",
                                    Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        // A parse failure anywhere in the page, including a missing field on a
                        // single row, drops the whole page.
                        processScreen(!adapter.isListEmpty(), "Error in Loading data...", false);
                        Toast.makeText(getActivity(), "Details not available. Please try again...",
                                Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (requestGeneration != searchGeneration) {
                        return;
                    }
                    // Runs after Volley's retries are used up. Any existing rows stay visible.
                    processScreen(!adapter.isListEmpty(), "Network Error Occurred...", false);
                    Toast.makeText(getActivity(), "Error occurred. Please try again...",
                            Toast.LENGTH_LONG).show();
                }
            });
            jsonObjReq.setTag(TAG);
            // Sets a 20-second initial timeout and 3 retries. With the default multiplier of 1,
            // each retry doubles the timeout, giving attempts of 20, 40, 80 and 160 seconds.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjReq);
        } catch (JSONException e) {
            processScreen(!adapter.isListEmpty(), "System Error Occurred...", false);
        }

    }

    /**
     * Maps each array element to an Order that holds the retailer's id, name, district and mobile.
     * getString throws on a missing key, so one incomplete element fails the whole page.
     */
    private List<Order> loadStockistData(JSONArray prodListDB) throws JSONException {

        List<Order> productList = new ArrayList<Order>();
        for (int i = 0; i < prodListDB.length(); i++) {
            JSONObject object = new JSONObject();
            object = prodListDB.getJSONObject(i);
            Order stockist = new Order();
            stockist.setRetailerId(object.getString("retailerId"));
            stockist.setRetailerName(object.getString("retailerName"));
            stockist.setDistrict(object.getString("district"));
            stockist.setMobile(object.getString("mobile"));
            productList.add(stockist);
        }
        return productList;
    }

    /**
     * Resets product paging, shows a full-screen popup, fills in the retailer name, wires the
     * buttons, refresh and load-more, then loads the first page filtered by the product field.
     * When resetSearchDataWhenBackPress is true, closing the popup clears the product field, and
     * its text watcher then clears the retailer list.
     */
    private void initiateOfferPopupWindow(final String userId, final Order order, final boolean resetSearchDataWhenBackPress) {
        if (productAdapter != null) {
            productAdapter.clear();
        }
        prodStartPosition = 1;
        prodEndPosition = 20;
        try {
            //We need to get the instance of the LayoutInflater
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.product_list_by_stockist_customer_popup,
                    (ViewGroup) getView().findViewById(R.id.viewProductsPopup));
            // The final true makes the popup focusable, so it takes input while it is showing.
            offerPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            offerPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
            offerPopup.setOutsideTouchable(true);
            final Button sendPrescription = (Button) layout.findViewById(R.id.sendPrescription);
            final Button closeProducts = (Button) layout.findViewById(R.id.closeViewProductsButton);
            final ImageView closeImage = (ImageView) layout.findViewById(R.id.viewProductsPopupClose);
            TextView stockistName = (TextView) layout.findViewById(R.id.viewStockistName);
            final TextView displayStockistContact = (TextView) layout.findViewById(R.id.displayStockistContact);
            final TextView displayStockistAddress = (TextView) layout.findViewById(R.id.displayStockistAddress);
            // This local refresh layout shadows the field of the same name and only drives the
            // popup's own spinner.
            final SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) layout.findViewById(R.id.swipeContainer);
            RecyclerView productList = (RecyclerView) layout.findViewById(R.id.productList);


            stockistName.setText(order.getRetailerName());

            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resetSearchDataWhenBackPress) {
                        try {
                            productEditView.setText("");
                        } catch (Exception ex) {
                        }
                        enableEmptyMessageBasedOnUserRole("", true);
                    }
                    offerPopup.dismiss();
                }
            });
            // Kiosk users get no prescription button.
            if ("Kiosk".equals(userData.get("userType"))) {
                sendPrescription.setVisibility(View.GONE);
            } else {
                sendPrescription.setVisibility(View.VISIBLE);
            }
            // Opens the order screen for this retailer by putting its id in qrCodeData. The hide
            // step finds this fragment by its class name as tag, so it relies on the fragment
            // having been added under that tag. The back stack entry lets Back return here with
            // the search intact.
            sendPrescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    offerPopup.dismiss();
                    SessionManager session = new SessionManager(getActivity());
                    session.checkLogin();
                    session.getUserDetails();
                    // Create new fragment and transaction
                    Fragment newFragment = new CreateOrderCTFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isFromQRScreen", (false));
                    args.putString("qrCodeData", order.getRetailerId());
                    newFragment.setArguments(args);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.hide(fragmentManager.findFragmentByTag(SupplierSearchCTFragment.class.getName()));
                    // Add the new fragment on top and put the transaction on the back stack
                    transaction.add(R.id.fragmentContent, newFragment, newFragment.getClass().getName());
                    transaction.addToBackStack(newFragment.getClass().getName());
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Commit the transaction
                    transaction.commit();
                }
            });
            // Same close behaviour as the close icon above.
            closeProducts.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resetSearchDataWhenBackPress) {
                        try {
                            productEditView.setText("");
                        } catch (Exception ex) {
                        }
                        enableEmptyMessageBasedOnUserRole("", true);
                    }
                    offerPopup.dismiss();
                }
            });
            //creates a vertical layout manager
            productList.setLayoutManager(new LinearLayoutManager(getContext()));
            ArrayList<Order> productList2 = new ArrayList<>();
            // create an empty adapter and add it to the recycler view
            productAdapter = new SearchSupplierProductCTRecyclerViewAdapter(getActivity(), productList2, this);
            productList.setAdapter(productAdapter);

            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh restarts the product window at 1..20 after clearing the rows, then
                    // reloads with the current product text as filter.
                    swipeContainer.setRefreshing(true);
                    productAdapter.clear();
                    prodStartPosition = 1;
                    prodEndPosition = 20;
                    Editable searchKey = productEditView.getText();
                    // A null text is sent as an empty filter. Any other text is sent as it is.
                    if (searchKey == null || searchKey.toString().isEmpty() || searchKey.toString().equals("")) {
                        loadProductListByStockist(userId, order.getRetailerId(), "", swipeContainer, displayStockistContact, displayStockistAddress);
                    } else {
                        loadProductListByStockist(userId, order.getRetailerId(), searchKey.toString(), swipeContainer, displayStockistContact, displayStockistAddress);
                    }
                }
            });
            productAdapter.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onBottomReached(int position) {
                    Editable searchKey = productEditView.getText();
                    if (searchKey == null || searchKey.toString().isEmpty() || searchKey.toString().equals("")) {
                        loadProductListByStockist(userId, order.getRetailerId(), "", swipeContainer, displayStockistContact, displayStockistAddress);
                    } else {
                        loadProductListByStockist(userId, order.getRetailerId(), searchKey.toString(), swipeContainer, displayStockistContact, displayStockistAddress);
                    }
                }
            });

            // Initial load, using the same filter rule as refresh and load-more.
            Editable searchKey = productEditView.getText();
            if (searchKey == null || searchKey.toString().isEmpty() || searchKey.toString().equals("")) {
                loadProductListByStockist(userId, order.getRetailerId(), "", swipeContainer, displayStockistContact, displayStockistAddress);
            } else {
                loadProductListByStockist(userId, order.getRetailerId(), searchKey.toString(), swipeContainer, displayStockistContact, displayStockistAddress);
            }

        } catch (Exception e) {
            // Setup errors are only printed to the log, and the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Posts the retailer id, filter text, product window, app type and user Id. On success it
     * fills in the contact and address from the first retailerList entry, appends the products and
     * moves the product window forward by 20.
     */
    private void loadProductListByStockist(String userId, String stockistId, String searchKey, final SwipeRefreshLayout swipeContainer,
                                           final TextView displayStockistContact, final TextView displayStockistAddress) {
        try {

            JSONObject searchParams = new JSONObject();
            searchParams.put("search", searchKey);
            searchParams.put("retailerId", stockistId);
            searchParams.put("startPosition", prodStartPosition);
            searchParams.put("endPosition", prodEndPosition);
            ModuleConstants moduleData = new ModuleConstants(getContext());
            searchParams.put("AppType", moduleData.getAppTypeName());
            searchParams.put("userId", userId);
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            String url = "https://medstore.example/RetailerHome/GetRetailerProductSearchByID";
            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(getActivity(), Request.Method.POST,
                    url, searchParams, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (response.getBoolean("success")) {
                            JSONArray prodList = (JSONArray) response.get("oList");
                            // A missing retailerList key throws here and fails the whole response,
                            // unlike the contact fields below.
                            JSONArray retailerList = (JSONArray) response.get("retailerList");
                            try {
                                // Contact and address are read in their own try, so missing
                                // details leave those views unchanged while the products still
                                // load. The address joins address1 and address2 with a comma.
                                JSONObject stockistDetails = retailerList.getJSONObject(0);
                                displayStockistContact.setText(stockistDetails.getString("mobile"));
                                displayStockistAddress.setText(stockistDetails.getString("address1") + ", " + stockistDetails.getString("address2"));
                            } catch (Exception ex) {

                            }

                            // An empty first page only stops the spinner. The popup shows no
                            // message for it.
                            if (productAdapter.isListEmpty() && (prodList == null || prodList.length() == 0)) {
                                if (swipeContainer.isRefreshing()) {
                                    swipeContainer.setRefreshing(false);
                                }
                            } else {
                                List<Order> itemList = loadProductDataByStockId(prodList);
                                productAdapter.addAll(itemList);
                                prodStartPosition = prodStartPosition + 20;
                                prodEndPosition = prodEndPosition + 20;
                                if (swipeContainer.isRefreshing()) {
                                    swipeContainer.setRefreshing(false);
                                }
                            }
                        } else {
                            if (swipeContainer.isRefreshing()) {
                                swipeContainer.setRefreshing(false);
                            }
                            Toast.makeText(getActivity(), "Details not available. Please try again...",
                                    Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        if (swipeContainer.isRefreshing()) {
                            swipeContainer.setRefreshing(false);
                        }
                        Toast.makeText(getActivity(), "Details not available. Please try again...",
                                Toast.LENGTH_LONG).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (swipeContainer.isRefreshing()) {
                        swipeContainer.setRefreshing(false);
                    }
                    Toast.makeText(getActivity(), "Error occurred. Please try again...",
                            Toast.LENGTH_LONG).show();
                }
            });
            jsonObjReq.setTag(TAG);
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjReq);
        } catch (JSONException e) {
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }

    }

    /**
     * Maps each product element to an Order. prodName, company, hsncode, free and ptr are
     * required, and a missing one fails the page. mrp falls back to "0.00", the colour keys to a
     * fixed colour string, and status and selling rates to placeholder text.
     */
    private List<Order> loadProductDataByStockId(JSONArray prodListDB) throws JSONException {

        List<Order> productList = new ArrayList<Order>();
        for (int i = 0; i < prodListDB.length(); i++) {
            JSONObject object = new JSONObject();
            object = prodListDB.getJSONObject(i);
            Order product = new Order();
            product.setProdName(object.getString("prodName"));
            product.setCompany(object.getString("company"));
            product.setHsnCode(object.getString("hsncode"));
            product.setFree(object.getString("free"));
            product.setPtr(object.getString("ptr"));
            try {
                product.setAmount(object.getString("mrp"));
            } catch (Exception ex) {
                product.setAmount("0.00");
            }
            try {
                product.setStatus(object.getString("status"));
            } catch (Exception ex) {
                product.setStatus("status key missing");
            }
            try {
                product.setStatusColor(object.getString("statusColor"));
            } catch (Exception ex) {
                product.setStatusColor("#E7D10A");
            }
            try {
                product.setGenericColor(object.getString("genericColor"));
            } catch (Exception ex) {
                product.setGenericColor("#E7D10A");
            }
            try {
                product.setCompanyColor(object.getString("companyColor"));
            } catch (Exception ex) {
                product.setCompanyColor("#E7D10A");
            }
            try {
                product.setSellingRate1(object.getString("sellingRate1"));
            } catch (Exception ex) {
                product.setSellingRate1("sellingRate1 key missing");
            }
            try {
                product.setSellingRate2(object.getString("sellingRate2"));
            } catch (Exception ex) {
                product.setSellingRate2("sellingRate2 key missing");
            }
            productList.add(product);
        }
        return productList;
    }

    /**
     * Cancels pending tagged requests so their callbacks do not update a detached fragment.
     * requestQueue refers to the single queue created by the first load.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.mListener = null;
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
    }

    /**
     * Stores the listener, which onDetach clears again.
     */
    public void setOnFragmentInteractionListener(OnFragmentInteractionListener listener) {
        mListener = listener;
    }

    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onListFragmentInteraction(String item) {

    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }

    @Override
    public void onListFragmentInteraction(Order item) {
        SessionManager session = new SessionManager(getActivity());
        session.checkLogin();
        HashMap<String, String> userData = session.getUserDetails();
        if (isLocationOnlySearch) {
            // Create new fragment and transaction
            Fragment newFragment = new CreateOrderCTFragment();
            Bundle args = new Bundle();
            args.putBoolean("isFromQRScreen", (false));
            args.putString("qrCodeData", item.getRetailerId());
            newFragment.setArguments(args);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(fragmentManager.findFragmentByTag(SupplierSearchCTFragment.class.getName()));
            // Add the new fragment on top and put the transaction on the back stack
            transaction.add(R.id.fragmentContent, newFragment, newFragment.getClass().getName());
            transaction.addToBackStack(newFragment.getClass().getName());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Commit the transaction
            transaction.commit();
        } else {
            if (offerPopup == null || !offerPopup.isShowing()) {
                initiateOfferPopupWindow(userData.get("Id"), item, false);
            }
        }

    }

    /**
     * Builds the search tips as HTML paragraphs. The caller converts them to a String and renders
     * them.
     */
    private StringBuilder displayNoDataMessage() {
        StringBuilder message = new StringBuilder();
        message.append("<p>For better Search result, enter the Product Name with out Strength or other details..</p>");
        message.append("<p>Example: For \"<b>Calpol 500 Tablet</b>\" Just type \"<b>Calpol</b>\"</p>");
        message.append("<p>Select the location which you preffer to find the Medicine and click \"<b>Search</b>\"</p>");
        message.append("<p>From the search results, Click on Pharmacy Name to see the available Medicines matching your Search Key word.</p>");
        return message;
    }
}
