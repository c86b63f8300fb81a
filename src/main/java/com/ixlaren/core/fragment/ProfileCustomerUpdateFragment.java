/*
 * Lets a logged-in customer edit their name and a second field sent to the server as an address,
 * and change their registered mobile through an OTP popup. onViewCreated reads the session user,
 * then initiateSetUp fills the fields from the fragment arguments and wires the buttons. The
 * update button posts the profile through saveProfileDataToServer. The mobile change runs in
 * order: showChangeUsernamePopup makes a four-digit code, checkUsernameInServer checks the number,
 * generateOTPFromServer sends the code and reveals the OTP input, and confirmChangeUsernameData
 * commits the change. All calls share one lazily created Volley queue, one progress-dialog field
 * and one request tag, which onDestroy uses to cancel pending work.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.material.appbar.AppBarLayout;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.session.SessionManager;

import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileCustomerUpdateFragment extends Fragment {
    /**
     * A static identity object used as the tag on every request, so onDestroy's cancelAll(TAG)
     * finds all requests this fragment queued.
     */
    private static final Object TAG = new Object();
    SessionManager session;
    /**
     * Session details read once in onViewCreated; only the "Id" entry is used, as the customer id
     * in both the profile update and the mobile change.
     */
    HashMap<String, String> userData;
    TextView customerMobile;
    EditText customerName, customerEmail;
    /**
     * One dialog field is reused by every network call; in the mobile-check chain the dialog
     * opened by checkUsernameInServer stays up until the OTP-send response dismisses it.
     */
    private ProgressDialog pd;
    /**
     * Created on first use by whichever request method runs first, and set back to null in
     * onDestroy so a later call builds a new queue.
     */
    RequestQueue requestQueue;
    /**
     * Kept as a field so confirmChangeUsernameData's success handler can close the popup that
     * showChangeUsernamePopup opened.
     */
    private PopupWindow changeUsernamePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile_customer_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Collapses the host activity's app bar with animation; this throws if the activity layout
        // has no view with the app_bar id.
        AppBarLayout appBarLayout = getActivity().findViewById(R.id.app_bar);
        appBarLayout.setExpanded(false, true);
        session = new SessionManager(getActivity());
        // checkLogin runs before getUserDetails, so the details are read only after the session's
        // login check has been made.
        session.checkLogin();
        userData = session.getUserDetails();
        // Must run after the view exists, because initiateSetUp looks up every widget through
        // getView().
        initiateSetUp();
    }

    @Override
    public void onStop() {
        // Cancelling here keeps a progress dialog from staying attached to an activity that is no
        // longer visible.
        if (pd != null) {
            pd.cancel();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (pd != null) {
            pd.cancel();
        }
        // Cancelling by tag stops callbacks from pending requests, which would otherwise call
        // getContext() and getActivity() on a destroyed fragment; stopping and clearing the queue
        // lets its threads end.
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    public void initiateSetUp() {
        // Requires arguments with the cusName, mobile and email keys; if no arguments Bundle was
        // set, getArguments() is null and this line throws.
        String cusName = getArguments().getString("cusName");
        String mobile = getArguments().getString("mobile");
        String email = getArguments().getString("email");
        customerMobile = getView().findViewById(R.id.customerMobileTextView);
        customerName = getView().findViewById(R.id.customerNameEditText);
        customerEmail = getView().findViewById(R.id.customerEmailEditText);
        customerMobile.setText(mobile);
        customerName.setText(cusName);
        customerEmail.setText(email);

        getView().findViewById(R.id.changeUsernameInUpdateScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored session id, not anything typed on screen, identifies the customer
                // whose mobile is changed.
                showChangeUsernamePopup(userData.get("Id"));
            }
        });

        getView().findViewById(R.id.updateProfileInUpdateScreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // trim().equals("") already covers the empty case, so a name of only spaces is
                // rejected; the same pattern guards the email and mobile fields below.
                if (customerName.getText().toString().trim().equals("") || customerName.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter Name...", Toast.LENGTH_LONG).show();
                } else if (customerEmail.getText().toString().trim().equals("") || customerEmail.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter Address...", Toast.LENGTH_LONG).show();
                } else if (customerMobile.getText().toString().trim().equals("") || customerMobile.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter Mobile...", Toast.LENGTH_LONG).show();
                } else {
                    // The mobile shown is only validated, never sent; the email field's trimmed
                    // text goes out in the address parameter.
                    saveProfileDataToServer(userData.get("Id"), customerName.getText().toString().trim(), customerEmail.getText().toString().trim());
                }
            }
        });
    }

    public void saveProfileDataToServer(String customerId, String customerName, String address) {
        // Shown before the body is built, so every exit path below, including the JSONException
        // catch, dismisses it.
        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("customerId", customerId);
            jsonObject.put("customerName", customerName);
            jsonObject.put("address", address);
            // Every request body carries the AppType value from ModuleConstants, built from the
            // current context.
            jsonObject.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());

            // Posts the JSON body through AppJsonObjectRequest with the activity; the two
            // listeners below report the outcome with a toast and close the dialog.
            AppJsonObjectRequest updateRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://api.example/Customer/UpdateCustomerProfile", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray = new JSONArray();
                            try {
                                // A response without a boolean success key throws JSONException
                                // and lands in the catch, which shows a generic error instead of
                                // the not-updated message.
                                if (response.getBoolean("success")) {
                                    pd.dismiss();
                                    Toast.makeText(getContext(), "Details Updated...", Toast.LENGTH_LONG).show();
                                    // On API 33 and above, back navigation goes through the
                                    // OnBackPressedDispatcher; older versions call the activity's
                                    // onBackPressed, so either way a successful save leaves this
                                    // screen.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                        getActivity().getOnBackPressedDispatcher().onBackPressed();
                                    } else {
                                        getActivity().onBackPressed();
                                    }
                                } else {
                                    Toast.makeText(getContext(), "Details not Updated...", Toast.LENGTH_LONG).show();
                                    pd.dismiss();
                                }
                            } catch (JSONException jsonException) {
                                Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getContext(), "Network Error Occurred...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            updateRequest.setTag(TAG);
            // With Volley's DefaultRetryPolicy, a 20000 ms timeout, 3 retries and multiplier 1 let
            // the timeout double on each retry: 20, 40, 80 and 160 seconds, up to four attempts.
            // The same policy is used by every request here.
            updateRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(updateRequest);
        } catch (JSONException e) {
            Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    private void showChangeUsernamePopup(String dbUserId) {
        try {
            // four-digit one-time code, checked locally before the change request is sent
            final int generatedOtp = new SecureRandom().nextInt(9000) + 1000;
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.popup_change_username, (ViewGroup) getView().findViewById(R.id.changeUsernamePopup));
            // The last argument makes the full-screen popup focusable, so its EditTexts can take
            // keyboard input.
            changeUsernamePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            changeUsernamePopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

            final EditText currentUsername = layout.findViewById(R.id.currentUsername);
            final EditText currentOTP = layout.findViewById(R.id.currentOTP);
            final Button checkButton = layout.findViewById(R.id.usernameCheckButton);
            final Button changeButton = layout.findViewById(R.id.usernameChangeButton);
            final Button cancelButton = layout.findViewById(R.id.cancelChangeUsernameButton);
            final ImageView closePopup = layout.findViewById(R.id.changeUsernamePopupClose);
            final TextView showMessage = layout.findViewById(R.id.showMessage);

            // Stage one shows only the new-number field and the check button; the OTP field,
            // change button and message stay hidden until the OTP send succeeds.
            currentUsername.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
            changeButton.setVisibility(View.GONE);
            currentOTP.setVisibility(View.GONE);
            showMessage.setVisibility(View.GONE);
            // nextInt(9000) returns 0 to 8999, so adding 1000 gives 1000 to 9999: a draw of 0
            // becomes "1000" and 8999 becomes "9999". The code is fixed for the life of this
            // popup, so a second Check press sends the same code again.
            final String strSystemOTP = String.valueOf(generatedOtp);
            checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String username = currentUsername.getText().toString().trim();
                    if (username.equals("") || username.isEmpty()) {
                        Toast.makeText(getContext(), "Please provide new Mobile...", Toast.LENGTH_LONG).show();
                    } else {
                        // The layout and code are passed along the chain so the later OTP-send
                        // response can switch the popup to stage two.
                        checkUsernameInServer(layout, username, strSystemOTP);
                    }
                }
            });

            changeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String username = currentUsername.getText().toString().trim();
                    String otp = currentOTP.getText().toString().trim();
                    // The OTP is checked before the number, so with both fields empty the user is
                    // asked for the OTP first.
                    if (otp.equals("") || otp.isEmpty()) {
                        Toast.makeText(getContext(), "Please provide OTP...", Toast.LENGTH_LONG).show();
                    } else if (username.equals("") || username.isEmpty()) {
                        Toast.makeText(getContext(), "Please provide new Mobile...", Toast.LENGTH_LONG).show();
                    } else {
                        // The typed OTP is compared as a string with the code made when the popup
                        // opened; only an exact match reaches the server, and a mismatch shows a
                        // toast and leaves the popup open.
                        if (strSystemOTP.equals(otp)) {
                            confirmChangeUsernameData(dbUserId, username, strSystemOTP);
                        } else {
                            Toast.makeText(getContext(), "Please enter a valid OTP...", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismissing the popup does not cancel a request already queued from it.
                    changeUsernamePopup.dismiss();
                }
            });

            closePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeUsernamePopup.dismiss();
                }
            });
        } catch (Exception e) {
            // Any exception while building the popup, such as a missing view id, is printed and
            // the popup may not appear.
            e.printStackTrace();
        }
    }

    public void checkUsernameInServer(final View layout, final String username, final String strSystemOTP) {
        // The dialog opened here is not closed on the path where the number is free;
        // generateOTPFromServer's handlers dismiss it.
        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("mobile", username);
            jsonObject.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());

            AppJsonObjectRequest checkUserNameRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://api.example/login/CustomerMobileCheck", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray = new JSONArray();
                            try {
                                // Here success true means the number already belongs to an
                                // account, so the flow stops; false means the number is free and
                                // moves on to sending the OTP.
                                if (response.getBoolean("success")) {
                                    pd.dismiss();
                                    Toast.makeText(getContext(), "This Mobile is already Registered...", Toast.LENGTH_LONG).show();
                                } else {
                                    generateOTPFromServer(layout, username, strSystemOTP);
                                }
                            } catch (JSONException jsonException) {
                                Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getContext(), "Network Error Occurred...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            checkUserNameRequest.setTag(TAG);
            checkUserNameRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(checkUserNameRequest);

        } catch (JSONException e) {
            Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    /**
     * Opens no dialog of its own; it reuses the dialog from checkUsernameInServer, which is still
     * showing when this is called.
     */
    public void generateOTPFromServer(final View layout, String username, String strSystemOTP) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("mobile", username);
            // The code made on the device is sent as sysGenOTP, for the server to deliver by SMS
            // to the new number.
            jsonObject.put("sysGenOTP", strSystemOTP);
            jsonObject.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());

            AppJsonObjectRequest otpRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://api.example/Customer/CustomerUserNameOTPSent", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray = new JSONArray();
                            try {
                                if (response.getBoolean("success")) {
                                    pd.dismiss();
                                    // Switches the popup to stage two: the number field and check
                                    // button hide, and the OTP field, change button and message
                                    // appear.
                                    layout.findViewById(R.id.currentUsername).setVisibility(View.GONE);
                                    layout.findViewById(R.id.usernameCheckButton).setVisibility(View.GONE);
                                    layout.findViewById(R.id.usernameChangeButton).setVisibility(View.VISIBLE);
                                    layout.findViewById(R.id.currentOTP).setVisibility(View.VISIBLE);
                                    layout.findViewById(R.id.showMessage).setVisibility(View.VISIBLE);
                                    Toast.makeText(getContext(), "Your will get a SMS shortly...", Toast.LENGTH_LONG).show();
                                } else {
                                    pd.dismiss();
                                    Toast.makeText(getContext(), "Error occurred...", Toast.LENGTH_LONG).show();
                                }
                            } catch (JSONException jsonException) {
                                Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getContext(), "Network Error Occurred...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            otpRequest.setTag(TAG);
            otpRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(otpRequest);

        } catch (JSONException e) {
            Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    /**
     * The otp parameter receives the device-made code, which has already been matched against the
     * user's input before this runs.
     */
    public void confirmChangeUsernameData(String dbUserId, String username, String otp) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("customerId", dbUserId);
            // The new mobile is sent under both userName and mobile, and the same code under both
            // otp and sysGenOTP.
            jsonObject.put("userName", username);
            jsonObject.put("mobile", username);
            jsonObject.put("otp", otp);
            jsonObject.put("sysGenOTP", otp);
            jsonObject.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());

            AppJsonObjectRequest updateUserNameRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://api.example/Customer/CustomerUserNameChange", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray jsonArray = new JSONArray();
                            try {
                                if (response.getBoolean("success")) {
                                    pd.dismiss();
                                    // The null check guards the case where this response arrives
                                    // after the popup field was never set.
                                    if (changeUsernamePopup != null) {
                                        changeUsernamePopup.dismiss();
                                    }
                                    // Only the popup closes on success; the mobile TextView on the
                                    // profile screen keeps the value it got from the arguments.
                                    Toast.makeText(getContext(), "Your Mobile has Changed...", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(getContext(), "Details not Updated...", Toast.LENGTH_LONG).show();
                                    pd.dismiss();
                                }
                            } catch (JSONException jsonException) {
                                Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getContext(), "Network Error Occurred...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            updateUserNameRequest.setTag(TAG);
            updateUserNameRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(updateUserNameRequest);

        } catch (JSONException e) {
            Toast.makeText(getContext(), "Error Occurred...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }
}
