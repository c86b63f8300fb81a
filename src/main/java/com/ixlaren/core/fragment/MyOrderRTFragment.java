/*
 * Shows the signed-in user's orders as a paged list fetched from the server twenty rows at a time,
 * with an image slider above it. After the view exists, initiateSetUp wires the list,
 * pull-to-refresh, the load-more hook and the empty-state view, then asks for the first page.
 * startSlider runs next and relies on the session and request queue that setup leaves behind. Each
 * page load goes through loadDashBoardData, which posts the current row window, turns the reply
 * into Order objects through createAdapterValue and appends them to the adapter, while
 * processScreen switches between the list and an empty-state message. The shared queue is
 * cancelled and dropped in onDetach.
 */
package com.ixlaren.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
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
import com.ixlaren.core.adapter.MyOrderRTRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.funcions.CommonFunction;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderRTFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private SpinKitView progressLoader;
    /**
     * Given to every request this fragment queues, and passed to the login-check and slider
     * loaders, so onDetach can cancel them with one cancelAll call.
     */
    private static final Object TAG = new Object();
    RequestQueue requestQueue;
    SessionManager session;
    /**
     * A 1-based row window sent with each page request; every appended page moves both ends by 20,
     * so the second request asks for 21 to 40.
     */
    private int startPosition=1,endPosition=20;
    /**
     * The page request in flight, or null; the load-more hook refuses to start another while it is
     * set, and both response listeners clear it.
     */
    private Request<?> pageRequest;
    private MyOrderRTRecyclerViewAdapter adapter;
    private com.glide.slider.library.SliderLayout slider;
    View emptyView;
    TextView emptyViewText;
    private SwipeRefreshLayout swipeContainer;

    public MyOrderRTFragment() {
    }

    /**
     * The column count reaches mColumnCount in onCreate; 1 or less gives a single-column list,
     * anything larger a grid with that many columns.
     */
    @SuppressWarnings("unused")
    public static MyOrderRTFragment newInstance(int columnCount) {
        MyOrderRTFragment fragment = new MyOrderRTFragment();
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
        // Order matters: startSlider reads the session and request queue that initiateSetUp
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_order, container, false);
        return view;
    }

    private void initiateSetUp() {
        progressLoader = (SpinKitView) getView().findViewById(R.id.progressLoader);
        emptyView = (View) getView().findViewById(R.id.emptyDataLayout);
        emptyViewText = (TextView) getView().findViewById(R.id.emptyDataText);
        // Reset so a view recreated on the same instance starts again from the first page.
        startPosition = 1;
        endPosition = 20;
        mListener = (OnFragmentInteractionListener) getActivity();
        // All list, refresh and loading wiring sits inside this check, so nothing is loaded if the
        // list view in the layout is not a RecyclerView.
        if (getView().findViewById(R.id.list) instanceof RecyclerView) {
            Context context = getActivity();
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.list);
            this.recyclerView = recyclerView;
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The adapter starts empty; its isListEmpty result later decides whether failures
                // show the empty-state message or keep the list.
                List<Order> orderList = new ArrayList<>();
                adapter = new MyOrderRTRecyclerViewAdapter(getActivity(),getContext(),orderList, mListener);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
                List<Order> orderList = new ArrayList<>();
                adapter = new MyOrderRTRecyclerViewAdapter(getActivity(),getContext(),orderList, mListener);
                recyclerView.setAdapter(adapter);
            }
            swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
            // Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeContainer.setRefreshing(true);
                    HashMap<String, String> user = session.getUserDetails();
                    // Cancel and forget any pending page so its rows are not appended after the
                    // clear and the load-more guard does not block the reload.
                    if (pageRequest != null) {
                        pageRequest.cancel();
                        pageRequest = null;
                    }
                    adapter.clear();
                    // Back to the first window, rows 1 to 20, since the adapter was just emptied.
                    startPosition = 1;
                    endPosition = 20;
                    loadDashBoardData(user.get("Id"));
                }
            });
            adapter.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onBottomReached(int position) {
                    // A page is already loading; skipping here keeps repeated bottom hits from
                    // requesting the same window twice.
                    if (pageRequest != null) {
                        return;
                    }
                    HashMap<String, String> user = session.getUserDetails();
                    loadDashBoardData(user.get("Id"));
                }
            });
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries with the current window; unlike the scroll hook it does not check
                    // pageRequest first.
                    HashMap<String, String> user = session.getUserDetails();
                    loadDashBoardData(user.get("Id"));
                }
            });
            // The listeners above read session only when they fire, later, so assigning it here is
            // enough; checkLogin runs before the user details are read.
            session = new SessionManager(getActivity());
            session.checkLogin();
            HashMap<String,String> userDetails = session.getUserDetails();
            loadDashBoardData(userDetails.get("Id"));
            // This reuses the queue that loadDashBoardData just created. The login check and the
            // slider use this one.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
            CommonFunction.checkForLoginExpired(getActivity(),getContext(),TAG,requestQueue,userDetails.get("Id"),userDetails.get("userType"),userDetails.get("fcmRegistration"));
        }
    }

    private void startSlider(){
        slider = (com.glide.slider.library.SliderLayout)getView().findViewById(R.id.slider);
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        HashMap<String, String> user = session.getUserDetails();
        // Loads slider images on the queue set up in initiateSetUp, passing the user id, the
        // literal "R" and the stored user location.
        CommonFunction.loadSliderImages(getActivity(),getContext(),TAG, requestQueue, slider, null, progressLoader, user.get("Id"), "R",user.get("userLocation"));
    }

    /**
     * When value is true the list shows and the empty-state view hides; when false the reverse,
     * with data parsed as HTML so the <br/> in the messages becomes a line break. Either way a
     * running pull-to-refresh spinner is stopped.
     */
    private void processScreen(boolean value,String data){

        if(value){
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }else{
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyViewText.setText(Html.fromHtml(data));
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }

    }

    /**
     * Posts the current window for the given user. The window only moves after a page is appended,
     * so a failed call can be repeated and asks for the same rows.
     */
    public void loadDashBoardData(String id) {
        progressLoader.setVisibility(View.VISIBLE);
        try {
            JSONObject postparams = new JSONObject();
            postparams.put("userId", id);
            postparams.put("StartPosition", startPosition);
            postparams.put("Endposition", endPosition);
            postparams.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            // The queue is built on the first call and reused after that. It is the one onDetach
            // cancels on.
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(getActivity(),Request.Method.POST,"https://api.example/RetailerHome/GetRetailerOrdersPaging",postparams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Cleared first, whatever the outcome below, so the next scroll to the
                            // bottom can request another page.
                            pageRequest = null;
                            JSONArray reportArray = new JSONArray();
                            try {
                                if (response.getBoolean("success")) {
                                    // get throws JSONException when olist is absent, which lands
                                    // in the catch below.
                                    reportArray = (JSONArray) response.get("olist");
                                    // The empty-state message appears only when nothing is listed
                                    // yet and this page is empty; with rows already shown, an
                                    // empty page goes to the else branch.
                                    if(adapter.isListEmpty() && (reportArray == null || reportArray.length()==0)){
                                        processScreen(false,"\"No Orders To Display\"<br/>Start Sending Orders Now!!!");
                                        progressLoader.setVisibility(View.GONE);
                                    }else{
                                        // If any order lacks a required field, createAdapterValue
                                        // throws and the whole page is dropped through the catch
                                        // below, leaving the window unchanged.
                                        List<Order> orderList = createAdapterValue(reportArray);
                                        adapter.addAll(orderList);
                                        // Advance by one page, 1 to 20 becoming 21 to 40. This
                                        // also happens when a list that already has rows receives
                                        // an empty page.
                                        startPosition = startPosition + 20;
                                        endPosition = endPosition + 20;
                                        processScreen(true,"\"No Orders To Display\"<br/>Start Sending Orders Now!!!");
                                        progressLoader.setVisibility(View.GONE);
                                    }
                                }else{
                                    // With rows already shown the list stays visible; otherwise
                                    // the empty-state message replaces it.
                                    processScreen(!adapter.isListEmpty(),"\"No Orders To Display\"<br/>Start Sending Orders Now!!!");
                                    progressLoader.setVisibility(View.GONE);
                                }
                            } catch (JSONException e) {
                                processScreen(!adapter.isListEmpty(),"Error in Loading data...");
                                progressLoader.setVisibility(View.GONE);
                            }
                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    pageRequest = null;
                    processScreen(!adapter.isListEmpty(),"Network Error Occurred...");
                    progressLoader.setVisibility(View.GONE);
                }
            });
            jsonObjReq.setTag(TAG);
            // A 20-second first timeout, up to three retries and Volley's default backoff
            // multiplier.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Recorded before queuing so the load-more guard sees it as in flight at once.
            pageRequest = jsonObjReq;
            requestQueue.add(jsonObjReq);
        } catch (JSONException e) {
            processScreen(!adapter.isListEmpty(),"System Error Occurred...");
            progressLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Maps each element of reportArray to an Order; an empty array gives an empty list. Each
     * getString field is required, so one missing key throws JSONException and the caller loses
     * the whole page. IsRemark is optional and so is the invoice group, but those three share one
     * try, so a missing invoiceNo also skips invoice_flag and path.
     */
    public List<Order> createAdapterValue(JSONArray reportArray) throws JSONException {
        List<Order> orderList = new ArrayList<>();
        Order order;
        JSONObject jsonobject = new JSONObject();
        for (int i = 0; i < reportArray.length(); i++) {
            order = new Order();
            jsonobject = reportArray.getJSONObject(i);
            order.setId(jsonobject.getString("id"));
            order.setCount(jsonobject.getString("count"));
            order.setOrderNo(jsonobject.getString("orderNo"));
            order.setOrderType(jsonobject.getString("orderType"));
            order.setOrderDate(jsonobject.getString("orderDate"));
            order.setOrderTime(jsonobject.getString("orderTime"));
            order.setFlag(jsonobject.getString("flag"));
            order.setFromDate(jsonobject.getString("fromdate"));
            order.setToDate(jsonobject.getString("todate"));
            order.setCompany(jsonobject.getString("company"));
            order.setContactNo(jsonobject.getString("contactNo"));
            order.setCustRemarks(jsonobject.getString("cusRemarks"));
            order.setCustType(jsonobject.getString("custtype"));
            order.setRetailerId(jsonobject.getString("retailerId"));
            order.setRetailerLoc(jsonobject.getString("retailerloc"));
            order.setRetailerName(jsonobject.getString("retailername"));
            order.setTempRetailer(jsonobject.getString("tempRetailer"));
            order.setPayTerms(jsonobject.getString("payterms"));
            order.setDeliveryType(jsonobject.getString("deliverytype"));
            order.setProdId(jsonobject.getString("prodId"));
            order.setProdName(jsonobject.getString("prodName"));
            order.setPtr(jsonobject.getString("ptr"));
            order.setOffers(jsonobject.getString("offers"));
            order.setAmount(jsonobject.getString("amount"));
            order.setQty(jsonobject.getString("qty"));
            order.setMainAmount(jsonobject.getString("mainAmount"));
            order.setStockistId(jsonobject.getString("stockistId"));
            order.setStockistName(jsonobject.getString("stockistName"));
            order.setStockistRemarks(jsonobject.getString("stockistRemarks"));
            order.setSalesmanId(jsonobject.getString("salesmanId"));
            order.setSalesmanName(jsonobject.getString("salesman"));
            order.setStatus(jsonobject.getString("status"));
            try{
                order.setIsRemarks(jsonobject.getInt("IsRemark"));
            }catch (Exception e){
            }
            try{
                order.setInvoiceNo(jsonobject.getString("invoiceNo"));
                order.setInvoiceFlag(jsonobject.getString("invoice_flag"));
                order.setInvoicePath(jsonobject.getString("path"));
            }catch (Exception e){
            }
            orderList.add(order);
        }
        return orderList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Cleared so a later load is not blocked by the guard waiting on a request that is
        // cancelled just below.
        pageRequest = null;
        if(requestQueue != null){
            // Cancel this fragment's tagged requests, stop the queue and drop it, so
            // loadDashBoardData builds a new one on next use.
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
