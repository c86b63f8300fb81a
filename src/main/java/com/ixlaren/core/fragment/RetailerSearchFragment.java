/*
 * Shows one retailer's outstanding invoices for the logged-in stockist and records payments
 * received against them. Picking a retailer from the type-ahead field posts a lookup with Volley.
 * The reply fills the list adapter and the header text views, and its first row becomes
 * masterData. Tapping a list row, or the header button, opens a full-screen popup. Its confirm
 * button posts a receipt entry on the same request queue. Every request carries the shared TAG, so
 * onDetach can cancel whatever is still pending before it stops and drops the queue.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import com.ixlaren.core.adapter.RetailerSearchAutoCompleteAdapter;
import com.ixlaren.core.adapter.SearchRetailerSMRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.constants.UserConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Retailer;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;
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
public class RetailerSearchFragment extends Fragment implements OnListFragmentInteractionListener {
    /**
     * Argument key under which newInstance stores the column count for onCreate to read back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Number of list columns; 1 or less gives a single-column list, more gives a grid with that
     * many columns.
     */
    private int mColumnCount = 1;
    /**
     * Host activity set in onAttach and cleared in onDetach; row taps are handled by this fragment
     * itself, since it passes itself to the adapter.
     */
    private OnListFragmentInteractionListener mListener;
    private int startPosition = 1;
    private int endPosition = 20;
    private SearchRetailerSMRecyclerViewAdapter adapter;
    private RecyclerView recyclerView;
    SessionManager session;
    /**
     * Session values read once in onViewCreated: the lookup uses "stockistId", and the save uses
     * "Id", "userType" and "fcmRegistration".
     */
    HashMap<String, String> userData;
    /**
     * One shared tag object set on both the lookup and the save request, so a single
     * cancelAll(TAG) in onDetach drops both kinds.
     */
    private static final Object TAG = new Object();
    /**
     * Retailer last picked from the suggestions; only its id and name are used, to start the
     * lookup and fill the text field.
     */
    Retailer selectedRetailer;
    /**
     * First row of the latest non-empty lookup reply; the header receipt button builds its popup
     * from it.
     */
    private Order masterData;
    /**
     * Header block holding the retailer details; shown after a reply with rows, hidden on an empty
     * reply, an unsuccessful reply, a parse failure or a network error.
     */
    RelativeLayout screen_sub_header_2;
    /**
     * Modal "Please wait..." dialog opened by each lookup; every reply path dismisses it, and
     * onDetach cancels it.
     */
    ProgressDialog pd;
    /**
     * Volley queue created lazily by getRetailerData and torn down in onDetach, after which the
     * next lookup creates a new one.
     */
    RequestQueue requestQueue;
    View emptyView;
    TextView emptyViewText;
    DelayAutoCompleteTextView retailerListTextView;
    TextView displayRetailerName;
    TextView displayRetailerLocation;
    TextView displayTotalOutstanding;
    TextView displayOutstandingDays;
    TextView displayDetailsAsOnDate;
    TextView displayContactNo;
    /**
     * Receipt popup currently shown; cancel, close and a successful save all dismiss it through
     * this field.
     */
    PopupWindow receiptEntryPopup;
    Button receiptEntryPopupButton;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public RetailerSearchFragment() {
    }

    /**
     * Stores the column count in the arguments bundle so it survives the fragment being
     * re-created; for example, newInstance(3) later gives a three-column grid.
     */
    @SuppressWarnings("unused")
    public static RetailerSearchFragment newInstance(int columnCount) {
        RetailerSearchFragment fragment = new RetailerSearchFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the column count only when arguments exist, so a fragment built through the empty
     * constructor keeps the default of 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }

    }

    /**
     * Passes false for attachToRoot because the fragment manager adds the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_retailer, container, false);
    }

    /**
     * Left empty so the fragment adds no items to the menu it opted into in onViewCreated.
     */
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view setup runs here rather than in onCreateView because it looks views up through
        // getView(), which is set only once onCreateView has returned.
        setHasOptionsMenu(true);
        session = new SessionManager(getActivity());
        // Runs the session's login check before the stored user details are read and used.
        session.checkLogin();
        userData = session.getUserDetails();

        screen_sub_header_2 = (RelativeLayout) getView().findViewById(R.id.screen_sub_header_2);
        retailerListTextView = (DelayAutoCompleteTextView) getView().findViewById(R.id.retailerListTextView);
        displayRetailerName = (TextView) getView().findViewById(R.id.displayRetailerName);
        displayRetailerLocation = (TextView) getView().findViewById(R.id.displayRetailerLocation);
        displayTotalOutstanding = (TextView) getView().findViewById(R.id.displayTotalOutstanding);
        displayOutstandingDays = (TextView) getView().findViewById(R.id.displayOutstandingDays);
        displayDetailsAsOnDate = (TextView) getView().findViewById(R.id.displayDetailsAsOnDate);
        displayContactNo = (TextView) getView().findViewById(R.id.displayContactNo);

        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.screen_body);
        // Both branches give the adapter an empty list; rows arrive only when a lookup reply calls
        // clear and addAll.
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            final List<Order> items = new ArrayList<Order>();
            adapter = new SearchRetailerSMRecyclerViewAdapter(getActivity(), items, this);

            recyclerView.setAdapter(adapter);
        } else {
            // For example, a column count of 2 lays the invoice rows out in a two-column grid.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
            final List<Order> items = new ArrayList<Order>();
            adapter = new SearchRetailerSMRecyclerViewAdapter(getActivity(), items, this);

            recyclerView.setAdapter(adapter);
        }

        receiptEntryPopupButton = (Button) getView().findViewById(R.id.receiptEntryPopupButton);
        receiptEntryPopupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The header button always uses the invoice label "General" and the first row's
                // TotalBalance as the amount, whatever row the user may have tapped before.
                showReceiptEntryPopup(userData, masterData, "General", masterData.getTotalBalance());
            }
        });

        // Wiring the type-ahead field last means every header view and the adapter already exist
        // when the first suggestion is picked.
        initiateRetailerAutoComplete();
    }

    private void initiateRetailerAutoComplete() {
        // A threshold of 1 starts the suggestion lookup after the first typed character.
        retailerListTextView.setThreshold(1);
        // retailer suggestions are looked up as the user types
        retailerListTextView.setAdapter(new RetailerSearchAutoCompleteAdapter(getActivity()));
        // The field shows this progress bar while it waits for suggestions.
        retailerListTextView.setLoadingIndicator(
                (ProgressBar) getView().findViewById(R.id.retailer_loading_indicator));
        retailerListTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int itemIndex, long id) {
                // The suggestion adapter's items are Retailer objects, so the picked item is cast
                // and kept for the lookup.
                RetailerSearchFragment.this.selectedRetailer = (Retailer) adapterView.getItemAtPosition(itemIndex);
                // Replaces the typed text with the full retailer name of the pick.
                RetailerSearchFragment.this.retailerListTextView.setText(RetailerSearchFragment.this.selectedRetailer.getName());

                // Passes the clicked suggestion view along so the reply handler can use its window
                // token to hide the keyboard.
                getRetailerData(RetailerSearchFragment.this.selectedRetailer.getRetailerId(), view);
                //hide keyboard
                try {
                    // Wrapped in a try because getCurrentFocus() can return null, in which case
                    // the keyboard is simply left open.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception exce) {

                }
            }
        });

        // Only the nothing-selected case does anything here: it hides the keyboard; picking an
        // item is handled by the click listener above.
        retailerListTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int itemIndex, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                //hide keyboard
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        });
    }

    /**
     * The modal dialog opens before the request is built, so the user cannot start a second lookup
     * while one is in flight; each response branch below dismisses it.
     */
    private void getRetailerData(final int retailerId, final View view) {
        pd = ProgressDialog.show(getContext(), null, "Please wait...");

        try {
            JSONObject jsonRequest = new JSONObject();

            // The body pairs the picked retailer with the logged-in stockist, so the outstanding
            // details are scoped to that stockist.
            jsonRequest.put("retailerId", retailerId);
            jsonRequest.put("stockistId", userData.get("stockistId"));
            jsonRequest.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            // The queue is made on the first lookup and kept in the field. onDetach cancels through
            // it, and saveReceiptEntryData queues its request on it, so a save uses the same queue
            // as the lookups.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            // The retailer details are fetched with a POST carrying the JSON body built above.
            JsonObjectRequest levelRequest = new AppJsonObjectRequest(getActivity(),
                    Request.Method.POST, "https://api.example/RetailerHome/RetailerOutstandingDetailsGets", jsonRequest, new Response.Listener<JSONObject>() {

                @Override
                public void onResponse(JSONObject response) {
                    JSONArray result = new JSONArray();
                    try {
                        // A reply counts as usable only when its "success" flag is true; a false
                        // flag hides the header and asks the user to retry.
                        if (response.getBoolean("success")) {
                            // The rows come from "oList"; if that key is missing, get throws
                            // JSONException and the catch below handles it like a failed reply.
                            result = (JSONArray) response.get("oList");
                            Log.i("data", "" + result);

                            // An empty array leaves the previous rows in the adapter but hides the
                            // header, because there is nothing new to show.
                            if (result == null || result.length() == 0) {
                                RetailerSearchFragment.this.pd.dismiss();
                                Toast.makeText(RetailerSearchFragment.this.getActivity(), "No data available...", Toast.LENGTH_LONG).show();
                                screen_sub_header_2.setVisibility(View.GONE);
                                return;
                            }
                            RetailerSearchFragment.this.pd.dismiss();

                            // Parsing also fills the header views and masterData from the first
                            // row, so it has to run before the header is made visible.
                            List<Order> products = RetailerSearchFragment.this.loadProductDataByRetailerName(result);
                            // Clearing before addAll replaces, rather than appends to, the rows of
                            // any earlier retailer.
                            RetailerSearchFragment.this.adapter.clear();
                            RetailerSearchFragment.this.adapter.addAll(products);
                            screen_sub_header_2.setVisibility(View.VISIBLE);

                            //hide keyboard
                            try {
                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                                // Uses the clicked suggestion's window token; if that fails the
                                // exception is swallowed and the keyboard stays up.
                                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            } catch (Exception exce) {

                            }
                        } else {
                            // The same three steps close every failure path: dismiss the dialog,
                            // show a toast and hide the header.
                            RetailerSearchFragment.this.pd.dismiss();
                            Toast.makeText(RetailerSearchFragment.this.getActivity(), "Details not available. Please try again...", Toast.LENGTH_LONG).show();
                            screen_sub_header_2.setVisibility(View.GONE);
                        }
                    } catch (JSONException ex) {
                        // Reached when a required row field such as invoiceNo is missing, since
                        // parsing throws on the first absent required key.
                        RetailerSearchFragment.this.pd.dismiss();
                        Toast.makeText(RetailerSearchFragment.this.getActivity(), "Details not available. Please try again...", Toast.LENGTH_LONG).show();
                        screen_sub_header_2.setVisibility(View.GONE);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Called by Volley after the retries set below run out, or on an HTTP error
                    // status.
                    RetailerSearchFragment.this.pd.dismiss();
                    Toast.makeText(RetailerSearchFragment.this.getActivity(), "Error occurred. Please try again...", Toast.LENGTH_LONG).show();
                    screen_sub_header_2.setVisibility(View.GONE);
                }
            });
            // Tagged so that onDetach can cancel this request.
            levelRequest.setTag(TAG);
            // A 20 s first timeout with up to 3 retries; with the default backoff multiplier of 1
            // each retry doubles the timeout, giving attempts of 20, 40, 80 and 160 seconds.
            levelRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(levelRequest);
        } catch (JSONException e) {
            // Building the request body failed, so no request was queued and the dialog is closed
            // here.
            this.pd.dismiss();
        }
    }

    // Builds the orders from the JSON array and shows the first one's retailer details
    private List<Order> loadProductDataByRetailerName(JSONArray jArray) throws JSONException {
        // Each JSON row becomes one Order; the first row also feeds the header views and
        // masterData.
        List<Order> loadDatas = new ArrayList<Order>();
        JSONObject obj = new JSONObject();
        Order loadData;
        // The fields outside try blocks are required: a missing one throws JSONException and
        // aborts the whole parse, not just that row.
        for (int i = 0; i < jArray.length(); i++) {
            obj = new JSONObject();
            obj = jArray.getJSONObject(i);
            loadData = new Order();

            // Ids are 1-based row positions in reply order: three rows get the ids "1", "2" and
            // "3".
            loadData.setId(""+(i+1));
            // totalOutstanding fills both amount and totalOutstanding; the row's amount is what a
            // row tap offers in the receipt popup.
            loadData.setAmount(obj.getString("totalOutstanding"));
            loadData.setDuedays(obj.getString("DueDays"));
            loadData.setInvoiceAmount(obj.getString("InvoiceAmount"));
            loadData.setInvoiceDate(obj.getString("invoiceDate"));
            loadData.setInvoiceNo(obj.getString("invoiceNo"));
            // Each optional field has its own try, so a missing key only leaves that one setter
            // uncalled and the row is still added.
            try {
                loadData.setRetailerId(obj.getString("retailerId"));
            } catch (Exception e) { }
            try {
                loadData.setRetailerName(obj.getString("retailername"));
            } catch (Exception e) { }
            try {
                loadData.setExactLocation(obj.getString("exactLocation"));
            } catch (Exception e) { }
            try {
                loadData.setDetailsAsOnDate(obj.getString("detailsAsOnDate"));
            } catch (Exception e) { }
            try {
                loadData.setTotalOutstanding(obj.getString("totalOutstanding"));
            } catch (Exception e) { }
            try {
                loadData.setOutstandingDays(obj.getString("outstandingDays"));
            } catch (Exception e) { }
            try {
                loadData.setContactNo(obj.getString("ContactNo"));
            } catch (Exception e) { }
            try {
                loadData.setTotalBalance(obj.getString("TotalBalance"));
            } catch (Exception e) { }

            loadDatas.add(loadData);
        }

        // The header shows only the first row's retailer details, because every row is looked up
        // for the same retailerId.
        if(!loadDatas.isEmpty() && loadDatas.size() >= 1) {
            displayRetailerName.setText(loadDatas.get(0).getRetailerName());
            displayRetailerLocation.setText(loadDatas.get(0).getExactLocation());
            displayDetailsAsOnDate.setText(loadDatas.get(0).getDetailsAsOnDate());
            // The total-outstanding view is filled from TotalBalance, not from the
            // totalOutstanding field.
            displayTotalOutstanding.setText(loadDatas.get(0).getTotalBalance());
            displayOutstandingDays.setText(loadDatas.get(0).getOutstandingDays());
            displayContactNo.setText(loadDatas.get(0).getContactNo());

            // Kept for the header receipt button, which opens the popup with this row's retailer
            // and TotalBalance.
            masterData = loadDatas.get(0);
        }

        return loadDatas;
    }

    /**
     * Builds and shows the popup, then hands the typed amount, the picked payment mode and the
     * remarks to saveReceiptEntryData; the popup stays open until a save succeeds or the user
     * cancels or closes it.
     */
    private void showReceiptEntryPopup(final HashMap<String, String> userDetails, final Order order, final String invoiceNumber, final String invoiceAmount) {
        // Makes the search field unable to take focus while the popup is shown.
        retailerListTextView.setFocusable( false );
        try {
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View layout = inflater.inflate(R.layout.receipt_entry_popup, (ViewGroup) getActivity().findViewById(R.id.receiptEntryPopup));
            // The last argument makes the popup focusable, which lets its EditText fields take
            // keyboard input; MATCH_PARENT makes it cover the whole window.
            receiptEntryPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            // The popup is shown before its views are filled, and they are filled straight after
            // in this same call.
            receiptEntryPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);
            final EditText remarks = (EditText) layout.findViewById(R.id.remarks);
            final EditText displayReceivedAmount = (EditText) layout.findViewById(R.id.displayReceivedAmount);
            final TextView retailerNameView = (TextView) layout.findViewById(R.id.displayRetailerName);
            final TextView invoiceNumberView = (TextView) layout.findViewById(R.id.displayInvoiceNumber);
            final TextView amountView = (TextView) layout.findViewById(R.id.displayAmount);
            final Button confirmButton = (Button) layout.findViewById(R.id.confirmReceiptEntryButton);
            final Button cancelButton = (Button) layout.findViewById(R.id.cancelReceiptEntryButton);
            final ImageView closeView = (ImageView) layout.findViewById(R.id.receiptEntryPopupClose);

            retailerNameView.setText(order.getRetailerName());
            invoiceNumberView.setText(invoiceNumber);
            amountView.setText(" ₹ " + invoiceAmount);

            // Offers Cash, Cheque and UPI; the spinner starts on Cash, and the selected text is
            // sent as paymentMode.
            final Spinner paymentModeSpinner = (Spinner) layout.findViewById(R.id.paymentMode);
            List<String> paymentModeList = new ArrayList<String>();
            paymentModeList.add("Cash");
            paymentModeList.add("Cheque");
            paymentModeList.add("UPI");

            // Creating adapter for spinner
            ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, paymentModeList);
            paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The spinner's selection listener is empty; the mode is read only when confirm is
            // pressed.
            paymentModeSpinner.setAdapter(paymentModeAdapter);

            paymentModeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only emptiness is checked: "" shows a toast and sends nothing, while "500"
                    // is sent as the string "500" without being parsed.
                    String val = displayReceivedAmount.getText().toString();
                    if (val == null || val.isEmpty()) {
                        Toast.makeText(getContext(), "Please enter received amount...", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The popup is not dismissed here; only a successful save reply closes it, so
                    // a failed save leaves the entries in place for another try.
                    saveReceiptEntryData(userDetails, order, invoiceNumber, invoiceAmount,
                            displayReceivedAmount.getText().toString(), paymentModeSpinner.getSelectedItem().toString(), remarks.getText().toString());
                }
            });

            // Cancel and the close icon both dismiss the popup without sending anything.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiptEntryPopup.dismiss();
                }
            });

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiptEntryPopup.dismiss();
                }
            });

            //hide keyboard
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the newly shown popup layout's window token.
            imm.hideSoftInputFromWindow(layout.getWindowToken(), 0);
        } catch (Exception ex) {
            // Any failure while building the popup is only printed to the log, so the user sees no
            // popup and no message.
            ex.printStackTrace();
        }
    }

    /**
     * Sends one receipt entry; any exception while building it is swallowed, so nothing is sent
     * and no message is shown.
     */
    private synchronized void saveReceiptEntryData(final HashMap<String, String> userDetails, final Order order, final String invoiceNumber, final String invoiceAmount,
                                                   final String receivedAmount, final String paymentMode, final String remarks) {
        try {
            JSONObject jsonRequest = new JSONObject();
            int androidVersion = 0;
            // The app's own versionCode goes into the body; if the package lookup fails, 0 is sent
            // instead.
            try {
                PackageInfo packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
                androidVersion = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // userId and salesmanId are both taken from the session "Id" value.
            jsonRequest.put("userId", userDetails.get("Id"));
            // The stored userType string is passed through UserConstants.getUserTypeValue before
            // it is sent.
            jsonRequest.put("userType", UserConstants.getUserTypeValue(userDetails.get("userType")));
            jsonRequest.put("deviceId", userDetails.get("fcmRegistration"));
            jsonRequest.put("version", androidVersion);
            jsonRequest.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            jsonRequest.put("salesmanId", userDetails.get("Id"));
            jsonRequest.put("retailerId", order.getRetailerId());
            jsonRequest.put("retailerName", order.getRetailerName());
            jsonRequest.put("exactLocation", order.getExactLocation());
            jsonRequest.put("invoiceNo", invoiceNumber);
            jsonRequest.put("invoiceAmount", invoiceAmount);
            jsonRequest.put("receivedAmount", receivedAmount);
            jsonRequest.put("paymentMode", paymentMode);
            jsonRequest.put("remark", remarks);

            // Posts the entry; the invoice number and the amounts go out as the strings given, for
            // example "General" and the TotalBalance text from the header button.
            JsonObjectRequest levelRequest = new AppJsonObjectRequest(getActivity(),
                    Request.Method.POST, "https://api.example/RetailerHome/SaveRetailerReceiptEntry", jsonRequest, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jObj) {

                    try {
                        // On success the user gets a toast and the popup closes, ready for the
                        // next entry.
                        if (jObj.getBoolean("success")) {
                            Toast.makeText(getContext(), "Details saved...", Toast.LENGTH_LONG).show();
                            receiptEntryPopup.dismiss();
                        } else {
                            // A false flag or a malformed reply leaves the popup open with its
                            // values, so the user can press confirm again.
                            Toast.makeText(getContext(), "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException ex) {
                        Toast.makeText(getContext(), "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any Volley error, including the single timeout below, is reported to the
                    // user as a failed connection.
                    Toast.makeText(getContext(), "Network connection failed...", Toast.LENGTH_LONG).show();
                }
            });
            // The same tag as the lookup, so onDetach cancels a pending save as well.
            levelRequest.setTag(TAG);
            // Zero retries mean Volley sends the entry once and reports a timeout after 20 s
            // instead of posting it again.
            levelRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(levelRequest);
        } catch (Exception ex) { }
    }

    /**
     * Fails at attach time with a RuntimeException naming the context when the host does not
     * implement the listener.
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
     * Clears the listener and tears down the dialog and the network queue, so no reply is handled
     * after the fragment has left its activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Cancels a still-open progress dialog so it is not left on screen.
        if (pd != null) {
            pd.cancel();
        }
        // cancelAll(TAG) drops pending lookups and saves so their listeners do not run; stop and
        // null then make the next lookup build a new queue.
        if(requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * A list row tap opens the popup for that row, using its invoice number and its
     * totalOutstanding as the amount.
     */
    @Override
    public void onListFragmentInteraction(Order item) {
        showReceiptEntryPopup(userData, item, item.getInvoiceNo(), item.getAmount());
    }

    /**
     * The remaining listener overloads do nothing in this fragment; only Order taps lead to an
     * action.
     */
    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }

    @Override
    public void onListFragmentInteraction(String item) {

    }
}
