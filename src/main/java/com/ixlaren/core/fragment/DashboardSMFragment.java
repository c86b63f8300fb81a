/*
 * Shows a salesman's orders as a paged, pull-to-refresh list above an auto-cycling image slider.
 * initiateSetUp runs once the view exists. It builds an empty adapter, wires the refresh,
 * load-more and empty-view-tap listeners, creates the session and request queue, requests the
 * first page, and sets up the slider. loadDashBoardData posts the current
 * startPosition/endPosition window, and createAdapterValue turns the reply into Order rows that
 * are appended to the adapter. processScreen then switches between the list and the empty view.
 * pageRequest marks the one page request in flight, so load-more skips while it is pending and
 * refresh cancels it.
 */
package com.ixlaren.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.MyDashboardSMRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.funcions.CommonFunction;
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
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class DashboardSMFragment extends Fragment
{
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Shared tag set on every page request and passed to the CommonFunction helpers; onDetach
     * cancels all queued requests carrying it.
     */
    private static final Object TAG = new Object();
    /**
     * One or less selects a LinearLayoutManager, anything larger a grid with that many columns.
     */
    private int mColumnCount = 1;
    /**
     * Set in onAttach and handed to the adapter when it is built.
     */
    private OnListFragmentInteractionListener mListener;
    SessionManager session;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;
    private MyDashboardSMRecyclerViewAdapter adapter;
    /**
     * Row window sent with the next page request; both ends move by 20 after each non-empty page,
     * e.g. 1..20, then 21..40.
     */
    private int startPosition = 1;
    private int endPosition = 20;
    /**
     * Non-null only while a page request is queued or running; both response callbacks set it back
     * to null.
     */
    private Request<?> pageRequest;
    /**
     * Created on demand and set to null in onDetach, so a later load builds a new queue.
     */
    RequestQueue requestQueue;
    View emptyView;
    TextView emptyViewText;

    /**
     * Null until initiateSetUp finds it, which is why every lifecycle method checks it first.
     */
    private SliderLayout mDemoSlider;
    private SpinKitView sliderSpinKit;
    public DashboardSMFragment()
    {
    }

    @SuppressWarnings("unused")
    public static DashboardSMFragment newInstance(int columnCount)
    {
        DashboardSMFragment fragment = new DashboardSMFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments mColumnCount keeps its default of 1, a single-column list.
        if (getArguments() != null)
        {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Setup waits until the view is inflated because initiateSetUp finds every widget through
        // getView().
        initiateSetUp();
    }

    @Override
    public void onPause()
    {
        // Auto-cycling stops while the fragment is paused and restarts in onResume.
        if (null != mDemoSlider) {
            mDemoSlider.stopAutoCycle();
        }
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (null != mDemoSlider) {
            mDemoSlider.startAutoCycle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_dashboard_salesman, container, false);
    }

    private void initiateSetUp()
    {
        setHasOptionsMenu(true);
        emptyView = (View) getView().findViewById(R.id.emptyDataLayout);
        emptyViewText = (TextView) getView().findViewById(R.id.emptyDataText);

        // Resetting the window makes a recreated view load from the first page, not from where the
        // old one stopped.
        startPosition = 1;
        endPosition = 20;

        // All setup, including the first load and the slider, happens only when the list view is a
        // RecyclerView.
        if (getView().findViewById(R.id.list) instanceof RecyclerView)
        {
            // Set the adapter
            Context context = getActivity();
            recyclerView = (RecyclerView) getView().findViewById(R.id.list);
            // Both branches start with an empty adapter; only the layout manager differs.
            if (mColumnCount <= 1)
            {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                List<Order> orderList = new ArrayList<Order>();
                adapter = new MyDashboardSMRecyclerViewAdapter(getActivity(),orderList, mListener);
                recyclerView.setAdapter(adapter);
            }
            else
            {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
                List<Order> orderList = new ArrayList<Order>();
                adapter = new MyDashboardSMRecyclerViewAdapter(getActivity(),orderList, mListener);
                recyclerView.setAdapter(adapter);
            }

            swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
            {
                @Override
                public void onRefresh()
                {
                    swipeContainer.setRefreshing(true);
                    // session is assigned further down, after the listeners are registered, but
                    // the listeners read it only when triggered.
                    HashMap<String, String> user = session.getUserDetails();

                    // The list is cleared and the window reset before reloading, so the first page
                    // replaces the rows. With the adapter empty, an empty reply then shows the
                    // empty view.
                    // A page still loading would be appended to the cleared list.
                    if (pageRequest != null) {
                        pageRequest.cancel();
                        pageRequest = null;
                    }
                    adapter.clear();
                    startPosition = 1;
                    endPosition = 20;

                    loadDashBoardData(user.get("Id"));
                }
            });

            adapter.setOnLoadMoreListener(new LoadMoreListener()
            {
                @Override
                public void onBottomReached(int position) {
                    // While a page request is pending, further bottom-reached events are ignored
                    // so the same window is not fetched twice.
                    if (pageRequest != null) {
                        return;
                    }
                    HashMap<String, String> user = session.getUserDetails();
                    loadDashBoardData(user.get("Id"));
                }
            });

            // Tapping the empty view retries the load with the current window.
            emptyView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    HashMap<String, String> user = session.getUserDetails();
                    loadDashBoardData(user.get("Id"));
                }
            });

            session = new SessionManager(getActivity());
            // The login check runs before the user details are read and used for every request
            // below.
            session.checkLogin();
            HashMap<String, String> user = session.getUserDetails();
            if (null == requestQueue) {
                requestQueue = Volley.newRequestQueue(this.getContext());
            }
            // The first page uses the 1..20 window set above.
            loadDashBoardData(user.get("Id"));

            CommonFunction.checkForLoginExpired(getActivity(), getContext(), TAG, requestQueue, user.get("Id"), user.get("userType"), user.get("fcmRegistration"));

            sliderSpinKit =(SpinKitView)getView().findViewById(R.id.slider_spin_kit);
            mDemoSlider = (SliderLayout)getView().findViewById(R.id.slider);
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
            // Slides change every 4000 ms while auto-cycling.
            mDemoSlider.setDuration(4000);
            // The page-change callbacks are registered but take no action.
            mDemoSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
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

            // The spinner view is handed over with the slider so the helper can show progress
            // while the images load.
            CommonFunction.loadSliderImages(getActivity(), getContext(), TAG, requestQueue, mDemoSlider, null, sliderSpinKit, user.get("Id"), "S",user.get("userLocation"));
        }
    }

    /**
     * A true dataExists shows the list and hides the empty view; false hides the list and shows
     * message rendered as HTML. Either way a running refresh indicator is stopped.
     */
    private void processScreen(boolean dataExists, String message)
    {
        if (dataExists)
        {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (swipeContainer.isRefreshing())
            {
                swipeContainer.setRefreshing(false);
            }
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyViewText.setText(Html.fromHtml(message));
            if (swipeContainer.isRefreshing())
            {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * Posts the user id, the current row window and the app type, then handles the reply
     * asynchronously. Rows are appended, not replaced, so a refresh must clear the adapter first.
     */
    public void loadDashBoardData(String salesmanId)
    {
        try
        {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("id", salesmanId);
            jsonObj.put("StartPosition", startPosition);
            jsonObj.put("Endposition", endPosition);
            ModuleConstants moduleConstants = new ModuleConstants(this.getContext());
            jsonObj.put("AppType", moduleConstants.getAppTypeName());

            // The queue can be null here after onDetach.
            if (null == requestQueue) {
                requestQueue = Volley.newRequestQueue(this.getContext());
            }
            JsonObjectRequest jsonRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders.example/SalesmanHome/GetSalesManOrderspaging", jsonObj, new Response.Listener<JSONObject>()
            {
                @Override
                public void onResponse(JSONObject response)
                {
                    // Cleared before parsing so a failed parse still lets the next load-more go
                    // ahead.
                    pageRequest = null;
                    JSONArray oList = new JSONArray();
                    try
                    {
                        boolean result = response.getBoolean("success");
                        if (result)
                        {
                            oList = (JSONArray)response.get("oList");
                            // The empty view appears only when the adapter holds no rows and this
                            // page is empty. An empty later page leaves the existing rows on
                            // screen.
                            if (adapter.isListEmpty() && (oList == null || oList.length() == 0))
                            {
                                processScreen(false, "\"No Orders To Display\"<br/>Start Sending Orders Now!!!");
                            }
                            else
                            {
                                List<Order> orderList = createAdapterValue(oList);

                                adapter.addAll(orderList);
                                // The window advances only when rows arrived, so after an empty
                                // page the next request asks for the same window again.
                                if (!orderList.isEmpty()) {
                                    startPosition = startPosition + 20;
                                    endPosition = endPosition + 20;
                                }
                                processScreen(true, "\"No Orders To Display\"<br/>Start Sending Orders Now!!!");
                            }
                        }
                        else
                        {
                            // On a reply that is not a success, existing rows stay visible; with
                            // none, the empty view shows the message.
                            processScreen(!adapter.isListEmpty(), "\"No Orders To Display\"<br/>Start Sending Orders Now!!!");
                        }
                    }
                    catch (JSONException jsoEx)
                    {
                        // A missing "success" or "oList" key, or a row that fails to parse, lands
                        // here, and no rows from this page are added.
                        processScreen(!adapter.isListEmpty(), "Error in Loading data...");
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    pageRequest = null;
                    // The same rule applies to network errors: rows already shown are kept, and
                    // otherwise the error text appears.
                    processScreen(!adapter.isListEmpty(), "Network Error Occurred...");
                }
            });
            jsonRequest.setTag(TAG);
            // Each attempt waits up to 20000 ms, with up to 3 retries at the default backoff
            // multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Recorded before queuing so load-more sees the pending request at once.
            pageRequest = jsonRequest;
            requestQueue.add(jsonRequest);
        }
        catch (JSONException jsonEx)
        {
            // Reached only if building the JSON body fails, before any request is queued.
            processScreen(!adapter.isListEmpty(), "System Error Occurred...");
        }
    }

    public List<Order> createAdapterValue(JSONArray oList) throws JSONException
    {
        List<Order> orderList = new ArrayList<Order>();
        JSONObject orderObj = new JSONObject();
        for (int i = 0; i < oList.length(); i++)
        {
            orderObj = oList.getJSONObject(i);
            Order order = new Order();
            order.setId(orderObj.getString("id"));
            order.setCount(orderObj.getString("count"));
            order.setOrderNo(orderObj.getString("orderNo"));
            order.setOrderType(orderObj.getString("orderType"));
            order.setOrderDate(orderObj.getString("orderDate"));
            order.setOrderTime(orderObj.getString("orderTime"));
            order.setFlag(orderObj.getString("flag"));
            order.setFromDate(orderObj.getString("fromdate"));
            order.setToDate(orderObj.getString("todate"));
            order.setCompany(orderObj.getString("company"));
            order.setContactNo(orderObj.getString("contactNo"));
            order.setCustRemarks(orderObj.getString("cusRemarks"));
            order.setCustType(orderObj.getString("custtype"));
            order.setRetailerId(orderObj.getString("retailerId"));
            order.setRetailerLoc(orderObj.getString("retailerloc"));
            order.setRetailerName(orderObj.getString("retailername"));
            order.setTempRetailer(orderObj.getString("tempRetailer"));
            order.setPayTerms(orderObj.getString("payterms"));
            order.setDeliveryType(orderObj.getString("deliverytype"));
            order.setProdId(orderObj.getString("prodId"));
            order.setProdName(orderObj.getString("prodName"));
            order.setPtr(orderObj.getString("ptr"));
            order.setOffers(orderObj.getString("offers"));
            order.setAmount(orderObj.getString("amount"));
            order.setQty(orderObj.getString("qty"));
            order.setMainAmount(orderObj.getString("mainAmount"));
            order.setStockistId(orderObj.getString("stockistId"));
            order.setStockistName(orderObj.getString("stockistName"));
            order.setStockistRemarks(orderObj.getString("stockistRemarks"));
            order.setSalesmanId(orderObj.getString("salesmanId"));
            order.setSalesmanName(orderObj.getString("salesman"));
            order.setStatus(orderObj.getString("status"));
            // IsRemark is optional; if it is missing or not an int, the order keeps its default
            // remark value.
            try {
                order.setIsRemarks(orderObj.getInt("IsRemark"));
            }
            catch (Exception e) 
            {

            }
            // The invoice fields are optional together: if invoiceNo is missing, the flag and path
            // are not read either.
            try
            {
                order.setInvoiceNo(orderObj.getString("invoiceNo"));
                order.setInvoiceFlag(orderObj.getString("invoice_flag"));
                order.setInvoicePath(orderObj.getString("path"));
            }
            catch (Exception invEx)
            {

            }

            orderList.add(order);
        }
        return orderList;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener)
        {
            mListener = (OnListFragmentInteractionListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
        if (null != mDemoSlider) {
            mDemoSlider.startAutoCycle();
        }

    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
        if (null != requestQueue) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }

        if (null != mDemoSlider) {
            mDemoSlider.stopAutoCycle();
        }
    }

}
