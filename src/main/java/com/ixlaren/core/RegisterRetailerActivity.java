/*
 * Runs a retailer sign-up screen in three server steps: check whether the mobile number is already
 * registered, send the filled-in details with a locally generated OTP, then post the full
 * registration with the OTP and a chosen password. The state and district spinners fill from
 * server lists, and the retailer type spinner from a fixed list. Their selection listeners write
 * the stateId, districtId and rtypeId fields that the register button validates and every request
 * body reuses. All requests share one lazily created Volley queue and one progress dialog field.
 * Each step starts only from a successful response of the one before it.
 */
package com.ixlaren.core;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.appUtils.AppJsonArrayRequest;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRetailerActivity extends AppCompatActivity {

    /**
     * One shared object used as the tag on every request this screen queues, so all of them carry
     * the same tag.
     */
    private static final Object TAG = new Object();
    /**
     * Progress dialog shared by the three registration steps; each step shows a new one into this
     * field, and every success, failure and JSON-error path of that step dismisses it.
     */
    ProgressDialog pd;
    private Spinner state;
    private Spinner district;
    private EditText pname;
    private EditText remail;
    private EditText roname;
    private EditText gst;
    private EditText dlno1;
    private EditText dlno2;
    private EditText dlno3;
    private EditText rmobile;
    private EditText pincode;
    private EditText retrefno;
    private Spinner rtype;
    private EditText elocation;
    private Button registerButton;
    private PopupWindow registerOTPPopup;
    /**
     * Created on first use by whichever request method runs first, and stopped in onDestroy.
     */
    RequestQueue requestQueue;
    /**
     * Raw state array from the server, kept so a selected name can be mapped back to its id; the
     * district pair below works the same way for cities.
     */
    JSONArray stateJson = new JSONArray();
    List<String> stateList = new ArrayList<>();
    JSONArray districtJson = new JSONArray();
    List<String> districtList = new ArrayList<>();
    /**
     * Empty string means "nothing selected"; the register button refuses to proceed while any of
     * these three ids is empty.
     */
    String stateId = "";
    String districtId = "";
    String rtypeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_retailer);

        // Views must be bound before the two loaders run, because both attach adapters to spinners
        // found here.
        initiateTextFields();

        loadRetailerType();

        loadStateDataListFromServer();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatcher threads so no further queued requests are sent once the
        // screen is gone; the queue is null if no request was ever made.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Binds every input view and wires the register button. The button checks the required inputs
     * in a fixed order and shows a toast naming only the first one that fails. Email, GST, DL No
     * 2, DL No 3 and the reference number are never checked and may be empty.
     */
    public void initiateTextFields(){

        state = findViewById(R.id.state);
        district = findViewById(R.id.district);
        rtype = findViewById(R.id.rtype);
        pname = findViewById(R.id.pname);
        remail = findViewById(R.id.remail);
        roname = findViewById(R.id.roname);
        gst = findViewById(R.id.gst);
        dlno1 = findViewById(R.id.dlno1);
        dlno2 = findViewById(R.id.dlno2);
        dlno3 = findViewById(R.id.dlno3);
        rmobile = findViewById(R.id.rmobile);
        pincode = findViewById(R.id.pincode);
        elocation = findViewById(R.id.elocation);
        retrefno = findViewById(R.id.retrefno);

        registerButton = findViewById(R.id.registerButton);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Each check trims the value, so whitespace-only input counts as empty; the
                    // mobile check happens only when the server is asked, and no format or length
                    // rule is applied here.
                    if(stateId != null && !stateId.trim().equals("") && !stateId.isEmpty()){
                        if(districtId != null && !districtId.trim().equals("") && !districtId.isEmpty()){
                            // Example: a name of three spaces trims to "" and produces "Please
                            // enter Name..." even though the field is not empty.
                            if(pname.getText().toString() != null && !pname.getText().toString().trim().equals("") && !pname.getText().toString().isEmpty()){
                                if(rtypeId != null && !rtypeId.trim().equals("") && !rtypeId.isEmpty()){
                                    if(roname.getText().toString() != null && !roname.getText().toString().trim().equals("") && !roname.getText().toString().isEmpty()){
                                        if(dlno1.getText().toString() != null && !dlno1.getText().toString().trim().equals("") && !dlno1.getText().toString().isEmpty()){
                                            if(rmobile.getText().toString() != null && !rmobile.getText().toString().trim().equals("") && !rmobile.getText().toString().isEmpty()){
                                                if(pincode.getText().toString() != null && !pincode.getText().toString().trim().equals("") && !pincode.getText().toString().isEmpty()){
                                                    if(elocation.getText().toString() != null && !elocation.getText().toString().trim().equals("") && !elocation.getText().toString().isEmpty()){
                                                        // All required inputs are present, so the first
                                                        // server step starts; the inputs are read again from
                                                        // the views inside each later step rather than
                                                        // captured here.
                                                        checkMobileIsAlreadyRegistered();
                                                    } else{
                                                        Toast.makeText(RegisterRetailerActivity.this, "Please enter Exact Location...", Toast.LENGTH_LONG).show();
                                                    }
                                                } else{
                                                    Toast.makeText(RegisterRetailerActivity.this, "Please enter Pin Code...", Toast.LENGTH_LONG).show();
                                                }
                                            } else{
                                                Toast.makeText(RegisterRetailerActivity.this, "Please enter Mobile...", Toast.LENGTH_LONG).show();
                                            }
                                        } else{
                                            Toast.makeText(RegisterRetailerActivity.this, "Please enter DL No 1...", Toast.LENGTH_LONG).show();
                                        }
                                    } else{
                                        Toast.makeText(RegisterRetailerActivity.this, "Please enter Owner Name...", Toast.LENGTH_LONG).show();
                                    }
                                } else{
                                    Toast.makeText(RegisterRetailerActivity.this, "Please select Retailer Type...", Toast.LENGTH_LONG).show();
                                }
                            } else{
                                Toast.makeText(RegisterRetailerActivity.this, "Please enter Name...", Toast.LENGTH_LONG).show();
                            }
                        } else{
                            Toast.makeText(RegisterRetailerActivity.this, "Please select district...", Toast.LENGTH_LONG).show();
                        }
                    } else{
                        Toast.makeText(RegisterRetailerActivity.this, "Please select state...", Toast.LENGTH_LONG).show();
                    }
                } catch(Exception e){
                    Toast.makeText(RegisterRetailerActivity.this, "Please fill all the fields...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Step one: posts the trimmed mobile number with the app type and only moves on to OTP
     * generation when the server reports that the number is not registered yet.
     */
    public void checkMobileIsAlreadyRegistered() {
        pd = android.app.ProgressDialog.show(this, null, "Validating Mobile number...");
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("mobile", rmobile.getText().toString().trim());
            jsonBody.put("AppType", new ModuleConstants(getApplicationContext()).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            JsonObjectRequest jsObjRequest = new AppJsonObjectRequest(this, Request.Method.POST,
                    "https://portal.example/Login/Mobilenoregistrationcheck", jsonBody,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Here "success" true means the number already exists, so the flow
                                // stops; false is the path that continues registration.
                                if (response.getBoolean("success")) {
                                    Toast.makeText(RegisterRetailerActivity.this, "Mobile number already Registered...", Toast.LENGTH_LONG).show();
                                    pd.dismiss();
                                } else {
                                    pd.dismiss();
                                    // four-digit OTP in the range 1000..9999
                                    String generatedOTP = String.valueOf(new SecureRandom().nextInt(9000) + 1000);
                                    // The OTP is created on the device and passed on, and the same
                                    // string is later compared against what the user types in the
                                    // popup.
                                    generateOTPFromServer(generatedOTP);
                                }
                            } catch (JSONException e) {
                                Log.e("Volley", "Error " + e);
                                Toast.makeText(RegisterRetailerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Volley", "Error " + error);
                    Toast.makeText(RegisterRetailerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            jsObjRequest.setTag(TAG);
            // 20000 ms first timeout, up to 3 retries, backoff multiplier 1, so Volley doubles the
            // timeout on each retry: 20 s, 40 s, 80 s, 160 s.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
            Log.e("Volley", "Error " + e);
            Toast.makeText(this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    /**
     * Step two: posts every entered detail plus the OTP to the server. A "success" true opens the
     * OTP popup; any other result, parse error or network error shows the same "not saved" toast.
     */
    public void generateOTPFromServer(String strOTP) {
        pd = android.app.ProgressDialog.show(this, null, "Generating OTP...");
        // A final copy is needed because the anonymous response listener captures it for the popup
        // comparison.
        final String finalStrOTP = strOTP;
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("rmobile", rmobile.getText().toString().trim());
            jsonBody.put("otp", strOTP);
            jsonBody.put("state", stateId);
            jsonBody.put("district", districtId);
            jsonBody.put("rtype", rtypeId);
            jsonBody.put("pname", pname.getText().toString().trim());
            jsonBody.put("elocation", elocation.getText().toString().trim());
            jsonBody.put("dlno1", dlno1.getText().toString().trim());
            jsonBody.put("dlno2", dlno2.getText().toString().trim());
            jsonBody.put("dlno3", dlno3.getText().toString().trim());
            jsonBody.put("gst", gst.getText().toString().trim());
            jsonBody.put("remail", remail.getText().toString().trim());
            jsonBody.put("roname", roname.getText().toString().trim());
            // The mobile number doubles as the login user name, so it is sent under both rmobile
            // and rouser.
            jsonBody.put("rouser", rmobile.getText().toString().trim());
            jsonBody.put("retrefno", retrefno.getText().toString().trim());
            jsonBody.put("pincode", pincode.getText().toString().trim());
            jsonBody.put("AppType", new ModuleConstants(getApplicationContext()).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            JsonObjectRequest jsObjRequest = new AppJsonObjectRequest(this, Request.Method.POST,
                    "https://portal.example/Login/RetailerOTPSent", jsonBody,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getBoolean("success")) {
                                    pd.dismiss();
                                    // The popup receives the same OTP string sent in this request
                                    // and the mobile number shown as the user name.
                                    showCompleteRegisterPopup(finalStrOTP, rmobile.getText().toString().trim());
                                } else {
                                    Toast.makeText(RegisterRetailerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                                    pd.dismiss();
                                }
                            } catch (JSONException e) {
                                Log.e("Volley", "Error " + e);
                                Toast.makeText(RegisterRetailerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Volley", "Error " + error);
                    Toast.makeText(RegisterRetailerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            jsObjRequest.setTag(TAG);
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
            Log.e("Volley", "Error " + e);
            Toast.makeText(this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    /**
     * Shows a full-screen focusable popup that collects the OTP and a password and checks them
     * locally before the final request. Cancel and close only dismiss it, so pressing register
     * again starts over with a fresh OTP. Any exception while building the popup is printed and no
     * popup appears.
     */
    private void showCompleteRegisterPopup(String sentOTP, String mobile) {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.register_otp_popup, (ViewGroup) findViewById(R.id.registerOTPPopup));
            // The last argument makes the popup focusable, so its text fields can receive keyboard
            // input.
            registerOTPPopup = new PopupWindow(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            registerOTPPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            TextView rouser = customView.findViewById(R.id.rouser);
            rouser.setText(mobile);

            final EditText otp = customView.findViewById(R.id.otp);
            final EditText password = customView.findViewById(R.id.password);
            final EditText retypepassword = customView.findViewById(R.id.retypepassword);
            Button registerOtpButton = (Button) customView.findViewById(R.id.registerOTPButton);
            Button cancelOtpButton = (Button) customView.findViewById(R.id.cancelOTPButton);
            ImageView closeButton = (ImageView) customView.findViewById(R.id.registerOTPPopupClose);

            registerOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                    // The typed OTP, after trimming, must equal exactly the string generated in
                    // step one; "0123" would never match because generated values start at 1000.
                    if (sentOTP.equals(otp.getText().toString().trim())) {
                        // A password equal to the mobile number is rejected before the match and
                        // length checks run.
                        if (mobile.equals(password.getText().toString().trim())) {
                            Toast.makeText(RegisterRetailerActivity.this, "Cannot use Username as Password...", Toast.LENGTH_LONG).show();
                        } else {
                            if (retypepassword.getText().toString().trim().equals(password.getText().toString().trim())) {
                                // Length counts the trimmed text: "abcd" (4) is rejected, "abcde"
                                // (5) is accepted, and leading or trailing spaces are dropped
                                // before sending.
                                if (!password.getText().toString().trim().equals("") && password.getText().toString().trim().length() >= 5) {
                                    confirmSaveProfileData(otp.getText().toString().trim(), password.getText().toString().trim());
                                } else {
                                    Toast.makeText(RegisterRetailerActivity.this, "password length is too short. Required length is minimum 5..", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(RegisterRetailerActivity.this, "Passwords are not Matched...", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(RegisterRetailerActivity.this, "Please enter a valid OTP...", Toast.LENGTH_LONG).show();
                    }
                    } catch (Exception e) {
                        Toast.makeText(RegisterRetailerActivity.this, "Please fill all the fields...", Toast.LENGTH_LONG).show();
                    }
                }
            });

            cancelOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only hides the popup; the entered registration details and the used OTP
                    // remain, and nothing is sent to the server.
                    registerOTPPopup.dismiss();
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    registerOTPPopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Step three: posts all details with the verified OTP and password. On success it shows the
     * server message, closes the popup, opens the login screen and finishes this one. On any
     * failure it leaves the popup open so the user can try again.
     */
    public void confirmSaveProfileData(String otp, String password) {
        pd = android.app.ProgressDialog.show(this, null, "Please wait...");
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("state", stateId);
            jsonBody.put("district", districtId);
            jsonBody.put("rtype", rtypeId);
            jsonBody.put("pname", pname.getText().toString().trim());
            jsonBody.put("elocation", elocation.getText().toString().trim());
            jsonBody.put("dlno1", dlno1.getText().toString().trim());
            jsonBody.put("dlno2", dlno2.getText().toString().trim());
            jsonBody.put("dlno3", dlno3.getText().toString().trim());
            jsonBody.put("gst", gst.getText().toString().trim());
            jsonBody.put("rmobile", rmobile.getText().toString().trim());
            jsonBody.put("remail", remail.getText().toString().trim());
            jsonBody.put("roname", roname.getText().toString().trim());
            jsonBody.put("rouser", rmobile.getText().toString().trim());
            jsonBody.put("retrefno", retrefno.getText().toString().trim());
            jsonBody.put("pincode", pincode.getText().toString().trim());
            // The popup has already checked that both password entries match, so the same value is
            // sent for both fields.
            jsonBody.put("password", password);
            jsonBody.put("retypepassword", password);
            jsonBody.put("otp", otp);
            jsonBody.put("AppType", new ModuleConstants(getApplicationContext()).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            JsonObjectRequest jsObjRequest = new AppJsonObjectRequest(this, Request.Method.POST,
                    "https://portal.example/Login/RetailerRegistration", jsonBody,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getBoolean("success")) {
                                    pd.dismiss();
                                    try {
                                        // The "msg" field is optional; if the response lacks it,
                                        // the fixed completion text is shown instead.
                                        Toast.makeText(RegisterRetailerActivity.this, response.getString("msg"), Toast.LENGTH_LONG).show();
                                    } catch (JSONException e) {
                                        Toast.makeText(RegisterRetailerActivity.this, "Registration Completed...", Toast.LENGTH_LONG).show();
                                    }
                                    // The popup is dismissed before leaving so its window is not
                                    // left attached to a finishing activity.
                                    if (registerOTPPopup != null) {
                                        registerOTPPopup.dismiss();
                                    }
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    startActivity(intent);
                                    // Finishing removes the registration screen from the back
                                    // stack, so back from login does not return here.
                                    finish();
                                } else {
                                    Toast.makeText(RegisterRetailerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                                    pd.dismiss();
                                }
                            } catch (JSONException e) {
                                Log.e("Volley", "Error " + e);
                                Toast.makeText(RegisterRetailerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Volley", "Error " + error);
                    Toast.makeText(RegisterRetailerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            jsObjRequest.setTag(TAG);
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
            Log.e("Volley", "Error " + e);
            Toast.makeText(this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    /**
     * Fills the retailer type spinner from three fixed labels. The selected position becomes
     * rtypeId as a string: "Medical Store" gives "0" and "Chain Pharmacy" gives "2".
     */
    public void loadRetailerType(){
        List<String> valueList = new ArrayList<>();
        valueList.add("Medical Store");
        valueList.add("Hospital Pharmacy");
        valueList.add("Chain Pharmacy");
        ArrayAdapter<String> stateDataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, valueList);
        stateDataAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rtype.setAdapter(stateDataAdapter);
        rtype.setSelection(0);
        rtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is a real type here, unlike the state and district spinners, so "0"
                // is a valid non-empty id.
                rtypeId = String.valueOf(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) { }
        });
    }

    /**
     * Requests the state list with no body, and on success rebuilds the state spinner. A network
     * error is only logged, leaving the spinner empty with no retry.
     */
    public void loadStateDataListFromServer(){
        if (requestQueue == null) {
            // This loader builds the queue with the application context, whereas the other request
            // methods pass the activity.
            requestQueue = Volley.newRequestQueue(getApplication());
        }
        JsonArrayRequest jsArrayRequest = new AppJsonArrayRequest(RegisterRetailerActivity.this, Request.Method.POST,
                "https://portal.example/Common/getStates",
                new com.android.volley.Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        initiateStateSpinner(response);
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", "Error "+error);
            }
        });
        jsArrayRequest.setTag(TAG);
        jsArrayRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
        requestQueue.add(jsArrayRequest);
    }

    /**
     * Requests the cities of one state and rebuilds the district spinner from the reply. Errors
     * are only logged, and a failure to build the body sends nothing.
     */
    public void loadDistrictDataListFromServer(String selectedStateId){
        try{
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this);
            }
            JSONObject object = new JSONObject();
            // The server filters cities by this id, which comes from the "id" field of the chosen
            // state object.
            object.put("stateId", selectedStateId);
            JsonArrayRequest request = new AppJsonArrayRequest(RegisterRetailerActivity.this, Request.Method.POST, "https://portal.example/Common/getCities", object,
                    new com.android.volley.Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            initiateDistrictSpinner(response);
                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Volley", "Error "+error);
                }
            });
            request.setTag(TAG);
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, 1));
            requestQueue.add(request);
        } catch (JSONException e){

        }
    }

    /**
     * Rebuilds the state spinner from the server array. Entry i of the array appears at list
     * position i + 1 behind a "Select" placeholder. Choosing a real state looks up its id by name
     * and loads that state's districts.
     */
    public void initiateStateSpinner(JSONArray jsonArray){
        this.stateJson = jsonArray;
        try {
            stateList = new ArrayList<>();
            // The placeholder shifts every real state down by one: with states [A, B], the list is
            // ["Select", A, B] and B sits at position 2.
            stateList.add("Select");
            for (int i = 0; i < stateJson.length(); i++) {
                JSONObject json = stateJson.getJSONObject(i);
                stateList.add(json.getString("stateName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // A malformed entry discards the whole list, placeholder included, so the spinner ends
            // up with no items at all.
            stateList = new ArrayList<>();
            stateId = "";
        }

        ArrayAdapter<String> stateDataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, stateList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0) {
                    tv.setTextColor(getResources().getColor(R.color.disabled));
                }
                else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
                return view;
            }
        };
        stateDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        state.setAdapter(stateDataAdapter);
        state.setSelection(-1);
        state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Re-selecting the placeholder clears both ids and resets the district spinner, so
                // a stale district from an earlier state can never be submitted.
                if(position == 0) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.disabled));
                    stateId = "";
                    districtId = "";
                    initiateDistrictSpinner(new JSONArray());
                }
                else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.black));
                    String selectedStateName = stateList.get(position);
                    try {
                        // The id is found by matching the display name, not by position; each
                        // entry with that name sets stateId and starts a district load, so the
                        // last match wins.
                        for (int i = 0; i < stateJson.length(); i++) {
                            JSONObject json = stateJson.getJSONObject(i);
                            if (json.getString("stateName").equals(selectedStateName)) {
                                stateId = json.getString("id");
                                loadDistrictDataListFromServer(stateId);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        stateId = "";
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                stateId = "";
            }
        });
    }

    /**
     * Rebuilds the district spinner the same way as the state one, with a "Select" placeholder,
     * and maps the chosen name back to its id. It is also called with an empty array to reset the
     * spinner to the placeholder alone.
     */
    public void initiateDistrictSpinner(JSONArray jsonArray){
        this.districtJson = jsonArray;
        try {
            districtList = new ArrayList<>();
            // With an empty input array the list is just ["Select"], which leaves districtId empty
            // until a real state's cities arrive.
            districtList.add("Select");
            for (int i = 0; i < districtJson.length(); i++) {
                JSONObject json = districtJson.getJSONObject(i);
                districtList.add(json.getString("cityName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a malformed entry the list is emptied, including the placeholder, and districtId
            // keeps whatever value it had before.
            districtList = new ArrayList<>();
        }

        ArrayAdapter<String> stateDataAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, districtList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                if(position == 0) {
                    tv.setTextColor(getResources().getColor(R.color.disabled));
                }
                else {
                    tv.setTextColor(getResources().getColor(R.color.black));
                }
                return view;
            }
        };
        stateDataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        district.setAdapter(stateDataAdapter);
        district.setSelection(-1);
        district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Selecting the placeholder clears districtId, which makes the register button ask
                // for a district again.
                if(position == 0) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.disabled));
                    districtId = "";
                }
                else {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.black));
                    String selectedDistrictName = districtList.get(position);
                    try {
                        // Like the state lookup, this matches by city name, so of two cities
                        // sharing a name the later one's id is kept.
                        for (int i = 0; i < districtJson.length(); i++) {
                            JSONObject json = districtJson.getJSONObject(i);
                            if (json.getString("cityName").equals(selectedDistrictName)) {
                                districtId = json.getString("id");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Clearing here keeps districtId empty whenever the spinner loses its selection,
                // for example after its adapter is replaced.
                districtId = "";
            }
        });
    }
}
