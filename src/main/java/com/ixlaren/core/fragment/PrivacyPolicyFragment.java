/*
 * Loads the server's privacy policy page into the layout's WebView when the view is created, after
 * the session's login check, and only while ConnectivityReceiver reports a connection. The host
 * activity must implement OnListFragmentInteractionListener; the reference is held from onAttach
 * to onDetach.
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
import com.ixlaren.core.constants.APIConstants;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.receiver.ConnectivityReceiver;
import com.ixlaren.core.session.SessionManager;

import java.net.URI;

/**
 * Shows the server's privacy policy page in a WebView. Use the
 * {@link PrivacyPolicyFragment#newInstance} factory method to create an instance of this fragment.
 */
public class PrivacyPolicyFragment extends Fragment
{
    private OnListFragmentInteractionListener mListener;
    SessionManager session;

    public PrivacyPolicyFragment()
    {
        // Required empty public constructor
    }

    public static PrivacyPolicyFragment newInstance()
    {
        return new PrivacyPolicyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_privacy_policy, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With this set, onPrepareOptionsMenu below is called, and its empty body leaves the
        // host's menu items as they are.
        setHasOptionsMenu(true);

        session = new SessionManager(getActivity());
        // The login check runs on every view creation, before any page is requested.
        session.checkLogin();

        // Without a connection the WebView stays blank, as on the other web pages.
        if(ConnectivityReceiver.isConnected())
        {
            // PRIVACY_POLICY_URL is a path: resolved against REST_URL it gives
            // https://orders.example/privacypolicy.html.
            String webUrl = URI.create(APIConstants.REST_URL).resolve(APIConstants.PRIVACY_POLICY_URL).toString();
            // getView() returns the view that was just created, so it is not null here; the layout
            // must hold a WebView with id webView, or getSettings throws.
            WebView webView = (WebView) getView().findViewById(R.id.webView);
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
        // The host is checked at attach time, so a wrong host fails at once and not later when the
        // listener would be used.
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
        // Dropping the reference on detach keeps the fragment from holding on to its former host
        // activity.
        mListener = null;
    }
}
