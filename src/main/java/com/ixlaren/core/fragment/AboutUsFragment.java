/*
 * Shows a fixed block of HTML about-and-contact text that displayData builds and onCreateView
 * renders into a TextView through Html.fromHtml. The host activity must implement
 * OnListFragmentInteractionListener, or onAttach throws while the fragment is being attached.
 * After the view exists, onViewCreated creates a SessionManager and calls checkLogin and then
 * getUserDetails on it. The column count from the arguments bundle is read in onCreate and kept in
 * a field.
 */
package com.ixlaren.core.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixlaren.core.R;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.session.SessionManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AboutUsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AboutUsFragment extends Fragment {
    /**
     * Bundle key that newInstance writes and onCreate reads, so both must use the same string.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    SessionManager session;
    /**
     * Stays 1 when the fragment is built without an arguments bundle; onCreate replaces it when
     * arguments exist.
     */
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    public AboutUsFragment() {
        // Required empty public constructor
    }

    @SuppressWarnings("unused")
    public static AboutUsFragment newInstance(int columnCount) {
        AboutUsFragment fragment = new AboutUsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment comes from the empty constructor instead of
        // newInstance. If a bundle exists but lacks the key, getInt returns 0.
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about_us, container, false);
        String htmlString = displayData().toString();
        TextView textView = (TextView) rootView.findViewById(R.id.displayText);
        // Html.fromHtml turns the p, b and br tags into styled text; without it the raw tags would
        // show on screen.
        textView.setText(Html.fromHtml(htmlString));
        return rootView;
    }
    /**
     * Each paragraph opens in one append and closes in a later one (the p opened with the heading
     * here is closed at the start of the contact heading), so inserting a line must keep the tags
     * paired.
     */
    private StringBuilder displayData(){
        StringBuilder data = new StringBuilder();
        data.append("<p>Customer Support @ +910000000000</p>");
        data.append("<p><b>"+"About Us"+"</b><br/>");
        data.append("For the first time ever in the history of Pharma trade in India, we had introduced MedOrder"+
                ", a complete online `Pharmacy Purchase` portal with excellent features, on 21 st July 2014 and got registered under LLP on 14th February 2017." +
                " MedOrder has now spread its roots over the capital city of Kerala and during the last 7+ Years has evolved into a product with more meaningful features. The focus of the product is on seamless order processing by any Retail Medical " +
                " Counter / Hospital Pharmacies to Pharma Stockists..");
        data.append("</p><p><b>"+"Contact Us on:"+"</b><br/>");
        data.append("Example Company Pvt.Ltd,<br/>");
        data.append("Ground floor, Block A,<br/>");
        data.append("Sample Building,<br/>");
        data.append("Sample Park,<br/>");
        data.append("Sample City \u2013 000000<br/>");
        data.append("Kerala, India</p>");
        data.append("<p>Contacts: +910000000000, +910000000001,</p>");
        return data;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needed for the options-menu callbacks such as onPrepareOptionsMenu to be invoked for
        // this fragment.
        setHasOptionsMenu(true);
        // get session data
        session = new SessionManager(getActivity());
        // Runs each time the view is recreated, so the session check repeats on every return to
        // this screen.
        session.checkLogin();
        // get user data from session
        session.getUserDetails();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here, at attach time, surfaces a wrong host activity before any view is built.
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
    }
}
