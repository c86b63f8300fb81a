/*
 * Lists pending orders read from the local database through DBHelper, not from the network, in a
 * RecyclerView with swipe-to-refresh. onViewCreated builds the adapter, reads the session, loads
 * the list and asks CommonFunction to check the user's plus status, then starts the image slider.
 * Both CommonFunction calls share the fragment's Volley queue and TAG, so onDetach cancels their
 * requests together. Each refresh clears the adapter and reloads the same local query.
 */
package com.ixlaren.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.github.ybq.android.spinkit.SpinKitView;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.tricks.ViewPagerEx;
import com.ixlaren.core.R;
import com.ixlaren.core.adapter.PendingOrderRTRecyclerViewAdapter;
import com.ixlaren.core.db.DBHelper;
import com.ixlaren.core.funcions.CommonFunction;
import com.ixlaren.core.listener.OnFragmentInteractionListener;
import com.ixlaren.core.model.Order;
import com.ixlaren.core.session.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A fragment representing a list of pending orders.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnFragmentInteractionListener}
 * interface.
 */
public class PendingOrderRTFragment extends Fragment  {

    /**
     * Cleared and refilled on every load; it receives mListener for its own callbacks.
     */
    private PendingOrderRTRecyclerViewAdapter adapter;
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Passed to both CommonFunction calls so their requests can be cancelled as a group.
     */
    private static final Object TAG = new Object();
    RequestQueue requestQueue;
    private SwipeRefreshLayout swipeContainer;

    /**
     * A value of 1 or less gives a linear list; a larger value gives a grid with that many
     * columns.
     */
    private int mColumnCount = 1;
    private OnFragmentInteractionListener mListener;
    SessionManager session;
    private RecyclerView recyclerView;
    private SliderLayout slider;
    private SpinKitView progressLoader;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PendingOrderRTFragment() {
    }

    @SuppressWarnings("unused")
    public static PendingOrderRTFragment newInstance(int columnCount) {
        PendingOrderRTFragment fragment = new PendingOrderRTFragment();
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_order_rt, container, false);

        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Created only when absent; onDetach sets it back to null, so a fragment that attaches
        // again builds a new queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());

        // The cast throws ClassCastException when the host activity does not implement
        // OnFragmentInteractionListener.
        mListener = (OnFragmentInteractionListener) getActivity();

        progressLoader = getView().findViewById(R.id.progressLoader);


        // The list, refresh, session and first-load setup all run only when the view with id list
        // is a RecyclerView.
        if (getView().findViewById(R.id.list) instanceof RecyclerView) {
                FragmentActivity activity = getActivity();
            recyclerView =  getView().findViewById(R.id.list);
                if (mColumnCount <= 1) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    adapter=new PendingOrderRTRecyclerViewAdapter(getActivity(),new ArrayList<Order>(),mListener);
                    recyclerView.setAdapter(adapter);

                } else {
                    recyclerView.setLayoutManager(new GridLayoutManager(activity, mColumnCount));
                    adapter=new PendingOrderRTRecyclerViewAdapter(getActivity(),new ArrayList<Order>(),mListener);
                    recyclerView.setAdapter(adapter);
                }

            swipeContainer = getView().findViewById(R.id.swipeContainer);
            // Setup refresh listener which triggers new data loading
            swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                        // Keeps the spinner showing until processScreen turns it off.
                        swipeContainer.setRefreshing(true);
                        // Reads the session field, which is assigned further down this method,
                        // before any swipe can happen.
                        final HashMap<String, String> userData = session.getUserDetails();
                        adapter.clear();
                        loadDashBoardData(userData.get("Id"));

                }
            });

            session = new SessionManager(getActivity());
            session.checkLogin();
            final HashMap<String, String> userData = session.getUserDetails();
            // The initial load runs on the calling thread, so the list is filled before this
            // method returns.
            loadDashBoardData(userData.get("Id"));
            // The listener, activity, context, TAG, queue, user Id, user type and this screen's
            // navigation id are all passed on to CommonFunction.
            CommonFunction.checkPlusUserFromServer((OnFragmentInteractionListener)getActivity(),getActivity(),getContext(),TAG,requestQueue,userData.get("Id"),userData.get("userType"), R.id.nav_pending_order);
        }

        // Must run after session is assigned, because startSlider reads the user details from it.
        startSlider();
    }
    /**
     * Registers a page listener with empty callbacks and loads the slider images through the
     * shared queue and TAG, using the user's Id and userLocation.
     */
    private  void startSlider(){
        slider = (SliderLayout) getView().findViewById(R.id.slider);
        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {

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

        final HashMap<String, String> userData = session.getUserDetails();
        CommonFunction.loadSliderImages(getActivity(),getContext(),TAG,requestQueue,slider,null,progressLoader,userData.get("Id"),"R",userData.get("userLocation"));


    }

    /**
     * Shows the list only when there is data; in both cases it stops a running refresh spinner,
     * which ends the swipe started in onRefresh.
     */
    private void processScreen(boolean hasData, String msg) {
        if (hasData) {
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
     * Replaces the adapter contents with the orders returned by getAllOrderGroupByStockist.
     */
    public void loadDashBoardData(final String loginId) {
        try {
            adapter.clear();
            DBHelper db =new DBHelper(getContext());
            List<Order> orders =  db.getAllOrderGroupByStockist();
            // A null or empty result hides the list; for example, zero stored orders gives
            // processScreen(false).
            if(orders!=null && orders.size()!=0) {
                processScreen(true, "No Data Available...");
                adapter.addAll(orders);
            }
            else{
                processScreen(false, "No Data Available...");
            }
        } catch (Exception e) {
            // On any failure the list stays visible only if the adapter still holds items, which
            // after the clear above means addAll had already run.
            processScreen(!adapter.isListEmpty(), "System Error Occurred...");
        }
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
        // Cancels the tagged requests, stops the queue and drops it, so the next onViewCreated
        // creates a new one.
        if (requestQueue != null) {
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }


}
