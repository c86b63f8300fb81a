/*
 * Order-entry screen for a salesman that hands nearly all of its state (selected retailer, product
 * and stock, and the widgets) to one SalesmanCommonFunction instance. onCreateView creates that
 * instance and registers a local broadcast receiver for "updateMessage". onViewCreated, which must
 * follow it, fills the instance with session data and view references, attaches click and check
 * listeners, and then runs the initiate calls. Arguments then pick a preload path: flag 1 fills
 * the retailer from the bundle, and the QR path loads a retailer by scanned data. The receiver
 * recomputes totals from DBHelper whenever the cart changes, and onDestroyView unregisters it.
 */
package com.ixlaren.core.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.funcions.SalesmanCommonFunction;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Retailer;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.session.SessionManager;

import java.util.List;

public class CreateOrderSMFragment extends Fragment implements OnListFragmentInteractionListener {
    /**
     * Plain object used only as an identity token passed to SalesmanCommonFunction calls; it is
     * never compared or printed here.
     */
    private static final Object TAG = new Object();
    /**
     * Null until onCreateView runs, so every listener and onViewCreated depend on onCreateView
     * having run first.
     */
    private SalesmanCommonFunction salesmanCommon;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set in onAttach and cleared in onDetach; passed into the SalesmanCommonFunction calls as
     * their callback target.
     */
    private OnListFragmentInteractionListener mListener;

    public CreateOrderSMFragment() {
        // Required empty public constructor
    }

    public static CreateOrderSMFragment newInstance(String param1, String param2) {
        CreateOrderSMFragment fragment = new CreateOrderSMFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The casts assume the host activity layout holds views with ids fab and fabQR; if either is
     * missing, findViewById returns null and hide throws. The receiver is registered once per
     * view, matching the unregister in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((FloatingActionButton) getActivity().findViewById(R.id.fab)).hide();
        ((FloatingActionButton) getActivity().findViewById(R.id.fabQR)).hide();
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_create_order_salesman, container, false);

        // register the receiver for cart updates
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                mMessageReceiver, new IntentFilter("updateMessage"));
        // Must exist before onViewCreated, which immediately stores the session and widgets on it.
        salesmanCommon = new SalesmanCommonFunction();
        // Location is requested only when the session has GPS access enabled; otherwise none is
        // fetched.
        if(new SessionManager(getActivity()).isEnableGPSAccess()) {
            salesmanCommon.getLocation(getActivity(), getContext());
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // A fresh SessionManager is stored, and the cart button later reads user details from it.
        salesmanCommon.setSession(new SessionManager(getActivity()));
        // check session data
        salesmanCommon.getSession().checkLogin();

        // get user data from session
        salesmanCommon.setUserData(salesmanCommon.getSession().getUserDetails());

        // Each setter stores a widget reference so the SalesmanCommonFunction methods can read and
        // change these views directly.
        salesmanCommon.setAddProductButton((Button) this.getView().findViewById(R.id.addProductButton));
        salesmanCommon.setSendProductPopupButton((Button) this.getView().findViewById(R.id.sendProductPopupBtn));
        salesmanCommon.setIsExternalRetailer((CheckBox) this.getView().findViewById(R.id.isExternalRetailer));
        // Unchecking happens before the check listener is attached further down, so it fires no
        // callback and the screen starts in internal-retailer mode.
        salesmanCommon.getIsExternalRetailer().setChecked(false);
        salesmanCommon.setAddProductCount((EditText) this.getView().findViewById(R.id.addProductCount));
        salesmanCommon.setTotalAmount((TextView) this.getView().findViewById(R.id.totalAmount));
        salesmanCommon.setTotalCount((TextView) this.getView().findViewById(R.id.totalCount));
        salesmanCommon.setShowRetailerData((TextView) this.getView().findViewById(R.id.showRetailerData));
        salesmanCommon.setRetailerListTextView((DelayAutoCompleteTextView) this.getView().findViewById(R.id.retailerListTextView));
        salesmanCommon.setExternalRetailerListTextView((DelayAutoCompleteTextView) this.getView().findViewById(R.id.externalRetailerListTextView));
        salesmanCommon.setProductListTextView((DelayAutoCompleteTextView) this.getView().findViewById(R.id.productTextView));
        salesmanCommon.setAddProductIcon((Button) this.getView().findViewById(R.id.addProductIcon));
        salesmanCommon.getAddProductIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each read sits in its own try so that a failure leaves an empty string, which
                // the checks below treat as nothing selected.
                String retailerText = "";
                try {
                    retailerText = salesmanCommon.getRetailerListTextView().getText().toString();
                }catch(Exception e){

                }
                String externalRetailerText = "";
                try {
                    externalRetailerText = salesmanCommon.getExternalRetailerListTextView().getText().toString();
                }catch(Exception e){

                }
                String productText = "";
                try {
                    productText = salesmanCommon.getProductListTextView().getText().toString();
                }catch(Exception e){

                }
                try {
                    // Mode is an int flag: 0 validates the internal retailer field and 1 validates
                    // the external one; any other value does nothing. Both the selected object and
                    // non-empty field text are required.
                    if (salesmanCommon.isExternalRetailer() == 0) {
                        // Example: with a retailer selected and its field showing a name, but no
                        // product chosen, the second branch runs, focusing the product field and
                        // asking for a product.
                        if (salesmanCommon.getSelectedRetailer() != null && !retailerText.isEmpty() && (salesmanCommon.getSelectedProduct() != null && !productText.isEmpty())) {
                            salesmanCommon.performAddAction(view, getActivity(), getContext(), mListener);
                        } else if (salesmanCommon.getSelectedRetailer() != null && !retailerText.isEmpty()) {
                            salesmanCommon.getProductListTextView().requestFocus();
                            Toast.makeText(getContext(), "Please Select a Product...", Toast.LENGTH_SHORT).show();
                        } else {
                            salesmanCommon.getRetailerListTextView().requestFocus();
                            Toast.makeText(getContext(), "Please Select a Retailer...", Toast.LENGTH_SHORT).show();
                        }
                    } else if (salesmanCommon.isExternalRetailer() == 1) {
                        if (salesmanCommon.getSelectedRetailer() != null && !externalRetailerText.isEmpty() && (salesmanCommon.getSelectedProduct() != null && !productText.isEmpty())) {
                            salesmanCommon.performAddAction(view, getActivity(), getContext(), mListener);
                        } else if (salesmanCommon.getSelectedRetailer() != null && !externalRetailerText.isEmpty()) {
                            salesmanCommon.getProductListTextView().requestFocus();
                            Toast.makeText(getContext(), "Please Select a Product...", Toast.LENGTH_SHORT).show();
                        } else {
                            salesmanCommon.getExternalRetailerListTextView().requestFocus();
                            Toast.makeText(getContext(), "Please Select a Retailer...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch(Exception e){}
            }
        });
        salesmanCommon.setCartButton((ImageView) this.getView().findViewById(R.id.cartButton));
        salesmanCommon.getCartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String productText = salesmanCommon.getProductListTextView().getText().toString();
                // Without a selected retailer the click does nothing.
                if (salesmanCommon.getSelectedRetailer() != null ) {
                    if(productText !=null) {
                        // The product text is shortened only when longer than 5 characters, and
                        // then to its first 4: a 6-letter name yields 4 letters, while a 5-letter
                        // name passes unchanged.
                        if(productText.length()>5) {
                            productText = productText.substring(0,4);
                        }
                    }else{
                        productText ="";
                    }
                    // A separate SalesmanCommonFunction is built for the popup, with this fragment
                    // as its listener, so a "closeAction" from the popup reaches
                    // onListFragmentInteraction below and reloads the products.
                    new SalesmanCommonFunction(getActivity(), getContext(), getView(), TAG, CreateOrderSMFragment.this)
                            .initiateCartPopupWindow(false, "CreateOrder", salesmanCommon.getSession().getUserDetails(), salesmanCommon.getSelectedStock(), salesmanCommon.getSelectedRetailer(), productText);
                }
            }
        });
        salesmanCommon.setAddExternalRetailerPopup((ImageView) this.getView().findViewById(R.id.addExternalRetailerPopup));
        salesmanCommon.getAddExternalRetailerPopup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                salesmanCommon.showExternalRetailerPopup(getActivity(), getContext(), TAG,mListener);
            }
        });

        salesmanCommon.setRetailerBlock((RelativeLayout) this.getView().findViewById(R.id.retailerBlock));
        salesmanCommon.setExternalRetailerBlock((LinearLayout) this.getView().findViewById(R.id.externalRetailerBlock));
        // Switching mode swaps which retailer block is visible, then clears every text field and
        // both selections so one order never mixes retailers or keeps a product chosen for the
        // other mode.
        salesmanCommon.getIsExternalRetailer().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    salesmanCommon.getRetailerBlock().setVisibility(View.GONE);
                    salesmanCommon.getExternalRetailerBlock().setVisibility(View.VISIBLE);
                } else {
                    salesmanCommon.getRetailerBlock().setVisibility(View.VISIBLE);
                    salesmanCommon.getExternalRetailerBlock().setVisibility(View.GONE);
                }

                salesmanCommon.getExternalRetailerListTextView().setText("");
                salesmanCommon.getRetailerListTextView().setText("");
                salesmanCommon.getProductListTextView().setText("");
                salesmanCommon.getAddProductCount().setText("");

                salesmanCommon.getProductListTextView().setText("");
                salesmanCommon.setSelectedRetailer(null);
                salesmanCommon.setSelectedProduct(null);

                // While the preload flag is still set, this fills the retailer from the arguments;
                // otherwise it only reloads product data.
                startLoadingDataFromPendingOrderScreen();
            }
        });

        /* Initiate Stockist */
        salesmanCommon.initiateStockistFromSalesmanData();
        /* Initiate Retailer List */
        salesmanCommon.initiateRetailerListAutoComplete(getActivity(), getContext(), mListener);
        /*Initiate External Retailer List*/
        salesmanCommon.initiateExternalRetailerListAutoComplete(getActivity(), getContext(), mListener);
        /* Initiate Add Product Button */
        salesmanCommon.initiateAddProductButton(getActivity(), getContext(), TAG,mListener);
        /* Initiate Send Product Popup  Data*/
        salesmanCommon.initiateSendProductPopup(false, getActivity(), getContext(), TAG,mListener);
        //start loading data
        try {
            // A null arguments bundle throws here and is caught below, so a plain launch does no
            // preloading.
            boolean isFromQRScreen = false;
            int flag = getArguments().getInt("flag",0);
            isFromQRScreen = getArguments().getBoolean("isFromQRScreen",false);
            getArguments().getString("stockistId");
            // Flag 1 with isExternalRetailer 1 calls setChecked(true), which changes state and so
            // fires the check listener that preloads. setChecked(false) does not change the
            // already unchecked box and fires nothing, so the preload is called explicitly.
            if(flag == 1) {
                salesmanCommon.setNeedToLoadExternalRetFlag(true);
                int isExternalRetailer = getArguments().getInt("isExternalRetailer",0);
                if(isExternalRetailer == 1){
                    salesmanCommon.getIsExternalRetailer().setChecked(true);
                }else{
                    salesmanCommon.getIsExternalRetailer().setChecked(false);
                    startLoadingDataFromPendingOrderScreen();
                }
            }else if(isFromQRScreen){
                salesmanCommon.setNeedToLoadExternalRetFlag(true);
                String qrCodeData = getArguments().getString("qrCodeData",null);
                salesmanCommon.loadRetailerDataByID(getActivity(), getActivity(), TAG,mListener,qrCodeData);
            }
        }catch(Exception e){}
    }
    /**
     * Builds a Retailer from the arguments only while the preload flag is set; clearing the flag
     * afterwards makes later mode toggles just reload products.
     */
    private void startLoadingDataFromPendingOrderScreen(){
        if(salesmanCommon.isNeedToLoadExternalRetFlag()) {
            salesmanCommon.getAddProductButton().setEnabled(true);
            salesmanCommon.getAddProductCount().setEnabled(true);
            salesmanCommon.getProductListTextView().setEnabled(true);
            Retailer selectedRetailerFromExternal = new Retailer();
            // The id arrives as a string and is parsed: "42" becomes 42, while a null or
            // non-numeric value throws NumberFormatException.
            selectedRetailerFromExternal.setRetailerId(Integer.parseInt(getArguments().getString("id")));
            selectedRetailerFromExternal.setName(getArguments().getString("retailername"));
            selectedRetailerFromExternal.setRetailerLoc(getArguments().getString("retailerloc"));
            // The same "retailerloc" value fills both the location and the exact location.
            selectedRetailerFromExternal.setExactLocation(getArguments().getString("retailerloc"));
            selectedRetailerFromExternal.setContactNo(getArguments().getString("contactNo"));
            selectedRetailerFromExternal.setIsExternalRetailer(getArguments().getInt("isExternalRetailer"));
            salesmanCommon.setSelectedRetailer(selectedRetailerFromExternal);
            int isExternalRetailer = getArguments().getInt("isExternalRetailer",0);
            if(isExternalRetailer == 1){
                if(salesmanCommon.getExternalRetailerListTextView() !=null) {
                    salesmanCommon.getExternalRetailerListTextView().setText(salesmanCommon.getSelectedRetailer().getName());
                }
            }else{
                // The name goes to whichever autocomplete field matches the mode, so the add-icon
                // validation sees non-empty text.
                salesmanCommon.getRetailerListTextView().setText(salesmanCommon.getSelectedRetailer().getName());
            }
            salesmanCommon.setNeedToLoadExternalRetFlag(false);
            salesmanCommon.loadProductDataByRetailerId(this.getActivity(), getContext(), mListener);
            // Only the preload path sets up the product autocomplete and moves focus to it.
            salesmanCommon.initiateProductListAutoComplete(getActivity());
            salesmanCommon.getProductListTextView().requestFocus();
        }else{
            salesmanCommon.loadProductDataByRetailerId(this.getActivity(), getContext(), mListener);
        }
    }

    /**
     * Forwards the product to the host activity, but only while the fragment is attached.
     */
    public void onButtonPressed(Product item) {
        if (mListener != null) {
            mListener.onListFragmentInteraction(item);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so a recreated view does not leave a second
        // receiver registered.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropping the activity reference means later calls that pass mListener get null.
        mListener = null;
    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }

    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(Order item) {

    }

    @Override
    public void onListFragmentInteraction(String from) {
        // Only the "closeAction" string triggers anything: a product reload for the current
        // retailer after the cart popup closes.
        if("closeAction".equals(from)){
            salesmanCommon.loadProductDataByRetailerId(this.getActivity(), getContext(), mListener);
        }
    }
    private void cancelOrderData(){

    }
    @Override
    public void onListFragmentInteraction(Uri item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }
    /**
     * On each "updateMessage" broadcast it recomputes the total amount, the item count and the
     * visibility of the send button from the database rows for the selected retailer and mode. It
     * does nothing when no retailer is selected or the fragment is detached (getContext returns
     * null).
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(salesmanCommon.getSelectedRetailer() !=null && getContext() !=null) {
                // toPlainString writes the rounded sum without exponent notation, after a rupee
                // sign.
                salesmanCommon.getTotalAmount().setText("Total Amount:  \u20b9 " + CommonUtils.roundAmount(new DBHelper(CreateOrderSMFragment.this.getContext()).getProductSumByRetailerId(salesmanCommon.getSelectedRetailer().getRetailerId(), salesmanCommon.isExternalRetailer())).toPlainString());
                // The count is shown as a suffix label, e.g. 3 becomes "3 Items".
                salesmanCommon.getTotalCount().setText(""+new DBHelper(CreateOrderSMFragment.this.getContext()).getProductTypeCountByRetailerId(salesmanCommon.getSelectedRetailer().getRetailerId(), salesmanCommon.isExternalRetailer())+" Items");
                List<Product> temp = new DBHelper(context).getAllProductByRetailerId(salesmanCommon.getSelectedRetailer().getRetailerId(), salesmanCommon.isExternalRetailer());
                // The send button is shown only when at least one product is stored for this
                // retailer and mode, and hidden otherwise.
                if(temp !=null && !temp.isEmpty() && temp.size() !=0){
                    salesmanCommon.getSendProductPopupButton().setVisibility(View.VISIBLE);
                }else{
                    salesmanCommon.getSendProductPopupButton().setVisibility(View.GONE);
                }
            }
        }
    };
}
