/*
 * Shows the logged-in customer's profile and lets them change their password or open the profile
 * editor. onViewCreated reads the session details, and initiateSetUp wires the two buttons and
 * calls loadDataBasicDataFromServer. That method POSTs the customer Id to GetCustomer, keeps the
 * first returned record in personalData and writes it to the screen through loadProfileData. The
 * update button hides this fragment and adds ProfileCustomerUpdateFragment on the back stack; when
 * this fragment is shown again, onHiddenChanged reloads. The password popup checks its fields
 * against personalData before saveChangePasswordData POSTs the new value and reloads the profile.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.model.Customer;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProfileCustomerFragment extends Fragment {

    /**
     * Progress dialog for the request in flight; each request replaces it, and every response path
     * dismisses it.
     */
    ProgressDialog pd;

    /**
     * Created lazily by the first request and reused by later ones; onDestroy cancels TAG requests
     * and stops it.
     */
    RequestQueue requestQueue;
    /**
     * Static tag shared by both request types so cancelAll(TAG) drops either.
     */
    private static final Object TAG = new Object();

    SessionManager session;
    /**
     * Last profile loaded from the server; null until the first GetCustomer response succeeds. The
     * update button and the password check both depend on it.
     */
    Customer personalData;
    /**
     * Session details; the Id entry identifies the customer in every request and userName is used
     * in the password check.
     */
    HashMap<String, String> userData;

    /**
     * Kept in a field so the save response can close the popup after a successful change.
     */
    private PopupWindow changePasswordPopup;


    public ProfileCustomerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_profile_customer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        ((AppBarLayout) getActivity().findViewById(R.id.app_bar)).setExpanded(false, true);

        session = new SessionManager(getActivity());
        session.checkLogin();
        // userData must be set before initiateSetUp, since its load request reads
        // userData.get("Id").
        userData = session.getUserDetails();

        initiateSetUp ();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Shown again when the update page closes: reload, so the saved details are shown.
        if (!hidden) {
            loadDataBasicDataFromServer();
        }
    }

    @Override
    public void onStop() {
        // Cancels the dialog so it does not outlive the visible screen.
        if (pd != null)
            pd.cancel();

        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (pd != null)
            pd.cancel();

        // Cancels pending requests tagged TAG so their callbacks do not run against a destroyed
        // fragment, then stops the queue.
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
        }

        super.onDestroy();
    }

    public void initiateSetUp () {
        getView().findViewById(R.id.changePassword).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Id and user name come from the session, not from personalData, so the popup can
                // open before the profile has loaded.
                String dbUserId = userData.get("Id");
                String dbUsername = userData.get("userName");
                showChangePasswordPopup(dbUserId, dbUsername);
            }
        });

        getView().findViewById(R.id.updateProfile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // personalData is null until the first load succeeds, so a tap before then throws
                // below and falls to the catch, which reloads instead.
                try {
                    Bundle bundle = new Bundle();

                    bundle.putString("cusName",  personalData.getCustomerName());
                    bundle.putString("mobile", personalData.getMobile());
                    // The address value goes under the "email" key, matching what loadProfileData
                    // puts in the customerEmail view.
                    bundle.putString("email", personalData.getAddress());

                    Fragment fragment = new ProfileCustomerUpdateFragment();
                    fragment.setArguments(bundle);

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Relies on this fragment having been added with its class name as tag; if
                    // not, currentFragment is null and hide throws into the catch below.
                    Fragment currentFragment = fragmentManager.findFragmentByTag(ProfileCustomerFragment.class.getName());
                    // Hiding rather than replacing keeps this view alive; popping the back stack
                    // shows it again, which fires onHiddenChanged(false) and a reload.
                    transaction.hide(currentFragment);

                    transaction.add(R.id.fragmentContent, fragment, fragment.getClass().getName());
                    transaction.addToBackStack(fragment.getClass().getName());
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.commit();
                } catch (Exception ex) {
                    Toast.makeText(getContext(), "Trying to reload data...", Toast.LENGTH_LONG).show();
                    loadDataBasicDataFromServer();
                }
            }
        });

        loadDataBasicDataFromServer();
    }

    public void loadProfileData() {
        try {
            // Nothing is written while no profile has loaded.
            if (personalData != null) {
                ((TextView) getView().findViewById(R.id.customerName)).setText(personalData.getCustomerName());
                ((TextView) getView().findViewById(R.id.customerMobile)).setText(personalData.getMobile());
                ((TextView) getView().findViewById(R.id.customerEmail)).setText(personalData.getAddress());
            }
        } catch (Exception ex) {
            Toast.makeText(getActivity(), "Error occurred. Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadDataBasicDataFromServer() {
        pd = ProgressDialog.show(getContext(), null, "Please wait...");

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("customerId", userData.get("Id"));
            // Body example: {"customerId": session Id, "AppType": the name from ModuleConstants}.
            jsonBody.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            // Built once and reused by later loads and by the password save.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(getContext());

            JsonObjectRequest jsObjRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://api.example/Customer/GetCustomer", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject data) {
                    JSONArray listData = new JSONArray();
                    try {
                        // A missing success key throws JSONException and lands in the catch below,
                        // as does a malformed oList.
                        if (data.getBoolean("success")) {
                            listData = (JSONArray) data.get("oList");

                            // Only the first record is used; an empty oList makes getJSONObject(0)
                            // throw, which shows the error toast.
                            JSONObject customer = listData.getJSONObject(0);
                            personalData = new Customer();

                            personalData.setCustomerId(customer.getString("customerId"));
                            personalData.setCustomerName(customer.getString("customerName"));
                            personalData.setMobile(customer.getString("mobile"));
                            personalData.setAddress(customer.getString("address"));
                            personalData.setUserName(customer.getString("userName"));
                            // The password is kept because the popup compares the typed current
                            // password against it.
                            personalData.setPassword(customer.getString("password"));

                            loadProfileData();
                            pd.dismiss();
                        } else {
                            Toast.makeText(getContext(), "No details found...", Toast.LENGTH_LONG).show();
                            pd.dismiss();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
                        pd.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getContext(), "Network Error Occurred...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });

            jsObjRequest.setTag(TAG);
            // 20000 ms initial timeout, up to 3 retries, default backoff multiplier 1: Volley adds
            // timeout × multiplier on each retry, so the attempts wait 20, 40, 80 and 160 seconds.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
            Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    private void showChangePasswordPopup(String dbUserId, String dbUsername ) {
        try {
            LayoutInflater inflaterPopUp = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflaterPopUp.inflate(R.layout.popup_change_password, (ViewGroup) getView().findViewById(R.id.changePasswordPopup));

            // Full-screen and focusable, so the popup takes touches and keyboard focus while it is
            // open.
            changePasswordPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            changePasswordPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

            final EditText currentPassword = popupView.findViewById(R.id.currentPassword);
            final EditText newPassword = popupView.findViewById(R.id.newPassword);
            final EditText retypeNewPassword = popupView.findViewById(R.id.retypeNewPassword);
            final Button changePasswordButton = popupView.findViewById(R.id.passwordChangeButton);
            final Button cancelChangePasswordButton = popupView.findViewById(R.id.cancelChangePasswordButton);
            ImageView close = (ImageView) popupView.findViewById(R.id.changePasswordPopupClose);

            changePasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String strCurrentPassword = currentPassword.getText().toString();
                    String strNewPassword = newPassword.getText().toString();
                    String strRetypeNewPassword = retypeNewPassword.getText().toString();
                    // Without a loaded profile there is no stored password to compare, so it
                    // starts a reload and returns; the user has to tap again.
                    if (personalData == null) {
                        Toast.makeText(getContext(), "Trying to reload data...", Toast.LENGTH_LONG).show();
                        loadDataBasicDataFromServer();
                        return;
                    }
                    String dbPassword = personalData.getPassword().trim();

                    // Checks run in order and only the first failure is reported: new, retype and
                    // current must be non-empty (spaces count), new and retype must match after
                    // trimming, current must match the stored password after trimming, and new
                    // must differ from the user name. Example: new " abc" and retype "abc" match.
                    if (strNewPassword.equals("") || strNewPassword.isEmpty()) {
                        Toast.makeText(getContext(), "Please provide new password...", Toast.LENGTH_LONG).show();
                    } else if (strRetypeNewPassword.equals("") || strRetypeNewPassword.isEmpty()) {
                        Toast.makeText(getContext(), "Please provide retype password...", Toast.LENGTH_LONG).show();
                    } else if (strCurrentPassword.equals("") || strCurrentPassword.isEmpty()) {
                        Toast.makeText(getContext(), "Please provide current password...", Toast.LENGTH_LONG).show();
                    } else if (!strNewPassword.trim().equals(strRetypeNewPassword.trim())) {
                        Toast.makeText(getContext(), "New Passwords does not match...", Toast.LENGTH_LONG).show();
                    } else if (!strCurrentPassword.trim().equals(dbPassword .trim())) {
                        Toast.makeText(getContext(), "Current Passwords does not match...", Toast.LENGTH_LONG).show();
                    } else if (dbUsername.trim().equals(strNewPassword .trim())) {
                        Toast.makeText(getContext(), "Not possible to set Username as Password...", Toast.LENGTH_LONG).show();
                    } else {
                        // The untrimmed new password is sent, so in the example above " abc" is
                        // saved with its leading space.
                        saveChangePasswordData(dbUserId, strNewPassword);
                    }
                }
            });

            cancelChangePasswordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePasswordPopup.dismiss();
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changePasswordPopup.dismiss();
                }
            });
        }
        catch (Exception ex) {
            // A failure while building the popup is only printed to the log.
            ex.printStackTrace();
        }
    }

    /**
     * POSTs the Id and new password to CustomerPasswordChange with the same queue, tag and retry
     * policy as the profile load.
     */
    private void saveChangePasswordData(String sUserId, String sPassword) {
        pd = ProgressDialog.show(getContext(), null, "Please wait...");

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("customerId", sUserId);
            jsonBody.put("password", sPassword);
            jsonBody.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(getContext());
            JsonObjectRequest jsObjRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://api.example/Customer/CustomerPasswordChange", jsonBody, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject data) {
                    JSONArray listData = new JSONArray();
                    try {
                        if (data.getBoolean("success")) {
                            pd.dismiss();

                            if (changePasswordPopup != null)
                                changePasswordPopup.dismiss();

                            Toast.makeText(getContext(), "Password Updated...", Toast.LENGTH_LONG).show();
                            // Reloading refreshes personalData, so the next password change
                            // compares against the new password.
                            loadDataBasicDataFromServer();
                        } else {
                            // On failure the popup stays open so the user can retry.
                            Toast.makeText(getContext(), "Details not Updated...", Toast.LENGTH_LONG).show();
                            pd.dismiss();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
                        pd.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getContext(), "Network Error Occurred...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });

            jsObjRequest.setTag(TAG);
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            // Adding request to request queue
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
            // A JSON build failure dismisses the dialog opened above, since no response will
            // arrive to do it.
            Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }
}
