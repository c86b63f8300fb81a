/*
 * Builds a retailer's order against one stockist. The stockist and product boxes autocomplete, and
 * each entered quantity is written as a line to the local database, keyed by product and stockist.
 * After each change, the list, total amount and item count are re-read from that database. The
 * confirm popup gathers delivery type, payment mode and remarks; saveProductData then posts the
 * lines in batches, chaining each batch on the order number the server returns, and
 * confirmOrderAfterSaveProduct finalizes that order and clears the local lines. The fields
 * selectedStock and selectedProduct carry the user's picks between listeners, and a local
 * broadcast refreshes the totals.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.CreateOrderRTRecyclerViewAdapter;
import com.ixlaren.core.adapter.ProductAutoCompleteAdapter;
import com.ixlaren.core.adapter.StockAutoCompleteAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.funcions.RetailerCommonFunction;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.session.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class CreateOrderRTFragment extends Fragment implements OnListFragmentInteractionListener {

    /**
     * Column count for the order list. A value of 1 or less gives a vertical LinearLayoutManager,
     * and more gives a grid. Nothing in this class changes it from 1.
     */
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * One shared tag object, set on both Volley requests built here and handed to
     * RetailerCommonFunction, so all of them carry the same identity.
     */
    private static final Object TAG = new Object();
    private String mParam1;
    private String mParam2;
    private Button addProductButton, sendProductPopupButton;
    private Button addProductIcon;
    private EditText addProductCount;
    private ImageView cartButton;
    private TextView totalAmount, totalCount;
    private PopupWindow orderPopup, cancelOrderPopup;
    /**
     * Refreshes the total amount, item count and send button from the database whenever an
     * "updateMessage" local broadcast arrives. It is registered in onCreateView and unregistered
     * in onDestroyView. It does not rebuild the product list itself.
     */
    public BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped when no stockist is chosen, or when getContext() is null because the
            // fragment is no longer attached, since each DBHelper needs a context.
            if (selectedStock != null) {
                if (getContext() != null) {
                    totalAmount.setText("Total Amount:  ₹ " + CommonUtils.roundAmount(new DBHelper(getContext()).getProductSumByStockId(selectedStock.getStockistId())).toPlainString());
                    totalCount.setText(new DBHelper(getContext()).getProductTypeCountByStockId(selectedStock.getStockistId()) + " Items");
                    List<Product> productList = new DBHelper(context).getAllProductByStockId(selectedStock.getStockistId());
                    // The send button stays hidden while the stockist has no saved lines, so the
                    // confirm popup can't be opened for an empty order.
                    if (productList == null || productList.isEmpty() || productList.size() == 0) {
                        sendProductPopupButton.setVisibility(View.GONE);
                    } else {
                        sendProductPopupButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
    /**
     * The user's current picks, set by the autocomplete click listeners or rebuilt from arguments.
     * selectedProduct is reset to null after each add, so the next add needs a fresh pick.
     */
    Stockist selectedStock = null;
    Product selectedProduct = null;
    /**
     * The product box gets its adapter only after a stockist is chosen, because
     * ProductAutoCompleteAdapter is constructed with selectedStock.
     */
    DelayAutoCompleteTextView stockListTextView, productListTextView;
    RequestQueue requestQueue;
    /**
     * Labels last chosen in the confirm popup's spinners, read when Confirm is pressed and sent to
     * the server as payterms and deliverytype.
     */
    String payTerms;
    String deliveryType;
    SessionManager session;
    HashMap<String, String> userData;
    /**
     * Progress dialog for the request in flight. Each send call replaces it with a new one, and
     * the response and error handlers dismiss it.
     */
    private ProgressDialog pd;

    /**
     * Empty public constructor, which the framework needs to recreate the fragment from saved
     * state.
     */
    public CreateOrderRTFragment() {
    }

    /**
     * Packs two strings under param1 and param2, which onCreate reads back. It does not set the
     * flag or stockist keys that onViewCreated looks for, so a fragment made here starts with no
     * stockist chosen.
     */
    @SuppressWarnings("unused")
    public static CreateOrderRTFragment newInstance(String param1, String param2) {
        CreateOrderRTFragment fragment = new CreateOrderRTFragment();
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
     * Hides the host activity's floating action button, which assumes the activity layout contains
     * R.id.fab. It then inflates the layout and registers mMessageReceiver for "updateMessage".
     * The registration pairs with the unregister in onDestroyView, giving one registration per
     * view lifetime.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ((FloatingActionButton) getActivity().findViewById(R.id.fab)).hide();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_create_order_retailer, container, false);
        // Register to receive messages.
        // We are registering an observer (mMessageReceiver) to receive Intents with actions named "updateMessage".

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver,
                new IntentFilter("updateMessage"));
        return view;
    }

    /**
     * Binds the views, wires the listeners and autocompletes, then restores a preselected stockist
     * from arguments. The view lookups must come first, because the initiate methods and listeners
     * read those fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        session = new SessionManager(getActivity());
        // The login check runs before user details are read into userData. Its "Id" entry is later
        // sent as retailerId when the order is finalized.
        session.checkLogin();

        userData = session.getUserDetails();
        addProductButton = getView().findViewById(R.id.addProductButton);
        sendProductPopupButton = getView().findViewById(R.id.sendProductPopupBtn);
        addProductCount = getView().findViewById(R.id.addProductCount);
        totalAmount = getView().findViewById(R.id.totalAmount);
        totalCount = getView().findViewById(R.id.totalCount);
        stockListTextView = getView().findViewById(R.id.stockListTextView);
        productListTextView = getView().findViewById(R.id.productTextView);
        addProductIcon = getView().findViewById(R.id.addProductIcon);
        // The add icon requires a chosen stockist and product, with text in both boxes. Otherwise
        // the missing box gets focus and a toast asks for it. Any exception thrown inside is
        // swallowed.
        addProductIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (selectedStock != null && (stockListTextView.getText() != null && !stockListTextView.getText().equals("") && stockListTextView.getText().length() != 0)) {
                        if (selectedProduct != null && (productListTextView.getText() != null && !productListTextView.getText().equals("") && productListTextView.getText().length() != 0)) {
                            performAddAction(view);
                        } else {
                            productListTextView.requestFocus();
                            Toast.makeText(getContext(), "Please Select a Product...", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        stockListTextView.requestFocus();
                        Toast.makeText(getContext(), "Please Select a Stockist...", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }
        });

        cartButton = getView().findViewById(R.id.cartButton);
        // Opens the cart popup for the chosen stockist and passes a prefix of the product box
        // text. When that text is longer than five characters, only its first four are passed:
        // "Paracetamol" becomes "Para", while a five-character text is passed whole. Nothing
        // happens while no stockist is chosen.
        cartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String string = productListTextView.getText().toString();
                if (selectedStock != null) {
                    if (string != null) {
                        if (string.length() > 5) {
                            string = string.substring(0, 4);
                        }
                    } else {
                        string = "";
                    }
                    // The fragment passes itself in, which lets the helper reach its
                    // onListFragmentInteraction callbacks, such as "closeAction" that reloads the
                    // list.
                    new RetailerCommonFunction(getActivity(), getContext(), getView(), TAG, CreateOrderRTFragment.this).initiateCartPopupWindow("CreateOrder", selectedStock, string);
                }
            }
        });

        initiateStockListAutoComplete();
        initiateAddProductButton();
        initiateSendProductPopup();

        // A flag of 1 in the arguments means a stockist was chosen elsewhere. Its id (a decimal
        // string), name, address and disclaimer are rebuilt into selectedStock, then the list is
        // loaded and the product autocomplete is set up. Missing arguments or an id that doesn't
        // parse throw, and the catch leaves the screen with no stockist chosen.
        try {
            int cartFlag = getArguments().getInt("flag", 0);
            String cartValue = getArguments().getString("stockistId");
            if (cartFlag == 1) {
                // The local variable shadows the field but is assigned to it straight away, so the
                // setters below fill the field's object.
                Stockist selectedStock = new Stockist();
                this.selectedStock = selectedStock;
                selectedStock.setStockistId(Integer.parseInt(getArguments().getString("stockistId")));
                selectedStock.setStockistName(getArguments().getString("stockistName"));
                selectedStock.setsAddress(getArguments().getString("stockistLocation"));
                selectedStock.setDisclaimerText(getArguments().getString("disclaimerText"));

                stockListTextView.setText(selectedStock.getStockistName());
                loadProductDataByStockId();
                initiateProductListAutoComplete();
                productListTextView.requestFocus();
            }
        } catch (Exception e) {


        }
    }

    /**
     * Returns the chosen stockist's saved lines and, as a side effect, resets the product entry:
     * the quantity and product text are cleared and selectedProduct is nulled. A stockist id of 0
     * counts as none chosen, which clears the totals, disables the entry controls and hides the
     * cart. The send button is shown only when at least one line comes back. The confirm button
     * calls this too, so confirming clears the entry form behind the popup.
     */
    private List<Product> getProductListFromDb() {
        List<Product> productList = new ArrayList<>();
        if (selectedStock != null && selectedStock.getStockistId() != 0) {
            productList = new DBHelper(getContext()).getAllProductByStockId(selectedStock.getStockistId());
            // Amount and item count are two separate queries over the same stockist's rows, each
            // through its own DBHelper.
            totalAmount.setText("Total Amount:  ₹ " + CommonUtils.roundAmount(new DBHelper(getContext()).getProductSumByStockId(selectedStock.getStockistId())).toPlainString());
            totalCount.setText(new DBHelper(getContext()).getProductTypeCountByStockId(selectedStock.getStockistId()) + " Items");
            addProductCount.setText("");
            selectedProduct = null;
            productListTextView.setText("");
            addProductButton.setEnabled(true);
            addProductCount.setEnabled(true);
            productListTextView.setEnabled(true);
            cartButton.setVisibility(View.VISIBLE);
        } else {
            totalAmount.setText("");
            totalCount.setText(" ");
            addProductCount.setText("");
            selectedProduct = null;
            productListTextView.setText("");
            addProductButton.setEnabled(false);
            addProductCount.setEnabled(false);
            productListTextView.setEnabled(false);
            cartButton.setVisibility(View.GONE);
        }
        if (productList == null || productList.isEmpty() || productList.size() == 0) {
            sendProductPopupButton.setVisibility(View.GONE);
        } else {
            sendProductPopupButton.setVisibility(View.VISIBLE);
        }
        return productList;
    }

    /**
     * Builds a new adapter on each call instead of updating one in place, so every add, cancel or
     * placed order shows fresh database contents. The adapter receives mListener, which is the
     * host activity, not this fragment.
     */
    private void loadProductDataByStockId() {
        List<Product> productList = new ArrayList<>();
        productList = getProductListFromDb();
        RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.screen_body);
        if (mColumnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), mColumnCount));
        }
        recyclerView.setAdapter(new CreateOrderRTRecyclerViewAdapter(getActivity(), productList, mListener));
    }

    /**
     * Writes the entered quantity for selectedProduct under selectedStock. If the product already
     * has a line for this stockist, that row is updated and the entered quantity replaces the
     * stored one rather than adding to it. Otherwise selectedProduct itself is inserted. Amount is
     * quantity times PTR: 3 at 12.50 gives 37.50. A quantity that isn't a number, or a null
     * product, ends in the outer catch with the error toast.
     */
    private void performAddAction(View view) {
        String string;
        DBHelper dbHelper = new DBHelper(getContext());
        Product param;
        BigDecimal quantityToAdd = null;
        try {
            string = addProductCount.getText().toString();
            if (string != null && !string.isEmpty() && !string.equals("")) {
                quantityToAdd = new BigDecimal(string);
                BigDecimal ptrToAdd = new BigDecimal(selectedProduct.getPtr().toString());
                if (selectedStock != null && selectedProduct != null) {
                    param = dbHelper.getProductByProductIdAndStockId(selectedProduct.getProductId(), selectedStock.getStockistId());
                    // The update also copies company, label, MRP and expiry from the fresh pick
                    // onto the stored row, so those fields follow the latest product data.
                    if (param != null) {
                        param.setStockId(selectedStock.getStockistId());
                        param.setStockistName(selectedStock.getStockistName());
                        param.setStockistLocation(selectedStock.getsAddress());
                        param.setDisclaimerText(selectedStock.getDisclaimerText());

                        param.setQuantity(quantityToAdd);

                        param.setAmount(quantityToAdd.multiply(ptrToAdd));
                        param.setCompany(selectedProduct.getCompany());
                        param.setLable(selectedProduct.getLable());
                        param.setMRP(selectedProduct.getMRP());
                        param.setExpiry(selectedProduct.getExpiry());

                        dbHelper.updateProduct(param);
                        // Reloading already clears the entry form through getProductListFromDb.
                        // The explicit resets after it leave the same state and put focus back on
                        // the product box.
                        loadProductDataByStockId();
                        addProductCount.setText("");
                        selectedProduct = null;
                        productListTextView.setText("");
                        productListTextView.requestFocus();
                    } else {
                        selectedProduct.setStockId(selectedStock.getStockistId());
                        selectedProduct.setStockistName(selectedStock.getStockistName());
                        selectedProduct.setStockistLocation(selectedStock.getsAddress());
                        selectedProduct.setDisclaimerText(selectedStock.getDisclaimerText());

                        selectedProduct.setQuantity(quantityToAdd);

                        selectedProduct.setAmount(quantityToAdd.multiply(ptrToAdd));
                        dbHelper.insertProduct(selectedProduct);
                        loadProductDataByStockId();
                        addProductCount.setText("");
                        selectedProduct = null;
                        productListTextView.setText("");
                        productListTextView.requestFocus();
                    }
                }
            } else {
                // With an empty quantity, focus goes to the quantity box when a product is chosen
                // and the product box has text, and otherwise to the product box. The keyboard is
                // then toggled so the user can type.
                Toast.makeText(getContext(), "Please Add Product Quantity...", Toast.LENGTH_SHORT).show();
                string = "";
                try {
                    string = productListTextView.getText().toString();
                } catch (Exception ee) {
                }
                if (selectedProduct != null && !string.isEmpty()) {
                    addProductCount.requestFocus();
                } else {
                    productListTextView.requestFocus();
                }
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception ee) {
            Toast.makeText(getContext(), "Error in saving Data...", Toast.LENGTH_SHORT).show();
            Log.e("Data Saving error : ", "" + ee);
        }
    }

    /**
     * Both the keyboard action and the add button go to performAddAction, so validation and saving
     * happen in one place.
     */
    private void initiateAddProductButton() {

        addProductCount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int keyCode, KeyEvent event) {

                // && binds tighter than ||, so this fires on a non-null Enter key event or on the
                // Done action id that arrives as the second argument. Returning false leaves the
                // editor's default action handling in place.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyCode == EditorInfo.IME_ACTION_DONE) {
                    performAddAction(textView);
                }
                return false;
            }
        });

        addProductButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                performAddAction(view);
            }
        });
    }

    /**
     * Toggles the keyboard before opening the confirm popup. A failure to reach the input service
     * is ignored, so the popup still opens.
     */
    private void initiateSendProductPopup() {
        sendProductPopupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } catch (Exception ee) {
                }
                showConfirmOrderPopup();
            }
        });
    }

    /**
     * Shows a full-screen, focusable popup summarizing the stockist's order, with delivery and
     * payment spinners and a remarks box. Confirm sends every saved line starting with order
     * number "0", cancel opens a second confirmation, and the close icon just dismisses. Any
     * exception, such as no stockist being chosen, is printed and the remaining setup is skipped.
     */
    private void showConfirmOrderPopup() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.confirm_order_popup, (ViewGroup) getView().findViewById(R.id.confirmOrderPopup));

            orderPopup = new PopupWindow(
                    popupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true
            );
            orderPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

            // The spinners are bound to this popup's view. Their listeners write deliveryType and
            // payTerms, which the confirm click then reads.
            initiateDeliveryTypeSpinner(popupView);
            initiatePaymentModeSpinner(popupView);

            TextView serverMessage = popupView.findViewById(R.id.serverMessage);
            TextView displayStockName = popupView.findViewById(R.id.displayStockistName);
            TextView displayProdCount = popupView.findViewById(R.id.displayProdCount);
            TextView displayTotalAmt = popupView.findViewById(R.id.displayTotalAmt);
            EditText remarks = popupView.findViewById(R.id.remarks);

            Button confirmOrder = popupView.findViewById(R.id.confirmOrderButton);
            Button cancelOrder = popupView.findViewById(R.id.cancelOrderButton);

            ImageView imageView = popupView.findViewById(R.id.confirmOrderPopupClose);

            displayStockName.setText(selectedStock.getStockistName());
            displayProdCount.setText(new DBHelper(getContext()).getProductTypeCountByStockId(selectedStock.getStockistId()) + " Items");
            displayTotalAmt.setText(" ₹ " + CommonUtils.roundAmount(new DBHelper(getContext()).getProductSumByStockId(selectedStock.getStockistId())));
            // The disclaimer line is shown only when the stockist has non-empty disclaimer text.
            // It is hidden when the text is empty and on any error.
            try {
                if (selectedStock.getDisclaimerText() != null && !selectedStock.getDisclaimerText().isEmpty()) {
                    serverMessage.setVisibility(View.VISIBLE);
                    serverMessage.setText(selectedStock.getDisclaimerText());
                } else {
                    serverMessage.setVisibility(View.GONE);
                    serverMessage.setText("");
                }
            } catch (Exception exp) {
                serverMessage.setVisibility(View.GONE);
                serverMessage.setText("");
            }

            confirmOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list read here is consumed by saveProductData, which removes each item
                    // as it is sent. Pressing Confirm again re-reads all lines from the database.
                    List<Product> productList = getProductListFromDb();
                    saveProductData("0", productList, payTerms, deliveryType, remarks.getText().toString());
                }
            });
            cancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmCancelOrderPopup();

                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderPopup.dismiss();
                }
            });

            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(popupView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void cancelOrderData() {
    }

    /**
     * Second full-screen popup asking the user to confirm the cancel. Confirming dismisses both
     * popups, deletes every local line for the stockist, reloads the now empty list and clears the
     * stockist box. Closing dismisses only this popup, which returns the user to the order popup.
     */
    private void showConfirmCancelOrderPopup() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View cancelOrderPopupView = layoutInflater.inflate(R.layout.confirm_cancel_order_popup, (ViewGroup) getView().findViewById(R.id.confirmCancelOrderPopup));

            cancelOrderPopup = new PopupWindow(
                    cancelOrderPopupView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    true
            );
            cancelOrderPopup.showAtLocation(cancelOrderPopupView, Gravity.CENTER, 0, 0);

            Button confirmCancelOrder = cancelOrderPopupView.findViewById(R.id.confirmCancelOrderButton);
            Button closeOrder = cancelOrderPopupView.findViewById(R.id.closeOrderButton);

            ImageView imageView = cancelOrderPopupView.findViewById(R.id.cancelOrderPopupClose);


            confirmCancelOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(getActivity(), "Your order is cancelled...", Toast.LENGTH_LONG).show();
                    cancelOrderPopup.dismiss();
                    orderPopup.dismiss();
                    // The cancel only deletes rows in the local database; this handler sends no
                    // request.
                    new DBHelper(getContext()).deleteAllProductByStockId(selectedStock.getStockistId());
                    loadProductDataByStockId();
                    stockListTextView.setText("");
                }
            });
            closeOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrderPopup.dismiss();
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrderPopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the fixed choices "Delivery" and "Pick Up". The selected label itself, not its
     * position, is stored in deliveryType and later sent to the server. The same list backs the
     * adapter and the lookup, so positions match.
     */
    private void initiateDeliveryTypeSpinner(View popupView) {
        Spinner spinner = (Spinner) popupView.findViewById(R.id.displayDeliveryType);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        categories.add("Delivery");
        categories.add("Pick Up");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                deliveryType = categories.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Offers the fixed choices "Credit" and "Cash". The chosen label goes into payTerms, looked up
     * by position in the same list the adapter shows.
     */
    private void initiatePaymentModeSpinner(View popupView) {
        Spinner spinner = (Spinner) popupView.findViewById(R.id.paymentMode);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        categories.add("Credit");
        categories.add("Cash");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, categories);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                payTerms = categories.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Posts one batch of lines and chains the next batch from the response. The first call passes
     * order number "0", and later calls pass the number the server returned. A successful response
     * that leaves productList empty hands the first oList entry to confirmOrderAfterSaveProduct.
     * productList is shared across the whole chain and shrinks with each batch: 250 lines go out
     * as 101, 101 and 48.
     */
    private void saveProductData(String orderNum, List<Product> productList, String payTerms, String deliveryType, String remarks) {
        pd = ProgressDialog.show(this.getContext(), null, "Please wait...");
        try {

            org.json.JSONArray jsonArray = new org.json.JSONArray();
            String orderNo = orderNum;
            // Sends the products in batches from the end of the list; the rest follow in later requests
            int size = productList.size();
            int k = 101;
            // The lower bound is size minus 101, clamped to 0. A size of 101 sends indices 100
            // down to 0, and a size of 102 sends 101 items and leaves one. Items land in the JSON
            // array in reverse list order.
            for (int i = productList.size() - 1; i >= (size - k > 0 ? size - k : 0); i--) {

                Log.i("i", "test1111=" + productList.size() + "======" + i);
                Product product = productList.get(i);
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("prodId", product.getProductId());
                jsonObject1.put("prodName", product.getProductName());
                jsonObject1.put("qty", product.getQuantity());
                jsonObject1.put("amount", product.getAmount());
                jsonObject1.put("company", product.getCompany());
                jsonObject1.put("offers", product.getOffer());
                jsonObject1.put("remarks", product.getRemarks());
                jsonObject1.put("ptr", product.getPtr());
                jsonObject1.put("mrp", product.getMRP());
                jsonObject1.put("expiry", product.getExpiry());

                jsonArray.put(jsonObject1);
                // Removing index i is safe because the loop walks downward. What is left in the
                // list tells the response handler whether more batches remain.
                productList.remove(i);
            }

            // The request body holds the batch under OModel, the order number, and the app type
            // name from ModuleConstants.
            JSONObject param = new JSONObject();
            param.put("OModel", jsonArray);
            param.put("orderNo", orderNo);
            ModuleConstants moduleConstants = new ModuleConstants(getContext());
            param.put("AppType", moduleConstants.getAppTypeName());

            // The queue is created lazily and then reused. onDestroy stops it and nulls the field,
            // so a later call builds a new one.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this.getContext());
            }

            AppJsonObjectRequest getReq = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders-portal.example/RetailerHome/SaveCustomerOrderSub",
                    param
                    , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONArray responseArray = new JSONArray();
                    String orderNo;
                    try {
                        // A batch counts as saved only when success is true and the first oList
                        // element has a non-empty orderNo. A false flag or an empty number
                        // dismisses the dialog and shows the "not saved" toast, and so does a
                        // missing key, which throws JSONException.
                        boolean success = response.getBoolean("success");

                        if (success) {
                            responseArray = (JSONArray) response.get("oList");
                            JSONObject jsonObject = new JSONObject();
                            jsonObject = responseArray.getJSONObject(0);

                            orderNo = jsonObject.getString("orderNo");
                            if (orderNo != null && !orderNo.isEmpty()) {
                                // An empty list means this was the last batch, so the order is
                                // finalized. Otherwise the next batch is sent.
                                if (productList.size() == 0) {
                                    pd.dismiss();
                                    Toast.makeText(getActivity(), "Details saved. Finalizing your order...", Toast.LENGTH_LONG).show();
                                    confirmOrderAfterSaveProduct(jsonObject, payTerms, deliveryType, remarks);
                                } else {
                                    pd.dismiss();
                                    // Later batches carry the order number returned for the first
                                    // one instead of "0".
                                    saveProductData(jsonObject.getString("orderNo"), productList, payTerms, deliveryType, remarks);
                                }
                            } else {
                                pd.dismiss();
                                Toast.makeText(getActivity(), "Details not saved. Please try again...", Toast.LENGTH_LONG).show();
                            }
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
                // A network error, after the retries run out, only dismisses the dialog. The lines
                // are still in the database, so a later Confirm re-reads all of them and starts
                // again with order number "0".
                @Override
                public void onErrorResponse(VolleyError error) {
                    pd.dismiss();
                }
            });

            getReq.setTag(TAG);
            // 20-second timeout, up to 3 retries and the default backoff multiplier, the same
            // settings the finalize request uses.
            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            getReq.setRetryPolicy(defaultRetryPolicy);


            requestQueue.add(getReq);
        } catch (org.json.JSONException e) {
            pd.dismiss();
        }
    }

    /**
     * Finalizes the order using the number from the last batch response, the stockist, the
     * retailer id from the session, and the payment, delivery and remarks values captured when
     * Confirm was pressed. Salesman and temporary retailer are both sent as 0.
     */
    private void confirmOrderAfterSaveProduct(JSONObject jsonObject, String payTerms, String deliveryType, String remarks) {
        pd = ProgressDialog.show(this.getContext(), null, "Please wait...");
        try {
            JSONObject param = new JSONObject();
            param.put("stockistId", selectedStock.getStockistId());
            param.put("retailerId", userData.get("Id"));
            param.put("orderNo", jsonObject.getString("orderNo"));
            param.put("status", "DIR");
            param.put("salesmanId", 0);
            param.put("tempRetailer", 0);
            param.put("payterms", payTerms);
            param.put("deliverytype", deliveryType);
            param.put("remarks", remarks);
            ModuleConstants moduleConstants = new ModuleConstants(getContext());
            param.put("AppType", moduleConstants.getAppTypeName());
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(this.getContext());
            }

            AppJsonObjectRequest getReq = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://orders-portal.example/RetailerHome/SaveCustomerOrderMain",
                    param
                    , new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONArray responseArray = new JSONArray();
                    try {
                        boolean success = response.getBoolean("success");

                        if (success) {
                            pd.dismiss();
                            Toast.makeText(getActivity(), "Your order is placed...", Toast.LENGTH_LONG).show();
                            orderPopup.dismiss();
                            // Local lines are deleted only after the server reports success, so a
                            // failed finalize leaves them in place for another attempt.
                            new DBHelper(getContext()).deleteAllProductByStockId(selectedStock.getStockistId());
                            loadProductDataByStockId();
                            // Only the stockist box text is cleared here; selectedStock keeps its
                            // value.
                            stockListTextView.setText("");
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
                    // A network failure only dismisses the dialog. The local lines stay, and
                    // Confirm can be pressed again.
                    pd.dismiss();
                }
            });


            getReq.setTag(TAG);

            DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            getReq.setRetryPolicy(defaultRetryPolicy);

            requestQueue.add(getReq);
        } catch (org.json.JSONException e) {
            pd.dismiss();
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    /**
     * Stockist suggestions start after one typed character. Clicking a stockist enables the
     * product entry and the cart, loads that stockist's saved lines and builds the product
     * autocomplete for it, so product suggestions follow the chosen stockist.
     */
    private void initiateStockListAutoComplete() {
        stockListTextView.setThreshold(1);
        StockAutoCompleteAdapter adapter = new StockAutoCompleteAdapter(getActivity());
        stockListTextView.setAdapter(adapter);
        stockListTextView.setLoadingIndicator((ProgressBar) getView().findViewById(R.id.stocklist_loading_indicator));
        stockListTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                addProductButton.setEnabled(true);
                addProductCount.setEnabled(true);
                productListTextView.setEnabled(true);
                cartButton.setVisibility(View.VISIBLE);
                selectedStock = (Stockist) parent.getItemAtPosition(position);
                stockListTextView.setText(selectedStock.getStockistName());
                loadProductDataByStockId();
                initiateProductListAutoComplete();
                productListTextView.requestFocus();
            }
        });
        // onItemSelected only re-enables the entry controls. It does not change selectedStock,
        // which only the click listener sets.
        stockListTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                addProductButton.setEnabled(true);
                addProductCount.setEnabled(true);
                productListTextView.setEnabled(true);
                cartButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Hides the keyboard using the token of the view that currently has focus, so this
                // needs some view to hold focus.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        });
    }

    /**
     * Called again for each stockist chosen, because the adapter captures selectedStock when it is
     * constructed. Clicking a suggestion stores it as selectedProduct, shows its name and moves
     * focus to the quantity box.
     */
    private void initiateProductListAutoComplete() {
        productListTextView.setThreshold(1);
        ProductAutoCompleteAdapter productAutoCompleteAdapter = new ProductAutoCompleteAdapter(getActivity(), selectedStock);
        productListTextView.setAdapter(productAutoCompleteAdapter);
        productListTextView.setLoadingIndicator((ProgressBar) getView().findViewById(R.id.product_loading_indicator));
        productListTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedProduct = (Product) parent.getItemAtPosition(position);
                productListTextView.setText(selectedProduct.getProductName());
                addProductCount.requestFocus();
            }
        });
        productListTextView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        });
    }

    /**
     * Forwards a product to the host activity's listener while attached. After onDetach, mListener
     * is null and nothing happens.
     */
    public void onButtonPressed(Product item) {
        if (mListener != null) {
            mListener.onListFragmentInteraction(item);
        }
    }

    /**
     * The host must implement OnListFragmentInteractionListener. Any other host fails at attach
     * time with a RuntimeException.
     */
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

    /**
     * Unregisters the receiver before the view is torn down, matching the registration in
     * onCreateView, so broadcasts stop reaching the old layout's views.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroyView();
    }

    /**
     * Stops the request queue and nulls the field. Any later send builds a new queue.
     */
    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onListFragmentInteraction(Product item) {
    }

    @Override
    public void onListFragmentInteraction(Uri uri) {
    }

    /**
     * "closeAction" reloads the list, which also resets the product entry form. Any other string
     * is ignored.
     */
    @Override
    public void onListFragmentInteraction(String str) {
        if ("closeAction".equals(str))
            loadProductDataByStockId();
    }

    @Override
    public void onListFragmentInteraction(Stockist stockist) {

    }

    @Override
    public void onListFragmentInteraction(Search search) {

    }

    @Override
    public void onListFragmentInteraction(Order item) {

    }
}
