/*
 * Shows a retailer dashboard: a four-column grid of stockists fetched page by page with a POST
 * request, two image sliders, a search box and shortcut buttons that hand navigation to the
 * hosting activity. onViewCreated runs initiateSetUp before startSlider, because startSlider reads
 * the session and request queue that initiateSetUp creates. loadDashBoardData is the single
 * loading path, shared by first load, swipe-to-refresh, bottom-of-list paging and tapping the
 * empty view. These share a 20-row window in startPosition/endPosition and a pageRequest marker
 * for the page in flight. Each request carries one static tag, so onDetach can cancel them all and
 * shut down the queue.
 */
package com.ixlaren.core.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.SpinKitView;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.MyDashboardRTRecyclerViewAdapter;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.funcions.CommonFunction;
import com.ixlaren.core.listener.LoadMoreListener;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.model.Search;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardRTFragment extends Fragment {

    /**
     * Shared tag set on the page requests and passed to the CommonFunction helpers, so the single
     * cancelAll(TAG) in onDetach reaches all of them.
     */
    private static final Object TAG = new Object();
    private static final String ARG_COLUMN_COUNT = "column-count";
    SessionManager session;
    View emptyView;
    TextView emptyViewText;
    private int mColumnCount = 1;
    private OnFragmentInteractionListener mListener;
    private RecyclerView recyclerView;
    private com.ixlaren.core.adapter.MyDashboardRTRecyclerViewAdapter adapter;
    private EditText searchProduct;
    RequestQueue requestQueue;
    private SpinKitView progressLoader;
    /**
     * Row window sent to the server and advanced by 20 after each page that is appended, e.g.
     * 1..20, then 21..40, then 41..60.
     */
    private int startPosition = 1;
    private int endPosition = 20;
    /**
     * Non-null only while a page request is queued or in flight; both the response and the error
     * listener clear it.
     */
    private Request<?> pageRequest;
    /**
     * Filled from the last successful dashboard response and null until one arrives; the call and
     * chat buttons read these.
     */
    private String callNum;
    private String whatsappNum;
    private SliderLayout sliderOne;
    private SliderLayout sliderTwo;
    private SwipeRefreshLayout swipeContainer;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DashboardRTFragment() {
    }

    /**
     * The column count travels in the arguments bundle so it survives recreation by the fragment
     * manager; onCreate copies it into mColumnCount.
     */
    @SuppressWarnings("unused")
    public static DashboardRTFragment newInstance(int columnCount) {
        DashboardRTFragment fragment = new DashboardRTFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }


    /**
     * initiateSetUp must come first: it assigns session and requestQueue, which startSlider uses
     * straight away.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        initiateSetUp();
        startSlider();
    }

    /**
     * The null checks cover pauses before startSlider has assigned the sliders.
     */
    @Override
    public void onPause() {
        if (sliderOne != null) {
            sliderOne.stopAutoCycle();
        }

        if (sliderTwo != null) {
            sliderTwo.stopAutoCycle();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (sliderOne != null) {
            sliderOne.startAutoCycle();
        }

        if (sliderTwo != null) {
            sliderTwo.startAutoCycle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_dashboard_retailer, container, false);
        return view;
    }


    private void initiateSetUp() {

        // The cast throws ClassCastException if the host activity does not implement
        // OnFragmentInteractionListener.
        mListener = ((OnFragmentInteractionListener) getActivity());
        progressLoader = ((SpinKitView) getView().findViewById(R.id.progressLoader));
        emptyView = ((View) getView().findViewById(R.id.emptyDataLayout));
        emptyViewText = ((TextView) getView().findViewById(R.id.emptyDataText));

        // A recreated view starts again from the first page instead of keeping the window from the
        // previous view.
        startPosition = 1;
        endPosition = 20;

        if (getView().findViewById(R.id.list) instanceof RecyclerView) {

            // Set the adapter
            Context context = getActivity();
            recyclerView = ((RecyclerView) getView().findViewById(R.id.list));
            // The grid always has 4 columns; mColumnCount is not used here.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

            ArrayList<Search> data = new ArrayList<>();

            adapter = new MyDashboardRTRecyclerViewAdapter(getActivity(), data, mListener);
            recyclerView.setAdapter(adapter);

            swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeContainer.setRefreshing(true);
                    HashMap<String, String> retailerDetails = session.getUserDetails();
                    // A page still loading would be appended to the cleared list.
                    if (pageRequest != null) {
                        pageRequest.cancel();
                        pageRequest = null;
                    }
                    // With the list cleared and the window reset, the reload requests rows 1..20
                    // and rebuilds the list from scratch.
                    adapter.clear();
                    startPosition = 1;
                    endPosition = 20;
                    loadDashBoardData(retailerDetails.get("Id"), retailerDetails.get("userLocation"));
                }
            });

            adapter.setOnLoadMoreListener(new LoadMoreListener() {
                @Override
                public void onBottomReached(final int position) {
                    // Ignores bottom-reached events while a page is pending, so the same window is
                    // not requested twice and no duplicate rows are appended.
                    if (pageRequest != null) {
                        return;
                    }
                    HashMap<String, String> retailerDetails = session.getUserDetails();
                    loadDashBoardData(retailerDetails.get("Id"), retailerDetails.get("userLocation"));
                }
            });

            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the empty view retries with the current window; a failed page never
                    // advanced it, so the same page is asked for again.
                    HashMap<String, String> retailerDetails = session.getUserDetails();
                    loadDashBoardData(retailerDetails.get("Id"), retailerDetails.get("userLocation"));
                }
            });

            // session is assigned only after the listeners above are registered; those callbacks
            // read it when they fire, which is later.
            session = new SessionManager(getActivity());
            session.checkLogin();
            // get user data from session
            HashMap<String, String> retailerDetails = session.getUserDetails();

            loadDashBoardData(retailerDetails.get("Id"), retailerDetails.get("userLocation"));

            //-- check whether the user's login has expired
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            // Uses the same queue and TAG as the page requests, so these checks are also cancelled
            // in onDetach.
            CommonFunction.checkForLoginExpired(getActivity(), getContext(), TAG, requestQueue, retailerDetails.get("Id"), retailerDetails.get("userType"),retailerDetails.get("fcmRegistration"));
            //-check user type is a plus or regular user
            CommonFunction.checkPlusUserFromServer((OnFragmentInteractionListener) getActivity(), getActivity(), getContext(), TAG, requestQueue, retailerDetails.get("Id"), retailerDetails.get("userType"), 0);
        }


        searchProduct = (EditText) getView().findViewById(R.id.searchProduct);

        searchProduct.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // && binds tighter than ||, so this reads as (event present and Enter key) or the
                // Done action.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("searchFlag", true);
                    bundle.putString("searchKey", v.getText().toString());
                    // Search text goes to the supplier page in the bundle; returning false below
                    // still lets the default editor action run.
                    mListener.onLoadPage(R.id.nav_supplier, bundle);
                }

                return false;
            }
        });

        /*users shortcuts...*/
        View buttonMyOrder = ((View) getView().findViewById(R.id.buttonMyOrder));
        // Each shortcut button only asks the activity to load a navigation page, with no bundle.
        buttonMyOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLoadPage(R.id.nav_my_order, null);
            }
        });

        View buttonCreateOrder = ((View) getView().findViewById(R.id.buttonCreateOrder));
        buttonCreateOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLoadPage(R.id.nav_create_order, null);
            }
        });

        View buttonDraft = ((View) getView().findViewById(R.id.buttonDraft));
        buttonDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLoadPage(R.id.nav_offers, null);
            }
        });

        View buttonPrescription = ((View) getView().findViewById(R.id.buttonPrescription));
        buttonPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onLoadPage(R.id.nav_customer_order, null);
            }
        });


        View buttonContact = getView().findViewById(R.id.buttonContact);
        buttonContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens the dialer with callNum filled in; any exception here, such as from a
                    // callNum still null before the first response, falls to the toast.
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", callNum, null));
                    startActivity(callIntent);
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "Please add callNum key", Toast.LENGTH_SHORT).show();
                }
            }
        });

        View buttonChat = getView().findViewById(R.id.buttonChat);
        buttonChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // setPackage limits the intent to the WhatsApp app, so startActivity throws
                    // ActivityNotFoundException when it is absent.
                    String url = "https://api.whatsapp.com/send?phone=" + whatsappNum + "&text=";
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    i.setPackage("com.whatsapp");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

                } catch (ActivityNotFoundException noWhatsApp) {
                    // This catch must come before the general Exception catch, because
                    // ActivityNotFoundException is a subclass of it.
                    Toast.makeText(getActivity(), "Whatsapp not available...", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    Toast.makeText(getActivity(), "Please add whatsappNum key", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Binds the two sliders and asks CommonFunction to fill them; the page-change listeners below
     * have empty bodies.
     */
    private void startSlider() {
        sliderOne = (SliderLayout) getView().findViewById(R.id.sliderOne);
        sliderTwo = (SliderLayout) getView().findViewById(R.id.sliderTwo);

        sliderOne.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        sliderTwo.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Relies on session and requestQueue from initiateSetUp; the helper receives sliderTwo
        // before sliderOne, plus the loader view, the tag and the literal "R".
        HashMap<String, String> retailerDetails = session.getUserDetails();
        CommonFunction.loadSliderImages(getActivity(), getContext(), TAG, requestQueue, sliderTwo, sliderOne, progressLoader, retailerDetails.get("Id"), "R", retailerDetails.get("userLocation"));
    }

    /**
     * dataFlag picks the list or the empty view, and both branches stop the refresh spinner.
     * Failure callers pass !adapter.isListEmpty(), so rows already shown stay visible and the
     * message is dropped.
     */
    private void processScreen(final boolean dataFlag, final String message) {

        if (dataFlag) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            // The message is rendered as HTML, so markup in it is interpreted and not shown
            // literally.
            emptyViewText.setText(Html.fromHtml(message));
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * Posts the current window and appends the returned rows. For example, the first call sends
     * 1..20; after success the window becomes 21..40. Any failure leaves the window unchanged, so
     * a retry asks for the same rows.
     */
    public void loadDashBoardData(final String Id, final String location) {

        progressLoader.setVisibility(View.VISIBLE);
        try {

            JSONObject params = new JSONObject();
            params.put("userId", Id);
            params.put("districtId", location);
            params.put("StartPosition", startPosition);
            params.put("Endposition", endPosition);
            params.put("AppType", (new ModuleConstants(getContext()).getAppTypeName()));

            // The queue is built once and reused by later calls. onDetach cancels TAG on it and
            // stops it.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }

            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(getActivity(), Request.Method.POST, "https://api.example/RetailerHome/GetStockistByTermByDist", params,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            pageRequest = null;
                            JSONArray jsonArray = new JSONArray();

                            try {

                                boolean flag = response.getBoolean("success");
                                if (flag) {

                                    jsonArray = (JSONArray) response.get("oList");

                                    // Appends whenever rows already exist, even if the new page is
                                    // empty. An empty later page still counts as data and advances
                                    // the window; only an empty page on an empty list shows the
                                    // empty view.
                                    if (!adapter.isListEmpty() || (jsonArray != null && jsonArray.length() > 0)) {
                                        // The whole page is built before addAll, so one bad entry
                                        // throws here and none of that page's rows are added.
                                        List<Search> listValue = createAdapterValue(Id, jsonArray);
                                        adapter.addAll(listValue);

                                        startPosition = startPosition + 20;
                                        endPosition = endPosition + 20;

                                        processScreen(true, "Data available");

                                        progressLoader.setVisibility(View.GONE);
                                    } else {
                                        processScreen(false, "No data available");
                                        progressLoader.setVisibility(View.GONE);
                                    }
                                } else {

                                    // success=false shows the empty view only when no rows are
                                    // loaded yet; the return skips reading the contact numbers.
                                    processScreen(!adapter.isListEmpty(), "No data available for location " + location);
                                    progressLoader.setVisibility(View.GONE);
                                    return;
                                }

                            } catch (JSONException e) {
                                // Reached when success, oList or any entry key is missing, or has
                                // the wrong JSON type for its getter.
                                processScreen(!adapter.isListEmpty(), "Error in Loading data...");
                                progressLoader.setVisibility(View.GONE);
                                return;
                            }

                            // Contact numbers are read only after a page is handled without error;
                            // a missing key leaves the earlier value in place.
                            try {
                                callNum = response.getString("callNum");
                            } catch (JSONException e) {

                            }

                            try {
                                whatsappNum = response.getString("whatsappNum");
                            } catch (JSONException e) {

                            }


                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Clearing the marker lets the next bottom-reached event or empty-view tap
                    // retry.
                    pageRequest = null;
                    processScreen(!adapter.isListEmpty(), "Network Error Occurred...");
                    progressLoader.setVisibility(View.GONE);
                }
            });

            jsonObjReq.setTag(TAG);
            // 20000 ms timeout per attempt, up to 3 retries, Volley's default backoff multiplier.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Set before queuing so bottom-reached events during the flight are ignored.
            pageRequest = jsonObjReq;
            requestQueue.add(jsonObjReq);
        } catch (JSONException e) {
            // Reached only if building the params throws, before any request is queued.
            processScreen(!adapter.isListEmpty(), "System Error Occurred...");
            progressLoader.setVisibility(View.GONE);
        }

    }


    /**
     * Maps each array entry to a Search tagged with the given retailer id; every listed key is
     * required, and getString throws JSONException if one is missing.
     */
    public List<Search> createAdapterValue(String Id, JSONArray jsonArray) throws JSONException {

        List<Search> listValue = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject jsonObject = new JSONObject();
            jsonObject = jsonArray.getJSONObject(i);

            Search search = new Search();
            search.setStockistId(jsonObject.getString("getstockistId"));
            search.setStockistName(jsonObject.getString("stockistName"));
            search.setLocation(jsonObject.getString("saddress"));
            search.setImage(jsonObject.getString("images"));
            search.setRetailerId(Id);
            listValue.add(search);

        }

        return listValue;
    }


    /**
     * Only defers to the superclass; the listener is taken from the activity later, in
     * initiateSetUp.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // Clearing mListener stops navigation calls into a detached activity. The pending
        // dashboard requests are cancelled by tag and the queue is stopped.
        super.onDetach();
        mListener = null;
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            // Nulling the stopped queue makes the next load build a new one instead of adding to a
            // stopped queue.
            requestQueue = null;
        }
    }


}
