/*
 * Shows a web page of extra tools inside a WebView, choosing the page by the logged-in user's type
 * and passing the user type and id as query parameters. The page loads once the view is created,
 * after the session login check, and only when a connection is reported.
 */
package com.ixlaren.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlaren.core.R;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.receiver.ConnectivityReceiver;
import com.ixlaren.core.session.SessionManager;

import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MoreOptionsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MoreOptionsFragment extends Fragment
{
    /**
     * Keys for the two optional string arguments written by newInstance and read in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnListFragmentInteractionListener mListener;
    SessionManager session;

    public MoreOptionsFragment()
    {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MoreOptionsFragment.
     */
    public static MoreOptionsFragment newInstance(String param1, String param2)
    {
        MoreOptionsFragment fragment = new MoreOptionsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments both parameters stay null.
        if (getArguments() != null)
        {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_more_options, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        session = new SessionManager(getActivity());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();

        // When no connection is reported, nothing is loaded and the WebView stays blank.
        if(ConnectivityReceiver.isConnected())
        {
            String webUrl = "";
            WebView webView;
            webView = (WebView) getView().findViewById(R.id.webView);
            // Salesman and Customer each get their own page; any other user type, including a
            // missing one, falls through to the stockist page. Calling equals on the literal keeps
            // a null user type from throwing.
            if("Salesman".equals(user.get("userType")))
            {
                webUrl = "https://orders.example/SalesmanHome/SalesmanMoreTools?userType=" + user.get("userType")+ "&id=" + user.get("Id");
            }
            else if("Customer".equals(user.get("userType")))
            {
                webUrl = "https://orders.example/Customer/MoreTools?userType=" + user.get("userType") + "&id=" + user.get("Id");
            }
            else
            {
                webUrl = "https://orders.example/StockistHome/MoreTools?userType=" + user.get("userType") + "&id=" + user.get("Id");
            }
            // Images load automatically and JavaScript is enabled before the URL is loaded.
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {

    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener)
        {
            mListener = (OnListFragmentInteractionListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Releases the host reference when the fragment detaches.
        mListener = null;
    }
}
