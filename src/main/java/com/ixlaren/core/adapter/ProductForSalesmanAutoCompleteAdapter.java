/*
 * Feeds a product search drop-down whose rows can be marked as selected. Typing runs the filter's
 * performFiltering on a worker thread. It posts the typed text, the stockist's id and the session
 * user's type to the server and waits for a JSON array. It turns that array into Product objects,
 * and publishResults installs them on the UI thread. selectedPosition is shared by the caller and
 * getView. The caller sets it through setSelectedPosition to mark one row, and every published
 * result set resets it to -1 so a stale index never marks a row in the new list.
 */
package com.ixlaren.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonArrayRequest;
import com.ixlaren.core.model.Product;
import com.ixlaren.core.model.Stockist;
import com.ixlaren.core.session.SessionManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductForSalesmanAutoCompleteAdapter extends BaseAdapter implements Filterable {

	
	private FragmentActivity mActivity;
	private static final int MAX_RESULTS = 10;
	RequestQueue requestQueue;
	/**
	 * Its id goes into every request, so it must be non-null before the first filter pass.
	 */
	private Stockist selectedStock;

	/**
	 * Replaced only when a search returns at least one product; otherwise the earlier rows stay
	 * here.
	 */
	private List<Product> resultList = new ArrayList<Product>();
	
	/**
	 * Set on the filter's worker thread and read by getView for the highlight; null before the
	 * first search.
	 */
	private String searchText ;
	/**
	 * Index into resultList of the marked row; -1 means no row is marked.
	 */
	private int selectedPosition ;
	
	public ProductForSalesmanAutoCompleteAdapter(FragmentActivity activity, Stockist s) {
		mActivity = activity;
		selectedStock = s;
		selectedPosition = -1 ;
	}

	public int getCount() {
		return resultList.size();
	}

	public Product getItem(int position) {
		return resultList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Rows may be recycled, so every background, text, colour and visibility below is set on each
	 * call.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mActivity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.product_dropdown_list_item, parent, false);
		}
		RelativeLayout dropDownListItem = (RelativeLayout) convertView.findViewById(R.id.layoutParentId);
		// Both branches set the background, so a recycled view that was once the selected row does
		// not keep the selected style.
		if (position==selectedPosition){
			
			dropDownListItem.setBackgroundResource(R.drawable.dropdown_style_selected);

		}else{
			
			dropDownListItem.setBackgroundResource(R.drawable.dropdown_style);

		}
		// For name "Paracetamol" and searchText "cet", the span covers 4 to 7. A missing match
		// gives start -1 and a null searchText makes indexOf throw; both land in the catch, which
		// shows the plain name.
		try {
			int start = getItem(position).getProductName().toLowerCase()
					.indexOf(searchText);
			int end = start + searchText.length();
			Spannable spannable = new SpannableString(getItem(position)
					.getProductName());
			spannable.setSpan(
					new BackgroundColorSpan(mActivity.getResources().getColor(
							R.color.selectedText)), start, end,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			((TextView) convertView.findViewById(R.id.productTitle))
					.setText(spannable);
		} catch (Exception e) {
			((TextView) convertView.findViewById(R.id.productTitle))
					.setText(getItem(position).getProductName());
		}
	

		
		((TextView) convertView.findViewById(R.id.productAmount))
		.setText(""+getItem(position).getPtrStr());
		try {
			Double.parseDouble(getItem(position).getQoh()) ;
		}catch (Exception e) {
			
		}
		
		// Hiding with GONE collapses the offer line when the scheme is null or empty, and the
		// catch gives the same result if reading the item fails.
		try {
			
			if (getItem(position).getScheme()!=null && !getItem(position).getScheme().isEmpty()){
				convertView.findViewById(R.id.offerTitle).setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(R.id.offerTitle))
			.setText("Offer : "+getItem(position).getScheme());
			}else{
				convertView.findViewById(R.id.offerTitle).setVisibility(View.GONE);
				((TextView) convertView.findViewById(R.id.offerTitle))
				.setText("");	
			}
		} catch (Exception e) {
			convertView.findViewById(R.id.offerTitle).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.offerTitle))
			.setText("");
		}
		try {
			if (getItem(position).getGenericName()!=null && !getItem(position).getGenericName().isEmpty()){
				convertView.findViewById(R.id.genericName).setVisibility(View.VISIBLE);
			((TextView) convertView.findViewById(R.id.genericName))
			.setText(getItem(position).getGenericName());
			}else{
				convertView.findViewById(R.id.genericName).setVisibility(View.GONE);
				((TextView) convertView.findViewById(R.id.genericName))
				.setText("");	
			}
		} catch (Exception e) {
			convertView.findViewById(R.id.genericName).setVisibility(View.GONE);
			((TextView) convertView.findViewById(R.id.genericName))
			.setText("");	
		}
		
		
		// A failing getStatus shows a fixed fallback text rather than leaving the subtitle from a
		// recycled row.
		try {

			((TextView) convertView.findViewById(R.id.productSubTitle))
					.setText(getItem(position).getStatus());
		} catch (Exception e) {
			((TextView) convertView.findViewById(R.id.productSubTitle))
			.setText("status key missing");

		}
		
		// Color.parseColor throws on an unreadable string, and the catch uses the yellow colour
		// resource; the next two blocks repeat this for status and generic name.
		try {

			((TextView) convertView.findViewById(R.id.productTitle))
					.setTextColor(Color.parseColor(getItem(position).getProductColor()));
			
		} catch (Exception e) {
			
			((TextView) convertView.findViewById(R.id.productTitle))
			.setTextColor(mActivity.getResources().getColor(R.color.yellow));

		}
		try {

			((TextView) convertView.findViewById(R.id.productSubTitle))
					.setTextColor(Color.parseColor(getItem(position).getStatusColor()));
			
		} catch (Exception e) {
			
			((TextView) convertView.findViewById(R.id.productSubTitle))
			.setTextColor(mActivity.getResources().getColor(R.color.yellow));

		}
		try {

			((TextView) convertView.findViewById(R.id.genericName))
					.setTextColor(Color.parseColor(getItem(position).getGenericColor()));
			
		} catch (Exception e) {
			
			((TextView) convertView.findViewById(R.id.genericName))
			.setTextColor(mActivity.getResources().getColor(R.color.yellow));

		}

		return convertView;
	}

	@Override
	public Filter getFilter() {
		Filter filter = new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults filterResults = new FilterResults();
				// A null constraint skips the request, so count stays 0 and publishResults takes
				// the empty branch.
				if (constraint != null) {
					try {
						searchText = constraint.toString().toLowerCase() ;
						List<Product> productList = getProductListFromServer(mActivity,constraint.toString(),selectedStock) ;
						// null when the request failed or timed out
						if (productList != null) {
							filterResults.values = productList;
							filterResults.count = productList.size();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						selectedPosition = -1 ;
					} 

				}
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Both branches reset selectedPosition because the old index refers to rows that
				// are replaced or no longer valid. An empty result keeps resultList but
				// invalidates the data set.
				if (results != null && results.count > 0) {
					resultList = (List<Product>) results.values;
					selectedPosition = -1 ;
					notifyDataSetChanged();
				} else {
					selectedPosition = -1 ;
					notifyDataSetInvalidated();
				}
			}
		};
		return filter;
	}
	
	
	/**
	 * Blocks until the reply arrives, so it must run on a worker thread. Returns the parsed list,
	 * or null after interruption, failure or a 30-second wait, and lets JSONException from
	 * building the body reach the caller.
	 */
	private List<Product> getProductListFromServer(Activity activity, String key, Stockist stockist) throws JSONException{
		SessionManager session = new SessionManager(activity) ;    
        // get user data from session
        HashMap<String, String> user = session.getUserDetails();
        String urlString = ""  ;
    	JSONObject searchJson = new JSONObject() ;
		urlString = "https://shop.example/RetailerHome/StockistProductSearch"  ;
		// The body carries the product text, the stockist id and the user type only; no user id is
		// sent here.
		searchJson.put("prodName", key) ;
		searchJson.put("stockistId", stockist.getStockistId()) ;
    
		searchJson.put("Type", user.get("userType")) ;
		// Built once on first use and reused by later searches.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(activity);
		}
		// The reply is a bare JSON array, so the future and request are typed for JSONArray and no
		// wrapper key is read.
		RequestFuture<JSONArray> future = RequestFuture.newFuture();
		JsonArrayRequest volleyRequest = new AppJsonArrayRequest(activity,Method.POST, urlString,
	            searchJson, future, future);
		JSONArray jsonArray ;
		try {
			// Each attempt waits 20000 ms with up to 3 retries, while get() gives up at 30 seconds
			// and the method then returns null.
			volleyRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			requestQueue.add(volleyRequest);
			jsonArray = future.get(30, TimeUnit.SECONDS); 
			
			JSONObject temp;
			List<Product> retrivedProductList = new ArrayList<>();
			Product temp2;

			for (int i = 0; i < jsonArray.length(); i++) {
				temp = new JSONObject();
				temp = jsonArray.getJSONObject(i);
				temp2 = new Product();

				// A missing required key, a non-numeric prodId, or an unparsable ptr drops just
				// this product after a log line; later items still parse.
				try {
					Integer productId = Integer.parseInt(temp.getString("prodId"));
																			
					temp2 = new Product();
					temp2.setProductId(productId);
					temp2.setLable(temp.getString("lable"));
					temp2.setCompany(temp.getString("company"));
					temp2.setPtrStr(temp.getString("ptr"));
					temp2.setQoh(temp.getString("qoh"));
					temp2.setScheme(temp.getString("scheme"));
					// These three keys are optional, and a missing one leaves the field unset
					// without dropping the product.
					try {
						temp2.setMRP(temp.getString("mrp"));
					} catch (Exception e) {

					}
					try {
						temp2.setExpiry(temp.getString("expiry"));
					} catch (Exception e) {

					}
					try {
						temp2.setGenericName(temp.getString("genericName"));
					} catch (Exception e) {

					}

					if (temp.getString("ptr") != null) {
						temp2.setPtr(new BigDecimal(temp.getString("ptr")));

					}
					temp2.setProductName(temp.getString("prodName"));
					temp2.setStatus(temp.getString("status"));

					// A missing colour key falls back to a fixed hex string that getView later
					// parses.
					try {

						temp2.setProductColor(temp.getString("productColor"));
						
					} catch (Exception e) {
						temp2.setProductColor("#E7D10A");
					}
					try {

						temp2.setStatusColor(temp.getString("statusColor"));
						
					} catch (Exception e) {
						temp2.setStatusColor("#E7D10A");
					}
					try {

						temp2.setGenericColor(temp.getString("genericColor"));
						
					} catch (Exception e) {
						temp2.setGenericColor("#E7D10A");
					}
					retrivedProductList.add(temp2);
				} catch (Exception e) {
					Log.e("Retrieve interrupted.", "" + e);
				}

			}
			// Empty when the array had no elements or none parsed.
			return retrivedProductList;
		} catch (InterruptedException e) {
			Log.e("Retrieve interrupted.", "" + e);
			// error handling
			VolleyError error = new VolleyError(e);
			future.onErrorResponse(error);
		} catch (ExecutionException e) {
			Log.e("Retrieve failed.", "" + e);
			// error handling
			VolleyError error = new VolleyError(e);
			future.onErrorResponse(error);
		} catch (TimeoutException e) {
			// Future.get() timed out. This indicates that the request
			// may have timed out, or that it was unable to finish
			// processing for another reason. You can catch this
			// just like any other exception, and handle it
			// appropriately for your application.
			Log.e("Retrieve timed out.", "" + e);
			// error handling
			VolleyError error = new VolleyError(e);
			future.onErrorResponse(error);
		}
		return null;
	}





	/**
	 * Returns -1 after any search result is published until the caller sets a row.
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}

	/**
	 * The caller must call notifyDataSetChanged for getView to redraw backgrounds. An index at or
	 * past getCount marks no row, and the next published search overwrites the value with -1.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	

}
