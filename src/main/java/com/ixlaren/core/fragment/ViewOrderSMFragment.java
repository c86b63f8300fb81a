/*
 * Shows the line items of one order for a salesman view, fetched from the server by the order
 * number passed in the fragment arguments. onViewCreated reads the logged-in user from
 * SessionManager and calls loadViewOrderData, which posts the request through a shared Volley
 * queue. On success, the "olist" rows become Order objects in createAdapterValue, and
 * createAdapter fills the list, the totals and the header fields from the first row. A cancel
 * button is shown only when that row's status is "Sent"; its confirmation popup posts a cancel
 * request and reloads the order on success. onDetach cancels tagged requests and stops the queue,
 * and tapping a row opens a popup with that row's remarks.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.ViewOrderRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.session.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list listener itself, so the adapter built here reports row taps back to this
 * fragment rather than to the host activity.
 */
public class ViewOrderSMFragment extends Fragment implements OnListFragmentInteractionListener
{
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Static, so every instance tags its requests with this same object; onDetach cancels by this
     * tag on its own queue.
     */
    private static final Object TAG= new Object();
    /**
     * At 1 or less the list is laid out linearly; above 1 it becomes a grid with this many
     * columns.
     */
    private int mColumnCount = 1;

    private OnListFragmentInteractionListener mListener;
    RecyclerView recyclerView;
    View emptyView;
    TextView emptyViewText;
    /**
     * One dialog field shared by the load and cancel calls; each call replaces it, and each
     * callback dismisses whatever dialog the field holds when the response arrives.
     */
    ProgressDialog pd;
    RequestQueue requestQueue;
    ViewOrderRecyclerViewAdapter adapter;
    SessionManager session;
    /**
     * Reset and re-summed by createAdapterValue on every successful load.
     */
    BigDecimal totalAmount=new BigDecimal(0);
    BigDecimal totalItem=new BigDecimal(0);
    TextView totalAmountView;
    TextView totalCountView;
    Button cancelOrderPopupBtn;
    /**
     * Filled by createAdapter; the cancel request reads its first entry, so it only has data after
     * a load has succeeded.
     */
    List <Order> orderList;
    /**
     * Kept as a field so the cancel success handler can close the confirmation popup it did not
     * create.
     */
    PopupWindow orderPopup;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ViewOrderSMFragment() {
    }

    /**
     * Stores the column count in the arguments; onViewCreated also reads "orderNo" from the
     * arguments, so the caller must add that key to the same bundle.
     */
    @SuppressWarnings("unused")
    public static ViewOrderSMFragment newInstance(int columnCount)
    {
        ViewOrderSMFragment fragment = new ViewOrderSMFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Without arguments the default single column is kept.
        if (getArguments() != null)
        {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_order, container,
                false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        // Leaves the menu exactly as it is; super is not called.
        return;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        //Hide Retailer Info
        getView().findViewById(R.id.retailer_view_block1).setVisibility(View.GONE);
        // Switches the header to its salesman blocks; createAdapter repeats the same switch after
        // each load.
        getView().findViewById(R.id.retailer_view_block2).setVisibility(View.GONE);
        getView().findViewById(R.id.salesman_view_block1).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.salesman_view_block2).setVisibility(View.VISIBLE);


        // Set the adapter
        if (getView().findViewById(R.id.order_list) instanceof RecyclerView)
        {
            FragmentActivity context = getActivity();
            recyclerView = (RecyclerView) getView().findViewById(R.id.order_list);

            // Both branches start the adapter on an empty list; rows arrive later through
            // createAdapter.
            if (mColumnCount <= 1)
            {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                List<Order> td1=new ArrayList<Order>();

                adapter = new ViewOrderRecyclerViewAdapter(td1, this);
                recyclerView.setAdapter(adapter);
            }
            else
            {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));

                List<Order> pa1=new ArrayList<Order>();

                adapter = new ViewOrderRecyclerViewAdapter(pa1, this);
                recyclerView.setAdapter(adapter);
            }

            session=new SessionManager(getActivity());
            // The login check runs before the user details are read, and the id and userType are
            // taken from those details.
            session.checkLogin();

            final HashMap<String, String> userData=session.getUserDetails();
            // getArguments() is dereferenced without a null check, so the fragment must be created
            // with arguments holding "orderNo".
            String orderNo=getArguments().getString("orderNo");
            // The request is only queued here; Volley delivers the response on the main thread
            // after this method returns, so the views looked up below are assigned before
            // processScreen uses them.
            loadViewOrderData(userData.get("Id"), userData.get("userType"),
                    orderNo);

            cancelOrderPopupBtn=(Button)getView().findViewById(R.id.cancelOrderPopupBtn);
            totalAmountView=(TextView)getView().findViewById(R.id.totalAmount);
            totalCountView=(TextView)getView().findViewById(R.id.totalCount);
            emptyView= getView().findViewById(R.id.emptyDataLayout);
            emptyViewText= (TextView)getView().findViewById(R.id.emptyDataText);
            // Tapping the empty or error message retries the same load with the same user and
            // order number.
            emptyView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    String orderNo=getArguments().getString("orderNo");
                    loadViewOrderData(userData.get("Id"), userData.get("userType"),
                            orderNo);
                }
            });

            cancelOrderPopupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showConfirmCancelOrderPopup(userData);
                }
            });
         }
    }

    /**
     * Shows the list or the message view, never both; errorMessage is used only when isData is
     * false.
     */
    private void processScreen(boolean isData, String errorMessage)
    {
        if (isData)
        {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyViewText.setText(errorMessage);
        }
    }

    /**
     * Opens a full-screen popup asking to confirm the cancel. The popup stays open while the
     * request runs and is closed by the success handler or by either close control. Any exception
     * during inflation or setup is printed and no popup is shown.
     */
    private void showConfirmCancelOrderPopup(final HashMap<String, String> userData)
    {
        try
        {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.confirm_cancel_order_popup, (ViewGroup) getView().findViewById(R.id.confirmCancelOrderPopup));
            // The last argument makes the popup focusable, so it takes touches and the back key
            // while shown.
            orderPopup = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            orderPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
            Button confirmCancelOrderButton = (Button) customView.findViewById(R.id.confirmCancelOrderButton);
            Button closeOrderButton=(Button) customView.findViewById(R.id.closeOrderButton);
            ImageView cancelOrderPopupClose=(ImageView)customView.findViewById(R.id.cancelOrderPopupClose);


            confirmCancelOrderButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    // Only sends the request; the popup remains until the server reports success.
                    sendCancelOrderRequest(userData);
                }
            });

            closeOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderPopup.dismiss();
                }
            });

            cancelOrderPopupClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderPopup.dismiss();
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }


    private void sendCancelOrderRequest(final HashMap<String, String> userData)
    {
        // Replaces pd; the response handlers below dismiss this dialog.
        pd=ProgressDialog.show(getContext(),null, "Please wait...");

        try
        {
            JSONObject jsonBody = new JSONObject();

            // Order number and status come from the first row of the last loaded list, so this
            // needs a completed load; a null orderList throws out of this method.
            jsonBody.put("orderNo", orderList.get(0).getOrderNo());
            jsonBody.put("status", orderList.get(0).getStatus());
            jsonBody.put("AppType", new ModuleConstants(getContext()).getAppTypeName());


            // The queue is created once and reused by later calls. onDetach cancels by TAG and
            // stops it.
            if (requestQueue == null)
            {
                requestQueue = Volley.newRequestQueue(getContext());
            }

            // Posts the order number, status and app type; the reply's "success" flag decides
            // which branch runs.
            JsonObjectRequest cancelOrderRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://pharmacy-app.example/RetailerHome/CancelCustomerOrder", jsonBody,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject result)
                        {
                            JSONArray jsonData=new JSONArray();

                            try
                            {
                                // A missing or non-boolean "success" makes getBoolean throw, which
                                // lands in the catch below with the same failure toast.
                                if (result.getBoolean("success"))
                                {
                                    // The dialog is dismissed before the reload because
                                    // loadViewOrderData overwrites pd with a new one.
                                    pd.dismiss();
                                    Toast.makeText(getActivity(),"Order cancelled...",Toast.LENGTH_LONG).show();
                                    // The user and order number are read again instead of
                                    // captured, and the reload then refreshes the status, hiding
                                    // the cancel button once it is no longer "Sent".
                                    final HashMap<String, String> userData = session.getUserDetails();
                                    final String orderNO = getArguments().getString("orderNo");

                                    if (orderPopup != null)
                                    {
                                        orderPopup.dismiss();
                                    }
                                    loadViewOrderData(userData.get("Id"), userData.get("userType"), orderNO);

                                }
                                else
                                {
                                    pd.dismiss();
                                    Toast.makeText(getActivity(),"Details not available. Please try again...",Toast.LENGTH_LONG).show();
                                }

                            }
                            catch (JSONException ex)
                            {
                                // Handle a malformed json response
                                pd.dismiss();
                                Toast.makeText(getActivity(),"Details not available. Please try again...",Toast.LENGTH_LONG).show();
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            pd.dismiss();
                            Toast.makeText(getActivity(),"Error occurred. Please try again...",Toast.LENGTH_LONG).show();
                        }
                    }
            );
            // Adding request to request queue
            cancelOrderRequest.setTag(TAG);
            // 20,000 ms first timeout with 3 retries; with Volley's default multiplier of 1 each
            // retry doubles the timeout, so attempts wait 20, 40, 80 and 160 seconds.
            cancelOrderRequest.setRetryPolicy(new DefaultRetryPolicy(20*1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(cancelOrderRequest);
        }
        catch(JSONException ex)
        {
            // Only the dialog is closed if building the body fails; no message is shown.
            pd.dismiss();
        }

    }

    /**
     * Posts the user id and order number and shows the result in the list or in the message view.
     * Every path through the callbacks dismisses the dialog opened here. The custtype field is
     * always sent as "Retailer".
     */
    public void loadViewOrderData(final String userId, String userType, final String orderNO)
    {
        pd=ProgressDialog.show(getContext(),null, "Please wait...");

        try
        {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("userId", userId);
            jsonBody.put("custtype", "Retailer");
            jsonBody.put("orderNo", orderNO);
            jsonBody.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            // The queue is created once and reused by later loads. This is the queue that onDetach
            // cancels by TAG.
            if (requestQueue == null)
            {
                requestQueue = Volley.newRequestQueue(getContext());
            }

            JsonObjectRequest orderDetailsRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://pharmacy-app.example/RetailerHome/GetOrderDetails", jsonBody,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject result)
                        {
                            JSONArray jsonData=new JSONArray();

                            try
                            {
                                if (result.getBoolean("success"))
                                {
                                    // If "olist" is missing, get throws JSONException and the
                                    // catch shows "Error in Loading data...".
                                    jsonData = (JSONArray) result.get("olist");

                                    // A successful reply with zero rows shows "No Data
                                    // Available..." instead of an empty list.
                                    if ((jsonData == null)||(jsonData.length() == 0))
                                    {
                                        processScreen(false, "No Data Available...");
                                        pd.dismiss();
                                        return;
                                    }
                                    else
                                    {
                                        // The message argument is ignored when data is shown.
                                        processScreen(true, "No Data Available...");
                                        // The list is made visible first; if any row lacks a
                                        // required key, createAdapter throws and the catch
                                        // switches the screen back to the error message.
                                        createAdapter(jsonData);
                                        pd.dismiss();
                                    }
                                }
                                else
                                {
                                    // A reply with "success" false is treated the same as an empty
                                    // order.
                                    processScreen(false, "No Data Available...");
                                    pd.dismiss();
                                    return;
                                }
                            }
                            catch (JSONException ex)
                            {
                                // Handle a malformed json response
                                processScreen(false, "Error in Loading data...");
                                pd.dismiss();
                                return;
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            // Covers timeouts after all retries, connection failures and error
                            // HTTP statuses reported by Volley.
                            processScreen(false, "Network Error Occurred...");
                            pd.dismiss();
                        }
                    }
            );
            // Adding request to request queue
            orderDetailsRequest.setTag(TAG);
            orderDetailsRequest.setRetryPolicy(new DefaultRetryPolicy(20*1000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(orderDetailsRequest);
        }
        catch(JSONException ex)
        {
            // Reached only if building the request body throws.
            processScreen(false, "System Error Occurred...");
            pd.dismiss();
        }

    }

    /**
     * Builds one Order per JSON row and recomputes the totals. Every key read by getString before
     * the invoice block is required, and a missing one throws JSONException to the caller, leaving
     * earlier rows discarded. It also writes the total amount and row count into the footer views,
     * so it must run on the main thread after onViewCreated.
     */
    public List<Order> createAdapterValue(JSONArray jsData) throws JSONException
    {
        JSONObject row= new JSONObject();
        List <Order> featuredProductList=new ArrayList<Order>();

        // Totals are recomputed for each loaded list
        totalAmount=new BigDecimal(0);
        totalItem=new BigDecimal(0);

        for(int i = 0; i < jsData.length(); i++)
        {
            row = new JSONObject();
            row =jsData.getJSONObject(i);

            Order tempOrder=new Order();
            tempOrder.setId(row.getString("id"));
            tempOrder.setCount(row.getString("count"));
            tempOrder.setOrderNo(row.getString("orderNo"));
            tempOrder.setOrderType(row.getString("orderType"));
            tempOrder.setOrderDate(row.getString("orderDate"));
            tempOrder.setOrderTime(row.getString("orderTime"));
            tempOrder.setFlag(row.getString("flag"));
            tempOrder.setFromDate(row.getString("fromdate"));
            tempOrder.setToDate(row.getString("todate"));
            tempOrder.setCompany(row.getString("company"));
            tempOrder.setContactNo(row.getString("contactNo"));
            tempOrder.setCustRemarks(row.getString("cusRemarks"));
            tempOrder.setCustType(row.getString("custtype"));
            tempOrder.setRetailerId(row.getString("retailerId"));
            tempOrder.setRetailerLoc(row.getString("retailerloc"));
            tempOrder.setRetailerName(row.getString("retailername"));
            tempOrder.setTempRetailer(row.getString("tempRetailer"));
            tempOrder.setPayTerms(row.getString("payterms"));
            tempOrder.setDeliveryType(row.getString("deliverytype"));

            tempOrder.setProdId(row.getString("prodId"));
            tempOrder.setProdName(row.getString("prodName"));
            tempOrder.setPtr(row.getString("ptr"));
            tempOrder.setOffers(row.getString("offers"));
            tempOrder.setAmount(row.getString("amount"));
            tempOrder.setQty(row.getString("qty"));
            tempOrder.setMainAmount(row.getString("mainAmount"));
            tempOrder.setStockistId(row.getString("stockistId"));
            tempOrder.setStockistName(row.getString("stockistName"));
            tempOrder.setStockistRemarks(row.getString("stockistRemarks"));
            tempOrder.setSalesmanId(row.getString("salesmanId"));
            tempOrder.setSalesmanName(row.getString("salesman"));
            tempOrder.setStatus(row.getString("status"));

            // Values that do not parse as numbers are skipped instead of failing the load; for
            // amounts "120.50", "abc" and "30" the total is 150.50.
            try
            {
                totalAmount=totalAmount.add(new BigDecimal(tempOrder.getAmount()));

            } catch(Exception e) {}
            try
            {
                totalItem=totalItem.add(new BigDecimal(tempOrder.getQty()));

            } catch(Exception e) {}

            // Invoice fields are optional and set in order; if "invoiceNo" exists but
            // "invoice_flag" does not, only the invoice number is set and the flag and path keep
            // their defaults.
            try
            {
                tempOrder.setInvoiceNo(row.getString("invoiceNo"));
                tempOrder.setInvoiceFlag(row.getString("invoice_flag"));
                tempOrder.setInvoicePath(row.getString("path"));
            }
            catch (Exception e) {}

            featuredProductList.add(tempOrder);
        }
        // The amount is shown after the rupee sign, passed through CommonUtils.roundStrAmount as
        // plain text with no exponent notation.
        totalAmountView.setText("Amount \u20b9 "+CommonUtils.roundStrAmount(totalAmount.toPlainString()));
        // The count label shows the number of rows, not the summed quantity in totalItem.
        totalCountView.setText(featuredProductList.size()+" Items");

        return featuredProductList;
    }

    /**
     * Replaces the adapter contents with the new rows and fills the header from the first row. It
     * relies on the caller having rejected an empty array, since every header field reads
     * orderList.get(0).
     */
    private void createAdapter(JSONArray jsData) throws JSONException
    {

        adapter.clear();
        orderList=createAdapterValue(jsData);
        adapter.addAll(orderList);

        getView().findViewById(R.id.retailer_view_block1).setVisibility(View.GONE);
        getView().findViewById(R.id.retailer_view_block2).setVisibility(View.GONE);
        getView().findViewById(R.id.salesman_view_block1).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.salesman_view_block2).setVisibility(View.VISIBLE);

        ((TextView)getView().findViewById(R.id.displayStockistName)).setText(orderList.get(0).getStockistName());
        ((TextView)getView().findViewById(R.id.displayRetailerName)).setText(orderList.get(0).getRetailerName());
        ((TextView)getView().findViewById(R.id.displayRetailerLocation)).setText(orderList.get(0).getRetailerLoc());
        ((TextView)getView().findViewById(R.id.displayOrderDate)).setText(orderList.get(0).getOrderDate()+" / "+orderList.get(0).getOrderTime());
        ((TextView)getView().findViewById(R.id.displayOrderStatus)).setText(orderList.get(0).getStatus());
        ((TextView)getView().findViewById(R.id.displayPaymentDelivery)).setText(orderList.get(0).getDeliveryType());
        ((TextView)getView().findViewById(R.id.displaySalesMan)).setText(orderList.get(0).getSalesmanName());

        // If building the order number text throws, the label shows "Not available" instead.
        try
        {
            ((TextView)getView().findViewById(R.id.displayOrderNo)).setText(orderList.get(0).getOrderType()+"-"+orderList.get(0).getOrderNo());
        }
        catch (Exception e){
            ((TextView)getView().findViewById(R.id.displayOrderNo)).setText("Not available");
        }

        // Cancel is offered only when the first row's status is exactly "Sent"; a null or any
        // other status hides the button.
        if((orderList.get(0).getStatus() != null)&&(orderList.get(0).getStatus().equals("Sent")))
        {
            cancelOrderPopupBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            cancelOrderPopupBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the customer and stockist remarks of a tapped row in a full-screen popup; both close
     * controls dismiss it, and setup exceptions are printed without showing anything.
     */
    private void initiateUpdatePopupWindow(String custRemarks, String stockistRemarks)
    {
        try
        {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, since the popup window itself hosts the view.
            View customView = inflater.inflate(R.layout.view_remark_popup, null);
            final PopupWindow viewPopup = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            viewPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
            viewPopup.setOutsideTouchable(true);
            ImageView viewRemarksPopupClose=(ImageView)customView.findViewById(R.id.viewRemarksPopupClose);
            Button closeViewRemarksButton=(Button) customView.findViewById(R.id.closeViewRemarksButton);

            TextView displayStockistRemarks=(TextView)customView.findViewById(R.id.displayStockistRemarks);
            TextView displayRetailerRemarks=(TextView)customView.findViewById(R.id.displayRetailerRemarks);

            displayStockistRemarks.setText(stockistRemarks);
            displayRetailerRemarks.setText(custRemarks);

            closeViewRemarksButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPopup.dismiss();
                }
            });

            viewRemarksPopupClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPopup.dismiss();
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The host activity must implement the listener interface, otherwise attaching throws a
     * RuntimeException.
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
     * Teardown for the shared request state: the open dialog is cancelled, tagged requests are
     * cancelled so Volley delivers no callbacks into a detached fragment, and the queue is
     * stopped.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if(pd!=null)
        {
            pd.cancel();
        }
        if(requestQueue!=null)
        {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            // Cleared so a later load or cancel creates a fresh queue instead of adding to a
            // stopped one.
            requestQueue = null;
        }
    }

    /**
     * Product, Stockist, Search, Uri and message callbacks are empty here; only the Order callback
     * does anything.
     */
    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(Order item)
    {
        // A tapped row shows its own remarks, not those of the first row.
        initiateUpdatePopupWindow(item.getCustRemarks(), item.getStockistRemarks());
    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }

    @Override
    public void onListFragmentInteraction(String msg) {

    }

}
