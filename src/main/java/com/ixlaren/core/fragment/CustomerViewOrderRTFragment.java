/*
 * Shows the details of one order. onViewCreated takes the user id and type from the session and
 * the order number from the fragment arguments, and posts them as JSON through a Volley queue; it
 * also creates the image adapter. A successful, non-empty response fills the header text views
 * from the first order and passes every order's image entries to that adapter. processScreen
 * switches between the content and an empty layout that shows a message, and tapping that layout
 * sends the request again. The queue and progress dialog are fields shared by each load and are
 * torn down in onDetach.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.CustomerViewOrderRTAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.FileViewData;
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

public class CustomerViewOrderRTFragment extends Fragment implements OnListFragmentInteractionListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * A unique object used only as the Volley tag, so cancelAll(TAG) in onDetach matches just the
     * requests this class adds.
     */
    private static final Object TAG = new Object();
    /**
     * Stays 1 unless the arguments carry a column count.
     */
    private int mColumnCount = 1;
    /**
     * Set in onAttach to the host activity and cleared in onDetach.
     */
    private OnListFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private CustomerViewOrderRTAdapter adapter;
    ProgressDialog pd;
    RequestQueue requestQueue;
    SessionManager session;
    View emptyView;
    TextView emptyViewText;
    /**
     * Holds the orders parsed from the last successful response; only the first one feeds the
     * header views.
     */
    List<Order> orderList;
    /**
     * Overwritten with the "imgPath" value of each successful response.
     */
    String imagePath = "";

    public CustomerViewOrderRTFragment() {
    }

    @SuppressWarnings("unused")
    public static CustomerViewOrderRTFragment newInstance(int columnCount) {
        CustomerViewOrderRTFragment fragment = new CustomerViewOrderRTFragment();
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
        // Passing the container with attach set to false lets the fragment manager add the view
        // itself.
        View view = inflater.inflate(R.layout.fragment_customer_order_view_retailer_screen, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        // Collapses the activity's app bar with animation, so the host layout must contain an
        // app_bar view.
        AppBarLayout appBar = getActivity().findViewById(R.id.app_bar);
        appBar.setExpanded(false, true);

        session = new SessionManager(getActivity());
        session.checkLogin();
        final HashMap<String, String> userData = session.getUserDetails();
        final String orderNo = getArguments().getString("orderNo");

        // The request starts before the adapter exists. Volley delivers its result later on the
        // main thread, after this method has returned, so the adapter has been set by then when
        // screen_body is a RecyclerView.
        loadViewOrderData(userData.get("Id"), userData.get("userType"), orderNo);

        // Set empty layout

        emptyView = getView().findViewById(R.id.emptyDataLayout);
        emptyViewText = (TextView) getView().findViewById(R.id.emptyDataText);

        // If screen_body is some other view, adapter stays null.
        if (getView().findViewById(R.id.screen_body) instanceof RecyclerView) {

            Context context = getActivity();
            recyclerView = (RecyclerView) getView().findViewById(R.id.screen_body);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));

            //Adapter creation
            ArrayList<FileViewData> dataArrayList = new ArrayList<FileViewData>();
            // The adapter starts empty and is filled later by createAdapterValue; this fragment is
            // passed as its interaction listener.
            adapter = new CustomerViewOrderRTAdapter(getActivity(), dataArrayList, CustomerViewOrderRTFragment.this);
            recyclerView.setAdapter(adapter);

        }

        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry rereads the order number and reuses the user data captured when the view
                // was created.
                String orderNo = getArguments().getString("orderNo");
                loadViewOrderData(userData.get("Id"), userData.get("userType"), orderNo);
            }
        });


    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    /**
     * A true status hides the empty layout and ignores the message; false shows the layout with
     * the message.
     */
    private void processScreen(boolean status, String message) {

        if (status) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyViewText.setText(message);
        }
    }

    public void loadViewOrderData(String UId, String UType, String orderNo) {

        // Each load opens a new dialog and stores it in pd, and every outcome below dismisses it.
        pd = ProgressDialog.show(getContext(), null, "Please wait...");

        try {
            JSONObject json = new JSONObject();
            json.put("userId", UId);
            json.put("custtype", UType);
            json.put("orderNo", orderNo);

            ModuleConstants moduleConstant = new ModuleConstants(getContext());

            json.put("AppType", moduleConstant.getAppTypeName());

            // The queue is created on the first load and reused by later loads, so onDetach
            // cancels through it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            JsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST,
                    "https://api.example/RetailerHome/GetCustomerOrderDetailsNew",
                    json,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            JSONArray oListArray = new JSONArray();

                            try {

                                // A missing "success" key throws JSONException, which the catch
                                // below reports as a loading error.
                                if (response.getBoolean("success")) {
                                    JSONObject obj = response;
                                    // "oList" must be present and must be a JSON array.
                                    oListArray = (JSONArray) obj.get("oList");
                                    imagePath = obj.getString("imgPath");

                                    // Each array element yields one order or throws, so a
                                    // non-empty array means createAdapter finds at least one order
                                    // at index 0.
                                    if (oListArray != null && oListArray.length() != 0) {
                                        processScreen(true, "No Data Available...");
                                        createAdapter(oListArray);
                                        pd.dismiss();
                                    } else {
                                        processScreen(false, "No Data Available...");
                                        pd.dismiss();
                                    }

                                } else {
                                    processScreen(false, "No Data Available...");
                                    pd.dismiss();
                                }

                            } catch (JSONException e) {
                                processScreen(false, "Error in Loading data...");
                                pd.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    processScreen(false, "Network Error Occurred...");
                    pd.dismiss();
                }
            });

            jsonObjectRequest.setTag(TAG);
            // The timeout starts at 20 000 ms with up to 3 retries. With Volley's default
            // multiplier of 1 it doubles on each retry: 20 s, 40 s, 80 s, then 160 s, over at most
            // four attempts.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);

        } catch (JSONException e) {
            // Only the JSON puts in this try can throw here, so this branch covers a failure to
            // build the request body.
            processScreen(false, "System Error Occurred...");
            pd.dismiss();

        }
    }

    /**
     * Every order object must hold each key read below as a string; a missing key throws, and the
     * exception propagates to onResponse's catch. The invoice flag is always set to "1" regardless
     * of the response.
     */
    public List<Order> createAdapterValue(JSONArray oListArray) throws JSONException {

        List<Order> resultArray = new ArrayList<>();
        List<FileViewData> allImages = new ArrayList<>();

        for (int i = 0; i < oListArray.length(); i++) {

            JSONObject obj = oListArray.getJSONObject(i);
            Order order = new Order();

            order.setId(obj.getString("id"));
            order.setRetailerId(obj.getString("retailerId"));
            order.setRetailerName(obj.getString("retailername"));
            order.setCustomerId(obj.getString("customerId"));
            order.setCustomerName(obj.getString("customerName"));
            order.setOrderNo(obj.getString("orderNo"));
            order.setOrderType(obj.getString("orderType"));
            order.setOrderDate(obj.getString("orderDate"));
            order.setOrderTime(obj.getString("orderTime"));
            order.setMobile(obj.getString("mobile"));
            order.setStatus(obj.getString("status"));
            order.setCustRemarks(obj.getString("remarks"));
            order.setFileExtension(obj.getString("fileextension"));
            order.setInvoiceFlag("1");

            // "images" must be present and must be an array.
            JSONArray imageArray = (JSONArray) obj.get("images");

            // Get Image Array Values

            List<FileViewData> imgArray = new ArrayList<>();
            for (int j=0; j<imageArray.length(); j++) {
                try {
                    String imgPath = imageArray.getString(j);
                    // The display name is the text after the last slash, so "a/b/c.jpg" gives
                    // "c.jpg". A path with no slash gives index -1 + 1 = 0 and keeps the whole
                    // string.
                    String imageName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
                    // Any image entry that fails to read is skipped, and the rest are still added.
                    imgArray.add(new FileViewData(imageName, imgPath));
                } catch (Exception e){}
            }
            allImages.addAll(imgArray);

            resultArray.add(order);


        }
        // The adapter gets the images of every order, appended in response order, once all
        // orders have been read. It needs screen_body to be a RecyclerView, since that is the
        // only place the adapter is created.
        adapter.addAll(allImages);
        return resultArray;
    }

    private void createAdapter(JSONArray oListArray) throws JSONException {

        // Builds the orders and fills the adapter first; the header below then uses only the first
        // order.
        orderList = createAdapterValue(oListArray);

        TextView customerName = getView().findViewById(R.id.displayCustomerName);
        customerName.setText(orderList.get(0).getCustomerName());

        TextView customerContact = getView().findViewById(R.id.displayCustomerContact);
        customerContact.setText(orderList.get(0).getMobile());

        TextView orderDate = getView().findViewById(R.id.displayOrderDate);
        // Date and time are joined with " / ".
        orderDate.setText(orderList.get(0).getOrderDate() + " / " + orderList.get(0).getOrderTime());

        TextView orderStatus = getView().findViewById(R.id.displayOrderStatus);
        orderStatus.setText(orderList.get(0).getStatus());

        TextView remarks = getView().findViewById(R.id.displayRemarks);
        remarks.setText(orderList.get(0).getCustRemarks());

        TextView orderNumber = getView().findViewById(R.id.displayOrderNo);
        try {
            // Shows the type and number joined by a dash, for example "A" and "17" give "A-17";
            // any exception here falls back to "Not available".
            orderNumber.setText(orderList.get(0).getOrderType() + "-" + orderList.get(0).getOrderNo());
        } catch (Exception e) {
            orderNumber.setText("Not available");
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, or attaching this fragment throws.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        // Cancels a dialog that may still be showing if the fragment leaves mid-request.
        if (pd != null) {
            pd.cancel();
        }

        if (requestQueue != null) {
            // Cancelling by tag keeps pending responses from reaching this fragment after it is
            // detached. Stopping the queue and nulling it makes the next load create a fresh
            // queue.
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    //Interface Methods

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    /**
     * Like the Stockist overload above, this overload and the others below have empty bodies, so
     * callbacks the adapter routes to this fragment trigger no action.
     */
    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(String key) {

    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(Order item) {

    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }
}
