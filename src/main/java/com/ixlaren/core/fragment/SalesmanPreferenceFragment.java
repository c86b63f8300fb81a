/*
 * Shows the logged-in user's orders, one entry per stockist, each with a list of salesmen to
 * choose from, and posts the chosen salesmen back to the server. onViewCreated picks a list or
 * grid layout, checks the login, starts the first load and wires the save button. The load
 * response goes through createAdapterValue, which merges rows with the same stockistId into one
 * Order before they reach the adapter. Saving sends the static selectedSalesmanJa array, then
 * clears it and reloads on success. Both requests share one lazily created Volley queue, one tag
 * and the progress dialog field pd, so onDetach can cancel and close everything.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
import com.ixlaren.core.adapter.SalesmanRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Salesman;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment representing a list of Items.
 */
public class SalesmanPreferenceFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the column count and onCreate reads it back, so
     * the value survives the fragment being recreated.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Stays 1 (a vertical list) unless arguments supply another value; anything above 1 switches
     * to a grid.
     */
    private int mColumnCount = 1;
    private RecyclerView recyclerView;
    View emptyView;
    TextView emptyViewText;
    Button saveSalesmanBtn;

    private OnListFragmentInteractionListener mListener;

    SessionManager session;
    RequestQueue requestQueue;
    /**
     * A plain object used only for its identity as the request tag, so cancelAll(TAG) matches
     * exactly the requests queued here.
     */
    private static final Object TAG = new Object();
    /**
     * Holds the most recently shown dialog; every callback dismisses whatever pd refers to when it
     * runs.
     */
    ProgressDialog pd;
    /**
     * Static, so it is shared by every instance. It is sent as "oModel" on save and replaced with
     * an empty array only after a successful save. Nothing in this class adds entries to it.
     */
    public static JSONArray selectedSalesmanJa=new JSONArray();

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public SalesmanPreferenceFragment() {
    }

    @SuppressWarnings("unused")
    public static SalesmanPreferenceFragment newInstance(int columnCount) {
        SalesmanPreferenceFragment fragment = new SalesmanPreferenceFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the fragment is built with the empty constructor and no arguments, mColumnCount
        // keeps its default of 1.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_salesman_preference, container, false);
    }

    /**
     * Does nothing with the menu, even though setHasOptionsMenu(true) is called below.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        emptyView=getView().findViewById(R.id.emptyDataLayout);
        emptyViewText=getView().findViewById(R.id.emptyDataText);
        saveSalesmanBtn=getView().findViewById(R.id.saveSalesmanBtn);

        // Set the adapter
        if (getView().findViewById(R.id.screen_body) instanceof RecyclerView) {
            // Everything below runs only when screen_body is a RecyclerView; otherwise no data is
            // loaded and the save button gets no listener.
            Context context = getActivity();
            recyclerView = (RecyclerView) getView().findViewById(R.id.screen_body);
            // For example, a count of 3 gives a three-column grid, while 0 or 1 gives a linear
            // list.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }

            session = new SessionManager(getActivity());
            // get user data from session
            session.checkLogin();
            // The "Id" entry drives the first load, and the same map is captured by the save
            // listener so the reload after a save uses the same user id.
            HashMap<String, String> user = session.getUserDetails();

            loadSalesmanPreferenceData(user.get("Id"));
            initiateUpdateButton(user);

        }
    }

    /**
     * Posts the shared selection, then reloads the list on success. A network error dismisses
     * the dialog and shows a "not saved" message.
     */
    public void initiateUpdateButton(final HashMap<String, String> userData) {
        // The dialog is shown before any work, so every exit path in this handler (success,
        // failure, parse error or network error) dismisses it.
        saveSalesmanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pd = ProgressDialog.show(getActivity(), null, "Please wait...");
                try{
                    JSONObject requestParam = new JSONObject();
                    requestParam.put("oModel",selectedSalesmanJa);
                    // Both requests in this class send the same AppType value alongside their main
                    // parameter.
                    requestParam.put("AppType",new ModuleConstants(getContext()).getAppTypeName());

                    //Creating a json request and adding to request queue.
                    if (requestQueue == null) {
                        // Created on first use and shared with loadSalesmanPreferenceData.
                        // onDetach sets it to null, so a later use builds a fresh queue.
                        requestQueue = Volley.newRequestQueue(getActivity());
                    }
                    final JsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(getActivity(),
                            Request.Method.POST, "https://retail-portal.example/RetailerHome/Savesalesmanpreference", requestParam,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    JSONArray jsonArray = new JSONArray();
                                    try {
                                        // getBoolean throws if "success" is absent or not a
                                        // boolean; the catch then shows the same not-saved
                                        // message.
                                        if (response.getBoolean("success")) {
                                            pd.dismiss();
                                            // The selection is cleared only here. On any failure
                                            // the array keeps its entries, so pressing save again
                                            // resends them.
                                            selectedSalesmanJa=new JSONArray();
                                            Toast.makeText(getActivity(), "Details saved...", Toast.LENGTH_LONG).show();
                                            // The reload shows its own dialog and assigns it to
                                            // pd, after the save dialog has already been
                                            // dismissed.
                                            loadSalesmanPreferenceData(userData.get("Id"));
                                        } else {
                                            pd.dismiss();
                                            Toast.makeText(getActivity(), "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                                        }
                                    } catch (JSONException e) {
                                        pd.dismiss();
                                        Toast.makeText(getActivity(), "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                                    }

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    pd.dismiss();
                                    Toast.makeText(getActivity(), "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                                }
                            });
                    jsonObjectRequest.setTag(TAG);
                    // 20000 ms initial timeout, 3 retries, default backoff multiplier of 1. Volley
                    // adds timeout × multiplier after each retry, so attempts wait 20 s, 40 s, 80
                    // s and 160 s, at most four tries in total.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                            20000,
                            3,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);
                } catch (JSONException je) {
                    // Only building the request body can throw here; the dialog is closed without
                    // showing a message.
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Posts the user id and AppType, then shows the grouped orders or one of four messages in the
     * empty view: no data, a parse error, a network error or a request-building error. The dialog
     * is dismissed on every path.
     */
    public void loadSalesmanPreferenceData(String userId){
        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        try{
            JSONObject requestParam=new JSONObject();
            // With Android's JSONObject, a null userId removes the key instead of storing null, so
            // the request goes out without "userId".
            requestParam.put("userId", userId);
            requestParam.put("AppType",new ModuleConstants(getContext()).getAppTypeName());

            //Creating a json request and adding to request queue.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            final JsonObjectRequest jsonObjectRequest=new AppJsonObjectRequest(getActivity(),
                    Request.Method.POST,"https://retail-portal.example/RetailerHome/GetPreviousSupplierOrders",requestParam,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject responseObj){
                            JSONArray responseArray = new JSONArray();
                            try{
                                if(responseObj.getBoolean("success")) {
                                    // The list is made visible before parsing, so a parse failure
                                    // relies on the catch below to hide it again.
                                    recyclerView.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    // getJSONArray throws JSONException if "oList" is missing,
                                    // null or not an array, so the catch below covers that case.
                                    responseArray = responseObj.getJSONArray("oList");
                                    Log.i("Volley", "success " + responseArray);
                                    // Set the adapter
                                    List<Order> adapterValue = createAdapterValue(responseArray);
                                    // Each load builds a new adapter, so a reload after saving
                                    // rebuilds the whole list. mListener is null if the fragment
                                    // has been detached.
                                    recyclerView.setAdapter(new SalesmanRecyclerViewAdapter(getActivity(),
                                            adapterValue,
                                            mListener));
                                    pd.dismiss();
                                }
                                else{
                                    recyclerView.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    emptyViewText.setText("No Data Available...");
                                    pd.dismiss();
                                }
                            } catch(JSONException e){
                                Log.e("Volley", "Error "+e);
                                recyclerView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyViewText.setText("Error in Loading data...");
                                pd.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Volley", "Error "+error);
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyViewText.setText("Network Error Occurred...");
                            pd.dismiss();
                        }
                    });
            jsonObjectRequest.setTag(TAG);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } catch (JSONException je){
            Log.e("Volley", "Error "+je);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyViewText.setText("System Error Occurred...");
            pd.dismiss();
        }
    }

    /**
     * Merges rows by stockistId. For example, rows (stockist 7, salesman 11), (7, 12) and (9, 13)
     * become two Orders: 7 with salesmen [Please select, 11, 12] and 9 with [Please select, 13].
     * All other fields come from the first row seen for each stockist. Any missing key throws and
     * aborts the whole build.
     */
    public List<Order> createAdapterValue(JSONArray responseArray) throws JSONException{
        List<Order> adapterValue=new ArrayList<>();
        for(int i=0;i<responseArray.length();i++){
            JSONObject jsonObject=new JSONObject();
            jsonObject=responseArray.getJSONObject(i);
            // Records whether this row joined an existing Order; if not, a new Order is created
            // below.
            Boolean flag=false;
            // A new Order is added only when no match is found, so each stockistId appears at most
            // once and this scan matches at most one entry.
            for(int j=0;j<adapterValue.size();j++){
                if(adapterValue.get(j).getStockistId().equals(jsonObject.getString("stockistId"))){
                    Salesman salesman = new Salesman();
                    salesman.setSalesmanId(jsonObject.getString("salesmanId"));
                    salesman.setSalesmanName(jsonObject.getString("salesman"));
                    adapterValue.get(j).getSalesmanList().add(salesman);
                    try {
                        // The group's flag is taken from a later row only while the current value
                        // is null, "0" or empty. For example, rows with "0", "1", "0" leave the
                        // group at "1". The null test comes first so equals is never called on
                        // null.
                        if (adapterValue.get(j).getActiveFlag() == null || adapterValue.get(j).getActiveFlag().equals("0") || adapterValue.get(j).getActiveFlag().isEmpty()) {
                            adapterValue.get(j).setActiveFlag(jsonObject.getString("activeflag"));
                        }
                    } catch(Exception e){
                        // Reached when this row has no usable "activeflag". Because the read
                        // happens only when the current value is null, "0" or empty, this only
                        // replaces such a value with "0".
                        adapterValue.get(j).setActiveFlag("0");
                    }
                    flag=true;
                }
            }
            if(flag == false){
                // Placeholder with id "0", always first in each stockist's salesman list, ahead of
                // the real salesmen.
                Salesman salesman = new Salesman();
                salesman.setSalesmanId("0");
                salesman.setSalesmanName("Please select");

                Salesman firstSalesman = new Salesman();
                firstSalesman.setSalesmanId(jsonObject.getString("salesmanId"));
                firstSalesman.setSalesmanName(jsonObject.getString("salesman"));



                List<Salesman> salesmanList=new ArrayList<Salesman>();
                salesmanList.add(salesman);
                salesmanList.add(firstSalesman);

                // Each getString below throws JSONException on a missing key. The exception
                // propagates to the load callback, which shows "Error in Loading data...".
                Order order = new Order();
                order.setSalesmanList(salesmanList);
                order.setId(jsonObject.getString("id"));
                order.setCount(jsonObject.getString("count"));
                order.setOrderNo(jsonObject.getString("orderNo"));
                order.setOrderType(jsonObject.getString("orderType"));
                order.setOrderDate(jsonObject.getString("orderDate"));
                order.setOrderTime(jsonObject.getString("orderTime"));
                order.setFlag(jsonObject.getString("flag"));
                order.setFromDate(jsonObject.getString("fromdate"));
                order.setToDate(jsonObject.getString("todate"));
                order.setCompany(jsonObject.getString("company"));
                order.setContactNo(jsonObject.getString("contactNo"));
                order.setCustRemarks(jsonObject.getString("cusRemarks"));
                order.setCustType(jsonObject.getString("custtype"));
                order.setRetailerId(jsonObject.getString("retailerId"));
                order.setRetailerLoc(jsonObject.getString("retailerloc"));
                order.setRetailerName(jsonObject.getString("retailername"));
                order.setTempRetailer(jsonObject.getString("tempRetailer"));
                order.setPayTerms(jsonObject.getString("payterms"));
                order.setDeliveryType(jsonObject.getString("deliverytype"));
                order.setInvoiceNo(jsonObject.getString("invoiceNo"));
                order.setProdId(jsonObject.getString("prodId"));
                order.setProdName(jsonObject.getString("prodName"));
                order.setPtr(jsonObject.getString("ptr"));
                order.setOffers(jsonObject.getString("offers"));
                order.setAmount(jsonObject.getString("amount"));
                order.setQty(jsonObject.getString("qty"));
                order.setMainAmount(jsonObject.getString("mainAmount"));
                order.setStockistId(jsonObject.getString("stockistId"));
                order.setStockistName(jsonObject.getString("stockistName"));
                order.setStockistRemarks(jsonObject.getString("stockistRemarks"));
                order.setSalesmanId(jsonObject.getString("salesmanId"));
                order.setSalesmanName(jsonObject.getString("salesman"));
                order.setStatus(jsonObject.getString("status"));
                // Unlike the merge path above, a missing "activeflag" on a stockist's first row is
                // not defaulted here; it throws like the other fields.
                order.setActiveFlag(jsonObject.getString("activeflag"));

                adapterValue.add(order);
            }
        }
        return adapterValue;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, because it is passed to every adapter;
        // any other host fails at attach time.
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
        // Closes a dialog that may still be showing so it does not outlive the fragment.
        if(pd!=null){
            pd.cancel();
        }
        if (requestQueue != null) {
            // Drops pending callbacks for this class's requests so they cannot touch views after
            // detach, then stops the queue's threads.
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
