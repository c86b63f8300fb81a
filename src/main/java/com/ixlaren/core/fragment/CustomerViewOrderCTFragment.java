/*
 * Shows one customer order and lets the customer pay for it through a UPI payment app. Two POST
 * requests run in a chain. The first loads the retailer's payment identity into a UPI object. Its
 * success then starts the second, which loads the order rows and fills the header views, the
 * button states and the file list. The pay button sends the UPI data, with the first order's
 * number and amount added, to the payment app as an intent. The result comes back through
 * onActivityResult, is parsed, and on success is reported to the server. One request queue, one
 * TAG and one progress dialog field are shared across these steps, and onDetach cancels and clears
 * them.
 */
package com.ixlaren.core.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.CustomerViewOrderCTAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.FileViewData;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.model.UPI;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list listener only so the adapter can be given this fragment as its callback;
 * every listener method here is empty.
 */
public class CustomerViewOrderCTFragment extends Fragment implements OnListFragmentInteractionListener {

    /**
     * Bundle key that newInstance writes and onCreate reads back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * One static identity object used to tag every request sent here, so that cancelAll(TAG) in
     * onDetach removes all of them and nothing else.
     */
    private static final Object TAG = new Object();
    /**
     * Stays 1 when the fragment is created without arguments.
     */
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private RecyclerView recyclerView;

    private CustomerViewOrderCTAdapter adapter;
    SessionManager session;
    private HashMap<String, String> userData;
    View emptyView;
    TextView emptyViewText;
    /**
     * Kept from the arguments so that a payment result parsed later in upiPaymentDataOperation is
     * saved against the same order.
     */
    private String orderNo;

    // GPay Integration
    final String GOOGLE_PAY_PACKAGE_NAME = "com.google.android.apps.nbu.paisa.user";
    /**
     * Must match the case label in onActivityResult, or the payment result is ignored.
     */
    final int GOOGLE_PAY_REQUEST_CODE = 123;
    /**
     * Null until a successful payment-data response holds all four payment fields; while null, the
     * pay button only shows a toast.
     */
    private UPI upi;
    /**
     * One dialog reference shared by loadViewOrderData and saveTransactionDataToServer; each call
     * overwrites it, and onDetach cancels whichever is current.
     */
    ProgressDialog pd;
    /**
     * Created on first use by any request method and reused after that; onDetach sets it back to
     * null, so the next load builds a fresh queue.
     */
    RequestQueue requestQueue;
    /**
     * Filled by createAdapter; all header views read only its first element.
     */
    List<Order> orderList;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CustomerViewOrderCTFragment() {
    }

    @SuppressWarnings("unused")
    public static CustomerViewOrderCTFragment newInstance(int columnCount) {
        CustomerViewOrderCTFragment fragment = new CustomerViewOrderCTFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_customer_order_view_customer_screen, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        final AppBarLayout appBarLayout = getActivity().findViewById(R.id.app_bar);
        // Collapses the host activity's app bar with animation, which assumes the host layout has
        // a view with id app_bar.
        appBarLayout.setExpanded(false, true);

        //Customer data
        session = new SessionManager(getActivity());
        // The login check runs before user details are read, because the "Id" and "userType"
        // entries are sent with every request below.
        session.checkLogin();
        userData = session.getUserDetails();
        // getArguments() must be non-null here; it is dereferenced directly.
        orderNo = getArguments().getString("orderNo");

        String retailerId = getArguments().getString("retailerId");
        // Starts the request chain. The request is only queued at this point, and Volley delivers
        // responses on the main thread after this method returns, so the adapter built below
        // exists before createAdapterValue uses it.
        loadPaymentData(userData.get("Id"), userData.get("userType"), orderNo, retailerId);

        //EmptyData Display Screen
        emptyView = getView().findViewById(R.id.emptyDataLayout);
        emptyViewText = getView().findViewById(R.id.emptyDataText);

        // The adapter is created only when screen_body really is a RecyclerView.
        if (getView().findViewById(R.id.screen_body) instanceof RecyclerView) {
            Context context = getActivity();
            recyclerView = (RecyclerView) getView().findViewById(R.id.screen_body);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter starts empty; createAdapterValue appends the image files once orders
            // arrive.
            ArrayList<FileViewData> fileList = new ArrayList<>();
            adapter = new CustomerViewOrderCTAdapter(getActivity(), fileList, this);
            recyclerView.setAdapter(adapter);
        }

        // Tapping the empty or error view retries the whole chain from the payment-data step,
        // reading the order number and retailer id from the arguments again.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderNo = getArguments().getString("orderNo");
                String retailerId = getArguments().getString("retailerId");
                loadPaymentData(userData.get("Id"), userData.get("userType"), orderNo, retailerId);
            }
        });

        getView().findViewById(R.id.paymentActionButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // upi is null when the payment-data request failed, returned success false, or
                // lacked one of its four fields.
                if (upi != null) {
                    // upi
                    Uri uri = new Uri.Builder()
                            .scheme("upi")
                            .authority("pay")
                            .appendQueryParameter("pa", upi.getMerchantId())
                            .appendQueryParameter("pn", upi.getMerchantName())
                            .appendQueryParameter("mc", upi.getMerchantCode())
                            .appendQueryParameter("tr", upi.getTransactionCode())
                            .appendQueryParameter("tn", String.valueOf(upi.getTransactionNote()))
                            .appendQueryParameter("am", upi.getTransactionAmount())
                            .appendQueryParameter("cu", "INR")
                            .appendQueryParameter("mode", "04")
                            .appendQueryParameter("orgid", "000000")
                            .build();

                    try {
                        Intent paymentRequestIntent = new Intent(Intent.ACTION_VIEW, uri);
                        paymentRequestIntent.setData(uri);
                        // Setting the package limits the intent to that one payment app; if it is
                        // not installed, startActivityForResult throws and the catch shows the
                        // failure toast.
                        paymentRequestIntent.setPackage(GOOGLE_PAY_PACKAGE_NAME);
                        // The app's answer arrives in onActivityResult under
                        // GOOGLE_PAY_REQUEST_CODE.
                        startActivityForResult(paymentRequestIntent, GOOGLE_PAY_REQUEST_CODE);
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Unable to initiate Payment...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Retailer Google Pay Id not found...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * With flag true the empty view is hidden and the message is ignored; with false it is shown
     * with the message, for example "Network Error Occurred...".
     */
    private void processScreen(boolean flag, String message) {
        if (flag) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyViewText.setText(message);
        }
    }

    //Ajax call Loading Payment Data to Redirect
    public void loadPaymentData(final String customerId, final String userType, final String orderNo, final String retailerId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", customerId);
            obj.put("custtype", userType);
            obj.put("orderNo", orderNo);
            obj.put("retailerId", retailerId);
            obj.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            // Shares the lazily created queue with the other two request methods.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            AppJsonObjectRequest objRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders.example/AdminHome/PayMentPage", obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A response without a "success" key throws here and is shown as
                                // "Error in Loading data...".
                                Boolean success = response.getBoolean("success");
                                if (success) {
                                    try {
                                        // If any of payId, payName, merchantCategoryCode or
                                        // merchantOrderId is missing, upi stays null, but the
                                        // order is still loaded; the customer can see it but
                                        // cannot pay.
                                        upi = new UPI(response.getString("payId"),
                                                response.getString("payName"),
                                                response.getString("merchantCategoryCode"),
                                                response.getString("merchantOrderId"));
                                    } catch (JSONException e) {
                                        upi = null;
                                    }
                                    //Ajax Call Here
                                    loadViewOrderData(userData.get("Id"), userData.get("userType"), orderNo);
                                } else {
                                    // With success false the chain stops here, and the order
                                    // details are never requested.
                                    processScreen(false, "No Data Available...");
                                }
                            } catch (JSONException e) {
                                processScreen(false, "Error in Loading data...");
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            processScreen(false, "Network Error Occurred...");
                        }
                    });
            objRequest.setTag(TAG);
            // 20 000 ms first timeout, up to 3 retries, backoff multiplier 1. Volley adds the
            // current timeout times the multiplier on each retry, so the attempts wait 20, 40, 80
            // and 160 seconds.
            objRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(objRequest);
        } catch (JSONException e) {
        }
    }

    //Ajax call to fetch the order details
    public void loadViewOrderData(String id, String userType, final String orderNo) {
        // The dialog is shown before the request, and every branch below, including the error
        // listener and the outer catch, dismisses it.
        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", id);
            obj.put("custtype", userType);
            obj.put("orderNo", orderNo);
            obj.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            AppJsonObjectRequest objRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders.example/RetailerHome/GetCustomerOrderDetailsNew", obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray object = new JSONArray();
                            try {
                                Boolean success = response.getBoolean("success");
                                if (success) {
                                    // get throws JSONException when "oList" is absent, which ends
                                    // in the "Error in Loading data..." branch.
                                    object = (JSONArray) response.get("oList");
                                    // An empty array counts as no data, so createAdapter is called
                                    // only with at least one row and may safely read index 0.
                                    if (object != null && object.length() != 0) {
                                        // The message is unused when the flag is true; this call
                                        // only hides the empty view.
                                        processScreen(true, "No Data Available...");
                                        // A row missing any expected key makes createAdapter throw
                                        // JSONException, and the catch below shows the loading
                                        // error instead.
                                        createAdapter(object);

                                        // Dismissed after createAdapter, so the dialog stays up
                                        // while the views are filled.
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
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            processScreen(false, "Network Error Occurred...");
                            pd.dismiss();
                        }
                    });
            objRequest.setTag(TAG);
            objRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(objRequest);
        } catch (JSONException e) {
            processScreen(false, "System Error Occurred...");
            pd.dismiss();
        }
    }

    /**
     * Turns each JSON row into an Order and collects every row's image paths into one flat list
     * for the adapter. Every field is read with getString, so one missing key aborts the whole
     * batch before any file is added. The returned orders carry no files.
     */
    public List<Order> createAdapterValue(JSONArray object) throws JSONException {
        List<Order> dataValueList = new ArrayList<>();
        List<FileViewData> allFiles = new ArrayList<>();

        for (int i = 0; i < object.length(); i++) {
            JSONObject resultData = object.getJSONObject(i);

            Order data = new Order();
            data.setId(resultData.getString("id"));
            data.setRetailerId(resultData.getString("retailerId"));
            data.setRetailerName(resultData.getString("retailername"));
            data.setCustomerId(resultData.getString("customerId"));
            data.setCustomerName(resultData.getString("customerName"));
            data.setOrderNo(resultData.getString("orderNo"));
            data.setOrderType(resultData.getString("orderType"));
            data.setOrderDate(resultData.getString("orderDate"));
            data.setOrderTime(resultData.getString("orderTime"));
            data.setMobile(resultData.getString("mobile"));
            data.setRetailerMobile(resultData.getString("retailerMobile"));
            data.setStatus(resultData.getString("status"));
            data.setCustRemarks(resultData.getString("remarks"));
            data.setFileExtension(resultData.getString("fileextension"));
            // The invoice flag is always "1" for orders built here; it is not read from the
            // response.
            data.setInvoiceFlag("1");
            data.setTotalAmount(resultData.getString("totalAmount"));
            data.setGpayId(resultData.getString("gpayId"));
            data.setPaymentStatus(resultData.getString("paymentStatus"));
            data.setDisclaimer(resultData.getString("disclaimer"));
            data.setRetailerRemarks(resultData.getString("retailerRemarks"));

            // Each row must carry an "images" array; a missing key throws JSONException for the
            // whole batch.
            JSONArray array = (JSONArray) resultData.get("images");

            List<FileViewData> fileList = new ArrayList<>();

            for (int j = 0; j < array.length(); j++) {
                // A bad entry in the images array skips only that one entry, not the row.
                try {
                    String fileNamePath = array.getString(j);
                    // The file name is the text after the last '/': "uploads/orders/a1.jpg" gives
                    // "a1.jpg". A path with no '/' gives lastIndexOf −1, so substring(0) keeps the
                    // whole string.
                    String fileName = fileNamePath.substring(fileNamePath.lastIndexOf('/') + 1);
                    fileList.add(new FileViewData(fileName, fileNamePath));
                } catch (Exception e) {

                }
            }

            // Files from all rows go into one list, so the adapter shows the images of every order
            // in the response together.
            allFiles.addAll(fileList);

            dataValueList.add(data);
        }
        // The files are added once every order has been read, so a bad row followed by a retry
        // does not add them twice.
        adapter.addAll(allFiles);
        return dataValueList;
    }


    /**
     * Fills the order header only from the first row of the list. The caller has already made sure
     * the array is non-empty.
     */
    private void createAdapter(JSONArray object) throws JSONException {
        orderList = createAdapterValue(object);
        // The payment transaction data comes from the first order. With orderType "CT" and orderNo
        // "105", the third argument is "CT-105".
        if (upi != null) {
            upi.setTransactionData(orderList.get(0).getOrderNo(), orderList.get(0).getTotalAmount(), orderList.get(0).getOrderType() + "-" + orderList.get(0).getOrderNo());
        }

        ((TextView) getView().findViewById(R.id.displayShopName)).setText(orderList.get(0).getRetailerName());
        ((TextView) getView().findViewById(R.id.displayShopContact)).setText(orderList.get(0).getRetailerMobile());
        ((TextView) getView().findViewById(R.id.displayOrderDate)).setText(orderList.get(0).getOrderDate() + " / " + orderList.get(0).getOrderTime());
        ((TextView) getView().findViewById(R.id.displayOrderStatus)).setText(orderList.get(0).getStatus());
        ((TextView) getView().findViewById(R.id.displayRemarks)).setText(orderList.get(0).getCustRemarks());

        // if order completed, don't show action button...

        if (orderList.get(0).getStatus().equalsIgnoreCase("Order Completed")) {
            getView().findViewById(R.id.paymentActionButton).setVisibility(View.GONE);
        } else if (orderList.get(0).getStatus().equalsIgnoreCase("Waiting For Payment")) {
            // Only the status "Waiting For Payment" (any letter case) with a non-empty gpayId
            // shows the pay button; "Order Completed" and every other status hide it.
            if (orderList.get(0).getGpayId() != null && !orderList.get(0).getGpayId().isEmpty()) {
                getView().findViewById(R.id.paymentActionButton).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.paymentActionButton).setVisibility(View.GONE);
            }
        } else {
            getView().findViewById(R.id.paymentActionButton).setVisibility(View.GONE);
        }

        // A paymentStatus of "success" overrides the branch above. For example, status "Waiting
        // For Payment", gpayId "x" and paymentStatus "success" still end with the pay button
        // hidden and the done button shown.
        if (orderList.get(0).getPaymentStatus().equalsIgnoreCase("success")) {
            getView().findViewById(R.id.paymentDoneButton).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.paymentActionButton).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.paymentDoneButton).setVisibility(View.GONE);
        }

        // Shows the order number as type-dash-number, the same "CT-105" form passed to the UPI
        // note.
        try {
            ((TextView) getView().findViewById(R.id.displayOrderNo)).setText(orderList.get(0).getOrderType() + "-" + orderList.get(0).getOrderNo());
        } catch (Exception ee) {
            ((TextView) getView().findViewById(R.id.displayOrderNo)).setText("Not available");
        }

        try {
            // A null or empty totalAmount hides the bill line completely instead of showing "BILL
            // AMOUNT : " with nothing after it.
            if (orderList.get(0).getTotalAmount() != null && !orderList.get(0).getTotalAmount().isEmpty()) {
                ((TextView) getView().findViewById(R.id.billAmount)).setText("BILL AMOUNT : " + orderList.get(0).getTotalAmount());
                getView().findViewById(R.id.billAmount).setVisibility(View.VISIBLE);
            } else {
                ((TextView) getView().findViewById(R.id.billAmount)).setText("");
                getView().findViewById(R.id.billAmount).setVisibility(View.GONE);
            }
        } catch (Exception ee) {
            ((TextView) getView().findViewById(R.id.billAmount)).setText("Bill is not available...");
            getView().findViewById(R.id.billAmount).setVisibility(View.VISIBLE);
        }

        // Retailer remarks are shown only when non-empty, so no blank row is left in the layout.
        if (orderList.get(0).getRetailerRemarks() != null && !orderList.get(0).getRetailerRemarks().isEmpty()) {
            getView().findViewById(R.id.retailerRemarks).setVisibility(View.VISIBLE);
            ((TextView) getView().findViewById(R.id.retailerRemarks)).setText(orderList.get(0).getRetailerRemarks());
        } else {
            getView().findViewById(R.id.retailerRemarks).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity that does not implement the listener fails immediately at attach time
        // with a RuntimeException.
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
        // Cancelling the dialog here keeps it from outliving the activity it was shown in.
        if (pd != null) {
            pd.cancel();
        }
        if (requestQueue != null) {
            // Volley does not deliver responses of cancelled requests, so pending callbacks cannot
            // reach the detached fragment's views or its null getActivity().
            requestQueue.cancelAll(TAG);
            // Stopping the queue and clearing the field makes the next request method create a new
            // queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onListFragmentInteraction(Product item) {
    }

    @Override
    public void onListFragmentInteraction(Order item) {
    }

    @Override
    public void onListFragmentInteraction(Uri uri) {
    }

    @Override
    public void onListFragmentInteraction(String item) {

    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    /**
     * Left empty, so the host menu is not changed even though setHasOptionsMenu(true) is called in
     * onViewCreated.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.e("main ", "response " + resultCode);

        // Only the payment request code is handled; any other request code is ignored.
        switch (requestCode) {
            case GOOGLE_PAY_REQUEST_CODE:
                // if the response string contains a success status then the transaction is successful
                ArrayList<String> dataList1 = new ArrayList<>();
                // Result code 11 is treated the same as RESULT_OK. Either way, the app's
                // "response" extra is passed on when the result intent exists.
                if (Activity.RESULT_OK == resultCode || resultCode == 11) {
                    if (data != null) {
                        // getStringExtra can return null; upiPaymentDataOperation turns a null
                        // into "discard", which is parsed as a cancel.
                        String trxt = data.getStringExtra("response");
                        Log.e("UPI", "onActivityResult: " + trxt);
                        dataList1.add(trxt);
                        upiPaymentDataOperation(dataList1);
                    } else {
                        Log.e("UPI", "onActivityResult: " + "Return data is null");
                        // "nothing" contains no '=', so the parser treats it as a payment
                        // cancelled by the user.
                        dataList1.add("nothing");
                        upiPaymentDataOperation(dataList1);
                    }
                } else {
                    //when user simply back without payment
                    Log.e("UPI", "onActivityResult: " + "Return data is null");
                    dataList1.add("nothing");
                    upiPaymentDataOperation(dataList1);
                }

                break;
        }
    }

    /**
     * Parses the payment app's answer as '&'-separated key=value pairs. For example,
     * "txnId=9&Status=SUCCESS&ApprovalRefNo=77" gives status "success" and reference "77", which
     * are then saved to the server. With no network connection, the result is not parsed and only
     * a toast is shown.
     */
    private void upiPaymentDataOperation(ArrayList<String> data) {
        if (isConnectionAvailable(getActivity())) {


            // Only the first element is read; callers always pass a one-element list.
            String str = data.get(0);
            Log.e("UPIPAY", "upiPaymentDataOperation: " + str);

            String paymentCancel = "";
            if (str == null)
                str = "discard";
            String status = "";
            String approvalRefNo = "";
            String[] response = str.split("&");
            for (int i = 0; i < response.length; i++) {
                String[] equalStr = response[i].split("=");
                // Only pieces with at least one '=' are read as pairs. With "a=b=c", split gives
                // three parts and the value taken is "b".
                if (equalStr.length >= 2) {
                    // Keys are compared case-insensitively, and the status value is lowercased, so
                    // "SUCCESS" and "Success" both match.
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) {
                        status = equalStr[1].toLowerCase();
                    } else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) {
                        approvalRefNo = equalStr[1];
                    }
                } else {
                    // Any piece without '=' sets the cancel flag, but a "success" status found
                    // elsewhere in the same string still takes priority at the check below.
                    paymentCancel = "Payment cancelled by user";
                }
            }

            // Only status "success" reports the payment to the server; a cancel gives its own
            // toast, and anything else, such as "failure", is reported as a failed transaction.
            if (status.equals("success")) {
                saveTransactionDataToServer(userData.get("Id"), userData.get("userType"), orderNo, approvalRefNo);
            } else if ("Payment cancelled by user".equals(paymentCancel)) {
                Toast.makeText(getActivity(), "Payment cancelled by user...", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "Transaction failed.Please try again...", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Internet connection is not available. Please check and try again...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the transaction reference for the order. On the server's success it swaps the pay
     * button for the done button; on failure it shows the pay button again so the customer can
     * retry.
     */
    private void saveTransactionDataToServer(String customerId, String userType, String orderNo, String transactionId) {
        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        try {
            JSONObject obj = new JSONObject();
            obj.put("customerId", customerId);
            obj.put("userType", userType);
            obj.put("orderNo", orderNo);
            obj.put("transactionId", transactionId);
            obj.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }
            AppJsonObjectRequest objRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders.example/Customer/UpdatePaymentStatus", obj,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Boolean success = response.getBoolean("success");
                                if (success) {
                                    pd.dismiss();
                                    // The toast shows the server's "msg" text; if that key is
                                    // missing, getString throws and the buttons below are not
                                    // changed.
                                    Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_SHORT).show();
                                    getView().findViewById(R.id.paymentDoneButton).setVisibility(View.VISIBLE);
                                    getView().findViewById(R.id.paymentActionButton).setVisibility(View.GONE);
                                } else {
                                    pd.dismiss();
                                    Toast.makeText(getActivity(), "Details not saved...", Toast.LENGTH_SHORT).show();
                                    getView().findViewById(R.id.paymentDoneButton).setVisibility(View.GONE);
                                    getView().findViewById(R.id.paymentActionButton).setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                // A JSONException here is only printed, so the button states stay
                                // as they were.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The null check guards the dialog field in case the error callback
                            // runs after pd has been cleared.
                            if (pd != null) {
                                pd.dismiss();
                            }
                            Toast.makeText(getActivity(), "Error Occurred. Please Try again...", Toast.LENGTH_SHORT).show();
                        }
                    });
            objRequest.setTag(TAG);
            objRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(objRequest);
        } catch (JSONException e) {
            if (pd != null) {
                pd.dismiss();
            }
            Toast.makeText(getActivity(), "Error Occurred. Please Try again...", Toast.LENGTH_SHORT).show();
        }
    }

    //isConnectionAvailable:  checks there is Active internet connection or not (true/false)
    public static boolean isConnectionAvailable(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()
                    && netInfo.isConnectedOrConnecting() && netInfo.isAvailable()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
}
