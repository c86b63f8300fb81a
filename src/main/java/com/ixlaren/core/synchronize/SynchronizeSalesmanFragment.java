/*
 * Shows a switch that turns offline ("fast") work on or off and, when it is on, reveals a panel
 * that downloads product and retailer lists from a server into the local database. The switch
 * state is read from and written back to the session, and toggling it also relabels the
 * synchronize entry in the activity's navigation menu. Pressing the sync button while connected
 * posts a product request; any successful response, even an empty one, stores its rows and then
 * starts the retailer request, so the two run strictly one after the other, while an error ends
 * the chain. The retailer success path saves a new request date in the session and disables the
 * button, and every outcome refreshes the stored counts and dates through checkDataInDataBase.
 * Both requests share one Volley queue and one progress dialog field, which onDestroyView cancels
 * and dismisses.
 */
package com.ixlaren.core.synchronize;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.navigation.NavigationView;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonArrayRequest;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.receiver.ConnectivityReceiver;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment for switching offline ("fast") mode and synchronizing products and retailers.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class SynchronizeSalesmanFragment extends Fragment {

    // TODO: Customize parameter argument names
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    // TODO: Customize parameters
    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach from the host activity and cleared in onDetach, so it is non-null only while
     * the fragment is attached.
     */
    private OnListFragmentInteractionListener mListener;
    private static final int PLUS_ONE_REQUEST_CODE = 0;

    /**
     * Created in onViewCreated; userData is a snapshot of the session's user details taken at that
     * point, so it does not see later session writes.
     */
    SessionManager session;
    HashMap<String, String> userData;

    /**
     * Holds whichever progress dialog is currently showing; startRetailerSync replaces the product
     * dialog with its own, so this field only ever points at the latest one.
     */
    ProgressDialog pd;

    private Switch synchronizeSwitch;
    private Button syncButton;

    public SynchronizeSalesmanFragment() {
    }

    // TODO: Customize parameter initialization
    @SuppressWarnings("unused")
    public static SynchronizeSalesmanFragment newInstance(String param1, String param2) {
        // Arguments go through a Bundle so they survive the framework re-creating the fragment
        // with the no-argument constructor.
        SynchronizeSalesmanFragment fragment = new SynchronizeSalesmanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor, in which
        // case both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_synchronize_salesman, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // checkLogin runs before the user details are read, so the rest of this setup assumes a
        // logged-in session.
        session = new SessionManager(getActivity());
        session.checkLogin();
        userData = session.getUserDetails();

        synchronizeSwitch = getView().findViewById(R.id.synchronizeSwitch);
        syncButton = getView().findViewById(R.id.syncButton);

        try {
            // parseBoolean gives true only for the text "true" in any letter case, so a missing or
            // null "offlineWork" entry reads as false and hides the panel.
            boolean checked = Boolean.parseBoolean(userData.get("offlineWork"));

            // The switch is set before its listener is attached below, so restoring the saved
            // state neither writes it back to the session nor renames the menu item.
            this.synchronizeSwitch.setChecked(checked);

            if(checked){
                ((LinearLayout) getView().findViewById(R.id.screen_body)).setVisibility(View.VISIBLE);
                ((LinearLayout) getView().findViewById(R.id.screen_footer)).setVisibility(View.VISIBLE);
            }
            else{
                ((LinearLayout) getView().findViewById(R.id.screen_body)).setVisibility(View.GONE);
                ((LinearLayout) getView().findViewById(R.id.screen_footer)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while restoring falls back to the off state with the body and footer
            // hidden.
            this.synchronizeSwitch.setChecked(false);
            ((LinearLayout) getView().findViewById(R.id.screen_body)).setVisibility(View.GONE);
            ((LinearLayout) getView().findViewById(R.id.screen_footer)).setVisibility(View.GONE);
        }

        this.synchronizeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is saved first, so the choice persists even if the menu lookup
                // below fails.
                session.putWorkOffline(isChecked);

                // Requires the host activity's layout to contain the salesman navigation view; the
                // menu label is set to offer the opposite of the current state.
                NavigationView navigationView = getActivity().findViewById(R.id.nav_view_salesman);

                MenuItem synchronizeTitle = navigationView.getMenu().findItem(R.id.nav_synchronize);

                if(isChecked){
                    ((LinearLayout) getView().findViewById(R.id.screen_body)).setVisibility(View.VISIBLE);
                    ((LinearLayout) getView().findViewById(R.id.screen_footer)).setVisibility(View.VISIBLE);
                    synchronizeTitle.setTitle("Disable Fast Mode");
                }
                else{
                    ((LinearLayout) getView().findViewById(R.id.screen_body)).setVisibility(View.GONE);
                    ((LinearLayout) getView().findViewById(R.id.screen_footer)).setVisibility(View.GONE);
                    synchronizeTitle.setTitle("Enable Fast Mode");
                }
            }
        });

        this.syncButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked only once, at the moment of the click; a later loss of
                // connection shows up through the request's error listener instead.
                Boolean isConnected = ConnectivityReceiver.isConnected();
                if(isConnected){
                    startProductSync();
                }
                else{
                    Toast.makeText(getActivity(), "No internet connection available...", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Fills the count and date labels from the local database as soon as the view is ready,
        // before any sync has run.
        checkDataInDataBase();
    }

    /**
     * Reads the stored offline product and retailer counts and the last request date and writes
     * them into the four summary labels; for example, 12 stored products and 40 stored retailers
     * show as "12 Products available" and "40 Retailers available", with the same date under both.
     */
    private void checkDataInDataBase(){
        long productCount = new DBHelper(getContext()).getOfflineProductCount();
        long retailerCount = new DBHelper(getContext()).getOfflineRetailerCount();

        ((TextView) getView().findViewById(R.id.title_product)).setText(productCount + " Products available");
        ((TextView) getView().findViewById(R.id.title_retailer)).setText(retailerCount + " Retailers available");

        SessionManager session = new SessionManager(getActivity());

        // A single stored date serves as the "last update" for both products and retailers,
        // because only the retailer success path updates it.
        String date = session.getOfflineRequestDate(false);

        ((TextView) getView().findViewById(R.id.subtitle_product)).setText("Last update on " + date);
        ((TextView) getView().findViewById(R.id.subtitle_retailer)).setText("Last update on " + date);
    }

    /**
     * First step of the two-request sync: posts the session's stockist id, shows a blocking dialog
     * and hides the button until a response, an error or a JSON failure puts it back.
     */
    public void startProductSync () {

        JSONObject jsonObject = new JSONObject();

        pd = ProgressDialog.show(getContext(), null, "This is a time consuming process. Please wait a moment and do not try to close the application...");

        // Hiding the button keeps a second sync from starting while this one is in flight.
        this.syncButton.setVisibility(View.GONE);

        try {
            // JSONObject.put can throw JSONException; the catch below undoes the dialog and the
            // hidden button so the screen is not left blocked.
            jsonObject.put("id", this.userData.get("stockistId"));

            String url = "https://sync-server.example/StockistHome/GetProductsById";

            // The request queue is created once and kept in requestQueue.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }

            final JsonArrayRequest jsonArrayRequest = new AppJsonArrayRequest(getActivity(), Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // A null or empty array counts as a successful "no data" reply:
                            // nothing is inserted, but the retailer step still follows.
                            if (response != null && response.length() != 0){
                                TextView connectionStatus = getView().findViewById(R.id.ConnectingLabel);
                                connectionStatus.setText("Connected to the server...");

                                TextView productCount = getView().findViewById(R.id.ProductCountLabel);
                                productCount.setText("Total " + response.length() + " Products available");

                                TextView date = getView().findViewById(R.id.ProductUpdateLabel);
                                date.setText("");

                                DBHelper dbh = new DBHelper(getContext());

                                // Stores the received product array under the current stockist id.
                                dbh.insertOfflineProductList(getActivity(), userData.get("stockistId"), response);
                            }
                            else{
                                TextView connectionStatus = getView().findViewById(R.id.ConnectingLabel);
                                connectionStatus.setText("Connected to the server...");

                                TextView productCount = getView().findViewById(R.id.ProductCountLabel);
                                productCount.setText("No Product data available...");

                                TextView date = getView().findViewById(R.id.ProductUpdateLabel);
                                date.setText("");
                            }
                            // The dialog is dismissed before startRetailerSync runs because that
                            // call assigns a new dialog to pd, after which this one could no
                            // longer be reached.
                            pd.dismiss();
                            syncButton.setVisibility(View.VISIBLE);
                            // Chaining here, and not in the error listener, means retailers are
                            // only fetched after the product request has come back successfully.
                            startRetailerSync();
                            checkDataInDataBase();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or server error the chain stops: the button comes back
                            // for a retry and the retailer request is never sent.
                            Log.e("error", error.toString());
                            pd.dismiss();
                            syncButton.setVisibility(View.VISIBLE);
                            TextView connectionStatus = getView().findViewById(R.id.ConnectingLabel);
                            connectionStatus.setText("Unknown response from server");

                            TextView productCount = getView().findViewById(R.id.ProductCountLabel);
                            productCount.setText("");

                            TextView date = getView().findViewById(R.id.ProductUpdateLabel);
                            date.setText("");
                            checkDataInDataBase();
                        }
                    });
            // The shared TAG lets onDestroyView cancel this request in one call along with any
            // other request from this fragment.
            jsonArrayRequest.setTag(TAG);
            // Set the tag on the request.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Set retry policy

            // Start the request
            requestQueue.add(jsonArrayRequest);

        } catch (JSONException e) {
            e.printStackTrace();
            pd.dismiss();
            syncButton.setVisibility(View.VISIBLE);
            TextView connectionStatus = getView().findViewById(R.id.ConnectingLabel);
            connectionStatus.setText("Server response error");

            TextView productCount = getView().findViewById(R.id.ProductCountLabel);
            productCount.setText("");

            TextView date = getView().findViewById(R.id.ProductUpdateLabel);
            date.setText("");
            checkDataInDataBase();
        }

    }

    /**
     * Second step of the sync, started only from the product success path; it posts the stored
     * request date together with the stockist id.
     */
    public void startRetailerSync () {

        JSONObject jsonObject = new JSONObject();

        pd = ProgressDialog.show(getContext(), null, "This is a time consuming process. Please wait a moment...");

        this.syncButton.setVisibility(View.GONE);

        try {
            SessionManager sessionManager = new SessionManager(getActivity());
            // The date sent here is the one replaced by putOfflineRequestDate after a successful
            // reply, so each sync sends the date recorded by the previous one.
            jsonObject.put("Regdate", sessionManager.getOfflineRequestDate(true));
            jsonObject.put("Stockist", this.userData.get("stockistId"));

            String url = "https://sync-server.example/RetailerHome/GetRetailerByDate";

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity());
            }

            final JsonArrayRequest jsonArrayRequest = new AppJsonArrayRequest(getActivity(), Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // As with products, an empty array is still treated as success:
                            // nothing is inserted, but the new request date is still recorded
                            // below.
                            if (response != null && response.length() != 0){
                                TextView connectionStatus = getView().findViewById(R.id.ConnectingLabel);
                                connectionStatus.setText("Connected to the server...");

                                TextView retailerCount = getView().findViewById(R.id.RetailerCountLabel);
                                retailerCount.setText("Total " + response.length() + " Retailers available");

                                TextView date = getView().findViewById(R.id.RetailerUpdateLabel);
                                date.setText("");

                                DBHelper dbh = new DBHelper(getContext());

                                // Retailer rows are stored without a stockist id, unlike the
                                // product rows.
                                dbh.insertOfflineRetailerList(getActivity(), response);
                            }
                            else{
                                TextView connectionStatus = getView().findViewById(R.id.ConnectingLabel);
                                connectionStatus.setText("Connected to the server...");

                                TextView productCount = getView().findViewById(R.id.RetailerCountLabel);
                                productCount.setText("No retailer data available...");

                                TextView date = getView().findViewById(R.id.RetailerUpdateLabel);
                                date.setText("");
                            }
                            // Ends the whole sync; the button stays visible but disabled, so
                            // another sync needs the view to be created again.
                            pd.dismiss();
                            syncButton.setVisibility(View.VISIBLE);
                            syncButton.setText("SYNCHRONIZE COMPLETED");
                            syncButton.setEnabled(false);
                            SessionManager session = new SessionManager(getActivity());
                            // Recording the date only here keeps it unchanged when either request
                            // fails, so the next attempt sends the same date again.
                            session.putOfflineRequestDate();
                            checkDataInDataBase();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // An error leaves the request date untouched and brings back the
                            // button, which stays enabled, so the sync can be retried from the
                            // start.
                            Log.e("error", error.toString());
                            pd.dismiss();
                            syncButton.setVisibility(View.VISIBLE);
                            TextView connectionStatus = getView().findViewById(R.id.ConnectingLabel);
                            connectionStatus.setText("Unknown response from server");

                            TextView productCount = getView().findViewById(R.id.RetailerCountLabel);
                            productCount.setText("");

                            TextView date = getView().findViewById(R.id.RetailerUpdateLabel);
                            date.setText("");
                            checkDataInDataBase();
                        }
                    });
            // A DefaultRetryPolicy with a 20000 ms initial timeout and 3 retries allows up to four
            // attempts in all before the error listener runs.
            jsonArrayRequest.setTag(TAG);
            // Set the tag on the request.
            jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Set retry policy

            // Start the request
            requestQueue.add(jsonArrayRequest);

        } catch (JSONException e) {
            // Reached only if building the request body fails; the dialog and button are restored
            // just as on a network error.
            e.printStackTrace();
            pd.dismiss();
            syncButton.setVisibility(View.VISIBLE);
            TextView connectionStatus = getView().findViewById(R.id.ConnectingLabel);
            connectionStatus.setText("Server response error");

            TextView productCount = getView().findViewById(R.id.RetailerCountLabel);
            productCount.setText("");

            TextView date = getView().findViewById(R.id.RetailerUpdateLabel);
            date.setText("");
            checkDataInDataBase();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancels every request tagged with TAG before stopping the queue, so no response listener
     * runs against a view that is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            // Clearing the field makes the next sync build a fresh queue, since a stopped queue
            // would not run new requests.
            requestQueue = null;
        }
        // Dismisses any dialog still showing so it does not outlive the view it was opened for.
        if (pd != null) {
            pd.dismiss();
        }
    }

    /**
     * Passes the URI on to the host activity; it does nothing when the fragment is detached and
     * mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onListFragmentInteraction(uri);
        }
    }

    /**
     * Created on first use by either sync method and shared by both, so the product and retailer
     * requests go through the same queue.
     */
    RequestQueue requestQueue;
    /**
     * One static object shared by every instance of this fragment; cancelAll with it affects only
     * the queue it is called on.
     */
    private static final Object TAG = new Object();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; the exception is thrown at attach time, before any
        // view is built.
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
        // Dropping the reference once detached keeps onButtonPressed from calling into an activity
        // the fragment no longer belongs to.
        mListener = null;
    }

}
