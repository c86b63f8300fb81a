/*
 * Shows a paid-plan screen. On view creation it checks the login, reads the session's user details
 * and posts them with Volley to a payment page endpoint. A successful reply goes to
 * setupScreenData, which builds the UPI object, keeps the first "oList" entry in joResponse, fills
 * the labels and four plan buttons, reveals the hidden sections and preselects a plan.
 * planButtonClick reads joResponse to set the pay button text and upi's transaction data. The pay
 * button hands upi to the OnPaymentInteractionListener. The plan and support buttons all read the
 * shared joResponse, so they depend on a reply having loaded.
 */
package com.ixlaren.core.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.SpinKitView;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.listener.OnPaymentInteractionListener;
import com.ixlaren.core.model.UPI;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts must implement OnPaymentInteractionListener unless one is set through
 * setOnPaymentInteractionListener after attach, because onAttach rejects any other context.
 */
public class PaymentPlanFragment extends Fragment {

    /**
     * Bundle key written by newInstance and read back in onCreate.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Every request this class queues carries this object as its tag, so cancelAll(TAG) in
     * onDetach removes exactly the requests tagged with it.
     */
    private static final Object TAG = new Object();
    RequestQueue requestQueue;

    /**
     * Stays 1 when the fragment is built without arguments.
     */
    private int mColumnCount = 1;
    /**
     * Set in onAttach or by the setter, cleared in onDetach; receives upi when the pay button is
     * pressed.
     */
    private OnPaymentInteractionListener mListener;
    SessionManager session;
    private SpinKitView progressLoader;
    /**
     * First object of the reply's "oList" array; null until a successful reply has been handled.
     */
    private JSONObject joResponse;
    /**
     * Created in setupScreenData from the reply's payee fields; each plan selection overwrites its
     * transaction data.
     */
    private UPI upi;

    public PaymentPlanFragment() {
        // Required empty public constructor
    }

    /**
     * Puts the count in the arguments Bundle rather than a field, so the value is restored when
     * the system recreates the fragment through the empty constructor.
     */
    @SuppressWarnings("unused")
    public static PaymentPlanFragment newInstance(int columnCount) {
        PaymentPlanFragment fragment = new PaymentPlanFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is created with the constructor directly, and the
        // default of 1 is kept.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_payment_plan, container, false);

        return view;
    }
    /**
     * All setup happens here rather than in onCreateView because every lookup goes through
     * getView(), which returns null until onCreateView has returned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for menu callbacks; onPrepareOptionsMenu leaves the menu unchanged.
        setHasOptionsMenu(true);

        session = new SessionManager(getActivity());
        // The login check runs before the user details are read, because those details become the
        // request parameters.
        session.checkLogin();
        // Declared final so the click listeners and the request callback can capture it; they all
        // share this one map read here.
        final HashMap<String, String> userData = session.getUserDetails();

        // The loader must be found before loadDashBoardData, which makes it visible straight away.
        progressLoader = getView().findViewById(R.id.progressLoader);
        loadDashBoardData(userData);


        // Each plan button passes its fixed index, 1 to 4, which selects the branch and the JSON
        // key prefix in planButtonClick.
        getView().findViewById(R.id.oneButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        planButtonClick(1,userData);
                    }
                });
        getView().findViewById(R.id.twoButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        planButtonClick(2,userData);
                    }
                });
        getView().findViewById(R.id.threeButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        planButtonClick(3,userData);
                    }
                });
        getView().findViewById(R.id.fourButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        planButtonClick(4,userData);
                    }
                });



        getView().findViewById(R.id.payNowButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Sends the current upi, whose transaction data comes from the most
                            // recently selected plan.
                            mListener.onPaymentInteraction(upi);
                    }
                });



        getView().findViewById(R.id.callCustomerSupport).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL only opens the dialer with the number filled in and places
                        // no call; a missing "callNum" key throws JSONException, and the click
                        // then does nothing.
                        try {
                            Intent dialIntent = new Intent(
                                    Intent.ACTION_DIAL,
                                    Uri.fromParts("tel",  joResponse.getString("callNum"), null));
                            startActivity(dialIntent);
                        } catch (JSONException e) {

                        }
                    }
                });

        getView().findViewById(R.id.chatCustomerSupport).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            // Builds a WhatsApp link to the number in "whatsappNum" with an empty
                            // message text.
                            String url = "https://api.whatsapp.com/send?phone=" + joResponse.getString("whatsappNum") + "&text=";
                            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // Restricting the intent to this package makes startActivity throw
                            // ActivityNotFoundException when that app is not installed; the catch
                            // below turns this into a toast.
                            i.setPackage("com.whatsapp");
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(getActivity(), "Whatsapp not available...", Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                        }
                    }
                });

        // The three sections stay hidden until setupScreenData shows them after a successful
        // reply, so a failed or unsuccessful load keeps them hidden.
        getView().findViewById(R.id.screen_header).setVisibility(View.GONE);
        getView().findViewById(R.id.screen_body).setVisibility(View.GONE);
        getView().findViewById(R.id.screen_footer).setVisibility(View.GONE);

    }

    // Selects plan 1-4: updates the pay button, the UPI transaction data and the highlighted plan image.
    private void planButtonClick(int rootView,HashMap<String, String> userData){

        // Each branch uses one key prefix: 1 oneDay, 2 oneMonth, 3 threeMonth, 4 oneYear. Text2 is
        // the price and Text1 goes to setTransactionData. The chosen image turns red and the other
        // three turn gray. A missing key throws part-way, and the steps already done stay applied.
        try {
            // Any index outside 1 to 4 matches no branch and changes nothing.
            if(rootView==1){
                ((Button)getView().findViewById(R.id.payNowButton)).setText("PAY NOW  ₹ "+ joResponse.getString("oneDayText2"));
                // The button shows the raw price string, while upi gets the rounded value;
                // toPlainString writes it in plain digits, not exponent notation.
                String amount=   CommonUtils.roundStrAmount(joResponse.getString("oneDayText2")).toPlainString();
                // The user's "Id" from the session becomes the third transaction field.
                upi.setTransactionData(joResponse.getString("oneDayText1"),amount,userData.get("Id"));
                ((ImageView)getView().findViewById(R.id.oneButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_red));
                ((ImageView)getView().findViewById(R.id.twoButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
                ((ImageView)getView().findViewById(R.id.threeButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
                ((ImageView)getView().findViewById(R.id.fourButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
            }
            else if(rootView==2){
                ((Button)getView().findViewById(R.id.payNowButton)).setText("PAY NOW  ₹ "+ joResponse.getString("oneMonthText2"));
                String amount=   CommonUtils.roundStrAmount(joResponse.getString("oneMonthText2")).toPlainString();
                upi.setTransactionData(joResponse.getString("oneMonthText1"),amount,userData.get("Id"));
                ((ImageView)getView().findViewById(R.id.oneButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
                ((ImageView)getView().findViewById(R.id.twoButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_red));
                ((ImageView)getView().findViewById(R.id.threeButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
                ((ImageView)getView().findViewById(R.id.fourButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));

            }
            else if(rootView==3){
                ((Button)getView().findViewById(R.id.payNowButton)).setText("PAY NOW  ₹ "+ joResponse.getString("threeMonthText2"));
                String amount=   CommonUtils.roundStrAmount(joResponse.getString("threeMonthText2")).toPlainString();
                upi.setTransactionData(joResponse.getString("threeMonthText1"),amount,userData.get("Id"));
                ((ImageView)getView().findViewById(R.id.oneButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
                ((ImageView)getView().findViewById(R.id.twoButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
                ((ImageView)getView().findViewById(R.id.threeButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_red));
                ((ImageView)getView().findViewById(R.id.fourButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));

            }
            else if(rootView==4){
                ((Button)getView().findViewById(R.id.payNowButton)).setText("PAY NOW  ₹ "+ joResponse.getString("oneYearText2"));
                String amount=  CommonUtils.roundStrAmount(joResponse.getString("oneYearText2")).toPlainString();
                upi.setTransactionData(joResponse.getString("oneYearText1"),amount,userData.get("Id"));
                ((ImageView)getView().findViewById(R.id.oneButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
                ((ImageView)getView().findViewById(R.id.twoButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
                ((ImageView)getView().findViewById(R.id.threeButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_gray));
                ((ImageView)getView().findViewById(R.id.fourButtonImage)).setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.plan_button_red));
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Posts the user's Id, userType and the app type as a JSON body and hands a successful reply
     * to setupScreenData with the same userData. The loader is hidden on every outcome: success,
     * "success" false, malformed reply, network error or a failure while building the parameters.
     */
    public void loadDashBoardData(final HashMap<String, String> userData) {
        progressLoader.setVisibility(View.VISIBLE);
        try {
            JSONObject params = new JSONObject();
                params.put("userId", userData.get("Id"));
                params.put("userType", userData.get("userType"));
                params.put("AppType",new ModuleConstants(getContext()).getAppTypeName());


            String url = "https://portal.example/AdminHome/PayMentPage";
            // One queue is kept for the fragment and reused on each call. It is stopped in
            // onDestroy.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            JsonObjectRequest request = new AppJsonObjectRequest(getActivity(), Request.Method.POST, url, params,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // A reply that arrives after the view is gone is dropped.
                            if (getView() == null) {
                                return;
                            }
                            try {
                                // When "success" is false, only the loader is hidden.
                                if (response.getBoolean("success")) {
                                    setupScreenData(response,userData);
                                }
                                progressLoader.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                progressLoader.setVisibility(View.GONE);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {

                            progressLoader.setVisibility(View.GONE);
                        }
                    });
            request.setTag(TAG);
            // Allows 20000 ms for the first attempt and 3 retries. With Volley's default
            // multiplier of 1 each timeout doubles, giving 20 s, 40 s, 80 s and 160 s across four
            // attempts.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);
        } catch (JSONException e) {
            // Reached when putting a parameter into the JSON body fails; no request is sent.
            progressLoader.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only after a reply with "success" true, from the response callback, once the view is
     * known to exist.
     */
    public void setupScreenData(JSONObject response,HashMap<String, String> userData) {
        try {
            // All four payee keys must be present; if any one is missing, the fallback object
            // below is used instead.
            upi = new UPI(response.getString("payId"),response.getString("payName"), response.getString("merchantCategoryCode"), response.getString("merchantOrderId"));
        }catch (JSONException e){
            upi= new UPI("0","nodata","0","0");
        }
        try {
            // Only the first element of "oList" is used. If the array or element is missing, the
            // rest of this block is skipped, the sections stay hidden and joResponse keeps its
            // previous value.
            joResponse = response.getJSONArray("oList").getJSONObject(0);
            // The sections are shown before their fields are filled, so a key missing further down
            // leaves them visible with only part of the text set.
            getView().findViewById(R.id.screen_header).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.screen_body).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.screen_footer).setVisibility(View.VISIBLE);

            ((TextView) getView().findViewById(R.id.oneViewBlockLabel)).setText(joResponse.getString("label1"));
            ((TextView) getView().findViewById(R.id.twoViewBlockLabel)).setText(joResponse.getString("label2"));
            ((TextView) getView().findViewById(R.id.threeViewBlockLabel)).setText(joResponse.getString("label3"));
            ((TextView) getView().findViewById(R.id.fourViewBlockLabel)).setText(joResponse.getString("label4"));
            ((TextView) getView().findViewById(R.id.fiveViewBlockLabel)).setText(joResponse.getString("label5"));
            ((TextView) getView().findViewById(R.id.sixViewBlockLabel)).setText(joResponse.getString("label6"));

            ((TextView) getView().findViewById(R.id.oneViewBlockText)).setText(joResponse.getString("text1"));
            ((TextView) getView().findViewById(R.id.twoViewBlockText)).setText(joResponse.getString("text2"));
            ((TextView) getView().findViewById(R.id.threeViewBlockText)).setText(joResponse.getString("text3"));
            ((TextView) getView().findViewById(R.id.fourViewBlockText)).setText(joResponse.getString("text4"));
            ((TextView) getView().findViewById(R.id.fiveViewBlockText)).setText(joResponse.getString("text5"));
            ((TextView) getView().findViewById(R.id.sixViewBlockText)).setText(joResponse.getString("text6"));

            // Each of the six blocks is shown only when its matching label<N>Visibility flag is
            // true. Below, each plan's Text1 fills the image caption, Text2 the price after a
            // rupee sign and Text3 the sub text.
            getView().findViewById(R.id.oneViewBlock).setVisibility(joResponse.getBoolean("label1Visibility") ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.twoViewBlock).setVisibility(joResponse.getBoolean("label2Visibility") ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.threeViewBlock).setVisibility(joResponse.getBoolean("label3Visibility") ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.fourViewBlock).setVisibility(joResponse.getBoolean("label4Visibility") ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.fiveViewBlock).setVisibility(joResponse.getBoolean("label5Visibility") ? View.VISIBLE : View.GONE);
            getView().findViewById(R.id.sixViewBlock).setVisibility(joResponse.getBoolean("label6Visibility") ? View.VISIBLE : View.GONE);

            ((TextView)getView().findViewById(R.id.oneButtonImageText)).setText(joResponse.getString("oneDayText1"));
            ((TextView)getView().findViewById(R.id.twoButtonImageText)).setText(joResponse.getString("oneMonthText1"));
            ((TextView)getView().findViewById(R.id.threeButtonImageText)).setText(joResponse.getString("threeMonthText1"));
            ((TextView)getView().findViewById(R.id.fourButtonImageText)).setText(joResponse.getString("oneYearText1"));

            ((TextView)getView().findViewById(R.id.oneButtonText)).setText(" ₹ "+joResponse.getString("oneDayText2"));
            ((TextView)getView().findViewById(R.id.twoButtonText)).setText(" ₹ "+joResponse.getString("oneMonthText2"));
            ((TextView)getView().findViewById(R.id.threeButtonText)).setText(" ₹ "+joResponse.getString("threeMonthText2"));
            ((TextView)getView().findViewById(R.id.fourButtonText)).setText(" ₹ "+joResponse.getString("oneYearText2"));

            ((TextView)getView().findViewById(R.id.oneButtonSubText)).setText(joResponse.getString("oneDayText3"));
            ((TextView)getView().findViewById(R.id.twoButtonSubText)).setText(joResponse.getString("oneMonthText3"));
            ((TextView)getView().findViewById(R.id.threeButtonSubText)).setText(joResponse.getString("threeMonthText3"));
            ((TextView)getView().findViewById(R.id.fourButtonSubText)).setText(joResponse.getString("oneYearText3"));

        } catch (JSONException e) {
        }
        // The first flag that is true wins, in the order day, month, three months, year. For
        // example, oneDayTextSelect false and oneMonthTextSelect true selects plan 2 and later
        // flags are not read. All false selects plan 1. A missing flag throws before the later
        // flags are checked.
        try {
            if(joResponse.getBoolean("oneDayTextSelect")){
                planButtonClick(1,userData);
            }
            else if(joResponse.getBoolean("oneMonthTextSelect")){
                planButtonClick(2,userData);
            }
            else if(joResponse.getBoolean("threeMonthTextSelect")){
                planButtonClick(3,userData);
            }
            else if(joResponse.getBoolean("oneYearTextSelect")){
                planButtonClick(4,userData);
            }
            else{
                planButtonClick(1,userData);
            }
            // The pay button is made visible whether or not the plan selection completed.
            getView().findViewById(R.id.payNowButton).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            getView().findViewById(R.id.payNowButton).setVisibility(View.VISIBLE);
        }

        // Any failure to read "supportedApps" leaves the field empty instead of showing earlier
        // text.
        try {
            ((TextView) getView().findViewById(R.id.supportedApps)).setText(joResponse.getString("supportedApps"));

        } catch (Exception e) {
            ((TextView) getView().findViewById(R.id.supportedApps)).setText("");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener stops the attach with a RuntimeException.
        if (context instanceof OnPaymentInteractionListener) {
            mListener = (OnPaymentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPaymentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stops the queue's dispatchers once the fragment is destroyed.
            requestQueue.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener stops pay clicks from reaching a host that is no longer attached.
        mListener = null;
        if (requestQueue != null) {
            // Volley does not deliver responses for cancelled requests, so no callback reaches
            // this fragment after it detaches.
            requestQueue.cancelAll(TAG);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    public void setOnPaymentInteractionListener(OnPaymentInteractionListener listener) {
        // Replaces whatever listener onAttach stored.
        this.mListener=listener;
    }

}
