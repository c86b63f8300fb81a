/*
 * Shows the order list that DBHelper returns as a list or grid, with an image slider above it.
 * onViewCreated builds everything: it picks the layout manager from the column count given to
 * newInstance and binds an empty adapter. It then wires swipe-to-refresh, reads the logged-in user
 * from SessionManager, fills the adapter through loadDashBoardData, and starts the slider download
 * on a Volley queue owned by this view. processScreen shows or hides the list and ends any refresh
 * spinner after each load. Lifecycle callbacks pause and resume the slider's auto-cycling and
 * cancel the slider requests when the view goes away.
 */
package com.ixlaren.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.SpinKitView;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.animations.DescriptionAnimation;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.PendingOrderSMRecyclerViewAdapter;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.funcions.CommonFunction;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class PendingOrderSMFragment extends Fragment {

    /**
     * Argument key read in onCreate; newInstance stores the column count under it.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Columns for the list: 1 or less gives a vertical LinearLayoutManager, more gives a
     * GridLayoutManager with that many spans. It stays 1 when the fragment has no arguments.
     */
    private int mColumnCount = 1;
    /**
     * Host activity, set in onAttach and cleared in onDetach; it is handed to the adapter when the
     * adapter is built.
     */
    private OnListFragmentInteractionListener mListener;

    private RecyclerView recyclerView;
    private PendingOrderSMRecyclerViewAdapter adapter;
    private SwipeRefreshLayout swipeContainer;

    /**
     * Volley queue for the slider images, created per view in onViewCreated and stopped and nulled
     * in onDestroyView.
     */
    RequestQueue requestQueue;
    /**
     * Static, so every instance of this fragment tags its requests with the same object;
     * cancelAll(TAG) matches requests by this tag.
     */
    private static final Object TAG = new Object();

    private SpinKitView sliderSpinKit;
    /**
     * Built only in onViewCreated, so each lifecycle method that touches it checks for null first.
     */
    private SliderLayout mDemoSlider;

    /**
     * Assigned in onViewCreated before any refresh can fire; the refresh listener reads it from
     * this field.
     */
    SessionManager session;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PendingOrderSMFragment() {
    }

    @SuppressWarnings("unused")
    public static PendingOrderSMFragment newInstance(int columnCount) {
        PendingOrderSMFragment fragment = new PendingOrderSMFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // If the bundle exists but lacks the key, getInt returns 0, which still takes the
            // linear-layout branch.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public void onPause() {
        // Stops the slider from auto-advancing while the fragment is paused; onResume restarts it.
        if (mDemoSlider != null)
            mDemoSlider.stopAutoCycle();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mDemoSlider != null)
            mDemoSlider.startAutoCycle();
    }

    @Override
    public void onDestroyView() {
        // Drops pending slider requests tagged TAG and shuts the queue down so no response lands
        // on a destroyed view; nulling it keeps a second call from stopping it again.
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }

        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pending_order_sm, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        // All setup depends on R.id.list being a RecyclerView; otherwise no adapter, session,
        // slider or queue is created.
        if (getView().findViewById(R.id.list) instanceof RecyclerView) {
            Context context = getActivity();

            recyclerView = (RecyclerView) getView().findViewById(R.id.list);

            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));

                // The adapter starts empty; loadDashBoardData below fills it.
                List<Order> allInvoice = new ArrayList<>();
                adapter = new PendingOrderSMRecyclerViewAdapter(getActivity(), allInvoice, mListener);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));

                List<Order> allInvoice = new ArrayList<>();

                adapter = new PendingOrderSMRecyclerViewAdapter(getActivity(), allInvoice, mListener);
                recyclerView.setAdapter(adapter);
            }

            swipeContainer = (SwipeRefreshLayout) getView().findViewById(R.id.swipeContainer);
            // Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner stays on until processScreen turns it off after the reload.
                    swipeContainer.setRefreshing(true);

                    HashMap<String, String> user = session.getUserDetails();
                    String userId = user.get("Id");

                    adapter.clear();
                    loadDashBoardData(userId);
                }
            });

            // checkLogin runs before the user details are read; the Id entry is then used for the
            // list load and for the slider request.
            session = new SessionManager(getActivity());
            session.checkLogin();
            HashMap<String, String> user = session.getUserDetails();
            String userId = user.get("Id");
            loadDashBoardData(userId);

            // Slider Configuration
            sliderSpinKit = (SpinKitView) getView().findViewById(R.id.slider_spin_kit);

            mDemoSlider = (SliderLayout) getView().findViewById(R.id.slider);
            mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
            mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mDemoSlider.setCustomAnimation(new DescriptionAnimation());
            // While auto-cycling, the slider shows each page for 4000 ms before moving on.
            mDemoSlider.setDuration(4000);
            mDemoSlider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            requestQueue = Volley.newRequestQueue(getContext());
            // Slider images are fetched on requestQueue with TAG so onDestroyView can cancel them;
            // the spinner view, the user Id, the code "S" and the user's location from the session
            // are passed along.
            CommonFunction.loadSliderImages(getActivity(), getContext(), TAG, requestQueue, mDemoSlider, null, sliderSpinKit, user.get("Id"), "S", user.get("userLocation"));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

    }

    /**
     * Shows the list on success and hides it otherwise; either way it ends a running
     * pull-to-refresh. message is not displayed by this method.
     */
    private void processScreen(boolean isSuccess, String message) {
        if (isSuccess) {
            recyclerView.setVisibility(View.VISIBLE);

            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            if (swipeContainer.isRefreshing()) {
                swipeContainer.setRefreshing(false);
            }
        }
    }

    /**
     * Reloads the adapter from the local database, not the network: it clears the adapter and
     * reads getAllOrderGroupByRetailer. A non-empty result shows the list and adds the rows; a
     * null or empty one hides the list. userId is not read here.
     */
    public void loadDashBoardData(String userId) {
        try {
            adapter.clear();


            List<Order> cachedInvoice;

            cachedInvoice = new DBHelper(getContext()).getAllOrderGroupByRetailer();
            if (cachedInvoice != null && cachedInvoice.size() != 0) {
                processScreen(true, "No Data Available...");
                adapter.addAll(cachedInvoice);
            } else {
                processScreen(false, "No Data Available...");
            }

        } catch (Exception ex) {
            // On any exception the list stays visible only if the adapter still holds rows, so the
            // screen shows whatever the adapter kept.
            processScreen(adapter.isListEmpty() ? false : true, "System Error Occurred...");
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other host fails at attach time with a
        // RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }

        // mDemoSlider is null on a first attach, so this only restarts cycling when this instance
        // already built a slider in an earlier view.
        if (mDemoSlider != null)
            mDemoSlider.startAutoCycle();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

        // Mirrors onAttach: cycling stops only if a slider was built.
        if (mDemoSlider != null)
            mDemoSlider.stopAutoCycle();
    }
}
