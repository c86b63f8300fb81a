/*
 * Runs the login screen. It reads a user id, password and, when a resource flag allows, a user
 * type, then fetches the Firebase messaging token and posts them to a login endpoint. On success
 * it stores the session and opens the main activity for the user type the server returned. Popups
 * handle a forgot-password request and the choice of registration type, and the call and WhatsApp
 * icons fetch a contact number before dialing or opening a chat. All requests share one lazily
 * created Volley queue and one tag, so `onStop` can cancel them together. The `pd` field always
 * holds the latest progress dialog, and each callback path dismisses it.
 */
package com.ixlaren.core;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.constants.UserConstants;
import com.ixlaren.core.session.SessionManager;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * A plain Object works as the tag because `cancelAll` matches tags by identity, so only
     * requests added by this activity are cancelled.
     */
    private static final Object TAG = new Object();
    /**
     * These fields are filled in `onCreate` before any listener is attached, and the listeners and
     * request methods read them later.
     */
    private EditText userId, password;
    private Spinner spinner;
    private LinearLayout userTypeLayout;

    /**
     * Holds the label of the login spinner's current choice, not the server value. The spinner
     * listener and the registration-screen extra overwrite it. `checkLoginPreCheck` reads it only
     * when the login spinner flag is enabled.
     */
    private String userType = "Retailer";
    /**
     * Label picked in the forgot-password spinner. It stays empty until that spinner reports a
     * selection.
     */
    String forgetUserType = "";
    private TextView forgetPassword, loginErrorMsg;
    private Button login, register;
    RequestQueue requestQueue;
    /**
     * Each request method stores its new dialog here, and every callback dismisses through this
     * field. If a second request starts before the first finishes, the first dialog is no longer
     * reachable from here.
     */
    private AlertDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Views must be bound before the two initiate calls below, since those attach listeners to
        // these fields.
        userId = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        spinner = (Spinner) findViewById(R.id.userType);
        login = (Button) findViewById(R.id.login);
        register = (Button) findViewById(R.id.register);
        forgetPassword = (TextView) findViewById(R.id.forgetPassword);
        loginErrorMsg = (TextView) findViewById(R.id.loginErrorMsg);
        userTypeLayout = (LinearLayout) findViewById(R.id.userTypeLayout);

        // The adapter and listeners are attached before the registration-screen check, so an
        // automatic login below runs with the buttons already wired.
        initiateUserTypeSpinner();
        initiateLoginAndRegister();
        try {
            // When the activity is started without extras, getExtras() returns null and this line
            // throws; the catch below treats that as nothing to prefill.
            boolean isFromRegistrationScreen = getIntent().getExtras().getBoolean("isFromRegistrationScreen", false);
            if (isFromRegistrationScreen) {
                String registeredUser = getIntent().getExtras().getString("userName", "");
                String registeredPassword = getIntent().getExtras().getString("password", "");
                // Overrides the spinner-derived label with the type passed from registration, so
                // the immediate login below uses it when the login spinner flag is enabled.
                userType = getIntent().getExtras().getString("userType", "");
                userId.setText(registeredUser);
                password.setText(registeredPassword);
                // Logs in straight away with the values just registered, skipping the login
                // button.
                checkLoginPreCheck();
            }
        } catch (Exception e) {
            // Started without extras: nothing to prefill
        }

        // The same flag decides, in checkLoginPreCheck, whether the chosen type is sent or
        // "Customer" is forced.
        if (getResources().getBoolean(R.bool.enable_usertype_spinner_in_login)) {
            spinner.setVisibility(View.VISIBLE);
            userTypeLayout.setVisibility(View.VISIBLE);
        } else {
            spinner.setVisibility(View.GONE);
            userTypeLayout.setVisibility(View.GONE);
        }


        // Both icons share loadContactInfo. The boolean picks dialing (true) or a WhatsApp chat
        // (false) once the number arrives.
        findViewById(R.id.callIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContactInfo(true);
            }
        });

        findViewById(R.id.whatsappIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadContactInfo(false);
            }
        });
    }

    /**
     * Shows a full-screen popup with customer and retailer registration buttons. Each button
     * starts its registration activity and then dismisses the popup. Any exception while building
     * it is only printed.
     */
    private void initiateRegistrationTypePopupWindow() {
        try {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.registration_usertype_popup,
                    (ViewGroup) findViewById(R.id.registrationTypePopup));
            // The final true makes the popup focusable, so it receives touches and the back key
            // instead of the screen behind it.
            final PopupWindow registrationTypePopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            registrationTypePopup.showAtLocation(layout, Gravity.CENTER, 0, 0);


            Button customerRegistration = (Button) layout.findViewById(R.id.customerRegistration);
            Button retailerRegistration = (Button) layout.findViewById(R.id.retailerRegistration);
            ImageView close = (ImageView) layout.findViewById(R.id.registrationTypePopupClose);

            customerRegistration.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), RegisterCustomerActivity.class);
                    LoginActivity.this.startActivity(intent);
                    if (registrationTypePopup != null) {
                        registrationTypePopup.dismiss();
                    }
                }
            });

            retailerRegistration.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), RegisterRetailerActivity.class);
                    LoginActivity.this.startActivity(intent);
                    if (registrationTypePopup != null) {
                        registrationTypePopup.dismiss();
                    }
                }
            });


            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    registrationTypePopup.dismiss();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Builds the forgot-password popup. It collects a mobile number and, when the flag allows, a
     * user type. It validates them, generates a four-digit code and hands everything to
     * changeForgetPasswordRequest, which dismisses the popup only on success.
     */
    private void initiatePopupWindow() {
        try {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.forget_password_popup,
                    (ViewGroup) findViewById(R.id.forgetPasswordPopup));
            final PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            pw.showAtLocation(layout, Gravity.CENTER, 0, 0);


            Button restButton = (Button) layout.findViewById(R.id.passwordRestButton);
            Button cancel = (Button) layout.findViewById(R.id.cancelForgetPasswordButton);
            ImageView close = (ImageView) layout.findViewById(R.id.forgetPasswordPopupClose);
            final EditText forgetMobileNo = (EditText) layout.findViewById(R.id.forgetMobileNo);
            Spinner spinner = (Spinner) layout.findViewById(R.id.forgotUserType);
            // Spinner Drop down elements
            final List<String> categories = new ArrayList<String>();
            // Position 0 is a placeholder, not a real type. Its label still reaches
            // forgetUserType, and the user-type lookup converts it.
            categories.add("Select User");
            categories.add("Customer");
            categories.add("Retailer");
            categories.add("Salesman");

            // When hidden, the spinner's choice is ignored and the reset button always uses the
            // "Customer" entry instead.
            if (getResources().getBoolean(R.bool.enable_usertype_spinner_in_forgot_password)) {
                spinner.setVisibility(View.VISIBLE);
            } else {
                spinner.setVisibility(View.GONE);
            }
            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories) {

                @Override
                public View getDropDownView(int position, View convertView,
                                            ViewGroup parent) {
                    View view = super.getDropDownView(position, convertView, parent);

                    TextView tv = (TextView) view;
                    // Only the placeholder row is drawn gray in the open list, so it reads as a
                    // hint rather than a choice.
                    if (position == 0) {
                        // Set the hint text color gray
                        tv.setTextColor(getResources().getColor(R.color.gray));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.black));
                    }
                    return view;
                }
            };

            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // attaching data adapter to spinner
            spinner.setAdapter(dataAdapter);

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // On selecting a spinner item
                    if (view != null) {
                        // The view can be null when a selection is reported before the spinner has
                        // laid out its selected view, so the color is only set when one exists.
                        if (position == 0) {
                            // Set the hint text color gray
                            ((TextView) view).setTextColor(getResources().getColor(R.color.gray));
                        } else {
                            ((TextView) view).setTextColor(getResources().getColor(R.color.black));
                        }
                    }

                    // Stores the label for the chosen position, for example position 2 gives
                    // "Retailer", which the reset button later looks up.
                    forgetUserType = categories.get(position);

                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
            restButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        String mobileNo = forgetMobileNo.getText().toString();
                        String userType = "";
                       if (getResources().getBoolean(R.bool.enable_usertype_spinner_in_forgot_password)) {
                        // Converts the displayed label into the value the server expects. A label
                        // with no entry throws JSONException, which the catch at the end of this
                        // listener absorbs, leaving the popup open with no message.
                        userType = UserConstants.USER_TYPE_LIST_WITH_SELECT_TYPE.getString(forgetUserType);
                       }else  {
                        userType = UserConstants.USER_TYPE_LIST_WITH_SELECT_TYPE.getString("Customer");
                       }


                        // An empty looked-up value is how a placeholder-only choice surfaces, so
                        // the user is asked to pick a type before the mobile number is checked.
                        if (userType == null || userType.isEmpty() || userType.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please Select the User type...", Toast.LENGTH_LONG).show();
                        } else if (mobileNo == null || mobileNo.isEmpty() || mobileNo.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please enter your Mobile number...", Toast.LENGTH_LONG).show();
                        } else if (userType.isEmpty() || userType.equals("")) {
                            Toast.makeText(getApplicationContext(), "Please select userType...", Toast.LENGTH_LONG).show();
                        } else {
                            // 4 digit one-time password between 1000 and 9999
                            String otp = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
                            // The generated code is sent as the new password, so the user can log
                            // in with it.
                            changeForgetPasswordRequest(pw, mobileNo, userType, otp);
                        }

                    } catch (JSONException ex) {
                    }
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pw.dismiss();
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    pw.dismiss();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Fills the login spinner. Unlike the forgot-password list, it also offers "Stockist", and it
     * stores each selection in userType.
     */
    private void initiateUserTypeSpinner() {
        // Spinner Drop down elements
        final List<String> categories = new ArrayList<String>();
        categories.add("Select User");
        categories.add("Customer");
        categories.add("Retailer");
        categories.add("Salesman");
        categories.add("Stockist");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories) {

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);

                TextView tv = (TextView) view;
                // Uses the disabled color for the placeholder row here, while the forgot-password
                // list uses gray.
                if (position == 0) {
                    // Set the hint text color
                    tv.setTextColor(getResources().getColor(R.color.disabled));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
                return view;
            }
        };

        // Open rows use the app's own spinner_item layout, while the closed spinner keeps the
        // platform layout passed to the adapter.
        dataAdapter.setDropDownViewResource(R.layout.spinner_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // On selecting a spinner item
                if (view != null) {
                    if (position == 0) {
                        // Set the hint text color
                        ((TextView) view).setTextColor(getResources().getColor(R.color.disabled));
                    } else {
                        ((TextView) view).setTextColor(getResources().getColor(R.color.black));
                    }
                }

                // Position 0 stores "Select User". The login lookup then decides whether that
                // counts as a valid type.
                userType = categories.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Attaches the focus, login, register and forgot-password listeners. It must run after the
     * views are bound in onCreate.
     */
    private void initiateLoginAndRegister() {
        userId.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Any focus change on either field, gained or lost, hides the previous error so
                // stale messages do not linger while editing.
                loginErrorMsg.setVisibility(View.GONE);
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                loginErrorMsg.setVisibility(View.GONE);
            }
        });

        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkLoginPreCheck();
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With the registration flag on, the user picks a type in a popup. Otherwise
                // registration always goes to the customer form.
                if (getResources().getBoolean(R.bool.enable_usertype_spinner_in_registration)) {
                    initiateRegistrationTypePopupWindow();
                } else {
                    Intent intent = new Intent(getApplicationContext(), RegisterCustomerActivity.class);
                    LoginActivity.this.startActivity(intent);
                }

            }
        });

        forgetPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                initiatePopupWindow();
            }
        });

    }

    /**
     * Writes the message into the inline error label and shows it. The focus listeners hide it
     * again.
     */
    public void showErrorMsg(String msg) {
        loginErrorMsg.setText(msg);
        loginErrorMsg.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the contact number, generated password, user type and app type to the forgot-password
     * endpoint. On a "true" success it tells the user a code is coming and closes the popup.
     * Otherwise it reports failure and leaves the popup open for another try.
     */
    private void changeForgetPasswordRequest(PopupWindow pw, String contact, String userType, String newPassword) {
        pd = ProgressDialog.show(LoginActivity.this, null, "Please wait...");
        try {
            JSONObject json = new JSONObject();
            json.put("contno", contact);
            json.put("password", newPassword);
            json.put("userType", userType);
            json.put("AppType", new ModuleConstants(getApplicationContext()).getAppTypeName());

            // Created on first use and shared by all three request methods. onDestroy stops it and
            // sets it to null, so a later call builds a fresh one.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(this);

            JsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(this,
                    Request.Method.POST,
                    "https://service.example/Login/Forgetpassword", json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {

                    try {
                        // The success flag is read as a string and compared with "true", unlike
                        // loadContactInfo, which reads it with getBoolean.
                        if (jsonObject.getString("success").equals("true")) {

                            Toast.makeText(LoginActivity.this, "You will get an 4 digit OTP through SMS shortly. Then you can login using this OTP...", Toast.LENGTH_LONG).show();
                            showErrorMsg("You will get an 4 digit OTP through SMS shortly...");
                            // Only this branch closes the popup. Failure paths dismiss just the
                            // progress dialog so the user can correct the input.
                            pw.dismiss();
                            pd.dismiss();

                        } else {
                            Toast.makeText(LoginActivity.this, "Forgot Password Request Failed...", Toast.LENGTH_LONG).show();
                            showErrorMsg("Forgot Password Request Failed...");
                            pd.dismiss();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(LoginActivity.this, "Forgot Password Request Failed...", Toast.LENGTH_LONG).show();
                        showErrorMsg("Forgot Password Request Failed...");
                        pd.dismiss();
                        Log.e("Volley", "Error " + e);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network error only logs and removes the dialog; no message is shown here,
                    // unlike the login request's error path.
                    Log.e("Volley", "Error " + error);
                    pd.dismiss();
                }
            });
            // The shared tag lets onStop cancel this request along with any login or contact
            // request still pending.
            jsonObjectRequest.setTag(TAG);
            // Volley's retry policy: 20000 ms initial timeout, up to 3 retries, and the default
            // backoff multiplier of 1, so each retry's timeout doubles: 20 s, 40 s, 80 s, 160 s.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);

        } catch (JSONException e) {
            Log.e("Volley", "Error " + e);
            pd.dismiss();
        }

    }

    /**
     * Shows the progress dialog, reads the trimmed fields and resolves the user type. It then asks
     * Firebase for the messaging token asynchronously and validates only inside the success
     * callback. checkLogin therefore runs only once a non-empty token exists.
     */
    public void checkLoginPreCheck() {
        try {
            pd = ProgressDialog.show(LoginActivity.this, null, "Please wait...");
            final String string_id = userId.getText().toString().trim();
            final String string_pass = password.getText().toString().trim();
            // With the login spinner hidden, the "Customer" entry is always used whatever userType
            // holds. A label missing from the lookup throws JSONException, caught at the end of
            // this method.
            final String string_type = getResources().getBoolean(R.bool.enable_usertype_spinner_in_login) ? UserConstants.USER_TYPE_LIST_WITH_SELECT_TYPE.getString(userType) : UserConstants.USER_TYPE_LIST_WITH_SELECT_TYPE.getString("Customer");
            // The FCM token is sent to the server as the device id
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(this, new OnSuccessListener<String>() {
                @Override
                public void onSuccess(String token) {
                    String newToken = token;
                    Log.e("newToken", newToken);
                    // An empty token is treated the same as a failed fetch, with the same Play
                    // services message.
                    if (newToken.trim().isEmpty()) {
                        pd.dismiss();
                        showErrorMsg("Google play service not available...");
                    } else {
                        // Field checks happen after the token arrives, so the progress dialog
                        // covers the token fetch even when a field is empty.
                        if (string_id.equals("") || string_pass.equals("") || string_type.equals("")) {
                            pd.dismiss();
                            showErrorMsg("Please fill all the fields...");
                        } else if (string_type == null || string_type.isEmpty() || string_type.equals("")) {
                            pd.dismiss();
                            showErrorMsg("Please select User type...");
                        } else {
                            // The token is passed as the device id, which checkLogin sends and
                            // later stores with the session.
                            checkLogin(string_id, string_pass, string_type, token);
                        }
                    }
                }
            }).addOnFailureListener(this, new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    pd.dismiss();
                    showErrorMsg("Google play service not available...");
                }
            });
        } catch (JSONException e) {
            // A failed type lookup removes the dialog; only a stack trace is printed.
            pd.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Posts the credentials, type, device id and app type to the login endpoint. On success it
     * reads the first user record and branches on the userType the server returned, not the one
     * sent. It stores session and device config, finishes this screen and opens the matching main
     * activity.
     */
    public void checkLogin(String userId, String password, String userType, String newDeviceId) {
        try {
            JSONObject json = new JSONObject();
            json.put("UserName", userId);
            json.put("Password", password);
            json.put("UserType", userType);
            json.put("deviceId", newDeviceId);
            json.put("AppType", new ModuleConstants(getApplicationContext()).getAppTypeName());

            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(this);
// Request a jsonObject response from the provided URL.
            JsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(this,
                    Request.Method.POST,
                    "https://service.example/Login/UserLoginCheck", json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    JSONArray jsonArray = new JSONArray();
                    try {
                        if (jsonObject.getString("success").equals("true")) {
                            // The user record is taken from index 0 of oList. An empty list throws
                            // JSONException and lands in the data parse error branch.
                            jsonArray = (JSONArray) jsonObject.get("oList");
                            JSONObject obj = new JSONObject();
                            obj = jsonArray.getJSONObject(0);
                            String auth_key = "";
                            // Authorization is optional. If it is absent, an empty key is stored
                            // with the device config rather than failing the login.
                            try {
                                auth_key = obj.getString("Authorization");
                            } catch (Exception ex) {

                            }

                            // Every role branch calls createLoginSession before setUpDeviceConfig,
                            // then finishes this activity before starting the next, so back from
                            // the main screen does not return to login.
                            if (obj.getString("userType").equals("Stockist")) {

                                new SessionManager(LoginActivity.this).createLoginSession(obj.getString("id"), obj.getString("userName"), obj.getString("userType"), obj.getString("districtId"));
                                new SessionManager(LoginActivity.this).setUpDeviceConfig(newDeviceId, auth_key);
                                Intent intent = new Intent(getApplicationContext(), MainStockistActivity.class);
                                LoginActivity.this.finish();
                                LoginActivity.this.startActivity(intent);
                                // The dialog is dismissed after the activity switch is requested,
                                // so it stays up until navigation begins.
                                pd.dismiss();

                            } else if (obj.getString("userType").equals("Kiosk")) {
                                new SessionManager(LoginActivity.this).createLoginSession(obj.getString("id"), obj.getString("userName"), obj.getString("userType"), obj.getString("districtId"));
                                new SessionManager(LoginActivity.this).setUpDeviceConfig(newDeviceId, auth_key);
                                Intent intent = new Intent(getApplicationContext(), MainKioskActivity.class);
                                LoginActivity.this.finish();
                                LoginActivity.this.startActivity(intent);
                                pd.dismiss();

                            } else if (obj.getString("userType").equals("Customer")) {

                                new SessionManager(LoginActivity.this).createLoginSession(obj.getString("id"), obj.getString("userName"), obj.getString("userType"), obj.getString("districtId"));
                                new SessionManager(LoginActivity.this).setUpDeviceConfig(newDeviceId, auth_key);
                                Intent intent = new Intent(getApplicationContext(), MainCustomerActivity.class);
                                LoginActivity.this.finish();
                                LoginActivity.this.startActivity(intent);
                                pd.dismiss();

                            } else if (obj.getString("userType").equals("Salesman")) {
                                try {
                                    // A salesman must carry a stockist id that parses as an int.
                                    // For example, "12" passes, while "" or a non-numeric value
                                    // throws. Both a missing key and a failed parse end in the "No
                                    // Stockist Details found" branch.
                                    String stockistId = obj.getString("StID");
                                    // Fails when the salesman has no numeric stockist id
                                    Integer.parseInt(stockistId);
                                    // Salesmen use the createLoginSession overload that also takes
                                    // the stockist id, passed as the original string.
                                    new SessionManager(LoginActivity.this).createLoginSession(obj.getString("id"), obj.getString("userName"), obj.getString("userType"), stockistId, obj.getString("districtId"));
                                    new SessionManager(LoginActivity.this).setUpDeviceConfig(newDeviceId, auth_key);
                                    Intent intent = new Intent(getApplicationContext(), MainSalesmanActivity.class);
                                    LoginActivity.this.finish();
                                    LoginActivity.this.startActivity(intent);
                                    pd.dismiss();
                                } catch (Exception ex) {
                                    Toast.makeText(LoginActivity.this, "No Stockist Details found...", Toast.LENGTH_LONG).show();
                                    showErrorMsg("No Stockist Details found...");
                                    pd.dismiss();
                                }
                            } else if (obj.getString("userType").equals("Retailer")) {
                                new SessionManager(LoginActivity.this).createLoginSession(obj.getString("id"), obj.getString("userName"), obj.getString("userType"), obj.getString("districtId"));
                                new SessionManager(LoginActivity.this).setUpDeviceConfig(newDeviceId, auth_key);
                                Intent intent = new Intent(getApplicationContext(), MainRetailerActivity.class);
                                LoginActivity.this.finish();
                                LoginActivity.this.startActivity(intent);
                                pd.dismiss();
                            } else {
                                // A type the client has no screen for, for example one outside
                                // these five, is reported and the user stays on the login screen.
                                Toast.makeText(LoginActivity.this, "Unable to capture user details...", Toast.LENGTH_LONG).show();
                                showErrorMsg("Unable to capture user details...");
                                pd.dismiss();
                            }
                        } else {
                            // On failure the server's own msg text is shown both as a toast and in
                            // the inline error label.
                            Toast.makeText(LoginActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                            showErrorMsg(jsonObject.getString("msg"));
                            pd.dismiss();
                        }
                    } catch (JSONException e) {
                        // Any missing field in the success response, including id, userName or
                        // districtId, ends here with a generic parse message.
                        Toast.makeText(LoginActivity.this, "Data parse error...", Toast.LENGTH_LONG).show();
                        showErrorMsg("Data parse error...");
                        pd.dismiss();
                        Log.e("Volley", "Error " + e);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Volley", "Error " + error);
                    // Transport failures, for example a timeout after all retries, show a network
                    // message both as a toast and inline.
                    Toast.makeText(LoginActivity.this, "Network error...", Toast.LENGTH_LONG).show();
                    showErrorMsg("Network error...");
                    pd.dismiss();
                }
            });
            jsonObjectRequest.setTag(TAG);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);

        } catch (JSONException e) {
            Log.e("Volley", "Error " + e);
            pd.dismiss();
        }

    }


    /**
     * Posts the app type to the contact endpoint and reads a number from the first entry of oList.
     * It then opens the dialer or a WhatsApp chat with it. Each path, including errors, dismisses
     * the progress dialog.
     */
    public void loadContactInfo(boolean isCallButtonClicked) {
        // Copies the flag into a final local that the anonymous response listener below reads
        // after the request completes.
        final boolean isCallButton = isCallButtonClicked;
        pd = ProgressDialog.show(this, null, "Please wait...");
        try {


            JSONObject json = new JSONObject();
            json.put("AppType", new ModuleConstants(getApplicationContext()).getAppTypeName());
            // Request a jsonObject response from the provided URL.
            if (requestQueue == null)
                requestQueue = Volley.newRequestQueue(this);
            JsonObjectRequest jsonObjectRequest = new AppJsonObjectRequest(this,
                    Request.Method.POST, "https://service.example/AdminHome/GetContact", json, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    JSONArray jsonArray = new JSONArray();
                    try {
                        // Here success is read with getBoolean, so this endpoint's flag must be a
                        // boolean or a string "true"/"false"; anything else throws JSONException.
                        if (jsonObject.getBoolean("success")) {
                            jsonArray = (JSONArray) jsonObject.get("oList");
                            // The dialog is dismissed before the intent fires, so it does not stay
                            // over the dialer or chat.
                            if (jsonArray != null && jsonArray.length() != 0) {
                                pd.dismiss();
                                // The header field of the first entry is used as the phone number
                                // for both actions.
                                String number = jsonArray.getJSONObject(0).getString("header");
                                if (isCallButton) {
                                    // ACTION_DIAL only opens the dialer with the number filled in;
                                    // the user still has to place the call.
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
                                    startActivity(intent);
                                } else {
                                    String url = "https://api.whatsapp.com/send?phone=" + number + "&text=";
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    // Restricting the intent to the WhatsApp package means it
                                    // fails when that app is not installed. The
                                    // ActivityNotFoundException is caught below and turned into a
                                    // toast.
                                    i.setPackage("com.whatsapp");
                                    i.setData(Uri.parse(url));
                                    // The new-task flag makes WhatsApp open in its own task
                                    // instead of on top of this activity's task.
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    try {
                                        startActivity(i);
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(LoginActivity.this, "Whatsapp not available...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(LoginActivity.this, "No Data Available...", Toast.LENGTH_SHORT).show();
                                pd.dismiss();
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, "No Data Available...", Toast.LENGTH_SHORT).show();
                            pd.dismiss();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(LoginActivity.this, "Error in Loading data...", Toast.LENGTH_SHORT).show();
                        pd.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(LoginActivity.this, "Network Error Occurred...", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            });
            jsonObjectRequest.setTag(TAG);
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            Toast.makeText(this, "System Error Occurred...", Toast.LENGTH_SHORT).show();
            pd.dismiss();
        }
    }

    /**
     * Cancelling the dialog and every request tagged with TAG stops callbacks from firing on a
     * stopped screen. Cancelled Volley requests deliver no response or error.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (pd != null)
            pd.cancel();
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
        }
    }

    /**
     * Stopping the queue ends its worker threads, and setting it to null makes the lazy checks
     * create a new queue if one is needed again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    /**
     * On any touch while a view holds focus, the soft keyboard is hidden. The event is still
     * passed on unchanged, so taps reach their targets as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); // Hide keyboard
        }
        return super.dispatchTouchEvent(event);
    }

}
