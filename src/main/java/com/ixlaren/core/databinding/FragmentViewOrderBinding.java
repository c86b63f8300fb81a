/*
 * Wraps the inflated fragment_view_order layout, rooted at a ConstraintLayout, and holds direct
 * references to twenty-one of its views: order detail text fields, a cancel button, an order list,
 * total labels, an empty-data area, and retailer and salesman blocks. Callers get an instance
 * either from inflate, which inflates the layout and passes the root to bind, or from bind on a
 * view they already have. bind resolves every id in turn and throws on the first one missing, so a
 * built object always has every field set. The fields are final and the object holds no other
 * state.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/**
 * ViewBinding class for fragment_view_order.xml
 */
public final class FragmentViewOrderBinding implements ViewBinding {

    /**
     * Root of the hierarchy. bind casts its argument to ConstraintLayout, so handing it another
     * view type throws ClassCastException.
     */
    private final ConstraintLayout rootView;

    /**
     * Non-null for every instance, since bind throws before construction if any of these views is
     * absent from the layout.
     */
    public final Button cancelOrderPopupBtn;
    public final TextView displayOrderDate;
    public final TextView displayOrderNo;
    public final TextView displayOrderStatus;
    public final TextView displayPaymentDelivery;
    public final TextView displayRetailerLocation;
    public final TextView displayRetailerName;
    public final TextView displaySalesMan;
    public final TextView displayStockistName;
    public final LinearLayout emptyDataLayout;
    public final TextView emptyDataText;
    public final RecyclerView orderList;
    /**
     * All four retailer and salesman blocks are required ids, so each must exist in the layout;
     * bind finds them whatever their visibility.
     */
    public final LinearLayout retailerViewBlock1;
    public final LinearLayout retailerViewBlock2;
    public final LinearLayout salesmanViewBlock1;
    public final LinearLayout salesmanViewBlock2;
    public final LinearLayout screenFooter;
    public final LinearLayout screenHeader;
    public final LinearLayout screenSubHeader;
    public final TextView totalAmount;
    public final TextView totalCount;

    /**
     * Eleven parameters are TextViews and eight are LinearLayouts, so the argument order in bind's
     * final call must match this list exactly. Swapping totalAmount and totalCount, for example,
     * would compile and leave each field pointing at the other's view.
     */
    private FragmentViewOrderBinding(
            @NonNull ConstraintLayout rootView,
            Button cancelOrderPopupBtn,
            TextView displayOrderDate,
            TextView displayOrderNo,
            TextView displayOrderStatus,
            TextView displayPaymentDelivery,
            TextView displayRetailerLocation,
            TextView displayRetailerName,
            TextView displaySalesMan,
            TextView displayStockistName,
            LinearLayout emptyDataLayout,
            TextView emptyDataText,
            RecyclerView orderList,
            LinearLayout retailerViewBlock1,
            LinearLayout retailerViewBlock2,
            LinearLayout salesmanViewBlock1,
            LinearLayout salesmanViewBlock2,
            LinearLayout screenFooter,
            LinearLayout screenHeader,
            LinearLayout screenSubHeader,
            TextView totalAmount,
            TextView totalCount) {
        this.rootView = rootView;
        this.cancelOrderPopupBtn = cancelOrderPopupBtn;
        this.displayOrderDate = displayOrderDate;
        this.displayOrderNo = displayOrderNo;
        this.displayOrderStatus = displayOrderStatus;
        this.displayPaymentDelivery = displayPaymentDelivery;
        this.displayRetailerLocation = displayRetailerLocation;
        this.displayRetailerName = displayRetailerName;
        this.displaySalesMan = displaySalesMan;
        this.displayStockistName = displayStockistName;
        this.emptyDataLayout = emptyDataLayout;
        this.emptyDataText = emptyDataText;
        this.orderList = orderList;
        this.retailerViewBlock1 = retailerViewBlock1;
        this.retailerViewBlock2 = retailerViewBlock2;
        this.salesmanViewBlock1 = salesmanViewBlock1;
        this.salesmanViewBlock2 = salesmanViewBlock2;
        this.screenFooter = screenFooter;
        this.screenHeader = screenHeader;
        this.screenSubHeader = screenSubHeader;
        this.totalAmount = totalAmount;
        this.totalCount = totalCount;
    }

    /**
     * Returns the ConstraintLayout the binding was built from; every field's view lies inside it.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attachment: the root gets no parent-derived layout params, and the caller
     * must add it to a container.
     */
    @NonNull
    public static FragmentViewOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * without a check.
     */
    @NonNull
    public static FragmentViewOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root, with layout params
        // taken from parent if one is given. Attaching through the inflater would return the
        // parent instead, and bind would then cast the wrong view.
        View root = inflater.inflate(R.layout.fragment_view_order, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks each lookup before moving on and reuses one id variable so the failure names the id
     * being looked up. For example, a layout missing salesman_view_block1 resolves the fourteen
     * views before it, then throws naming salesman_view_block1, and the six lookups after it never
     * run.
     */
    @NonNull
    public static FragmentViewOrderBinding bind(@NonNull View rootView) {
        int id = R.id.cancelOrderPopupBtn;
        Button cancelOrderPopupBtn = (Button) ViewBindings.findChildViewById(rootView, id);
        if (cancelOrderPopupBtn == null) break_bind(rootView, id);
        id = R.id.displayOrderDate;
        TextView displayOrderDate = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (displayOrderDate == null) break_bind(rootView, id);
        id = R.id.displayOrderNo;
        TextView displayOrderNo = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (displayOrderNo == null) break_bind(rootView, id);
        id = R.id.displayOrderStatus;
        TextView displayOrderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (displayOrderStatus == null) break_bind(rootView, id);
        id = R.id.displayPaymentDelivery;
        TextView displayPaymentDelivery = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (displayPaymentDelivery == null) break_bind(rootView, id);
        id = R.id.displayRetailerLocation;
        TextView displayRetailerLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (displayRetailerLocation == null) break_bind(rootView, id);
        id = R.id.displayRetailerName;
        TextView displayRetailerName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (displayRetailerName == null) break_bind(rootView, id);
        id = R.id.displaySalesMan;
        TextView displaySalesMan = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (displaySalesMan == null) break_bind(rootView, id);
        id = R.id.displayStockistName;
        TextView displayStockistName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (displayStockistName == null) break_bind(rootView, id);
        id = R.id.emptyDataLayout;
        LinearLayout emptyDataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (emptyDataLayout == null) break_bind(rootView, id);
        id = R.id.emptyDataText;
        TextView emptyDataText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emptyDataText == null) break_bind(rootView, id);
        // Ids are looked up as written in the layout, so order_list maps to the orderList field
        // and the snake_case block ids map to their camelCase fields.
        id = R.id.order_list;
        RecyclerView orderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (orderList == null) break_bind(rootView, id);
        id = R.id.retailer_view_block1;
        LinearLayout retailerViewBlock1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (retailerViewBlock1 == null) break_bind(rootView, id);
        id = R.id.retailer_view_block2;
        LinearLayout retailerViewBlock2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (retailerViewBlock2 == null) break_bind(rootView, id);
        id = R.id.salesman_view_block1;
        LinearLayout salesmanViewBlock1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (salesmanViewBlock1 == null) break_bind(rootView, id);
        id = R.id.salesman_view_block2;
        LinearLayout salesmanViewBlock2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (salesmanViewBlock2 == null) break_bind(rootView, id);
        id = R.id.screen_footer;
        LinearLayout screenFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (screenFooter == null) break_bind(rootView, id);
        id = R.id.screen_header;
        LinearLayout screenHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (screenHeader == null) break_bind(rootView, id);
        id = R.id.screen_sub_header;
        LinearLayout screenSubHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (screenSubHeader == null) break_bind(rootView, id);
        id = R.id.totalAmount;
        TextView totalAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (totalAmount == null) break_bind(rootView, id);
        id = R.id.totalCount;
        TextView totalCount = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (totalCount == null) break_bind(rootView, id);
        // Reached only when all twenty-one lookups have succeeded; the cast here is where a root
        // that is not a ConstraintLayout fails.
        return new FragmentViewOrderBinding((ConstraintLayout) rootView, cancelOrderPopupBtn, displayOrderDate, displayOrderNo, displayOrderStatus, displayPaymentDelivery, displayRetailerLocation, displayRetailerName, displaySalesMan, displayStockistName, emptyDataLayout, emptyDataText, orderList, retailerViewBlock1, retailerViewBlock2, salesmanViewBlock1, salesmanViewBlock2, screenFooter, screenHeader, screenSubHeader, totalAmount, totalCount);
    }

    /**
     * Always throws NullPointerException; getResourceName converts missingId to its full resource
     * name so the message identifies the view.
     */
    private static void break_bind(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
