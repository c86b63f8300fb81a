/*
 * Shows a retailer's customer orders in a paged list and a slider of images above it. When the
 * view is created, it sets up the list and a shared Volley queue, then requests the first page.
 * More pages are requested on pull-to-refresh, when the list's bottom is reached and when the
 * empty view is tapped. Each page asks for a window of positions that advances by 20 after each
 * page that is added. The pageRequest field lets only one page request run at a time.
 * processScreen switches between the list and the empty view once each request ends.
 */
package com.ixlaren.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import com.github.ybq.android.spinkit.SpinKitView;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.CustomerOrderRTRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.funcions.CommonFunction;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Needs a host activity that implements OnListFragmentInteractionListener, because onAttach throws
 * otherwise; initiateSetUp also casts the activity to OnFragmentInteractionListener.
 */
public class CustomerOrderRTFragment extends Fragment {


    /**
     * Every instance of this class shares this one tag object; onDetach uses it to cancel all
     * requests tagged with it on the queue.
     */
    private static final Object TAG = new Object();
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    RequestQueue requestQueue;
    private CustomerOrderRTRecyclerViewAdapter adapter;
    private SpinKitView progressLoader;
    /**
     * Paging window sent to the server: 1–20 at first, then 21–40, 41–60 and so on, moved only
     * after a page's items are added.
     */
    private int startPosition = 1;
    private int endPosition = 20;
    /**
     * The page request now in flight, or null; loadDashBoardData returns at once while this is
     * set, so overlapping triggers never fetch the same window twice.
     */
    private Request<?> pageRequest;
    SessionManager session;
    View emptyView;
    TextView emptyViewText;
    /**
     * Set in onAttach, which runs before onViewCreated, so it is set by the time initiateSetUp
     * passes it to the adapter.
     */
    private OnListFragmentInteractionListener mListener;
    private SliderLayout slider;
    private SwipeRefreshLayout swipeContainer;
    private RecyclerView recyclerView;

    /**
     * Puts the column count in the arguments Bundle, so onCreate can read it back when the system
     * recreates the fragment.
     */
    public static CustomerOrderRTFragment newInstance(int columnCount) {
        CustomerOrderRTFragment fragment = new CustomerOrderRTFragment();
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Must run before startSlider, which reads the session and the queue that initiateSetUp
        // creates.
        initiateSetUp();
        startSlider();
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
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customer_order_retailer_screen, container, false);
    }

    private void initiateSetUp() {
        // The queue is created once and reused; the paging window is reset with each new view.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        //Loader
        progressLoader = (SpinKitView) getView().findViewById(R.id.progressLoader);
        emptyView = getView().findViewById(R.id.emptyDataLayout);
        emptyViewText = (TextView) getView().findViewById(R.id.emptyDataText);
        // Starts each new view at the first page, even when the fragment instance is reused.
        startPosition = 1;
        endPosition = 20;

        // The rest of setup, including creating the session and making the first request, runs
        // only if the list view is a RecyclerView.
        if (getView().findViewById(R.id.list) instanceof RecyclerView) {
            Context context = getActivity();
            RecyclerView view = (RecyclerView) getView().findViewById(R.id.list);
            recyclerView = view;
            // A count of 0 or 1 gives a vertical list; any larger count gives a grid with that
            // many columns. Both start with an empty adapter that pages are appended to.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                List<Order> arlOrderList = new ArrayList<>();
                adapter = new CustomerOrderRTRecyclerViewAdapter(getActivity(), arlOrderList, mListener);
                recyclerView.setAdapter(adapter);

            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
                List<Order> arlOrderList = new ArrayList<>();
                adapter = new CustomerOrderRTRecyclerViewAdapter(getActivity(), arlOrderList, mListener);
                recyclerView.setAdapter(adapter);
            }

            // SwipeContainer
            swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
            // The listeners set here read the session only when they fire, which is after the
            // session is assigned further down.
            swipeContainer.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            swipeContainer.setRefreshing(true);
                            HashMap<String, String> user = session.getUserDetails();
                            // A page still loading would be appended to the cleared list.
                            if (pageRequest != null) {
                                pageRequest.cancel();
                                pageRequest = null;
                            }
                            // Clearing the list and moving the window back to 1–20 makes the next
                            // page replace the list rather than extend it.
                            adapter.clear();
                            startPosition = 1;
                            endPosition = 20;
                            loadDashBoardData(user.get("Id"));
                        }
                    });


            // The reported position is ignored; the next window comes from startPosition and
            // endPosition, and the pageRequest guard drops triggers that arrive while a page is
            // loading.
            adapter.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onBottomReached(int position) {
                    HashMap<String, String> user = session.getUserDetails();
                    loadDashBoardData(user.get("Id"));
                }
            });


            // Tapping the empty view retries the load with the current window, which is still 1–20
            // if no page has been added.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, String> user = session.getUserDetails();
                    loadDashBoardData(user.get("Id"));
                }
            });

            // session class instance
            session = new SessionManager(getActivity());

            // get user data from session
            session.checkLogin();
            // The user's "Id" from the session is sent as the retailerId in every page request.
            HashMap<String, String> user = session.getUserDetails();
            loadDashBoardData(user.get("Id"));
            // Uses the same queue and tag, so onDetach also cancels this request.
            CommonFunction.checkPlusUserFromServer((OnFragmentInteractionListener) getActivity(), getActivity(), getContext(), TAG, requestQueue, user.get("Id"), user.get("userType"), R.id.nav_customer_order);
        }
    }

    /**
     * The page-change callbacks do nothing; the images are loaded through CommonFunction with the
     * fixed type "R" and the user's stored location.
     */
    private void startSlider() {
        //Slider
        slider = (SliderLayout) getView().findViewById(R.id.slider);
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        HashMap<String, String> user = session.getUserDetails();
        CommonFunction.loadSliderImages(getActivity(), getContext(), TAG, requestQueue, slider, null, progressLoader, user.get("Id"), "R", user.get("userLocation"));
    }

    /**
     * A true resultStatus shows the list. A false one shows the empty view with either the
     * built-in HTML message (defaultMessage true) or the given text. Both branches stop the
     * refresh spinner.
     */
    private void processScreen(boolean resultStatus, String message, boolean defaultMessage) {
        if (resultStatus) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if (defaultMessage) {
                emptyViewText.setText(Html.fromHtml(displayNoDataMessage().toString()));
            } else {
                emptyViewText.setText(message);
            }
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    public void loadDashBoardData(String userId) {

        // Returns without showing the loader, so a request that is already running keeps control
        // of the loader and the screen.
        if (pageRequest != null) {
            return;
        }
        progressLoader.setVisibility(View.VISIBLE);

        JSONObject paramsObj = null;
        try {
            paramsObj = new JSONObject();
            paramsObj.put("retailerId", userId);
            paramsObj.put("startPosition", startPosition);
            paramsObj.put("endPosition", endPosition);
            paramsObj.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            // POSTs the window and app type as JSON. Each outcome of the request clears
            // pageRequest and hides the loader.
            JsonObjectRequest jsObjRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders.example/RetailerHome/GetCustomerOrdersPaging", paramsObj, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    // Cleared first so that a later trigger can request the next window even if
                    // handling this response fails.
                    pageRequest = null;
                    JSONArray oList = new JSONArray();
                    try {
                        if (response.getBoolean("success")) {
                            oList = (JSONArray) response.get("oList");
                            // The empty view is shown only when nothing has been loaded at all; an
                            // empty later page goes to the else branch and leaves the current rows
                            // on screen.
                            if (adapter.isListEmpty() && (oList == null || oList.length() == 0)) {
                                processScreen(false, "No Data Available...", true);
                                progressLoader.setVisibility(View.GONE);
                            } else {
                                // If any order lacks a field, createAdapterValue throws before
                                // addAll, so none of that page is added and the window does not
                                // move.
                                List<Order> arlAdapterList = createAdapterValue(oList);
                                adapter.addAll(arlAdapterList);
                                startPosition += 20;
                                endPosition += 20;
                                processScreen(true, "No Data Available...", true);
                                progressLoader.setVisibility(View.GONE);
                            }
                        } else {
                            // A failed response keeps the list showing if it already has rows;
                            // otherwise it shows the default message.
                            processScreen(!adapter.isListEmpty(), "No Data Available...", true);
                            progressLoader.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        // Reached when a key is missing or of the wrong type, whether in the
                        // response or in any order.
                        processScreen(!adapter.isListEmpty(), "Error in Loading data...", false);
                        progressLoader.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // A Volley error ends the request here, after any retries, and frees the guard
                    // so a later trigger can try again.
                    pageRequest = null;
                    processScreen(!adapter.isListEmpty(), "Network Error Occurred...", false);
                    progressLoader.setVisibility(View.GONE);
                }
            });

            jsObjRequest.setTag(TAG);
            // Sets a 20 s first timeout and up to 3 retries, so 4 attempts in all. Each retry
            // lengthens the timeout by the default backoff multiplier.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Adding request to request queue
            pageRequest = jsObjRequest;
            // The request is stored in pageRequest just before this, so the guard is set before
            // any callback can run.
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
            processScreen(!adapter.isListEmpty(), "System Error Occurred...", false);
            progressLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one Order per array element, in order. Every field is read with getString, so a
     * missing key throws JSONException to the caller.
     */
    public List<Order> createAdapterValue(JSONArray oList) throws JSONException {
        List<Order> adapterList = new ArrayList<Order>();
        JSONObject jsonObject = null;
        for (int i = 0; i < oList.length(); i++) {
            jsonObject = oList.getJSONObject(i);
            Order order = new Order();
            order.setId(jsonObject.getString("id"));
            order.setRetailerId(jsonObject.getString("retailerId"));
            order.setRetailerName(jsonObject.getString("retailername"));
            order.setCustomerId(jsonObject.getString("customerId"));
            order.setCustomerName(jsonObject.getString("customerName"));
            order.setOrderNo(jsonObject.getString("orderNo"));
            order.setOrderType(jsonObject.getString("orderType"));
            order.setOrderDate(jsonObject.getString("orderDate"));
            order.setOrderTime(jsonObject.getString("orderTime"));
            order.setMobile(jsonObject.getString("mobile"));
            order.setStatus(jsonObject.getString("status"));
            order.setCustRemarks(jsonObject.getString("remarks"));
            order.setFileExtension(jsonObject.getString("fileextension"));
            // Every order built here gets the invoice flag "1"; it is not read from the response.
            order.setInvoiceFlag("1");
            adapterList.add(order);
        }
        return adapterList;
    }


    /**
     * Throws at attach time if the host context does not implement the list listener, so this
     * fragment never runs without one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    /**
     * Cancels the page request in flight and clears the guard. A cancelled Volley request does not
     * deliver its callbacks, so without this the next view could never load a page.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pageRequest != null) {
            pageRequest.cancel();
            pageRequest = null;
        }
    }

    /**
     * Unlike onDestroyView, this stops the whole queue and drops it; initiateSetUp creates a new
     * one if another view is built.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }


    /**
     * Returns HTML, which processScreen renders with Html.fromHtml when the list is empty and the
     * default message is asked for.
     */
    private StringBuilder displayNoDataMessage() {
        StringBuilder sbNoDataMessage = new StringBuilder()
                .append("<p>Please Call <b>5550100100</b> to enable online pharmacy to receive Prescriptions from your nearby customers (<i>Does not require Software Billing</i>).</p>")
                .append("<p>Receive online Prescriptions from your customers,  and you can either process it for Pick-up by the customers or deliver it to their home.</p>")
                .append("<p>Download your Pharmacies QR Code for free from the \"<b>Download QR Code</b>\" Menu on your Web login.</p>")
                .append("<p>For Enquiry Contact our TVM Customer Support at <b>5550100100</b></p>");
        return sbNoDataMessage;
    }
}
