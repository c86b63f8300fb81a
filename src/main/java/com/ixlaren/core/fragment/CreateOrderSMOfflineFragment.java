/*
 * Builds an order screen by handing its views to a SalesmanCommonFunction helper, which keeps the
 * selected retailer, product and stock and drives the autocomplete and add actions. onCreateView
 * hides the host's floating buttons, creates the helper and registers a local receiver for
 * "updateMessage". onViewCreated then wires views, click handlers and offline autocompletes, and
 * may preselect a retailer from arguments. Each time the receiver fires, it recomputes the cart
 * totals from DBHelper for the selected retailer and shows the send button only when the cart has
 * items. The receiver is unregistered in onDestroyView.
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
import android.widget.EditText;
import android.widget.ImageView;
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

import java.math.BigDecimal;
import java.util.List;

/**
 * The fragment is its own list listener so that the cart popup can call back into it; only the
 * String "closeAction" callback does any work.
 */
public class CreateOrderSMOfflineFragment extends Fragment implements OnListFragmentInteractionListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * A bare Object, not a string, passed to helper methods as an identity token.
     */
    private static final Object TAG = new Object();
    private String mParam1;
    private String mParam2;
    /**
     * Created in onCreateView, so onViewCreated and the receiver depend on that method having run
     * first.
     */
    private SalesmanCommonFunction salesmanCommon;

    /**
     * Set from the host in onAttach, cleared in onDetach, and passed to most helper calls.
     */
    private OnListFragmentInteractionListener mListener;

    public CreateOrderSMOfflineFragment() {
        // Required empty public constructor
    }

    /**
     * Only the two params are stored here; the keys onViewCreated reads ("flag", "isFromQRScreen",
     * "id" and so on) must be added to the arguments by the caller.
     */
    public static CreateOrderSMOfflineFragment newInstance(String param1, String param2) {
        CreateOrderSMOfflineFragment fragment = new CreateOrderSMOfflineFragment();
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



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host activity must contain fab and fabQR views, otherwise hide() throws; this
        // fragment never shows them again.
        FloatingActionButton fab = (FloatingActionButton) getActivity().findViewById(R.id.fab);
        fab.hide();
        FloatingActionButton fabQR=(FloatingActionButton) getActivity().findViewById(R.id.fabQR);
        fabQR.hide();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_order_salesman_offline, container, false);
        // Pairs with the unregister call in onDestroyView, so totals refresh only while this view
        // exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,new IntentFilter("updateMessage"));
        salesmanCommon = new SalesmanCommonFunction();
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);

        // The session is set before checkLogin and getUserDetails, and before every initiate call
        // below that reads helper state.
        salesmanCommon.setSession( new SessionManager(getActivity()));
        salesmanCommon.getSession().checkLogin();
        salesmanCommon.setUserData(salesmanCommon.getSession().getUserDetails());

        salesmanCommon.setAddProductButton( (Button) getView().findViewById(R.id.addProductButton));
        salesmanCommon.setSendProductPopupButton((Button) getView().findViewById(R.id.sendProductPopupBtn));
        salesmanCommon.setAddProductCount((EditText) getView().findViewById(R.id.addProductCount));

        salesmanCommon.setTotalAmount( (TextView) getView().findViewById(R.id.totalAmount));
        salesmanCommon.setTotalCount( (TextView) getView().findViewById(R.id.totalCount));
        salesmanCommon.setShowRetailerData( (TextView) getView().findViewById(R.id.showRetailerData));
        salesmanCommon.setRetailerListTextView((DelayAutoCompleteTextView)getView().findViewById(R.id.retailerListTextView));
        salesmanCommon.setProductListTextView((DelayAutoCompleteTextView)getView().findViewById(R.id.productTextView));
        salesmanCommon.setAddProductIcon((Button) getView().findViewById(R.id.addProductIcon));
        salesmanCommon.setRetailerBlock((RelativeLayout)getView().findViewById(R.id.retailerBlock));


        salesmanCommon.getAddProductIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty defaults mean a failed text read is treated as no selection and falls
                // through to a toast branch.
                String productName = "" ;
                String retailername="";
                try {
                    retailername=salesmanCommon.getRetailerListTextView().getText().toString();
                } catch (Exception e) {}
                try {
                    productName = salesmanCommon.getProductListTextView().getText().toString();
                } catch (Exception e){}
                try{
                // A selected object alone is not enough, because the visible text must also be
                // non-empty; for example, a chosen retailer with the product field cleared goes to
                // the "Please Select a Product" branch even if getSelectedProduct() is still set.
                if ((salesmanCommon.getSelectedRetailer() != null)&& (!retailername.isEmpty()) && (salesmanCommon.getSelectedProduct() != null)&& (!productName.isEmpty())) {

                    salesmanCommon.performAddAction(v, getActivity(), getContext(), mListener);
                }else if ((salesmanCommon.getSelectedRetailer() != null)&& (!retailername.isEmpty())) {
                    salesmanCommon.getProductListTextView().requestFocus();
                    Toast.makeText(getContext(), "Please Select a Product...", Toast.LENGTH_SHORT).show();
                }else {
                    salesmanCommon.getRetailerListTextView().requestFocus();
                    Toast.makeText(getContext(), "Please Select a Retailer...", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {}
            }
        });


        salesmanCommon.setCartButton((ImageView) getView().findViewById(R.id.cartButton));
        salesmanCommon.getCartButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String searchedText = salesmanCommon.getProductListTextView().getText().toString();

                // Without a selected retailer the click does nothing and shows no message.
                if (salesmanCommon.getSelectedRetailer() != null) {
                    if (searchedText != null) {
                        // Text longer than five characters is cut to its first four, so
                        // "Paracetamol" becomes "Para", while a five-character text is passed
                        // unchanged.
                        if (searchedText.length() > 5) {
                            searchedText = searchedText.substring(0, 4);
                        }
                    } else {
                        searchedText = "";
                    }

                    // A separate helper instance is built for the popup, with this fragment passed
                    // in alongside TAG and the current view.
                    SalesmanCommonFunction salesmanCommonFun = new SalesmanCommonFunction(getActivity(), getContext(), getView(), TAG, CreateOrderSMOfflineFragment.this);
                    salesmanCommonFun.initiateCartPopupWindow(true, "CreateOrder", salesmanCommon.getSession().getUserDetails(),
                            salesmanCommon.getSelectedStock(), salesmanCommon.getSelectedRetailer(),
                            searchedText);
                }
            }
        });

        //AUTOCOMPLETE STARTS



        salesmanCommon.initiateStockistFromSalesmanData();
        // These calls run after all view setters above, so the helper already holds every widget
        // it was given.
        salesmanCommon.initiateRetailerListAutoCompleteOffline(getActivity(),getContext(),mListener);

        salesmanCommon.initiateAddProductButton(getActivity(),getContext(),TAG,mListener);


        //AUTOCOMPLETE ENDS




        salesmanCommon.initiateSendProductPopup(true,getActivity(), getContext(), TAG,mListener);


        // One try covers all argument handling; a missing Bundle or a bad value ends it silently
        // and leaves nothing preselected.
        try{
            int loadRetData = getArguments().getInt("flag",0);
            boolean isFromQR = getArguments().getBoolean("isFromQRScreen",false);
            String getStockistId=getArguments().getString("stockistId");
            // flag 1 wins over the QR case; both inner branches call the same method, which itself
            // checks isExternalRetailer to pick the text view.
            if (loadRetData == 1){
                // Setting the flag first makes startLoadingDataFromPendingOrderScreen take its
                // retailer-building branch.
                salesmanCommon.setNeedToLoadExternalRetFlag(true);
                if (getArguments().getInt("isExternalRetailer", 0) == 1) {
                    startLoadingDataFromPendingOrderScreen();
                } else {
                    startLoadingDataFromPendingOrderScreen();
                }
            }else if (isFromQR){

                salesmanCommon.setNeedToLoadExternalRetFlag(true);
                // The QR payload defaults to null and goes unchanged to the helper; the activity
                // is passed as both activity and context.
                String qrCodeData = getArguments().getString("qrCodeData",null);
                salesmanCommon.loadRetailerDataByIDOffline(getActivity(),getActivity(),TAG,mListener,qrCodeData);
            }
        }catch (Exception ex){}

    }

    /**
     * When the flag is set, this enables the product inputs, builds a Retailer from the arguments,
     * and shows its name in the external or the regular retailer field. It then clears the flag
     * and loads that retailer's products and product autocomplete. Otherwise it only reloads
     * products.
     */
    private void startLoadingDataFromPendingOrderScreen() {
        if (salesmanCommon.isNeedToLoadExternalRetFlag()) {
            salesmanCommon.getAddProductButton().setEnabled(true);
            salesmanCommon.getAddProductCount().setEnabled(true);
            salesmanCommon.getProductListTextView().setEnabled(true);

            Retailer retailer = new Retailer();
            // "id" is parsed as an int; a missing or non-numeric value throws here and is
            // swallowed by the caller's try.
            retailer.setRetailerId(Integer.parseInt(getArguments().getString("id")));
            retailer.setName(getArguments().getString("retailername"));
            retailer.setRetailerLoc(getArguments().getString("retailerloc"));
            // The same "retailerloc" value fills both the location and the exact location.
            retailer.setExactLocation(getArguments().getString("retailerloc"));
            retailer.setContactNo(getArguments().getString("contactNo"));
            retailer.setIsExternalRetailer(getArguments().getInt("isExternalRetailer"));
            salesmanCommon.setSelectedRetailer(retailer);
            if (getArguments().getInt("isExternalRetailer", 0) == 1) {
                // The external field is null-checked, unlike the regular field used in the else
                // branch.
                if (salesmanCommon.getExternalRetailerListTextView() != null) {
                    salesmanCommon.getExternalRetailerListTextView().setText(salesmanCommon.getSelectedRetailer().getName());
                }
            } else {

                salesmanCommon.getRetailerListTextView().setText(salesmanCommon.getSelectedRetailer().getName());
            }
            // The flag is cleared before loading, so a later call goes straight to the product
            // reload.
            salesmanCommon.setNeedToLoadExternalRetFlag(false);
            salesmanCommon.loadProductDataByRetailerId(getActivity(),getContext(),mListener);
            salesmanCommon.initiateProductListAutoCompleteOffline(getActivity());
            salesmanCommon.getProductListTextView().requestFocus();
    }else {
            salesmanCommon.loadProductDataByRetailerId(getActivity(), getContext(), mListener);
        }

    }

    /**
     * Forwards the product to the host only while it is attached.
     */
    public void onButtonPressed(Product product) {
        if (mListener != null) {
            mListener.onListFragmentInteraction(product);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the listener fails at once with a
        // RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        // The activity is still available here, so the same LocalBroadcastManager instance used
        // for registration is reached.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }

    @Override
    public void onListFragmentInteraction(String argument) {
        // When the cart popup closes with "closeAction", products for the selected retailer are
        // reloaded; any other string is ignored.
        if ("closeAction".equals(argument)) {
            salesmanCommon.loadProductDataByRetailerId(getActivity(),getContext(),mListener);
        }
    }

    @Override
    public void onListFragmentInteraction(Search search) {

    }

    @Override
    public void onListFragmentInteraction(Product product) {

    }

    @Override
    public void onListFragmentInteraction(Stockist stockist) {
    }

    @Override
    public void onListFragmentInteraction(Order order) {
    }

    private void cancelOrderData() {

    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    /**
     * Does nothing until a retailer is selected and the fragment is attached. The amount and item
     * count pass 0 as their second argument, while the cart list uses isExternalRetailer().
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (salesmanCommon.getSelectedRetailer() != null) {
                if (getContext() !=null) {
                    DBHelper dbHelper=new DBHelper(getContext());
                    // The raw sum is rounded by CommonUtils.roundAmount and shown with
                    // toPlainString, so it is never printed in exponent form.
                    BigDecimal totalAmount = CommonUtils.roundAmount(dbHelper.getProductSumByRetailerId(salesmanCommon.getSelectedRetailer().getRetailerId(),0));
                    salesmanCommon.getTotalAmount().setText("Total Amount:  \u20B9 " + totalAmount.toPlainString());
                    // Counts product types, not units, for the "Items" label.
                    int noOfItems = dbHelper.getProductTypeCountByRetailerId(salesmanCommon.getSelectedRetailer().getRetailerId(),0).intValue();
                    salesmanCommon.getTotalCount().setText(noOfItems + " Items");
                    DBHelper dbHelper2 = new DBHelper(context);
                    List<Product> cartItems = dbHelper2.getAllProductByRetailerId(salesmanCommon.getSelectedRetailer().getRetailerId(), salesmanCommon.isExternalRetailer());
                    // The send button is hidden whenever the list is null or empty.
                    if ((cartItems == null) || (cartItems.isEmpty()) || (cartItems.size() == 0)) {
                        salesmanCommon.getSendProductPopupButton().setVisibility(View.GONE);
                    } else {
                        salesmanCommon.getSendProductPopupButton().setVisibility(View.VISIBLE);
                    }


                }
            }

        }
    };

}
