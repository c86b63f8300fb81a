/*
 * A fragment that lets a signed-in user search for suppliers by product name and shows the
 * matching stockists in a paged RecyclerView. A search can start from the keyboard action, the
 * search button, swipe-to-refresh, a tap on the empty view, the adapter's bottom-reached callback,
 * or arguments with searchFlag set. Each of these calls getProductData, which posts a JSON body
 * through a Volley queue. The fields startPosition and endPosition are shared window bounds: new
 * searches reset them to 1 and 20, and each successful response that appends advances both by 20.
 * processScreen switches between the list and the empty view, and onDetach cancels the queued
 * requests.
 */
package com.ixlaren.core.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.SearchSupplierRTRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.funcions.CommonFunction;
import com.ixlaren.core.funcions.RetailerCommonFunction;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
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

public class SupplierSearchRTFragment extends Fragment implements OnListFragmentInteractionListener {

    /**
     * Key in the arguments bundle for the column count; newInstance writes it and onCreate reads
     * it.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeContainer;
    TextView emptyViewText;
    RequestQueue requestQueue;

    private SearchSupplierRTRecyclerViewAdapter adapter;
    SessionManager session;
    HashMap<String, String> userData;

    /**
     * A value of 1 or less gives a vertical list; any larger value gives a grid with that many
     * columns.
     */
    private int mColumnCount = 1;
    private OnFragmentInteractionListener mListener;
    View emptyView;
    ProgressDialog pd;
    EditText productEditView;
    Button searchButton;
    /**
     * One tag object set on every request queued here and passed to the helper calls, so that
     * onDetach can cancel them all with cancelAll(TAG).
     */
    private static final Object TAG = new Object();
    /**
     * Row window sent to the server, inclusive: 1..20 for the first page, then 21..40, 41..60 and
     * so on after each appended response.
     */
    private int startPosition = 1;
    private int endPosition = 20;

    /**
     * Always sets an arguments bundle, which onViewCreated reads for searchFlag and searchKey;
     * when a caller wants those two keys, they go into this same bundle.
     */
    public static SupplierSearchRTFragment newInstance(int columnCount) {
        SupplierSearchRTFragment fragment = new SupplierSearchRTFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the column count stays at its default of 1.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_search_supplier_retailer_screen, container, false);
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


    /**
     * Setup order matters here: the adapter must exist before initiateAddProductButton registers
     * its load-more listener, and the user details are read only after checkLogin has run.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // The queue survives view recreation and is rebuilt only after onDetach has set it to
        // null.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }
        // The host activity must implement OnFragmentInteractionListener, or this cast throws
        // ClassCastException.
        mListener= (OnFragmentInteractionListener) getActivity();
        emptyView = getView().findViewById(R.id.emptyDataLayout);
        emptyViewText = (TextView) getView().findViewById(R.id.emptyDataText);
        // Rewinds the page window whenever the view is rebuilt, because the fields outlive the old
        // view.
        startPosition = 1;
        endPosition = 20;
        session = new SessionManager(getActivity());
        // Check user login
        session.checkLogin();
        userData = session.getUserDetails();
        searchButton = (Button) getView().findViewById(R.id.searchButton);
        productEditView = (EditText) getView().findViewById(R.id.productEditView);

        recyclerView = (RecyclerView) getView().findViewById(R.id.screen_body);
        // Set the adapter
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

            ArrayList<Order> orderList = new ArrayList<Order>();
            adapter = new SearchSupplierRTRecyclerViewAdapter(getActivity(),orderList,this);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
            ArrayList<Order> orderList = new ArrayList<Order>();
            adapter = new SearchSupplierRTRecyclerViewAdapter(getActivity(),orderList,this);

            recyclerView.setAdapter(adapter);
        }
        // Must come after the adapter is assigned, since it calls adapter.setOnLoadMoreListener.
        initiateAddProductButton();

        // With defaultText set to true, the empty view shows the HTML search tips instead of the
        // given message.
        processScreen(false,"No Data Available...",true);
        // Passes the shared queue and TAG along with the user's Id and userType from the session.
        CommonFunction.checkPlusUserFromServer(mListener,getActivity(),getContext(),TAG,requestQueue,userData.get("Id"),userData.get("userType"),R.id.nav_supplier);

    }

    /**
     * Wires up every trigger that starts a search; each trigger reads the current text of
     * productEditView.
     */
    private void initiateAddProductButton() {
        productEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit discards the shown results and rewinds the window, so the next request
                // for the new text starts at row 1.
                adapter.clear();
                startPosition = 1;
                endPosition = 20;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        productEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to a hardware Enter key or the IME Done action; other actions pass
                // through unhandled.
                if((event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE){
                    adapter.clear();
                    startPosition = 1;
                    endPosition = 20;
                    String stockistName = "";
                    try {
                        stockistName = productEditView.getText().toString();
                    }catch (Exception e){}
                    // Passes the text view so that the response handler can also hide the keyboard
                    // from its window token.
                    getProductData(userData.get("Id"),stockistName,v);
                    try {
                        if (getActivity().getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getActivity()
                                    .getCurrentFocus()
                                    .getWindowToken(), 0);
                        }
                    }catch (Exception e){}
                }
                // Returning false lets the default editor-action handling still run.
                return false;
            }
        });
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.clear();
                startPosition = 1;
                endPosition = 20;
                String stockistName = "";
                try {
                    stockistName = productEditView.getText().toString();
                }catch (Exception e){}

                // No view is passed here, so the response handler skips its own keyboard hiding.
                getProductData(userData.get("Id"),stockistName,null);
                try {
                    if (getActivity().getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity()
                                .getCurrentFocus()
                                .getWindowToken(), 0);
                    }
                }catch (Exception e){}
            }
        });

        // Lookup the swipe container view
        swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Shows the spinner explicitly; processScreen turns it off on every response path.
                swipeContainer.setRefreshing(true);
                // Re-reads the user details from the session instead of using the field read at
                // setup.
                HashMap<String, String> userData = session.getUserDetails();
                adapter.clear();
                startPosition = 1;
                endPosition = 20;
                String stockistName = "";
                try {
                    stockistName = productEditView.getText().toString();
                }catch (Exception e){}
                getProductData(userData.get("Id"),stockistName,null);
            }
        });

        // Load the next page when the bottom of the list is reached
        adapter.setOnLoadMoreListener(new LoadMoreListener() {
            @Override
            public void onBottomReached(int position) {
                // Does not rewind the window, so after the first page this request asks for rows
                // 21..40 and the results are appended.
                HashMap<String, String> userData = session.getUserDetails();
                String stockistName = "";
                try {
                    stockistName = productEditView.getText().toString();
                }catch (Exception e){}
                getProductData(userData.get("Id"),stockistName,null);
            }
        });
        // Retries with the current window and without clearing the list.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> userData = session.getUserDetails();
                String stockistName = "";
                try {
                    stockistName = productEditView.getText().toString();
                }catch (Exception e){}
                getProductData(userData.get("Id"),stockistName,null);
            }
        });
        // Auto-search when the fragment is opened with searchFlag set; the setText call fires the
        // TextWatcher, which clears the adapter and resets the window before the request is sent.
        if(getArguments().getBoolean("searchFlag")){
            HashMap<String, String> userData = session.getUserDetails();
            String stockistName = "";
            try {
                stockistName = getArguments().getString("searchKey");
                productEditView.setText(stockistName);
            }catch (Exception e){}
            getProductData(userData.get("Id"),stockistName,null);
        }
    }

    /**
     * When status is true, shows the list and hides the empty view. When it is false, shows the
     * empty view with either the HTML tips (if defaultText is set) or the message. Either way, it
     * stops a running refresh spinner.
     */
    private void processScreen(boolean status, String message,boolean defaultText){
        if(status) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            if(swipeContainer.isRefreshing()){
                swipeContainer.setRefreshing(false);
            }
        }else{
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            if(defaultText){
                emptyViewText.setText(Html.fromHtml(displayNoDataMessage().toString()));
            }else {
                emptyViewText.setText(message);
            }
            if(swipeContainer.isRefreshing()){
                swipeContainer.setRefreshing(false);
            }
        }
    }
    /**
     * The mobile argument is sent as userId. Each call opens a new ProgressDialog in pd, and every
     * outcome path dismisses it.
     */
    private void getProductData( String mobile,  String stockistName,View v){
        final String urlData = "https://api.example/RetailerHome/GetProductssearch";
        // Overwrites pd, so only the dialog from the latest call can be cancelled by onDetach.
        pd = ProgressDialog.show(getContext(), null,  "Please wait...");
        try {

            // The version stays 0 if the package lookup fails.
            int version = 0;
            try {
                version = getContext().getPackageManager()
                        .getPackageInfo(getContext().getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            CheckBox all_disctrict = (CheckBox) getView().findViewById(R.id.allDistrictCheckbox);
            CheckBox descriptionCheck = (CheckBox) getView().findViewById(R.id.detailCheckbox);
            CheckBox generic_brand = (CheckBox) getView().findViewById(R.id.genericCheckbox);
            // Detail search matches the name anywhere, otherwise only as a prefix
            String prodName=stockistName + "%";
            // For example, "Calpol" becomes "Calpol%", or "%Calpol%" with detail search checked.
            // Empty text becomes "%" or "%%".
            if(descriptionCheck.isChecked()){
                prodName="%"+stockistName + "%";
            }
            JSONObject jobject = new JSONObject();

            jobject.put("prodName", prodName);
            // Checkbox states are sent as strings: GENERIC or BRAND, and "1" or "0".
            jobject.put("searchType", generic_brand.isChecked()==true?"GENERIC":"BRAND");
            jobject.put("detailSearch", descriptionCheck.isChecked()==true?"1":"0");
            jobject.put("allDistrict", all_disctrict.isChecked()==true?"1":"0");
            jobject.put("userId", mobile);
            jobject.put("version", version);
            // The window bounds go with every request; only a successful append moves them
            // forward.
            jobject.put("StartPosition", startPosition);
            jobject.put("Endposition", endPosition);
            jobject.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            JsonObjectRequest myReq = new AppJsonObjectRequest(getActivity(),
                    Request.Method.POST,
                    urlData,
                    jobject,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if(response.getBoolean("success")) {
                                    JSONArray array = (JSONArray) response.get("oList");
                                    // The empty view appears only when nothing is shown yet and
                                    // nothing came back. An empty page after earlier pages goes to
                                    // the append branch, adds no rows and still advances the
                                    // window by 20.
                                    if (adapter.isListEmpty() && (array == null || array.length() == 0)) {
                                        processScreen(false,"No Data Available...",false);

                                        pd.dismiss();
                                    } else {
                                        List<Order> list = loadStockistData(array);
                                        adapter.addAll(list);
                                        // For example, a start of 1 and an end of 20 become 21 and
                                        // 40 for the next bottom-reached load.
                                        startPosition = startPosition + 20;
                                        endPosition = endPosition + 20;
                                        processScreen(true,"No Data Available...",false);
                                        pd.dismiss();
                                        try {
                                            // Hides the keyboard only for the Enter/Done path,
                                            // which passed its text view.
                                            if (v != null) {
                                                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                            }
                                        }catch (Exception e){}
                                    }
                                    // A non-empty msg from the server is shown as a toast; if msg
                                    // is missing, getString throws and the exception is ignored.
                                    try {
                                        if (response.getString("msg") != null && !response.getString("msg").isEmpty())
                                            Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                    }
                                }else{
                                    // When the server reports failure, rows already loaded stay
                                    // visible; otherwise the empty view shows the fallback
                                    // message.
                                    processScreen(!adapter.isListEmpty(),"No Data Available...",false);
                                    pd.dismiss();
                                    try {
                                        if (response.getString("msg") != null && !response.getString("msg").isEmpty())
                                            Toast.makeText(getActivity(), response.getString("msg"), Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed response, including a missing key in any row, drops
                                // the whole page and keeps the current list.
                                pd.dismiss();
                                processScreen(!adapter.isListEmpty(),"Error in Loading data...",false);
                                Toast.makeText(getActivity(), "Details not available. Please try again...", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures and timeouts, after the retries run out, end here.
                    pd.dismiss();
                    processScreen(!adapter.isListEmpty(),"Network Error Occurred...",false);
                    Toast.makeText(getActivity(), "Error occurred. Please try again...", Toast.LENGTH_LONG).show();
                }

            });
            myReq.setTag(TAG);
            // Each attempt waits up to 20000 ms, with 3 retries and Volley's default backoff
            // multiplier.
            myReq.setRetryPolicy(new DefaultRetryPolicy(20000,3,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(myReq);
        } catch (JSONException jsonerror) {
            pd.dismiss();
            processScreen(!adapter.isListEmpty(),"System Error Occurred...",false);
        }
    }
    /**
     * Maps each array element to an Order holding stockist id, name, colours, district and mobile.
     * Any missing key throws JSONException, which the response handler catches.
     */
    private List<Order> loadStockistData(JSONArray array) throws JSONException {
        List<Order> orders = new ArrayList<Order>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject jsonObj=new JSONObject();
            jsonObj = array.getJSONObject(i);
            Order order = new Order();
            order.setStockistId(jsonObj.getString("stockistId"));
            order.setStockistName(jsonObj.getString("stockistName"));
            order.setStockistName(jsonObj.getString("stockistName"));
            order.setStockistName(jsonObj.getString("stockistName"));
            order.setStatusColor(jsonObj.getString("statusColor"));
            order.setDistrictColor(jsonObj.getString("distColor"));
            order.setDistrict(jsonObj.getString("district"));
            order.setMobile(jsonObj.getString("mobile"));
            orders.add(order);
        }
        return orders;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        if(pd!=null) {
            pd.cancel();
        }
        if(requestQueue!=null){
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onListFragmentInteraction(Stockist item) {
        RetailerCommonFunction retailerCommonFunction = new RetailerCommonFunction(getActivity(),getContext(),getView(),TAG,this);
        retailerCommonFunction.initiateCartPopupWindow("SearchProduct", item, productEditView.getText().toString());
    }

    @Override
    public void onListFragmentInteraction(Order order) {
    }

    @Override
    public void onListFragmentInteraction(Product item) {
    }

    @Override
    public void onListFragmentInteraction(Search item) {
    }

    @Override
    public void onListFragmentInteraction(String item) {
    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }
    /**
     * The HTML tips shown on the empty view; processScreen renders them with Html.fromHtml when
     * defaultText is true.
     */
    private StringBuilder displayNoDataMessage() {
        StringBuilder message = new StringBuilder();
        message.append("<p>For better Search result, enter the Product Name with out Strength or other details..</p>")
                .append("<p>Example: For \"<b>Calpol 500 Tablet</b>\" Just type \"<b>Calpol</b>\"</p>")
                .append("<p>In the search result, Click on the Distributor's Name to see the products available with them, matching your Search Keyword. You can call distributors directly by clicking the call button against their name.</p>");
        return  message;
    }
}
