/*
 * Shows the signed-in user's customer orders as a paged list, fetching twenty rows at a time from
 * a remote endpoint through Volley. Setup in onViewCreated builds the list and adapter, reads the
 * user id from the session and requests the first window. Reaching the bottom of the list, pulling
 * to refresh and tapping the empty view each request again through loadDashBoardData.
 * startPosition and endPosition hold the next window and move only after a page is appended, while
 * pageRequest marks the request in flight so bottom-reached events do not request the same page
 * twice. The host must implement OnListFragmentInteractionListener, and onDetach cancels pending
 * work and discards the queue.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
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
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.CustomerOrderCTRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.LoadMoreListener;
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
 * A fragment representing a list of orders.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class CustomerOrderCTFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";

    private int mColumnCount = 1;
    /**
     * Window of rows requested next, starting at 1..20; both ends move by 20 together, so the
     * window size stays 20.
     */
    private int startPosition = 1;
    private int endPosition = 20;
    /**
     * Request in flight, or null; set just before queueing and cleared at the start of both
     * response callbacks.
     */
    private Request<?> pageRequest;
    private CustomerOrderCTRecyclerViewAdapter adapter;
    private SwipeRefreshLayout swipeContainer;
    View emptyView;
    TextView emptyViewText;
    private RecyclerView recyclerView;
    SessionManager session;
    ProgressDialog pd;
    RequestQueue requestQueue;
    /**
     * Put on every request so onDetach can cancel them through the queue.
     */
    private static final Object TAG = new Object();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CustomerOrderCTFragment() {
    }

    @SuppressWarnings("unused")
    public static CustomerOrderCTFragment newInstance(int columnCount) {
        // The column count goes into the arguments bundle, where onCreate reads it back.
        CustomerOrderCTFragment fragment = new CustomerOrderCTFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the count stays 1; a bundle without the key yields 0, which still
            // selects the linear layout.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The host layout must contain R.id.app_bar, since the result is cast and used without a
        // check; the bar is collapsed with animation.
        AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.app_bar);
        appBarLayout.setExpanded(false, true);
        // Runs here because initiateSetUp looks views up through getView(), which is set only once
        // onCreateView has returned.
        initiateSetUp();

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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_customer_order_customer_screen, container, false);
        return view;
    }

    private void initiateSetUp() {
        emptyView = getView().findViewById(R.id.emptyDataLayout);
        emptyViewText = (TextView) getView().findViewById(R.id.emptyDataText);
        // Reset the window so a re-created view starts again from the first page.
        startPosition = 1;
        endPosition = 20;

        // Set the adapter
        if (getView().findViewById(R.id.list) instanceof RecyclerView) {
            Context context = getActivity();
            recyclerView = (RecyclerView) getView().findViewById(R.id.list);

            // One column or fewer gives a vertical list, more gives a grid with that many columns;
            // both start from an empty list that pages are appended to.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                List<Order> list = new ArrayList<>();
                adapter = new CustomerOrderCTRecyclerViewAdapter(getActivity(), list, mListener);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
                List<Order> list = new ArrayList<>();
                adapter = new CustomerOrderCTRecyclerViewAdapter(getActivity(), list, mListener);
                recyclerView.setAdapter(adapter);
            }

            swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
            // Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeContainer.setRefreshing(true);
                    HashMap<String, String> userDetails = session.getUserDetails();
                    // A page still loading would be appended to the cleared list.
                    if (pageRequest != null) {
                        pageRequest.cancel();
                        pageRequest = null;
                    }
                    // Clearing the adapter and resetting to 1..20 makes the refresh reload from
                    // the first page.
                    adapter.clear();
                    startPosition = 1;
                    endPosition = 20;
                    loadDashBoardData(userDetails.get("Id"));
                }
            });

            adapter.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onBottomReached(int position) {
                    // Ignore bottom-reached events while a page is loading, so the same window is
                    // not requested twice.
                    if (pageRequest != null) {
                        return;
                    }
                    HashMap<String, String> userDetails = session.getUserDetails();
                    loadDashBoardData(userDetails.get("Id"));
                }
            });

            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> userDetails = session.getUserDetails();
                    // Retries with the current window, which has not advanced since the last
                    // failed or empty load.
                    loadDashBoardData(userDetails.get("Id"));
                }
            });
            // The listeners above read session only when they fire, after this assignment; the
            // first load below uses it at once.
            session = new SessionManager(getActivity());
            session.checkLogin();

            HashMap<String, String> userDetails = session.getUserDetails();
            String id = userDetails.get("Id");
            loadDashBoardData(id);
        }

    }

    /**
     * flag true shows the list and hides the empty view; false does the reverse and puts msg into
     * the empty view. Either way the refresh spinner is stopped.
     */
    private void processScreen(boolean flag, String msg) {
        if (flag == true) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyViewText.setText(msg);
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }

    }

    public void loadDashBoardData(String sUserId) {
        // Each call shows a new dialog and pd keeps only the latest; every path below dismisses
        // it.
        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        JSONObject jRequest = null;
        try {
            jRequest = new JSONObject();
            jRequest.put("userId", sUserId);
            jRequest.put("startPosition", startPosition);
            jRequest.put("endPosition", endPosition);
            jRequest.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            if (requestQueue == null) {
                // Created lazily, and again after onDetach has stopped and cleared the queue.
                requestQueue = Volley.newRequestQueue(getContext());
            }
            AppJsonObjectRequest jsObjRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST,
                    "https://orders.example/RetailerHome/GetCustomerOrdersForCusPaging", jRequest, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Clearing the marker first lets the next bottom-reached event load the
                    // following page.
                    pageRequest = null;
                    JSONArray itemjSONArray = null;
                    try {
                        boolean status = response.getBoolean("success");
                        if (status) {
                            itemjSONArray = (JSONArray) response.get("oList");
                            // An empty page shows the no-data message only while nothing is loaded
                            // yet, e.g. a first response whose oList has length 0. With items
                            // already shown, an empty page takes the else branch, which appends
                            // nothing but still advances the window.
                            if (adapter.isListEmpty() && (itemjSONArray == null || itemjSONArray.length() == 0)) {
                                processScreen(false, "No Data Available...");
                                pd.dismiss();
                                return;
                            } else {
                                List<Order> adapterValueList = createAdapterValue(itemjSONArray);
                                adapter.addAll(adapterValueList);
                                // Advance only after a page is appended: 1..20 becomes 21..40,
                                // then 41..60.
                                startPosition = startPosition + 20;
                                endPosition = endPosition + 20;
                                processScreen(true, "No Data Available...");
                                pd.dismiss();
                            }
                        } else {
                            // When the server reports failure, items already loaded stay visible;
                            // only an empty list switches to the message.
                            processScreen((!adapter.isListEmpty()), "No Data Available...");
                            pd.dismiss();
                        }
                    } catch (JSONException e) {
                        // createAdapterValue throws on any missing field before addAll runs, so no
                        // order from that page is added and the window does not move.
                        processScreen((!adapter.isListEmpty()), "Error in Loading data...");
                        pd.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    pageRequest = null;
                    // As with other failures, a list that already has items stays on screen and
                    // the window is kept for the retry.
                    processScreen((!adapter.isListEmpty()), "Network Error Occurred...");
                    pd.dismiss();
                }
            });
            jsObjRequest.setTag(TAG);
            // Each attempt waits up to 20000 ms, and Volley retries up to 3 more times with the
            // default backoff multiplier.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // do not forget to start the request
            pageRequest = jsObjRequest;
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
            // Reached only if building the request body fails, in which case no request is queued.
            processScreen((!adapter.isListEmpty()), "System Error Occurred...");
            pd.dismiss();
        }

    }

    /**
     * Maps each array element to an Order in array order; every listed key must be present, or
     * getString throws JSONException to the caller, which discards the whole page.
     */
    public List<Order> createAdapterValue(JSONArray jsonArray) throws JSONException {
        List<Order> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jObject = jsonArray.getJSONObject(i);
            Order order = new Order();
            order.setId(jObject.getString("id"));
            order.setRetailerId(jObject.getString("retailerId"));
            order.setRetailerName(jObject.getString("retailername"));
            order.setCustomerId(jObject.getString("customerId"));
            order.setCustomerName(jObject.getString("customerName"));
            order.setOrderNo(jObject.getString("orderNo"));
            order.setOrderType(jObject.getString("orderType"));
            order.setOrderDate(jObject.getString("orderDate"));
            order.setOrderTime(jObject.getString("orderTime"));
            order.setMobile(jObject.getString("mobile"));
            order.setStatus(jObject.getString("status"));
            order.setCustRemarks(jObject.getString("remarks"));
            order.setFileExtension(jObject.getString("fileextension"));
            // The invoice flag is not read from the response; every order gets "1".
            order.setInvoiceFlag("1");
            list.add(order);
        }
        return list;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is handed to the adapter in initiateSetUp, which runs later in
        // onViewCreated, so it is set by then.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            // Fails fast so a host without the listener is caught as soon as the fragment
            // attaches.
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Cancel the latest dialog so it does not outlive the fragment's host.
        if (pd != null) {
            pd.cancel();
        }
        if (requestQueue != null) {
            // Cancelled Volley requests deliver no callbacks, so no response reaches the views
            // after detach; the queue is then stopped and dropped so a later load builds a new
            // one.
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * Set in onAttach and cleared in onDetach; the adapter keeps the value current at setup.
     */
    private OnListFragmentInteractionListener mListener;

    /**
     * Overrides without calling super and leaves the menu unchanged, though onViewCreated enables
     * the options menu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }
}
