/*
 * Builds the customer dashboard: once the view exists it checks the session, starts a login-expiry
 * check, and wires buttons for QR scanning, customer-support call or chat, and search. Two boolean
 * resources choose what search means: product-only mode shows a product text field, otherwise a
 * location autocomplete is shown, and the send-prescription flag turns the search icon into a link
 * to order creation. Each search path builds argument Bundles and replaces the fragmentContent
 * container with a back-stack entry. The support buttons post the user id and app type to a
 * contact endpoint and use the first returned entry as a phone number. One Volley queue created
 * during setup serves both the login check and the contact requests, but only contact requests are
 * cancelled when the view goes away.
 */
package com.ixlaren.core.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.ixlaren.core.R;
import com.ixlaren.core.StartScanQRActivity;
import com.ixlaren.core.adapter.LocationAutoCompleteAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.funcions.CommonFunction;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Location;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardCTFragment extends Fragment {

    /**
     * Argument key read in onCreate; without arguments mColumnCount keeps its default of 1.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private OnListFragmentInteractionListener mListener;
    private int mColumnCount = 1;
    RequestQueue requestQueue;
    /**
     * Tag handed to the login-expiry check; onDestroyView does not cancel it, so that check may
     * still complete after the view is gone.
     */
    private static final Object TAG = new Object();
    // The contact requests alone are cancelled with the view; the login check keeps TAG.
    private static final Object CONTACT_TAG = new Object();
    SessionManager session;

    /**
     * Set only by an item click in the autocomplete; the search button requires it to be non-null
     * and its exact location to equal the current text.
     */
    DelayAutoCompleteTextView locationListTextView;
    Location selectedLocation;
    /**
     * Progress dialog of the latest contact request; each support tap replaces it, and every
     * response path dismisses it.
     */
    ProgressDialog pd;

    public DashboardCTFragment() {
    }

    /**
     * Stores the column count in the arguments Bundle so it survives re-creation; onCreate copies
     * it back into mColumnCount.
     */
    @SuppressWarnings("unused")
    public static DashboardCTFragment newInstance(int columnCount) {
        DashboardCTFragment fragment = new DashboardCTFragment();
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

    /**
     * Setup runs here rather than in onCreate because both helpers call getView(), which is only
     * non-null once onCreateView has returned.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initiateSetUp();
        initiateStockListAutoComplete();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cancelling the contact requests stops their listeners from running against a destroyed view,
     * and dismissing the dialog keeps it from outliving its window.
     */
    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            requestQueue.cancelAll(CONTACT_TAG);
        }
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_customer, container, false);
        return view;
    }

    /**
     * Suggestions start after one typed character; the adapter supplies Location items and the
     * loading indicator is shown while the delayed lookup runs.
     */
    private void initiateStockListAutoComplete() {
        locationListTextView = (DelayAutoCompleteTextView) getView().findViewById(R.id.locationListTextView);
        locationListTextView.setThreshold(1);
        locationListTextView.setAdapter(new LocationAutoCompleteAdapter(getActivity()));
        locationListTextView.setLoadingIndicator((android.widget.ProgressBar) getView().findViewById
                (R.id.locationlist_loading_indicator));
        locationListTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Replacing the typed text with the item's exact location makes the later equality
                // check in the search button pass; any edit after this makes it fail again.
                selectedLocation = (Location) parent.getItemAtPosition(position);
                locationListTextView.setText(selectedLocation.getExactLocation());
            }
        });
        locationListTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Fires when the selection is cleared, and uses it to hide the soft keyboard from
                // the focused view's window.
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().
                        getWindowToken(), 0);
            }
        });
    }

    /**
     * Order matters here: the session must exist before its user details are read, and the queue
     * must exist before it is passed to the login-expiry check.
     */
    private void initiateSetUp() {
        session = new SessionManager(getActivity());
        session.checkLogin();
        // Captured as final so the click listeners below read the user id at tap time from this
        // same map.
        final HashMap<String, String> userData = session.getUserDetails();
        requestQueue = Volley.newRequestQueue(getContext());
        CommonFunction.checkForLoginExpired(getActivity(), getContext(), TAG, requestQueue,
                userData.get("Id"), userData.get("userType"),
                userData.get("fcmRegistration"));

        // Starts the QR scan activity with a fade transition instead of the default slide.
        getView().findViewById(R.id.scanQRCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //Call QR scan Activity..
                Intent settingsIntent = new Intent(getActivity(), StartScanQRActivity.class);
                startActivity(settingsIntent);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // The call and chat buttons share loadContactInfo; the boolean picks the dialer (true) or
        // WhatsApp (false).
        getView().findViewById(R.id.CallCustomerSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Call Customer support number..
                loadContactInfo(true, userData.get("Id"));
            }
        });
        getView().findViewById(R.id.ChatCustomerSupport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Chat with Customer support number..
                loadContactInfo(false, userData.get("Id"));
            }
        });
        //Toggle Layout based on resource flag...
        try {
            // Product-only mode hides the location block and shows the product field; the reverse
            // otherwise. Any exception is swallowed, leaving the layout's own visibility in place.
            if (getResources().getBoolean(R.bool.enable_product_only_search_in_dashboard_customer)) {
                ((RelativeLayout) getView().findViewById(R.id.locationLayoutView)).setVisibility(View.GONE);
                ((EditText) getView().findViewById(R.id.productEditView)).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) getView().findViewById(R.id.locationLayoutView)).setVisibility(View.VISIBLE);
                ((EditText) getView().findViewById(R.id.productEditView)).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }
        //set image and text in the searchIcon Button
        try {
            // The icon and label follow the same flag that the search icon's click handler checks,
            // so the button's look matches where it leads.
            if (getResources().getBoolean(R.bool.enable_send_prescription_in_dashboard_customer)) {
                ((ImageView) getView().findViewById(R.id.searchIconImage)).setImageDrawable(getResources().getDrawable(R.mipmap.send_prescription));
                ((TextView) getView().findViewById(R.id.searchIconText)).setText("Send Prescription");
            } else {
                ((ImageView) getView().findViewById(R.id.searchIconImage)).setImageDrawable(getResources().getDrawable(R.mipmap.search_icon));
                ((TextView) getView().findViewById(R.id.searchIconText)).setText("Search Products");
            }
        } catch (Exception ex) {
        }
        // With the prescription flag on, opens CreateOrderCTFragment as if from the QR screen with
        // qrCodeData 0; otherwise opens SupplierSearchCTFragment with no search values, only a
        // mode flag. The back-stack entry lets Back return here.
        getView().findViewById(R.id.searchIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //Load Search Page...
                if (getResources().getBoolean(R.bool.enable_send_prescription_in_dashboard_customer)) {
                    Fragment fragment = new CreateOrderCTFragment();
                    Bundle args = new Bundle();
                    args.putBoolean("isFromQRScreen", true);
                    args.putInt("qrCodeData", 0);
                    fragment.setArguments(args);
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContent, fragment, fragment.getClass().getName());
                    fragmentTransaction.addToBackStack(fragment.getClass().getName());
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.commit();
                } else {
                    Fragment fragment = new SupplierSearchCTFragment();
                    Bundle args = new Bundle();
                    //we check whether it should be full search or only Product search ...
                    if (getResources().getBoolean(R.bool.enable_product_only_search_in_dashboard_customer)) {
                        args.putBoolean("isProductOnlySearchFlag", true);
                        fragment.setArguments(args);
                    } else {
                        // This path sets isLocationProductSearchFlag, whereas the search button's
                        // location path sets isLocationOnlySearchFlag; the target fragment sees
                        // different flags depending on which button was used.
                        args.putBoolean("isLocationProductSearchFlag", true);
                        fragment.setArguments(args);
                    }

                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContent, fragment, fragment.getClass().getName());
                    fragmentTransaction.addToBackStack(fragment.getClass().getName());
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.commit();
                }
            }
        });
        // Validation runs before navigation. Example in location mode: the user picks "Town A" and
        // then types a space, so the text no longer equals the selected exact location and the
        // location toast appears. In product mode an empty product field shows the product toast
        // instead.
        getView().findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Defaults to empty so a failed read of the field counts as no product typed,
                // which in product-only mode triggers the toast below.
                String productName = "";
                try {
                    productName = ((EditText) getView().findViewById(R.id.productEditView)).getText().toString();
                } catch (Exception ex) {
                }
                //Load Search Page...
                if (!getResources().getBoolean(R.bool.enable_product_only_search_in_dashboard_customer) && (selectedLocation == null
                        || !locationListTextView.getText().toString().equals(selectedLocation.getExactLocation()))) {
                    Toast.makeText(getActivity(), "Please select a Location...", Toast.LENGTH_SHORT).show();
                } else if (getResources().getBoolean(R.bool.enable_product_only_search_in_dashboard_customer) && productName.isEmpty()) {
                    Toast.makeText(getActivity(), "Please type Product name...", Toast.LENGTH_SHORT).show();
                } else {
                    Fragment fragment = new SupplierSearchCTFragment();
                    Bundle args = new Bundle();
                    //we check whether it should be full search or only Product search ...
                    if (getResources().getBoolean(R.bool.enable_product_only_search_in_dashboard_customer)) {
                        args.putBoolean("isProductOnlySearchFlag", true);
                        args.putString("searchKey", productName);
                        fragment.setArguments(args);
                    } else {
                        // Location searches pass both the exact location and its district, taken
                        // from the item picked in the autocomplete, not from the raw text.
                        args.putBoolean("isLocationOnlySearchFlag", true);
                        args.putString("exactLocation", selectedLocation.getExactLocation());
                        args.putString("district", selectedLocation.getDistrict());
                        fragment.setArguments(args);
                    }
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.fragmentContent, fragment, fragment.getClass().getName());
                    fragmentTransaction.addToBackStack(fragment.getClass().getName());
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
                    fragmentTransaction.commit();
                }
            }
        });
    }

    /**
     * Posts userId and the app type name, then acts on the first entry of the returned oList.
     * Every outcome (success, empty list, success false, bad JSON, network error) dismisses the
     * dialog, with a toast on each failure path.
     */
    public void loadContactInfo(final boolean isFromCallButton, String userId) {
        pd = ProgressDialog.show(getContext(), null, "Please wait...");
        try {
            JSONObject jsonData = new JSONObject();
            jsonData.put("userId", userId);
            jsonData.put("AppType", new ModuleConstants(getContext()).getAppTypeName());
            // The queue built in initiateSetUp is reused on every tap.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            JsonObjectRequest jsObjRequest = new AppJsonObjectRequest(getActivity(), Request.Method.POST,
                    "https://backend.example/AdminHome/GetContact", jsonData,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONArray oList = new JSONArray();
                            try {
                                // getBoolean throws JSONException when "success" is absent or not
                                // boolean, which lands in the "Error in Loading data" branch.
                                boolean isValidData = response.getBoolean("success");
                                if (isValidData) {
                                    // optJSONArray returns null instead of throwing when oList is
                                    // missing or not an array, so that case shows "No Data
                                    // Available" rather than an error.
                                    oList = response.optJSONArray("oList");
                                    if (oList != null && oList.length() != 0) {
                                        pd.dismiss();
                                        JSONObject jObj = oList.getJSONObject(0);
                                        // The "header" field of the first entry is used as the
                                        // phone number; other entries are ignored.
                                        String phoneNumber = jObj.getString("header");
                                        if (isFromCallButton) {
                                            //Open Phone Dialer for customer support..
                                            Intent i = new Intent(Intent.ACTION_DIAL,
                                                    Uri.fromParts("tel", phoneNumber, null));
                                            startActivity(i);
                                        }else {
                                            // Open Whatsapp with given number...
                                            String url = "https://api.whatsapp.com/send?phone=" + phoneNumber + "&text=";
                                            Intent waIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                            // Pinning the package means the intent resolves only
                                            // to the WhatsApp app; without it installed
                                            // startActivity throws ActivityNotFoundException,
                                            // handled below.
                                            waIntent.setPackage("com.whatsapp");
                                            waIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            try {
                                                startActivity(waIntent);
                                            } catch (ActivityNotFoundException e) {
                                                Toast.makeText(getActivity(), "Whatsapp not available...", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "No Data Available...", Toast.LENGTH_SHORT).show();
                                        pd.dismiss();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "No Data Available...", Toast.LENGTH_SHORT).show();
                                    pd.dismiss();
                                }
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Error in Loading data...", Toast.LENGTH_SHORT).show();
                                pd.dismiss();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getActivity(), "Network Error Occurred...", Toast.LENGTH_SHORT).show();
                    pd.dismiss();
                }
            }
            );
            // Adding request to request queue
            jsObjRequest.setTag(CONTACT_TAG);
            // Each attempt waits up to 20 seconds with up to 3 retries, and the timeout grows by
            // Volley's default backoff multiplier between attempts.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 3,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsObjRequest);
        } catch (JSONException e) {
            Toast.makeText(getActivity(), "System Error Occurred...", Toast.LENGTH_SHORT).show();
            pd.dismiss();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener interface fails fast with a
        // RuntimeException naming that host.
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
        // Clearing the listener on detach stops the fragment from keeping a reference to the
        // departed activity.
        mListener = null;
    }
}
