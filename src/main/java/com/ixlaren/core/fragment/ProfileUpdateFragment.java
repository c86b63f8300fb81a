/*
 * Shows a retailer's stored profile in an editable form and posts the edited values back to the
 * server. When the view is created it binds the widgets and requests the profile for the session
 * user's Id. On success it fills the text fields, builds the retailer-type spinner and starts a
 * state request whose selection in turn triggers a district request. The three spinners write
 * their chosen ids into the stateId, districtId and rtypeId fields, which saveProfileData sends
 * together with the trimmed text of every field. All requests share one lazily created Volley
 * queue and one tag, so onDetach can cancel whatever is still pending.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonArrayRequest;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Retailer;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A fragment for viewing and updating the retailer profile.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class ProfileUpdateFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the column count that onCreate reads back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Tag with identity only, set on every request this fragment queues so onDetach can cancel
     * them together through cancelAll.
     */
    private static final Object TAG = new Object();
    private Spinner state;
    private Spinner district;
    private Spinner rtype;
    private EditText pincode;
    private EditText name;
    private EditText elocation;
    private EditText dlno1;
    private EditText dlno2;
    private EditText dlno3;
    private EditText gst;
    private EditText raddress;
    private EditText raddress1;
    private EditText raddress2;
    private EditText rmobile;
    private EditText remail;
    private EditText roname;
    private EditText rouser;
    private EditText password;
    private EditText retrefno;
    /**
     * Holds the form; processScreen swaps it with emptyView depending on whether profile data
     * arrived.
     */
    private ScrollView screenScroll;
    private Button updateProfile;

    /**
     * Stays 1 when the fragment is created without arguments.
     */
    private int mColumnCount = 1;

    private OnListFragmentInteractionListener mListener;
    /**
     * Shown by loadProfileData and saveProfileData; their response, error and request-building
     * failure paths each dismiss it, and onDetach cancels it.
     */
    ProgressDialog pd;
    /**
     * Created on first use by whichever request method runs first; onDetach stops it and resets it
     * to null, so a later call builds a new one.
     */
    RequestQueue requestQueue;
    SessionManager session;

    /**
     * Empty View Contents
     */
    private View emptyView;
    private TextView emptyViewText;
    /**
     * Session details; the "Id" entry identifies the retailer for both loading and saving.
     */
    HashMap<String, String> userData;

    /**
     * Raw state array from the last state response; stateList holds its stateName values in the
     * same order, so spinner position i matches element i.
     */
    JSONArray stateJson = new JSONArray();
    List<String> stateList = new ArrayList<>();
    /**
     * Same pairing for districts, with districtList holding the cityName values in response order.
     */
    JSONArray districtJson = new JSONArray();
    List<String> districtList = new ArrayList<>();

    /**
     * Ids currently chosen in the three spinners, sent as they are by saveProfileData; each stays
     * an empty string until a matching entry is selected.
     */
    String stateId = "";
    String districtId = "";
    String rtypeId = "";


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ProfileUpdateFragment() {
    }

    /**
     * Puts the column count in the argument bundle, so the value survives the fragment manager
     * recreating the fragment through the empty constructor.
     */
    @SuppressWarnings("unused")
    public static ProfileUpdateFragment newInstance(int columnCount) {
        ProfileUpdateFragment fragment = new ProfileUpdateFragment();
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
        // container itself; widget binding waits for onViewCreated.
        View view = inflater.inflate(R.layout.fragment_profile_update, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Makes the host call onPrepareOptionsMenu, which this fragment overrides with an empty
        // body.
        setHasOptionsMenu(true);

        // User Session Manager
        session = new SessionManager(getActivity());
        session.checkLogin();
        // Session details are read once here; the Id they hold is reused by the save button below.
        userData = session.getUserDetails();
        // Widgets must be bound before the load and before the listeners below, because the
        // response handlers and listeners read these fields; getView returns the view just
        // inflated in onCreateView.
        initiateTextFields(getView());

        loadProfileData(userData.get("Id"));

        // Tapping the empty-state view retries the load, re-reading the session details for the
        // Id.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> user = session.getUserDetails();
                loadProfileData(user.get("Id"));
            }
        });
        updateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves under the Id read when the view was created.
                saveProfileData(userData.get("Id"));
            }
        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the listener interface; the stored reference
        // is cleared again in onDetach.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    /**
     * Posts the whole form to the update endpoint. Spinner choices come from the stateId,
     * districtId and rtypeId fields rather than from the spinners, and each text field is trimmed,
     * so a field holding only spaces is sent as an empty string. The progress dialog is dismissed
     * on every outcome: success, a false success flag, an unreadable response, a network error or
     * a failure to build the request body.
     */
    public void saveProfileData(String retId) {
        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        try {
            JSONObject request = new JSONObject();
            request.put("userId", retId);
            request.put("state", stateId);
            request.put("district", districtId);
            request.put("rtype", rtypeId);
            // The name box is sent under the key pname, while on load it was filled from the
            // retailer's name value.
            request.put("pname", name.getText().toString().trim());
            request.put("elocation", elocation.getText().toString().trim());
            request.put("dlno1", dlno1.getText().toString().trim());
            request.put("dlno2", dlno2.getText().toString().trim());
            request.put("dlno3", dlno3.getText().toString().trim());
            request.put("gst", gst.getText().toString().trim());
            request.put("raddress", raddress.getText().toString().trim());
            request.put("raddress1", raddress1.getText().toString().trim());
            request.put("raddress2", raddress2.getText().toString().trim());
            request.put("rmobile", rmobile.getText().toString().trim());
            request.put("remail", remail.getText().toString().trim());
            request.put("roname", roname.getText().toString().trim());
            request.put("rouser", rouser.getText().toString().trim());
            request.put("password", password.getText().toString().trim());
            request.put("retrefno", retrefno.getText().toString().trim());
            request.put("pincode", pincode.getText().toString().trim());
            // The app type name from ModuleConstants goes with both this request and the profile
            // load.
            request.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }

            AppJsonObjectRequest jsObjRequest = new AppJsonObjectRequest(
                    getActivity(),
                    Request.Method.POST,
                    "https://retailer-portal.example/RetailerHome/RetailerUpdate",
                    request,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            try {
                                // A response without a boolean success key throws JSONException
                                // and lands in the catch below, giving the same failure toast.
                                if (response.getBoolean("success")) {
                                    pd.dismiss();
                                    Toast.makeText(getActivity(), "Details Updated...", Toast.LENGTH_LONG).show();

                                    // On success a new ProfileFragment replaces this form in the
                                    // fragmentContent container, tagged with its class name.
                                    ProfileFragment profileFragment = new ProfileFragment();

                                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                    fragmentTransaction.replace(
                                            R.id.fragmentContent,
                                            profileFragment,
                                            profileFragment.getClass().getName()
                                    );
                                    // popBackStack is queued rather than run at once and pops the
                                    // top back-stack entry; the replace transaction committed
                                    // below is not itself added to the back stack.
                                    fragmentManager.popBackStack();
                                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                                    fragmentTransaction.commit();
                                } else {
                                    Toast.makeText(getActivity(), "Details not updated. Please try again...", Toast.LENGTH_LONG).show();
                                    pd.dismiss();
                                }

                            } catch (JSONException e) {
                                Log.e("Volley", "Error " + e);
                                Toast.makeText(getActivity(), "Details not updated. Please try again...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures only log and toast; the form keeps its edited
                            // values so the user can press update again.
                            Log.e("Volley", "Error " + error);
                            Toast.makeText(getActivity(), "Details not updated. Please try again...", Toast.LENGTH_LONG).show();
                            pd.dismiss();
                        }
                    }

            );

            // With a 20000 ms initial timeout, three retries and Volley's default backoff
            // multiplier of 1, each retry doubles the timeout: 20 s, 40 s, 80 s and 160 s across
            // at most four attempts.
            jsObjRequest.setTag(TAG);
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            );

            // Adding request to volley request queue
            requestQueue.add(jsObjRequest);

        } catch (JSONException e) {
            // Reached only when a put fails while building the body; no request is queued and the
            // same failure toast is shown.
            Log.e("Volley", "Error " + e);
            Toast.makeText(getActivity(), "Details not updated. Please try again...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    /**
     * Left empty, so setHasOptionsMenu does not lead to any menu change from this fragment.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    /**
     * Fills the type spinner with three fixed labels and treats rtypeId as a position in that
     * list, so "1" selects Hospital Pharmacy. A null or empty id leaves index at -1 for
     * setSelection. Picking an entry stores its position back as a string, so choosing Chain
     * Pharmacy sets the field to "2".
     */
    public void loadRetailerType(String rtypeId) {
        List<String> rtypeList = new ArrayList<>();
        int index = -1;

        rtypeList.add("Medical Store");
        rtypeList.add("Hospital Pharmacy");
        rtypeList.add("Chain Pharmacy");

        if (rtypeId != null && !rtypeId.equals("")) {
            index = Integer.parseInt(rtypeId);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_spinner_item,
                rtypeList);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rtype.setAdapter(dataAdapter);
        rtype.setSelection(index);

        rtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The parameter shadows the field, so the field is reached through the outer
                // instance.
                ProfileUpdateFragment.this.rtypeId = i + "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Requests the full state list with no body and hands the array, with the profile's stored
     * state and district ids, to initiateStateSpinner. On failure the error is only logged, so the
     * state and district spinners stay unfilled and stateId keeps whatever it held.
     */
    public void loadStateDataListFromServer(final String stateId, final String districtId) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getContext());
        }

        AppJsonArrayRequest jsObjRequest = new AppJsonArrayRequest(
                getActivity(),
                Request.Method.POST,
                "https://retailer-portal.example/Common/getStates",
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        initiateStateSpinner(response, stateId, districtId);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Volley", "Error " + error);
                    }
                }
        );

        jsObjRequest.setTag(TAG);
        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                20000,
                3,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
        );

        // Adding request to volley request queue
        requestQueue.add(jsObjRequest);
    }

    /**
     * Posts the chosen stateId and hands the returned cities to initiateDistrictSpinner with
     * districtId as the entry to preselect. A JSONException while building the body is swallowed,
     * so no request is sent; network errors are only logged.
     */
    public void loadDistrictDataListFromServer(final String stateId, final String districtId) {
        try {
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }

            JSONObject request = new JSONObject();
            request.put("stateId", stateId);

            AppJsonArrayRequest jsObjRequest = new AppJsonArrayRequest(
                    getActivity(),
                    Request.Method.POST,
                    "https://retailer-portal.example/Common/getCities",
                    request,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            initiateDistrictSpinner(response, districtId);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Volley", "Error " + error);
                        }
                    }
            );

            jsObjRequest.setTag(TAG);
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            );

            // Adding request to volley request queue
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
        }
    }

    /**
     * Rebuilds stateList in response order and finds the entry whose id equals the requested
     * stateId; that position becomes the selection and the id is copied into the field. For ids 4,
     * 7, 9 and stateId "7", index becomes 1 and the field becomes "7". With no match, index stays
     * -1 and the field keeps its value; if any element lacks stateName or id, the list is emptied
     * and the field cleared.
     */
    public void initiateStateSpinner(final JSONArray response, final String stateId, final String districtId) {
        JSONObject jsonObj;
        int index = -1;
        // Kept in the field so the selection listener can map a chosen name back to its id later.
        stateJson = response;

        try {
            stateList = new ArrayList<>();
            index = -1;

            for (int i = 0; i < stateJson.length(); i++) {
                jsonObj = stateJson.getJSONObject(i);
                stateList.add(jsonObj.getString("stateName"));

                if (jsonObj.getString("id").equals(stateId)) {
                    index = i;
                    this.stateId = jsonObj.getString("id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            stateList = new ArrayList<>();
            this.stateId = "";
        }

        // Built after the try so the spinner is refreshed in every case, with an empty list after
        // a parse failure.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
                getActivity(),
                android.R.layout.simple_spinner_item,
                stateList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(dataAdapter);
        state.setSelection(index);

        // Maps the picked name back to its id by scanning stateJson, then requests that state's
        // districts. Setting the selection above normally fires this once the spinner lays out,
        // which starts the first district load. The districtId captured here is the profile's
        // stored district, so every state change asks the district spinner to preselect it again;
        // it is found only if the new list contains that id. If two states share a name, each
        // match sends a request and the last id is kept.
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String stateName = stateList.get(i);

                try {
                    for (int i1 = 0; i1 < stateJson.length(); i1++) {
                        JSONObject jsonObj = stateJson.getJSONObject(i1);

                        if (jsonObj.getString("stateName").equals(stateName)) {
                            ProfileUpdateFragment.this.stateId = jsonObj.getString("id");
                            loadDistrictDataListFromServer(ProfileUpdateFragment.this.stateId, districtId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ProfileUpdateFragment.this.stateId = "";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With no selection the field is cleared, so a save sends an empty state id.
                ProfileUpdateFragment.this.stateId = "";
            }
        });
    }

    /**
     * Works like initiateStateSpinner, using cityName for labels and districtId for the
     * preselection. For cities with ids 11 and 12 and districtId "12", index becomes 1 and the
     * field becomes "12". On a parse failure the list is emptied, but the districtId field keeps
     * its value.
     */
    public void initiateDistrictSpinner(JSONArray response, final String districtId) {
        JSONObject jsonObj;
        int index = -1;
        districtJson = response;

        try {
            districtList = new ArrayList<>();
            index = -1;

            for (int i = 0; i < districtJson.length(); i++) {
                jsonObj = districtJson.getJSONObject(i);
                districtList.add(jsonObj.getString("cityName"));

                if (jsonObj.getString("id").equals(districtId)) {
                    index = i;
                    this.districtId = jsonObj.getString("id");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            districtList = new ArrayList<>();
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_spinner_item,
                districtList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        district.setAdapter(dataAdapter);
        district.setSelection(index);

        // Maps the chosen city name back to its id by scanning districtJson; with duplicate names
        // the last match wins, and a JSON failure is only printed, leaving the field unchanged.
        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    String districtName = districtList.get(i);

                    for (int i1 = 0; i1 < districtJson.length(); i1++) {
                        JSONObject jsonObj = districtJson.getJSONObject(i1);

                        if (jsonObj.getString("cityName").equals(districtName)) {
                            ProfileUpdateFragment.this.districtId = jsonObj.getString("id");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With no selection the field is cleared, so a save sends an empty district id.
                ProfileUpdateFragment.this.districtId = "";
            }
        });
    }

    /**
     * @param isData      is true when profile data is available
     *                    and false when it is not
     * @param emptyDataMg emptyDataMg is the message to be displayed on the screen when
     *                    no profile data is available
     */
    private void processScreen(boolean isData, String emptyDataMg) {

        // The message is used only when isData is false; callers passing true can give any text.
        if (isData) {
            screenScroll.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            screenScroll.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyViewText.setText(emptyDataMg);
        }
    }

    /**
     * Posts the user id and app type to the profile endpoint and decides what the screen shows. A
     * true success flag with a non-empty oList fills the form; a false flag or an empty list shows
     * No Data Available; an unreadable response, a network error or a failure to build the body
     * each show their own message. Every path dismisses the progress dialog.
     */
    public void loadProfileData(String retId) {

        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        try {
            JSONObject request = new JSONObject();
            request.put("userId", retId);
            request.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }

            AppJsonObjectRequest jsObjRequest = new AppJsonObjectRequest(
                    getActivity(),
                    Request.Method.POST,
                    "https://retailer-portal.example/RetailerHome/GetRetailerGet",
                    request,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArr = new JSONArray();

                            try {
                                if (response.getBoolean("success")) {

                                    jsonArr = (JSONArray) response.get("oList");

                                    // The length check keeps createObjectFromJSONValue from
                                    // failing, since it reads element 0 without checking.
                                    if (jsonArr != null && jsonArr.length() != 0) {
                                        Log.i("Volley", "success");
                                        Retailer retailer = ProfileUpdateFragment.this.createObjectFromJSONValue(jsonArr);
                                        // This also starts the type spinner and the state request,
                                        // so the spinners fill only after the form text is in
                                        // place.
                                        setValueToTextViews(retailer);
                                        processScreen(true, "No Data Available...");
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
                                Log.e("Volley", "Error " + e);
                                processScreen(false, "Error in Loading data...");
                                pd.dismiss();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("Volley", "Error " + error);
                            processScreen(false, "Network Error Occurred...");
                            pd.dismiss();
                        }
                    }

            );

            jsObjRequest.setTag(TAG);
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)
            );

            // Adding request to volley request queue
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
            Log.e("Volley", "Error " + e);
            processScreen(false, "System Error Occurred...");
            pd.dismiss();
        }
    }

    /**
     * Looks up every widget the fragment uses from the inflated layout; it must run before any
     * method that reads these fields, or they are still null.
     */
    public void initiateTextFields(View view) {

        emptyView = view.findViewById(R.id.emptyDataLayout);
        emptyViewText = (TextView) view.findViewById(R.id.emptyDataText);
        screenScroll = (ScrollView) view.findViewById(R.id.screen_scroll);

        state = (Spinner) view.findViewById(R.id.state);
        district = (Spinner) view.findViewById(R.id.district);
        rtype = (Spinner) view.findViewById(R.id.rtype);
        pincode = (EditText) view.findViewById(R.id.pincode);
        name = (EditText) view.findViewById(R.id.pname);
        elocation = (EditText) view.findViewById(R.id.elocation);
        dlno1 = (EditText) view.findViewById(R.id.dlno1);
        dlno2 = (EditText) view.findViewById(R.id.dlno2);
        dlno3 = (EditText) view.findViewById(R.id.dlno3);
        gst = (EditText) view.findViewById(R.id.gst);
        raddress = (EditText) view.findViewById(R.id.raddress);
        raddress1 = (EditText) view.findViewById(R.id.raddress1);
        raddress2 = (EditText) view.findViewById(R.id.raddress2);
        rmobile = (EditText) view.findViewById(R.id.rmobile);
        remail = (EditText) view.findViewById(R.id.remail);
        roname = (EditText) view.findViewById(R.id.roname);
        rouser = (EditText) view.findViewById(R.id.rouser);
        password = (EditText) view.findViewById(R.id.password);
        retrefno = (EditText) view.findViewById(R.id.retrefno);
        updateProfile = (Button) view.findViewById(R.id.updateProfile);

    }

    /**
     * Copies each retailer value into its field, including the stored password, which a later save
     * sends back unchanged unless edited. The type spinner is then built locally, and the state
     * request is started, which in turn chains the district request.
     */
    public void setValueToTextViews(Retailer retailer) {
        name.setText(retailer.getName());
        elocation.setText(retailer.getElocation());
        dlno1.setText(retailer.getDlno1());
        dlno2.setText(retailer.getDlno2());
        dlno3.setText(retailer.getDlno3());
        gst.setText(retailer.getGst());
        raddress.setText(retailer.getRaddress());
        raddress1.setText(retailer.getRaddress1());
        raddress2.setText(retailer.getRaddress2());
        rmobile.setText(retailer.getRmobile());
        remail.setText(retailer.getRemail());
        roname.setText(retailer.getRoname());
        rouser.setText(retailer.getRouser());
        password.setText(retailer.getPassword());
        retrefno.setText(retailer.getRetrefno());
        pincode.setText(retailer.getPincode());

        loadRetailerType(retailer.getRtype());
        loadStateDataListFromServer(retailer.getState(), retailer.getDistrict());
    }

    /**
     * This will create object from JSONArray Value
     */
    public Retailer createObjectFromJSONValue(JSONArray jArray) throws JSONException {
        JSONObject jObject = new JSONObject();
        // Only the first object is read; a JSONException here, such as for an element that is not
        // an object, propagates to the caller's catch.
        jObject = jArray.getJSONObject(0);
        Retailer retailer = new Retailer();

        // Each key is read in its own try, so a missing key leaves only that property unset and
        // the rest still load.
        try {
            retailer.setName(jObject.getString("name"));
        } catch (Exception e) {

        }
        try {
            // Both name and pname are read, but only name is put in the form.
            retailer.setPname(jObject.getString("pname"));
        } catch (Exception e) {

        }

        try {
            // The district and state values are ids used to preselect the spinners; districtname
            // and statename are stored on the retailer but not read by this fragment.
            retailer.setDistrict(jObject.getString("district"));
        } catch (Exception e) {

        }

        try {
            retailer.setDistrictName(jObject.getString("districtname"));
        } catch (Exception e) {

        }

        try {
            retailer.setElocation(jObject.getString("elocation"));
        } catch (Exception e) {

        }

        try {
            retailer.setRtype(jObject.getString("rtype"));
        } catch (Exception e) {

        }

        try {
            retailer.setDlno1(jObject.getString("dlno1"));
        } catch (Exception e) {

        }

        try {
            retailer.setDlno2(jObject.getString("dlno2"));
        } catch (Exception e) {

        }

        try {
            retailer.setDlno3(jObject.getString("dlno3"));
        } catch (Exception e) {

        }

        try {
            retailer.setGst(jObject.getString("gst"));
        } catch (Exception e) {

        }

        try {
            retailer.setRaddress(jObject.getString("raddress"));
        } catch (Exception e) {

        }

        try {
            retailer.setRaddress1(jObject.getString("raddress1"));
        } catch (Exception e) {

        }

        try {
            retailer.setRaddress2(jObject.getString("raddress2"));
        } catch (Exception e) {

        }

        try {
            retailer.setRmobile(jObject.getString("rmobile"));
        } catch (Exception e) {

        }

        try {
            retailer.setRemail(jObject.getString("remail"));
        } catch (Exception e) {

        }

        try {
            retailer.setRoname(jObject.getString("roname"));
        } catch (Exception e) {

        }

        try {
            retailer.setRouser(jObject.getString("rouser"));
        } catch (Exception e) {

        }

        try {
            retailer.setPassword(jObject.getString("password"));
        } catch (Exception e) {

        }

        try {
            retailer.setRetrefno(jObject.getString("retrefno"));
        } catch (Exception e) {

        }

        try {
            retailer.setState(jObject.getString("state"));
        } catch (Exception e) {

        }
        try {
            retailer.setStateName(jObject.getString("statename"));
        } catch (Exception e) {

        }
        try {
            retailer.setPincode(jObject.getString("pincode"));
        } catch (Exception e) {

        }
        return retailer;
    }

    @Override
    public void onDetach() {
        // Cancels the dialog so it does not outlive the host, cancels requests carrying this
        // fragment's tag so their callbacks do not run after detach, and stops and drops the queue
        // so the next request method creates a fresh one.
        super.onDetach();
        mListener = null;

        if (pd != null) {
            pd.cancel();
        }
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }


}
