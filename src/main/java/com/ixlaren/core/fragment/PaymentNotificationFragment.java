/*
 * Shows one notification image chosen by the server and, when it is tapped, opens the payment plan
 * screen over it. onViewCreated checks the login, reads the user id and the imageType argument and
 * calls loadDashBoardData, which posts them and hands the returned image URL to Glide. A false
 * success flag or a failed image load shows the no_image picture, and each path ends by hiding the
 * progress loader. The request queue is built on the first load and stopped in onDetach.
 */
package com.ixlaren.core.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.ybq.android.spinkit.SpinKitView;
import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.AppJsonObjectRequest;
import com.ixlaren.core.constants.ModuleConstants;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentNotificationFragment extends Fragment{
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int mColumnCount = 1;
    /**
     * Tags this fragment's requests so onDetach can cancel them together.
     */
    private static final Object TAG = new Object();
    RequestQueue requestQueue;
    SessionManager session;
    private ImageView imageView;
    private SpinKitView progressLoader;

    public PaymentNotificationFragment() {
    }

    @SuppressWarnings("unused")
    public static PaymentNotificationFragment newInstance(int columnCount) {
        PaymentNotificationFragment fragment = new PaymentNotificationFragment();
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
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_payment_notification, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        session = new SessionManager(getActivity());
        session.checkLogin();
        HashMap<String,String> userDetails = session.getUserDetails();
        progressLoader = (SpinKitView) getView().findViewById(R.id.progressLoader);
        imageView = (ImageView)getView().findViewById(R.id.imageNotification);
        // Expects the arguments bundle to carry an imageType string; it is sent as the type field
        // of the request.
        loadDashBoardData(userDetails.get("Id"),getArguments().getString("imageType"));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked again before navigating, since the tap may come long after the
                // view was created.
                new SessionManager(getActivity()).checkLogin();
                PaymentPlanFragment paymentPlanFragment = new PaymentPlanFragment();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Finds this fragment by its class name, so it relies on having been added under
                // that tag. Hiding rather than removing keeps it in the manager, and the back
                // stack entry lets Back pop the plan screen and show this one again.
                Fragment fragment = fragmentManager.findFragmentByTag(PaymentNotificationFragment.class.getName());
                transaction.hide(fragment);
                transaction.add(com.ixlaren.core.R.id.fragmentContent,paymentPlanFragment,paymentPlanFragment.getClass().getName());
                transaction.addToBackStack(paymentPlanFragment.getClass().getName());
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                transaction.commit();
            }
        });
    }

    /**
     * Left empty without calling super, so this fragment adds nothing to the menu even though
     * setHasOptionsMenu(true) was called.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    /**
     * Posts the user id, image type and app type name; the returned image URL goes straight into
     * imageView through Glide.
     */
    public void loadDashBoardData(String id,String imageType) {
        progressLoader.setVisibility(View.VISIBLE);
        try {
            JSONObject postparams = new JSONObject();
            postparams.put("id", id);
            postparams.put("type", imageType);
            postparams.put("AppType", new ModuleConstants(getContext()).getAppTypeName());

            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getContext());
            }
            JsonObjectRequest jsonObjReq = new AppJsonObjectRequest(getActivity(),Request.Method.POST,"https://api.example/AdminHome/nonPlusImages",postparams,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                if (response.getBoolean("success")) {
                                    String imageURL = response.getString("image");
                                    // Glide ties the load to getContext(), so the fragment must
                                    // still be attached when the reply arrives.
                                    Glide.with(getContext())
                                            .load(imageURL)
                                            .listener(new RequestListener<Drawable>() {

                                                @Override
                                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    progressLoader.setVisibility(View.GONE);
                                                    imageView.setImageResource(R.mipmap.no_image);
                                                    // Returning false lets Glide still apply its own
                                                    // error drawable to the target.
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    progressLoader.setVisibility(View.GONE);
                                                    imageView.setImageDrawable(resource);
                                                    // Returning false lets Glide also set the drawable
                                                    // on the target in its usual way.
                                                    return false;
                                                }
                                            }).apply(new RequestOptions()
                                            .placeholder(R.mipmap.no_image)
                                            .error(R.mipmap.no_image))
                                            .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
                                            .apply(new RequestOptions().format(DecodeFormat.PREFER_RGB_565))
                                            .into(imageView);
                                } else {
                                    progressLoader.setVisibility(View.GONE);
                                    imageView.setImageResource(R.mipmap.no_image);
                                }
                            } catch (JSONException e) {
                                // A malformed reply only hides the loader; the image keeps
                                // whatever it already showed.
                                progressLoader.setVisibility(View.GONE);
                            }
                        }
                    }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressLoader.setVisibility(View.GONE);
                }
            });
            jsonObjReq.setTag(TAG);
            // A 20-second first timeout, up to three retries and Volley's default backoff
            // multiplier.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(20000, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjReq);
        } catch (JSONException e) {
            progressLoader.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {super.onAttach(context);}

    @Override
    public void onDetach() {
        // Cancel this fragment's tagged requests, stop the queue and drop it, so a later load
        // builds a fresh one.
        super.onDetach();
        if(requestQueue != null){
            requestQueue.cancelAll(TAG);
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
