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

import java.util.HashMap;

/**
 * The stockist's start page: the server's stockist dashboard for the logged-in user, in a WebView.
 * Use the {@link DashboardSTFragment#newInstance} factory method to create an instance of this
 * fragment.
 */
public class DashboardSTFragment extends Fragment
{
    private OnListFragmentInteractionListener mListener;
    SessionManager session;

    public DashboardSTFragment()
    {
        // Required empty public constructor
    }

    public static DashboardSTFragment newInstance()
    {
        return new DashboardSTFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_dashboard_stockist, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setHasOptionsMenu(true);

        session = new SessionManager(getActivity());
        session.checkLogin();
        HashMap<String, String> user = session.getUserDetails();

        // Without a connection the WebView stays blank, as on the other web pages.
        if(ConnectivityReceiver.isConnected())
        {
            // The page is chosen by the user type and id, as the stockist's MoreTools page is.
            String webUrl = APIConstants.STOCKIST_DASHBOARD_URL + "?userType=" + user.get("userType") + "&id=" + user.get("Id");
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

    /**
     * The host must implement OnListFragmentInteractionListener, or attaching throws.
     */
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
        mListener = null;
    }
}
