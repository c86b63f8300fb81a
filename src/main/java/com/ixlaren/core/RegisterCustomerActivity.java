/*
 * Runs a two-step customer sign-up. The register button checks that name and mobile are filled in,
 * then generateOTPFromServer makes a random four-digit code and posts it with the name and mobile;
 * on success a full-screen popup asks for that code and a password. The popup compares the typed
 * code with the one generated here and checks the password, then confirmSaveProfileData posts the
 * registration; on success it opens LoginActivity with the new credentials and closes this screen.
 * Both requests share one lazily created queue and the single progress dialog field pd, which
 * every outcome path dismisses; onDestroy stops the queue.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;

public class RegisterCustomerActivity extends AppCompatActivity {

    private EditText name;
    private EditText mobile;
    private Button registerButton;
    /**
     * Set when the code popup is shown; confirmSaveProfileData dismisses it after a successful
     * registration, with a null check first.
     */
    private PopupWindow registerOTPPopup;
    /**
     * Reassigned by each request method; every response, error and JSON failure path dismisses the
     * dialog it holds.
     */
    ProgressDialog pd;
    /**
     * Created on the first request and reused after that; onDestroy stops it if one exists.
     */
    RequestQueue requestQueue;
    /**
     * Tag set on both requests.
     */
    private static final Object TAG = new Object();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_customer);

        initiateTextFields();
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where no request was ever sent, since the queue is only
        // created on demand.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    // Initiate Text Fields Values
    public void initiateTextFields(){
        name =  findViewById(R.id.name);
        mobile =  findViewById(R.id.mobile);
        registerButton = findViewById(R.id.registerButton);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isValid = false;
                try{
                    // getText().toString() never returns null, so the trimmed comparisons are the
                    // checks that matter: a name of only spaces fails here, as does an empty one.
                    if(name.getText().toString() == null || name.getText().toString().trim().equals("") || name.getText().toString().isEmpty()){
                        Toast.makeText(RegisterCustomerActivity.this, "Please enter Name...", Toast.LENGTH_LONG).show();
                        isValid = false;
                    } else if(mobile.getText().toString() == null || mobile.getText().toString().trim().equals("") || mobile.getText().toString().isEmpty()){
                        Toast.makeText(RegisterCustomerActivity.this, "Please enter Mobile...", Toast.LENGTH_LONG).show();
                        isValid = false;
                    } else {
                        isValid = true;
                    }

                    // Only a non-blank name and mobile reach the server call; a failing check
                    // shows its toast and stops.
                    if(isValid){
                        generateOTPFromServer();
                    }
                }catch (Exception e) {
                    Toast.makeText(RegisterCustomerActivity.this, "Please fill all the fields...", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void generateOTPFromServer() {
        // 4-digit OTP in the range 1000..9999
        int sentPinValue = new SecureRandom().nextInt(9000) + 1000;
        // Final so the response listener can pass the same code to the popup for comparison.
        final String strOTP = String.valueOf(sentPinValue);
        // Shown before the request is built so every failure path below can dismiss it.
        pd = ProgressDialog.show(RegisterCustomerActivity.this, null, "Generating OTP...");
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("name", name.getText().toString().trim());
            jsonObject.put("mobile", mobile.getText().toString().trim());
            // The generated code goes in the body under otp, alongside the trimmed name and mobile
            // and the app type name.
            jsonObject.put("otp", strOTP);
            jsonObject.put("AppType", new ModuleConstants(getApplicationContext()).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(RegisterCustomerActivity.this);
            }

            JsonObjectRequest stockRequest = new AppJsonObjectRequest(RegisterCustomerActivity.this,
                    Request.Method.POST, "https://medstore.example/Login/CustomerOTPSent", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // A response with no boolean success, or a false success with no
                                // responseText, throws JSONException, which the catch below turns
                                // into the generic message.
                                if(response.getBoolean("success")){
                                    pd.dismiss();
                                    // The mobile passed here is what the popup shows and what it
                                    // compares the password against.
                                    showCompleteRegisterPopup(strOTP, mobile.getText().toString().trim());
                                } else {
                                    Toast.makeText(RegisterCustomerActivity.this, response.getString("responseText"), Toast.LENGTH_LONG).show();
                                    pd.dismiss();
                                }
                            }catch (JSONException e) {
                                Log.e("Volley", "Error "+e);
                                Toast.makeText(RegisterCustomerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Volley", "Error "+error);
                    Toast.makeText(RegisterCustomerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            stockRequest.setTag(TAG);
            // 20-second initial timeout with up to 3 retries; with Volley's default multiplier of
            // 1 each retry doubles the timeout, so attempts wait 20, 40, 80 and then 160 seconds.
            stockRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stockRequest);
        } catch (JSONException e) {
            Log.e("Volley", "Error "+e);
            Toast.makeText(RegisterCustomerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }

    // Method to Verify User and register
    private void showCompleteRegisterPopup(final String sentOTP, final String mobile) {
        try {
            LayoutInflater registerOTPPopupInflater = (LayoutInflater) RegisterCustomerActivity.this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View registerCompletePopupView = registerOTPPopupInflater.inflate(R.layout.register_otp_popup,
                    (ViewGroup) findViewById(R.id.registerOTPPopup));
            // The fourth argument makes the popup focusable so its text fields can take input;
            // MATCH_PARENT on both sides covers the whole window.
            registerOTPPopup = new PopupWindow(registerCompletePopupView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            registerOTPPopup.showAtLocation(registerCompletePopupView, Gravity.CENTER, 0, 0);
            TextView rouser = (TextView) registerCompletePopupView.findViewById(R.id.rouser);
            rouser.setText(mobile);
            final EditText otp = (EditText) registerCompletePopupView.findViewById(R.id.otp);
            final EditText password =  registerCompletePopupView.findViewById(R.id.password);
            final EditText retypepassword = (EditText) registerCompletePopupView.findViewById(R.id.retypepassword);
            Button registerOtpButton =  registerCompletePopupView.findViewById(R.id.registerOTPButton);
            Button cancelOtpButton =  registerCompletePopupView.findViewById(R.id.cancelOTPButton);
            ImageView closeImage = (ImageView) registerCompletePopupView.findViewById(R.id.registerOTPPopupClose);

            // Button OnClick Listener of Register Button: checks OTP and passwords
            registerOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isValid = false;
                    try{
                        // Checks run in order and the first failure wins: the typed code must
                        // equal the generated one, the password must differ from the mobile, the
                        // retyped password must match, and the password must be at least 5
                        // characters. For example, a correct code with password and retype both
                        // abcd passes the first three checks and fails on length 4.
                        if(sentOTP.equals(otp.getText().toString().trim())){
                            if(mobile.equals(password.getText().toString().trim())){
                                Toast.makeText(RegisterCustomerActivity.this, "Cannot use Username as Password...", Toast.LENGTH_LONG).show();
                                isValid = false;
                            } else if(!retypepassword.getText().toString().trim().equals(password.getText().toString().trim())) {
                                Toast.makeText(RegisterCustomerActivity.this, "Passwords are not Matched...", Toast.LENGTH_LONG).show();
                                isValid = false;
                            } else if(password.getText().toString().trim().equals("") || password.getText().toString().trim().length() < 5){
                                Toast.makeText(RegisterCustomerActivity.this, "password length is too short. Required length is minimum 5..", Toast.LENGTH_LONG).show();
                                isValid = false;
                            } else{
                                isValid = true;
                            }
                        } else {
                            isValid = false;
                            Toast.makeText(RegisterCustomerActivity.this, "Please enter a valid OTP...", Toast.LENGTH_LONG).show();
                        }

                        if(isValid){
                            // The typed code, which equals the generated one at this point, and
                            // the trimmed password go to the registration request.
                            confirmSaveProfileData(otp.getText().toString().trim(), password.getText().toString().trim());
                        }
                    }catch (Exception e) {
                        Toast.makeText(RegisterCustomerActivity.this, "Please fill all the fields...", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Button OnClick Listener of Cancel Button
            cancelOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel and the close image only dismiss the popup; pd is already dismissed
                    // and the form keeps its values, so the register button can start over and
                    // generate a new code.
                    registerOTPPopup.dismiss();
                }
            });

            // Image Click Listener of Close Image
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    registerOTPPopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the final registration, reading name and mobile again from the form fields rather than
     * reusing the values sent with the code. The password is sent as both password and
     * retypepassword, since the popup has already checked that they match.
     */
    public void confirmSaveProfileData(final String otp, final String password) {
        pd = ProgressDialog.show(RegisterCustomerActivity.this, null, "Please wait...");
        try {
            JSONObject jsonObject= new JSONObject();
            jsonObject.put("name", name.getText().toString().trim());
            jsonObject.put("mobile", mobile.getText().toString().trim());
            jsonObject.put("password", password);
            jsonObject.put("retypepassword", password);
            jsonObject.put("otp", otp);
            jsonObject.put("AppType", new ModuleConstants(getApplicationContext()).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(RegisterCustomerActivity.this);
            }

            JsonObjectRequest stockRequest = new AppJsonObjectRequest(RegisterCustomerActivity.this,
                    Request.Method.POST, "https://medstore.example/Login/CustomerRegistration", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if(response.getBoolean("success")){
                                    pd.dismiss();
                                    Toast.makeText(RegisterCustomerActivity.this, "Registration Completed...", Toast.LENGTH_LONG).show();
                                    // The popup is dismissed before leaving; the intent carries
                                    // the mobile as userName, the type Customer, the password and
                                    // a flag marking that it comes from registration.
                                    if (RegisterCustomerActivity.this.registerOTPPopup != null)
                                        RegisterCustomerActivity.this.registerOTPPopup.dismiss();
                                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                    intent.putExtra("isFromRegistrationScreen", true);
                                    intent.putExtra("userName", mobile.getText().toString().trim());
                                    intent.putExtra("userType", "Customer");
                                    intent.putExtra("password", password);
                                    startActivity(intent);
                                    // finish removes this screen, so back from the login screen
                                    // does not return to the form.
                                    finish();
                                } else {
                                    // A false success shows the generic message and leaves the
                                    // popup open, so the user can submit again.
                                    Toast.makeText(RegisterCustomerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                                    pd.dismiss();
                                }
                            }catch (JSONException e) {
                                Log.e("Volley", "Error "+e);
                                Toast.makeText(RegisterCustomerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                                pd.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Volley", "Error "+error);
                    Toast.makeText(RegisterCustomerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
                    pd.dismiss();
                }
            });
            stockRequest.setTag(TAG);
            stockRequest.setRetryPolicy(new DefaultRetryPolicy(
                    20000,
                    3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stockRequest);
        } catch (JSONException e) {
            Log.e("Volley", "Error "+e);
            Toast.makeText(RegisterCustomerActivity.this, "Details not Saved. Please try again...", Toast.LENGTH_LONG).show();
            pd.dismiss();
        }
    }
}
