/*
 * Shows the logged-in retailer's profile loaded from a server, with one button that opens an edit
 * screen and one that opens a change-password popup. When the view is created, the code reads the
 * user's details from the session, binds every view, and posts the user id to fetch the profile.
 * The first record in the response is mapped into a Retailer and copied into the text views;
 * otherwise an empty view with a message takes the place of the scroll area. The password popup
 * checks its inputs locally, then posts the new password and reloads the profile on success. Both
 * requests share one lazily created Volley queue, one request tag and one progress-dialog field,
 * and onDetach cancels and releases all of them.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Retailer;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must implement OnListFragmentInteractionListener, or onAttach throws before
 * any view is created.
 */
public class ProfileFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Its only job is to be a unique identity: every request gets this tag, so onDetach can cancel
     * exactly these requests with cancelAll.
     */
    private static final Object TAG = new Object();
    /**
     * Keeps the value 1 unless arguments from newInstance supply another.
     */
    private int mColumnCount = 1;

    /**
     * Shared by both requests: each load or save replaces the reference, so a dismiss in any
     * callback acts on the most recently shown dialog.
     */
    ProgressDialog pd;
    /**
     * Created on the first request and set to null in onDetach, so a request made after the
     * fragment is attached again builds a fresh queue.
     */
    RequestQueue requestQueue;
    private OnListFragmentInteractionListener mListener;
    private TextView retrefno;
    private TextView name;
    private TextView rtype;
    private TextView district;
    private TextView elocation;
    private TextView dlno1;
    private TextView dlno2;
    private TextView dlno3;
    private TextView gst;
    private TextView raddress;
    private TextView raddress1;
    private TextView raddress2;
    private TextView rmobile;
    private TextView remail;
    private TextView roname;
    private TextView rouser;
    /**
     * Holds the password text from the last profile load, and the change-password check compares
     * the typed current password against this view's text.
     */
    private TextView password;
    private TextView state;
    private TextView pincode;
    private ScrollView screenScroll;
    private View emptyView;
    private TextView emptyViewText;
    private Button updateProfile;
    private Button changePassword;
    /**
     * A snapshot taken in onViewCreated; the change-password click reads userType, Id and userName
     * from it, while the empty-view retry reads the session again.
     */
    HashMap<String,String> userData;
    SessionManager session;
    /**
     * The most recently shown popup; the save-success callback dismisses it through this field.
     */
    private PopupWindow changePasswordPopup;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ProfileFragment() {
    }

    /**
     * Stores the count under ARG_COLUMN_COUNT so that onCreate can restore it when the fragment
     * manager recreates the fragment.
     */
    @SuppressWarnings("unused")
    public static ProfileFragment newInstance(int columnCount) {
        ProfileFragment fragment = new ProfileFragment();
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
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        return view;
    }

    /**
     * Empty, so the menu keeps whatever the host built, even though setHasOptionsMenu(true) is
     * called later.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);
        // The login check runs before the user details are read, and both must finish before the
        // Id is used for the first load.
        session = new SessionManager(getActivity());
        session.checkLogin();
        userData = session.getUserDetails();

        // Views must be bound before loading, because the response callbacks and processScreen
        // write to them, and the listeners set below need emptyView and the buttons to be
        // non-null.
        initiateTextFields(getView());
        loadProfileData(userData.get("Id"));

        // Tapping the empty view retries the load, using an Id read fresh from the session rather
        // than the snapshot in userData.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String,String> userData = session.getUserDetails();
                String userId = userData.get("Id");

                loadProfileData(userId);


            }
        });

        updateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the content of R.id.fragmentContent and adds the change to the back
                // stack under the class name, so Back returns to this profile, which is then
                // loaded again when its view is recreated.
                Fragment fragment = new ProfileUpdateFragment();
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContent,fragment,fragment.getClass().getName());
                fragmentTransaction.addToBackStack(fragment.getClass().getName());
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragmentTransaction.commit();
            }
        });

        changePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All three values come from the userData snapshot; the username is passed so the
                // popup can reject a new password equal to it.
                String dbUserType = userData.get("userType");
                String dbUserId = userData.get("Id");
                String dbUsername = userData.get("userName");
                showChangePasswordPopup(dbUserType,dbUserId,dbUsername);
            }
        });
    }



    /**
     * Builds a full-screen popup that can take focus, so its fields receive input. Any exception
     * while building it, such as a null activity, is printed, and no popup appears.
     */
    private void showChangePasswordPopup(final String dbUserType, final String dbUserId,final String dbUsername) {
        LayoutInflater inflater;
        try {
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With the two-argument inflate, a non-null root means the layout is attached to that
            // root and the root is returned; a null root returns the inflated layout itself.
            View Viewlayout = inflater.inflate(R.layout.change_password_popup, (ViewGroup) getView()
                    .findViewById(R.id.changePasswordPopup));
            changePasswordPopup = new PopupWindow(Viewlayout, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            // Gravity.CENTER with zero offsets centres the popup on the screen.
            changePasswordPopup.showAtLocation(Viewlayout, Gravity.CENTER, 0, 0);


            final EditText currentPassword = (EditText) Viewlayout.findViewById(R.id.currentPassword);
            final EditText newPassword = (EditText) Viewlayout.findViewById(R.id.newPassword);
            final EditText retypeNewPassword = (EditText) Viewlayout.findViewById(R.id.retypeNewPassword);
            Button savePassword = (Button) Viewlayout.findViewById(R.id.passwordChangeButton);
            Button cancelSavePassword = (Button) Viewlayout.findViewById(R.id.cancelChangePasswordButton);

            ImageView passwordPopupClose = (ImageView) Viewlayout.findViewById(R.id.changePasswordPopupClose);

            savePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Converting an EditText's text with toString gives a non-null string, so the
                    // checks below really test for emptiness.
                    final String strCurrentPassword = currentPassword.getText().toString();
                    final String strNewPassword = newPassword.getText().toString();
                    final String strRetypeNewPassword = retypeNewPassword.getText().toString();
                    final String dbPassword = password.getText().toString();

                    // Checks run in this order, and the first one that fails shows its toast and
                    // stops: new, retype and current are non-empty; new equals retype; current
                    // equals the stored password; new differs from the username. The comparisons
                    // trim both sides, so a new password of " abc" and a retype of "abc" match.
                    if (!(strNewPassword!=null && !strNewPassword.equals("") && !strNewPassword.isEmpty())) {
                        Toast.makeText(getActivity(), "Please provide new password...", Toast.LENGTH_LONG).show();
                    } else if (!(strRetypeNewPassword!=null && !strRetypeNewPassword.equals("") && !strRetypeNewPassword.isEmpty())) {
                        Toast.makeText(getActivity(), "Please provide retype password...", Toast.LENGTH_LONG).show();
                    } else if (!(strCurrentPassword!=null && !strCurrentPassword.equals("") && !strCurrentPassword.isEmpty())){
                        Toast.makeText(getActivity(), "Please provide current password...", Toast.LENGTH_LONG).show();
                    } else if(!strNewPassword.trim().equals(strRetypeNewPassword.trim())) {
                        Toast.makeText(getActivity(), "New Passwords does not match...", Toast.LENGTH_LONG).show();
                    } else if(!strCurrentPassword.trim().equals(dbPassword.trim())) {
                        Toast.makeText(getActivity(), "Current Passwords does not match...", Toast.LENGTH_LONG).show();
                    } else if(dbUsername.trim().equals(strNewPassword.trim())){
                        Toast.makeText(getActivity(), "Not possible to set Username as Password...", Toast.LENGTH_LONG).show();
                    } else {
                       // The new password is sent untrimmed, so in the example above " abc" with
                       // its leading space is what gets posted.
                       saveChangePasswordData(dbUserType,dbUserId,strNewPassword);
                    }
                }
            });

            cancelSavePassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and the close icon both only dismiss the popup; nothing is sent.
                    changePasswordPopup.dismiss();
                }
            });

            passwordPopupClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePasswordPopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts usertype, userId, pwd1 and AppType. The progress dialog shown first is dismissed on
     * every path: success, a false flag, a JSON error, a network error and a failure while
     * building the request.
     */
    private void saveChangePasswordData(final String dbUserType, final String dbUserId, final String strNewPassword) {


        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("usertype", dbUserType);
            jsonData.put("userId", dbUserId);
            jsonData.put("pwd1", strNewPassword);
            // AppType comes from ModuleConstants in the same way as in loadProfileData, so both
            // endpoints receive the same app type.
            jsonData.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(getContext());
            JsonObjectRequest jsonRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST,
                    "https://pharmapps.example/RetailerHome/UserPasswordChange",
                    jsonData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONArray records = new JSONArray();
                    try {
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean; the catch below treats that the same as a false flag.
                        Boolean success = response.getBoolean("success");

                        if(success) {
                            // The null check guards the dismiss; the popup stays open on failure
                            // so the user can try again.
                            if(changePasswordPopup!=null)
                                changePasswordPopup.dismiss();
                            pd.dismiss();
                            Toast.makeText(getActivity(), "Password Updated...", Toast.LENGTH_LONG).show();
                            // Reloading refreshes the password view, so the next change-password
                            // check compares against the new value.
                            loadProfileData(dbUserId);
                        } else {
                            pd.dismiss();
                            Toast.makeText(getActivity(), "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                        }

                    } catch (JSONException e) {
                        pd.dismiss();
                        Toast.makeText(getActivity(), "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Reached on a network error or a server error, or once the retry policy is
                    // exhausted.
                    pd.dismiss();
                    Toast.makeText(getActivity(), "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                }
            });

            jsonRequest.setTag(TAG);

            // 20000 ms is the first timeout, and up to 3 retries follow. With Volley's default
            // multiplier of 1, each retry adds the current timeout to itself: 20 s, then 40 s, 80
            // s and 160 s.
            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonRequest.setRetryPolicy(policy);
            requestQueue.add(jsonRequest);
        } catch (JSONException e) {
            // put throws only for values JSON cannot hold; here the dialog is closed and no toast
            // is shown.
            pd.dismiss();
        }
    }
    /**
     * When show is true, the profile scroll area appears and the message is ignored; when it is
     * false, the empty view appears with the message. For example, the success path passes true
     * with "No Data Available...", and that text is never displayed.
     */
    private void processScreen(boolean show, String message) {
        if(show) {
            screenScroll.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            screenScroll.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyViewText.setText(message);
        }
    }
    /**
     * Posts userId and AppType, and the result decides what appears on screen: records fill the
     * views; an empty list or a false flag shows "No Data Available..."; a JSON error shows "Error
     * in Loading data..."; a network failure shows "Network Error Occurred..."; a failure while
     * building the request shows "System Error Occurred...".
     */
    public void loadProfileData(final String userId) {
        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("userId", userId);
            jsonData.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(getContext());
            JsonObjectRequest jsonRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST,
                    "https://pharmapps.example/RetailerHome/GetRetailerGet",
                    jsonData, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONArray records = new JSONArray();
                    try {
                        Boolean success = response.getBoolean("success");

                        if(success) {
                            // get throws JSONException if "oList" is absent, and the catch below
                            // handles that as a loading error.
                            records = (JSONArray) response.get("oList");

                            if (records != null && records.length() != 0) {

                                // The records hold the password, so only their count is logged
                                Log.i("Volley", "success " + records.length());

                                // Only the first record is used; the length check above keeps
                                // getJSONObject(0) from failing on an empty array.
                                Retailer retailer = createObjectFromJSONValue(records);

                                // The views are filled before the scroll area is made visible, so
                                // old or empty values are never shown.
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
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Volley", "Error " + error);
                    processScreen(false, "Network Error Occurred...");
                    pd.dismiss();

                }
            });

            jsonRequest.setTag(TAG);

            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonRequest.setRetryPolicy(policy);
            requestQueue.add(jsonRequest);
        } catch (JSONException e) {
            Log.e("Volley", "Error " + e);
            processScreen(false, "System Error Occurred...");
            pd.dismiss();
        }
    }


    /**
     * Must be called with the inflated fragment view. Every field looked up here is used later
     * without null checks, so each id must exist in the layout.
     */
    public void initiateTextFields(View view) {

        emptyView = view.findViewById(R.id.emptyDataLayout);
        emptyViewText = (TextView) view.findViewById(R.id.emptyDataText);

        screenScroll = (ScrollView) view.findViewById(R.id.screen_scroll);

        name=(TextView)view.findViewById(R.id.pname);
        district=(TextView)view.findViewById(R.id.district);
        elocation=(TextView)view.findViewById(R.id.elocation);
        rtype=(TextView)view.findViewById(R.id.rtype);
        dlno1=(TextView)view.findViewById(R.id.dlno1);
        dlno2=(TextView)view.findViewById(R.id.dlno2);
        dlno3=(TextView)view.findViewById(R.id.dlno3);
        gst=(TextView)view.findViewById(R.id.gst);
        raddress=(TextView)view.findViewById(R.id.raddress);
        raddress1=(TextView)view.findViewById(R.id.raddress1);
        raddress2=(TextView)view.findViewById(R.id.raddress2);
        rmobile=(TextView)view.findViewById(R.id.rmobile);
        remail=(TextView)view.findViewById(R.id.remail);
        roname=(TextView)view.findViewById(R.id.roname);
        rouser=(TextView)view.findViewById(R.id.rouser);
        password=(TextView)view.findViewById(R.id.password);
        retrefno=(TextView)view.findViewById(R.id.retrefno);
        state=(TextView)view.findViewById(R.id.state);
        pincode=(TextView)view.findViewById(R.id.pincode);
        updateProfile=(Button) view.findViewById(R.id.updateProfile);
        changePassword=(Button) view.findViewById(R.id.changePassword);

    }

    /**
     * The view bound to R.id.pname receives getName(), not getPname(). Each value is copied as
     * returned by the Retailer getters.
     */
    public void setValueToTextViews(Retailer retailerData) {

        name.setText(retailerData.getName());
        district.setText(retailerData.getDistrictName());
        elocation.setText(retailerData.getElocation());
        dlno1.setText(retailerData.getDlno1());
        dlno2.setText(retailerData.getDlno2());
        dlno3.setText(retailerData.getDlno3());
        gst.setText(retailerData.getGst());
        raddress.setText(retailerData.getRaddress());
        raddress1.setText(retailerData.getRaddress1());
        raddress2.setText(retailerData.getRaddress2());
        rmobile.setText(retailerData.getRmobile());
        remail.setText(retailerData.getRemail());
        roname.setText(retailerData.getRoname());
        rouser.setText(retailerData.getRouser());
        password.setText(retailerData.getPassword());
        retrefno.setText(retailerData.getRetrefno());
        state.setText(retailerData.getStateName());
        pincode.setText(retailerData.getPincode());

        // rtype is trimmed before matching, so " 1 " shows "Hospital Pharmacy"; "0" and "2" map to
        // their labels, and any other value clears the view.
        if(retailerData.getRtype().trim().equals("0"))
            rtype.setText("Medical Store");
        else if(retailerData.getRtype().trim().equals("1"))
            rtype.setText("Hospital Pharmacy");
        else if(retailerData.getRtype().trim().equals("2"))
            rtype.setText("Chain Pharmacy");
        else
            rtype.setText("");

    }
    /**
     * Reads only index 0 and throws JSONException for an empty array. Each field sits in its own
     * try block, so a missing key leaves only that field unset and the remaining keys are still
     * read. getString turns numbers into strings, so a pincode of 560001 becomes "560001".
     */
    public Retailer createObjectFromJSONValue(JSONArray jsonResponse) throws JSONException {

        JSONObject jsObj = new JSONObject();
        jsObj = jsonResponse.getJSONObject(0);
        Retailer obj = new Retailer();
        try {
            obj.setName(jsObj.getString("name"));
        } catch (Exception e){

        }
        try {
            obj.setPname(jsObj.getString("pname"));
        } catch (Exception e){

        }
        try {
            obj.setDistrict(jsObj.getString("district"));
        } catch (Exception e){

        }
        try {
            obj.setDistrictName(jsObj.getString("districtname"));
        } catch (Exception e){

        }
        try {
            obj.setElocation(jsObj.getString("elocation"));
        } catch (Exception e){

        }
        try {
            obj.setRtype(jsObj.getString("rtype"));
        } catch (Exception e){

        }
        try {
            obj.setDlno1(jsObj.getString("dlno1"));
        } catch (Exception e){

        }
        try {
            obj.setDlno2(jsObj.getString("dlno2"));
        } catch (Exception e){

        }
        try {
            obj.setDlno3(jsObj.getString("dlno3"));
        } catch (Exception e){

        }
        try {
            obj.setGst(jsObj.getString("gst"));
        } catch (Exception e){

        }
        try {
            obj.setRaddress(jsObj.getString("raddress"));
        } catch (Exception e){

        }
        try {
            obj.setRaddress1(jsObj.getString("raddress1"));
        } catch (Exception e){

        }
        try {
            obj.setRaddress2(jsObj.getString("raddress2"));
        } catch (Exception e){

        }
        try {
            obj.setRmobile(jsObj.getString("rmobile"));
        } catch (Exception e){

        }
        try {
            obj.setRemail(jsObj.getString("remail"));
        } catch (Exception e){

        }
        try {
            obj.setRoname(jsObj.getString("roname"));
        } catch (Exception e){

        }
        try {
            obj.setRouser(jsObj.getString("rouser"));
        } catch (Exception e){

        }
        try {
            // The stored password is read with the other fields and later shown in the password
            // view.
            obj.setPassword(jsObj.getString("password"));
        } catch (Exception e){

        }
        try {
            obj.setRetrefno(jsObj.getString("retrefno"));
        } catch (Exception e){

        }
        try {
            obj.setState(jsObj.getString("state"));
        } catch (Exception e){

        }
        try {
            obj.setStateName(jsObj.getString("statename"));
        } catch (Exception e){

        }
        try {
            obj.setPincode(jsObj.getString("pincode"));
        } catch (Exception e){

        }

        return obj;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here means mListener is never null while the fragment is attached.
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
        // cancel closes any open progress dialog. cancelAll(TAG) keeps pending responses from
        // being delivered, so no callback touches detached views; the queue is then stopped and
        // set to null so a later request creates a new one.
        if(pd!=null) {
            pd.cancel();
        }
        if(requestQueue!=null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }

}
