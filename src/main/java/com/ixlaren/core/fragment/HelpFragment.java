/*
 * Shows a fixed help page in HTML: the text is assembled in displayData and rendered into a
 * TextView when the view is created. Once the view exists, the session login check runs, and
 * attaching fails unless the host implements OnListFragmentInteractionListener.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixlaren.core.R;
import com.ixlaren.core.listener.OnListFragmentInteractionListener;
import com.ixlaren.core.session.SessionManager;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link HelpFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class HelpFragment extends Fragment
{
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Defaults to 1 and is replaced by the argument set through newInstance.
     */
    private int mColumnCount = 1;
    private OnListFragmentInteractionListener mListener;
    SessionManager session;
    public HelpFragment()
    {
        // Required empty public constructor
    }

    @SuppressWarnings("unused")
    public static HelpFragment newInstance(int columnCount)
    {
        HelpFragment fragment = new HelpFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments the default column count stays in place.
        if (getArguments() != null)
        {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Html.fromHtml turns the paragraph, bold and line-break tags from displayData into styled
        // text before it is set.
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        ((TextView)view.findViewById(R.id.displayText)).setText(Html.fromHtml(displayData().toString()));
        return view;
    }

    private StringBuilder displayData()
    {
        StringBuilder helpText = new StringBuilder();
        helpText.append("<p><b>Create Order</b><br/>You can create a new order by selecting <b>\u2018Create order\u2019</b> from the menu or by selecting the create order shortcut on the right bottom of the screen.</p>");
        helpText.append("<p>&#8226; Enter into <b>Create Order Page</b>.<br/>")
                .append("&#8226; <b>Select the Supplier </b> you want to place the order to.<br/>")
                .append("&#8226; <b>Type the product name, enter the quantity</b> and tap <b>ADD</b> button. The selected product will be updated in the product list.<br/>")
                .append("&#8226; You can <b>view the product Details</b> (Company, Division, Offers etc), <b>edit quantity</b>, Demand <b>offers</b> or <b>add remarks</b> by tapping the Edit button against each selected Product.<br/>")
                .append("&#8226; You can <b>delete</b> the selected product by tapping <b>delete button</b> against the selected Product.<br/>")
                .append("&#8226; After confirming the order,  tap the <b>NEXT</b> button and you will be provided with Payment mode and Delivery option.<br/>")
                .append("&#8226; You can <b>finalize the order</b> by tapping <b>Send</b> Button.<br/>")
                .append("&#8226; You can discard the order by tapping the <b>Cancel</b> button.<br/>")
                .append("&#8226; If you return without sending or cancelling, the order for that supplier will be saved as draft.</p>");
        helpText.append("<p><b>DashBoard</b><br/>Status Buttons on the right side of the screen will provide the real time status of your orders.<br/><b>S</b>\u2013 New order sent<br/><b>V</b>- The order is viewed by the supplier<br/><b>C</b>- The order got cancelled<br/><b>D</b>\u2013 The order is dispatched by the supplier.</p>");
        helpText.append("<p><b>View Order</b><br/>Tap the order from the dashboard to see it in detail.</p>");
        helpText.append("<p><b>Cancel an Order</b><br/>You can cancel the order from the cancel option inside the View Order page. The cancel Option will be active only when the status remains <b>\u2018SENT\u2019(S)</b>.  If the order is <b>already viewed(V)</b> by the supplier, it cannot be cancelled.</p>");
        helpText.append("<p><b>Search Product</b><br/>You can search the supplier of a product and its details like company strength HSN code etc. Type minimum three starting letters of the product in the search box and tap search.</p>");
        helpText.append("<p><b>Salesman Preference</b><br/>You can route the Orders through the salesman of a supplier. Select the salesman you prefer and save the selection from the <b>Salesman menu</b>.</p>");
        helpText.append("<p><b>Reset Password</b><br/>The User ID by default will be your registered Mobile number.  If you forget your password,  tap  on the <b>forgot password</b> link in the login page, enter the registered Mobile number,  select the user type and tap reset.</p>");
        helpText.append("<p>Your existing password will be reset to a four digit code and you will receive the reset code on the registered mobile number soon. You can login by using the code as your password.</p>");
        helpText.append("<b>Note</b>:- It is highly recommend that you change the password after the fist login with the reset code.<br/>");
        helpText.append("<p><b>Change Password</b><br/>You can change your password from the <b>View Profile</b> page.</p>");

        return helpText;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Declares an options menu; the empty onPrepareOptionsMenu below makes no changes to it.
        setHasOptionsMenu(true);

        session = new SessionManager(getActivity());
        // Runs the session login check each time the view is created.
        session.checkLogin();
        session.getUserDetails();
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
    }
}
