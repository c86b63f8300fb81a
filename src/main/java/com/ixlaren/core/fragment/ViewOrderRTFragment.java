/*
 * Shows one order's line items with a header summary, and lets the user cancel the order while its
 * status is "Sent". When the view is created, a list is set up and loadViewOrderData posts the
 * user id, user type and order number through Volley; the response rows are parsed into Order
 * objects by createAdapterValue and placed in the adapter, and createAdapter fills the header from
 * the first row. A confirm popup leads to sendCancelOrderRequest, which on success dismisses the
 * popup and reloads the same order. The progress dialog, request queue, totals and last parsed
 * rows are fields shared by these callbacks, and onDetach cancels the queued requests and stops
 * the queue.
 */
package com.ixlaren.core.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.ViewOrderRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.appUtils.CommonUtils;
import com.ixlaren.core.constants.ModuleConstants;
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
 * Acts as its own list listener: the adapter is built with this fragment, so tapping an order row
 * reaches onListFragmentInteraction(Order), while the other overloads do nothing.
 */
public class ViewOrderRTFragment extends Fragment implements OnListFragmentInteractionListener {
    private static final String ARG_COLUMN_COUNT = "column-count";

    /**
     * A value of 1 or less gives a vertical list; anything larger gives a grid with that many
     * columns.
     */
    private int mColumnCount = 1;

    private OnListFragmentInteractionListener mListener;
    /**
     * One static tag object is shared by every request this class queues, so onDetach can cancel
     * them all with a single cancelAll call.
     */
    private static final Object TAG = new Object();

    RecyclerView recyclerView;
    /**
     * One progress dialog field is reused by both load and cancel; each new request replaces it,
     * so a dialog must be dismissed before the next request is started.
     */
    ProgressDialog pd;
	RequestQueue requestQueue;
	ViewOrderRecyclerViewAdapter adapter;
	SessionManager session;
	Button cancelOrderPopupBtn;
	/**
	 * Running sum of the parsed amount column, reset at the start of every parse; a row whose
	 * amount is not a valid decimal adds nothing.
	 */
	BigDecimal totalAmount = new BigDecimal(0);
	/**
	 * Running sum of the parsed qty column, reset like totalAmount; the count shown on screen
	 * comes from the row count instead.
	 */
	BigDecimal totalItem = new BigDecimal(0);
	TextView totalAmountView, totalCountView;
	/**
	 * Kept as a field so a successful cancel response can close the confirm popup it was started
	 * from.
	 */
	PopupWindow orderPopup;
	/**
	 * Rows from the last successful parse; the first row supplies the header fields and the order
	 * number and status sent with a cancel request.
	 */
	List<Order> orderList;
	View emptyView;
	TextView emptyViewText;

    public ViewOrderRTFragment() {
    }

    /**
     * Only the column count is stored here, but onViewCreated also reads an "orderNo" string from
     * the same arguments bundle, so the caller must add it before the fragment is shown.
     */
    public static ViewOrderRTFragment newInstance(int columnCount) {
        ViewOrderRTFragment fragment = new ViewOrderRTFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the column count stays at its default of 1.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_order, container, false);
        return view;
    }
    
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Enables option-menu callbacks; onPrepareOptionsMenu below then leaves the menu
		// unchanged.
		setHasOptionsMenu(true);
		
		// Shows the retailer header blocks and hides the salesman ones; createAdapter applies the
		// same visibility again after each load.
		getView().findViewById(R.id.retailer_view_block1).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.retailer_view_block2).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.salesman_view_block1).setVisibility(View.GONE);
        getView().findViewById(R.id.salesman_view_block2).setVisibility(View.GONE);
		
		// If order_list is not a RecyclerView, the rest of this setup is skipped: nothing is
		// loaded and no click listeners are attached.
		if (getView().findViewById(R.id.order_list) instanceof RecyclerView) {
			Context context = getActivity();
			recyclerView = (RecyclerView) getView().findViewById(R.id.order_list);

            // Set the adapter
            if (mColumnCount <= 1) {
				
				// Both branches start the adapter with an empty local list; rows arrive only after
				// the network response reaches createAdapter.
				recyclerView.setLayoutManager(new LinearLayoutManager(context));
				List<Order> orderList = new ArrayList<Order>();
				adapter = new ViewOrderRecyclerViewAdapter(orderList, this);
				recyclerView.setAdapter(adapter);
				
            } else {
            	
                // For example, a column count of 2 lays the rows out in a two-column grid.
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
				List<Order> orderList = new ArrayList<Order>();
				adapter = new ViewOrderRecyclerViewAdapter(orderList, this);
				recyclerView.setAdapter(adapter);
				
            }
            
            session = new SessionManager(getActivity());	
			session.checkLogin();
			final HashMap<String, String> userDetails = session.getUserDetails();
			// getArguments() is dereferenced without a null check, so the arguments must be
			// present here and must contain "orderNo".
			final String orderNo = getArguments().getString("orderNo");
			loadViewOrderData(userDetails.get("Id"), userDetails.get("userType"), orderNo);
			
			cancelOrderPopupBtn = (Button) getView().findViewById(R.id.cancelOrderPopupBtn);
			totalAmountView = (TextView) getView().findViewById(R.id.totalAmount);
			totalCountView = (TextView) getView().findViewById(R.id.totalCount);
			emptyView = (View) getView().findViewById(R.id.emptyDataLayout);
			emptyViewText = (TextView) getView().findViewById(R.id.emptyDataText);
			// Tapping the empty or error view retries the same load, using the user details
			// captured when the view was created.
			emptyView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					String orderNo = getArguments().getString("orderNo");
					loadViewOrderData(userDetails.get("Id"), userDetails.get("userType"), orderNo);
				}
			});
			
			// The cancel button is visible only after a load whose first row has status "Sent", so
			// by the time it is tapped orderList holds the parsed rows.
			cancelOrderPopupBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					showConfirmCancelOrderPopup(userDetails);
				}
			});
        }
	}
    
    /**
     * Toggles between the list and the empty view; the message is used only when isData is false.
     */
    private void processScreen(boolean isData, String message) {
    	if (isData) {
    		recyclerView.setVisibility(View.VISIBLE);
    		emptyView.setVisibility(View.GONE);
    	} else {
    		recyclerView.setVisibility(View.GONE); 
    		emptyView.setVisibility(View.VISIBLE);
    		emptyViewText.setText(message);
    	}
    }
    
    /**
     * Builds a full-screen confirm popup; confirming starts the cancel request, while either close
     * control only dismisses the popup. Any exception while building it is printed and no popup is
     * shown.
     */
    private void showConfirmCancelOrderPopup(final HashMap<String, String> userDetails) {
		try {
			LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.confirm_cancel_order_popup, (ViewGroup) getView().findViewById(R.id.confirmCancelOrderPopup));
            // The final true makes the popup focusable, so it takes input until it is dismissed.
            orderPopup = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);  
            orderPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            
            Button confirmCancelOrderBtn = (Button) popupView.findViewById(R.id.confirmCancelOrderButton);
            Button closeViewOrderBtn = (Button) popupView.findViewById(R.id.closeOrderButton);
            ImageView cancelPopup = (ImageView) popupView.findViewById(R.id.cancelOrderPopupClose);
            
            confirmCancelOrderBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					sendCancelOrderRequest(userDetails);
				}
			});
            
            closeViewOrderBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					orderPopup.dismiss();
				}
			});
            
         // Close popup event  
            cancelPopup.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					orderPopup.dismiss();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    
    private void sendCancelOrderRequest(final HashMap<String, String> userDetails) {
    	pd = ProgressDialog.show(getContext(), null, "Please wait...");
		try {
			JSONObject jsonobj = new JSONObject();
			// All rows belong to the same order, so the first row's order number and current
			// status stand for the whole order.
			jsonobj.put("orderNo", orderList.get(0).getOrderNo());
			jsonobj.put("status", orderList.get(0).getStatus());

            ModuleConstants moduleConstants = new ModuleConstants(getContext());
            jsonobj.put("AppType", moduleConstants.getAppTypeName());
			
			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(getContext());
			}
			
			// The success path dismisses the progress dialog before loadViewOrderData opens a new
			// one in the same pd field; reversing that order would leave the first dialog with no
			// reference to dismiss it. The order screen is refreshed only when the server reports
			// success.
			AppJsonObjectRequest sendCancelOrderRequest = new AppJsonObjectRequest(getActivity(), Method.POST, "https://orders.example/RetailerHome/CancelCustomerOrder", jsonobj, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					JSONArray jsonArray = new JSONArray();
					try {
						boolean success = response.getBoolean("success");
						 if (success) {
							pd.dismiss();
							Toast.makeText(getActivity(), "Order cancelled...", Toast.LENGTH_LONG).show();
							HashMap<String, String> userDetails = session.getUserDetails();
							String orderNo = getArguments().getString("orderNo");
							if (orderPopup != null) {
								orderPopup.dismiss();
							}
							// Reloading redraws the header with the new status, which hides the
							// cancel button once the status is no longer "Sent".
							loadViewOrderData(userDetails.get("Id"), userDetails.get("userType"), orderNo);
						} else {
							pd.dismiss();
							Toast.makeText(getActivity(), "Details not available. Please try again...", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						pd.dismiss();
						Toast.makeText(getActivity(), "Details not available. Please try again...", Toast.LENGTH_LONG).show();
					}
				}
			}, new Response.ErrorListener() {		
					@Override
					public void onErrorResponse(VolleyError error) {
						pd.dismiss();
						Toast.makeText(getActivity(), "Error occurred. Please try again...", Toast.LENGTH_LONG).show();
					}
			});
			sendCancelOrderRequest.setTag(TAG);
			 int socketTimeout = 20000;
			    // With Volley's default backoff multiplier of 1, each retry doubles the timeout:
			    // 20 s, then 40 s, 80 s and 160 s, for up to four attempts in total.
			    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

		    sendCancelOrderRequest.setRetryPolicy(policy);
			requestQueue.add(sendCancelOrderRequest);
				
		} catch (JSONException je) {
			// Only a failure while building the JSON body lands here; the dialog is closed and no
			// request is queued.
			pd.dismiss();
		}
	}
    
    /**
     * Every outcome closes the dialog it opens: a non-empty "olist" fills the screen, while an
     * empty list, "success" false, a parse failure, a network error or a failure building the body
     * each show the empty view with its own message.
     */
    public void loadViewOrderData(final String userId, final String custType, String orderNo) {
		pd = ProgressDialog.show(getContext(), null, "Please wait...");
		try {
			JSONObject jsonobj = new JSONObject();
			jsonobj.put("userId", userId);
			jsonobj.put("custtype", custType);
			jsonobj.put("orderNo", orderNo);

            ModuleConstants moduleConstants = new ModuleConstants(getContext());
            jsonobj.put("AppType", moduleConstants.getAppTypeName());
			
			// The queue is created on first use and shared by every load and cancel.
			// onDetach cancels tagged requests on it and stops it.
			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(getContext());
			}
			
			AppJsonObjectRequest orderHistoryReportRequest = new AppJsonObjectRequest(getActivity(), Method.POST, "https://orders.example/RetailerHome/GetOrderDetails", jsonobj, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					JSONArray jsonArray = new JSONArray();
					try {
						boolean success = response.getBoolean("success");
						 if (success) {
							// A missing "olist" key throws JSONException, which the catch below
							// reports as "Error in Loading data...".
							jsonArray = (JSONArray) response.get("olist");
							if (jsonArray != null && jsonArray.length() != 0) {
								// The list is shown before parsing; if createAdapter then throws,
								// the catch below switches back to the empty view. By then the
								// adapter has already been cleared, so no stale rows are left on
								// screen.
								processScreen(true, "No Data Available...");
								createAdapter(jsonArray);
								pd.dismiss();
							} else {   
								processScreen(false, "No Data Available...");
								pd.dismiss();
							}
						} else {
							processScreen(false, "No Data Available...");
							pd.dismiss();
						}
				
					} catch (JSONException e) {
						processScreen(false, "Error in Loading data...");
						pd.dismiss();
					}
				}
			}, new Response.ErrorListener() {		
					@Override
					public void onErrorResponse(VolleyError error) {
						processScreen(false, "Network Error Occurred...");
						pd.dismiss();
					}
			});
			// Uses the same tag and retry policy as the cancel request, so onDetach cancels both
			// kinds alike.
			orderHistoryReportRequest.setTag(TAG);
			 int socketTimeout = 20000;
			    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

		    orderHistoryReportRequest.setRetryPolicy(policy);
			requestQueue.add(orderHistoryReportRequest);
				
		} catch (JSONException je) {
			processScreen(false, "System Error Occurred...");
			pd.dismiss();
		}
	}
    
    /**
     * Converts each JSON row into an Order, sums the amounts and quantities, and writes the totals
     * to the two summary views. Any missing required key throws JSONException out of the whole
     * parse, so a single bad row fails the entire load.
     */
    public List<Order> createAdapterValue(JSONArray tempjsonArray) throws JSONException {
		
    	List<Order> orderList = new ArrayList<Order>();

		// Totals are recomputed on every (re)load
		totalAmount = new BigDecimal(0);
		totalItem = new BigDecimal(0);
		
		for (int i = 0; i < tempjsonArray.length(); i++) {
			JSONObject jsonobject = new JSONObject();
			jsonobject = tempjsonArray.getJSONObject(i);
			Order order = new Order();
			order.setId(jsonobject.getString("id"));
			order.setCount(jsonobject.getString("count"));
			order.setOrderNo(jsonobject.getString("orderNo"));
			order.setOrderType(jsonobject.getString("orderType"));
			order.setOrderDate(jsonobject.getString("orderDate"));
			order.setOrderTime(jsonobject.getString("orderTime"));
			 
			order.setFlag(jsonobject.getString("flag"));
			order.setFromDate(jsonobject.getString("fromdate"));
			order.setToDate(jsonobject.getString("todate"));
			order.setCompany(jsonobject.getString("company"));
			 
			order.setContactNo(jsonobject.getString("contactNo"));
			order.setCustRemarks(jsonobject.getString("cusRemarks"));
			order.setCustType(jsonobject.getString("custtype"));
			order.setRetailerId(jsonobject.getString("retailerId"));
			order.setRetailerLoc(jsonobject.getString("retailerloc"));
			order.setRetailerName(jsonobject.getString("retailername"));
			order.setTempRetailer(jsonobject.getString("tempRetailer"));
			 
			order.setPayTerms(jsonobject.getString("payterms"));
			order.setDeliveryType(jsonobject.getString("deliverytype"));
			order.setProdId(jsonobject.getString("prodId"));
			order.setProdName(jsonobject.getString("prodName"));
			order.setPtr(jsonobject.getString("ptr"));
			order.setOffers(jsonobject.getString("offers"));
			order.setAmount(jsonobject.getString("amount"));
			order.setQty(jsonobject.getString("qty"));
			order.setMainAmount(jsonobject.getString("mainAmount"));
			order.setStockistId(jsonobject.getString("stockistId"));
			 
			order.setStockistName(jsonobject.getString("stockistName"));
			order.setStockistRemarks(jsonobject.getString("stockistRemarks"));
			order.setSalesmanId(jsonobject.getString("salesmanId"));
			order.setSalesmanName(jsonobject.getString("salesman"));
			order.setStatus(jsonobject.getString("status"));
			
			// For example, amounts "120.50" and "79.5" sum to 200.00; a non-numeric amount throws
			// NumberFormatException, which is swallowed so that row is skipped in the total.
			try {
                totalAmount = totalAmount.add(new BigDecimal(order.getAmount()));
            } catch (Exception e) {
                // Do nothing
            }

            try {
                totalItem = totalItem.add(new BigDecimal(order.getQty()));
            } catch (Exception e) {
                // Do nothing
            }

            // The three invoice fields are optional and read in order: if "invoiceNo" is missing,
            // none of them is set, and if only "invoice_flag" is missing, the number is set but
            // the flag and path are not.
            try {
                order.setInvoiceNo(jsonobject.getString("invoiceNo"));
                order.setInvoiceFlag(jsonobject.getString("invoice_flag"));
                order.setInvoicePath(jsonobject.getString("path"));
            } catch (Exception e) {
                // Do nothing
            }
			
			orderList.add(order);
		}
		
		// The plain string of the summed total is passed to CommonUtils.roundStrAmount and shown
		// after the rupee sign.
		totalAmountView.setText("Amount" + " \u20B9" + " " + CommonUtils.roundStrAmount(totalAmount.toPlainString()));
        // Counts rows, not quantities: three rows with qty 2 each show "3 Items".
        totalCountView.setText( orderList.size()+ " Items");
		
		return orderList;
	}
    
    /**
     * Clears the adapter before parsing, so a parse failure leaves the list empty rather than
     * showing the previous rows. It is called only with a non-empty array, which makes
     * orderList.get(0) below valid whenever the parse succeeds.
     */
    private void createAdapter(JSONArray tempjsonArray) throws JSONException {
		adapter.clear();
        orderList = createAdapterValue(tempjsonArray);
		adapter.addAll(orderList);
		getView().findViewById(R.id.retailer_view_block1).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.retailer_view_block2).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.salesman_view_block1).setVisibility(View.GONE);
        getView().findViewById(R.id.salesman_view_block2).setVisibility(View.GONE);
		
		((TextView) getView().findViewById(R.id.displayStockistName)).setText(orderList.get(0).getStockistName());
		((TextView) getView().findViewById(R.id.displayRetailerName)).setText(orderList.get(0).getRetailerName());
		((TextView) getView().findViewById(R.id.displayRetailerLocation)).setText(orderList.get(0).getRetailerLoc());
		((TextView) getView().findViewById(R.id.displayOrderDate)).setText(orderList.get(0).getOrderDate()+ " / " + orderList.get(0).getOrderTime());
		((TextView) getView().findViewById(R.id.displayOrderStatus)).setText(orderList.get(0).getStatus());
		((TextView) getView().findViewById(R.id.displayPaymentDelivery)).setText(orderList.get(0).getDeliveryType());
		((TextView) getView().findViewById(R.id.displaySalesMan)).setText(orderList.get(0).getSalesmanName());
		
		// The order number is shown as type, a dash, then number; for example, type "A" and number
		// "1045" give "A-1045".
		try {
			((TextView) getView().findViewById(R.id.displayOrderNo)).setText(orderList.get(0).getOrderType()+"-"+orderList.get(0).getOrderNo());
		} catch (Exception e) {
			((TextView) getView().findViewById(R.id.displayOrderNo)).setText("Not available");
		}
		// The match is exact and case-sensitive: only a first-row status of exactly "Sent" offers
		// cancellation.
		if (orderList.get(0).getStatus() != null && orderList.get(0).getStatus()
				.equals("Sent")) {
			cancelOrderPopupBtn.setVisibility(View.VISIBLE);
	    } else {
	    	cancelOrderPopupBtn.setVisibility(View.GONE);
		}
    }

	
	/**
	 * Opens a full-screen popup showing the retailer and stockist remarks of the tapped row;
	 * either close control dismisses it, and any exception is printed instead of shown.
	 */
	private void initiateUpdatePopupWindow(String retailerRemarks, String stockistRemarks) {
		try {
            
			LayoutInflater layoutInflater = (LayoutInflater)getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
            View popupView = layoutInflater.inflate(R.layout.view_remark_popup, null);
            final PopupWindow viewPopup = new PopupWindow(popupView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);  
            viewPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            viewPopup.setOutsideTouchable(true);
            
            ImageView cancelDialog = (ImageView) popupView.findViewById(R.id.viewRemarksPopupClose);
            Button closeDialog = (Button) popupView.findViewById(R.id.closeViewRemarksButton);
            TextView stockistRemarkField = (TextView) popupView.findViewById(R.id.displayStockistRemarks);
            TextView retailerRemarkField = (TextView) popupView.findViewById(R.id.displayRetailerRemarks);
            
            stockistRemarkField.setText(stockistRemarks);
            retailerRemarkField.setText(retailerRemarks);
            
            closeDialog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					viewPopup.dismiss();
				}
			});
            
            cancelDialog.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					viewPopup.dismiss();
				}
			});
            
        } catch (Exception e) {
        	e.printStackTrace();
        }
	}

    /**
     * The host activity must implement OnListFragmentInteractionListener, otherwise attaching
     * throws a RuntimeException.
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

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

		// Cancels any progress dialog still showing so it does not outlive the fragment's host.
		if (pd != null) {
			pd.cancel();
		}
		
		// Cancels pending tagged requests so their callbacks do not run, then stops and drops the
		// queue; the next load creates a fresh one.
		if (requestQueue != null) {
			requestQueue.cancelAll(TAG);
			requestQueue.stop();
			requestQueue = null;
		}
    }
    
    /**
     * The empty body leaves the menu exactly as it was built, even though options-menu callbacks
     * were enabled in onViewCreated.
     */
    @Override
	public void onPrepareOptionsMenu(Menu menu) {
	}

    @Override
    public void onListFragmentInteraction(String item) {

    }

    @Override
    public void onListFragmentInteraction(Uri uri) {

    }

    @Override
    public void onListFragmentInteraction(Product item) {

    }

    @Override
    public void onListFragmentInteraction(Stockist item) {

    }

    /**
     * This is the only interaction handled; a row tap shows that row's customer and stockist
     * remarks.
     */
    @Override
    public void onListFragmentInteraction(Order item) {
        initiateUpdatePopupWindow(item.getCustRemarks(), item.getStockistRemarks());
    }

    @Override
    public void onListFragmentInteraction(Search item) {

    }
	
}
