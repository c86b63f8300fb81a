/*
 * Wraps the inflated fragment_synchronize_salesman layout, whose root is a RelativeLayout, and
 * keeps direct references to fifteen views inside it: labels, titles and subtitles, four layout
 * sections, syncButton and synchronizeSwitch. Both inflate methods produce the root view and hand
 * it to bind, and bind can also take a view inflated elsewhere. bind looks up all fifteen ids and
 * builds the object only when every one is found, so the fields never hold null. Nothing changes
 * after construction, since every reference is final.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/**
 * ViewBinding class for fragment_synchronize_salesman.xml
 */
public final class FragmentSynchronizeSalesmanBinding implements ViewBinding {

    /**
     * The layout root. bind casts the given view to RelativeLayout, so a root of any other type
     * throws ClassCastException.
     */
    private final RelativeLayout rootView;

    /**
     * Field names follow their ids as they stand, including capitalised ones such as
     * ConnectingLabel, while snake_case ids such as screen_body become camelCase fields like
     * screenBody.
     */
    public final TextView ConnectingLabel;
    public final TextView ProductCountLabel;
    public final TextView ProductUpdateLabel;
    public final TextView RetailerCountLabel;
    public final TextView RetailerUpdateLabel;
    public final LinearLayout screenBody;
    public final LinearLayout screenFooter;
    public final LinearLayout screenHeader;
    public final LinearLayout screenSubHeader;
    public final TextView subtitleProduct;
    public final TextView subtitleRetailer;
    public final Button syncButton;
    public final Switch synchronizeSwitch;
    public final TextView titleProduct;
    public final TextView titleRetailer;

    /**
     * Nine parameters are TextViews and four are LinearLayouts, so swapping two of them in bind's
     * final call would still compile but bind the wrong view. The order here must match that call
     * exactly.
     */
    private FragmentSynchronizeSalesmanBinding(
            @NonNull RelativeLayout rootView,
            TextView ConnectingLabel,
            TextView ProductCountLabel,
            TextView ProductUpdateLabel,
            TextView RetailerCountLabel,
            TextView RetailerUpdateLabel,
            LinearLayout screenBody,
            LinearLayout screenFooter,
            LinearLayout screenHeader,
            LinearLayout screenSubHeader,
            TextView subtitleProduct,
            TextView subtitleRetailer,
            Button syncButton,
            Switch synchronizeSwitch,
            TextView titleProduct,
            TextView titleRetailer) {
        this.rootView = rootView;
        this.ConnectingLabel = ConnectingLabel;
        this.ProductCountLabel = ProductCountLabel;
        this.ProductUpdateLabel = ProductUpdateLabel;
        this.RetailerCountLabel = RetailerCountLabel;
        this.RetailerUpdateLabel = RetailerUpdateLabel;
        this.screenBody = screenBody;
        this.screenFooter = screenFooter;
        this.screenHeader = screenHeader;
        this.screenSubHeader = screenSubHeader;
        this.subtitleProduct = subtitleProduct;
        this.subtitleRetailer = subtitleRetailer;
        this.syncButton = syncButton;
        this.synchronizeSwitch = synchronizeSwitch;
        this.titleProduct = titleProduct;
        this.titleRetailer = titleRetailer;
    }

    /**
     * Returns the RelativeLayout this binding was built from, which contains every view referenced
     * by the fields.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must place getRoot() in a
     * container itself.
     */
    @NonNull
    public static FragmentSynchronizeSalesmanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent is allowed only with attachToParent false; when it is true, the method calls
     * addView on parent.
     */
    @NonNull
    public static FragmentSynchronizeSalesmanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true. The inflater uses parent only to
        // build layout params and returns the layout's own root, which is then attached by hand so
        // bind gets that root rather than the parent.
        View root = inflater.inflate(R.layout.fragment_synchronize_salesman, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSynchronizeSalesmanBinding bind(@NonNull View rootView) {
        int id = R.id.ConnectingLabel;
        TextView ConnectingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (ConnectingLabel == null) break_bind(rootView, id);
        id = R.id.ProductCountLabel;
        TextView ProductCountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (ProductCountLabel == null) break_bind(rootView, id);
        id = R.id.ProductUpdateLabel;
        TextView ProductUpdateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (ProductUpdateLabel == null) break_bind(rootView, id);
        id = R.id.RetailerCountLabel;
        TextView RetailerCountLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (RetailerCountLabel == null) break_bind(rootView, id);
        id = R.id.RetailerUpdateLabel;
        TextView RetailerUpdateLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (RetailerUpdateLabel == null) break_bind(rootView, id);
        id = R.id.screen_body;
        LinearLayout screenBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (screenBody == null) break_bind(rootView, id);
        id = R.id.screen_footer;
        LinearLayout screenFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (screenFooter == null) break_bind(rootView, id);
        id = R.id.screen_header;
        LinearLayout screenHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (screenHeader == null) break_bind(rootView, id);
        id = R.id.screen_sub_header;
        LinearLayout screenSubHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (screenSubHeader == null) break_bind(rootView, id);
        id = R.id.subtitle_product;
        TextView subtitleProduct = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleProduct == null) break_bind(rootView, id);
        id = R.id.subtitle_retailer;
        TextView subtitleRetailer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitleRetailer == null) break_bind(rootView, id);
        id = R.id.syncButton;
        Button syncButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (syncButton == null) break_bind(rootView, id);
        id = R.id.synchronizeSwitch;
        Switch synchronizeSwitch = (Switch) ViewBindings.findChildViewById(rootView, id);
        if (synchronizeSwitch == null) break_bind(rootView, id);
        id = R.id.title_product;
        TextView titleProduct = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleProduct == null) break_bind(rootView, id);
        id = R.id.title_retailer;
        TextView titleRetailer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (titleRetailer == null) break_bind(rootView, id);
        return new FragmentSynchronizeSalesmanBinding((RelativeLayout) rootView, ConnectingLabel, ProductCountLabel, ProductUpdateLabel, RetailerCountLabel, RetailerUpdateLabel, screenBody, screenFooter, screenHeader, screenSubHeader, subtitleProduct, subtitleRetailer, syncButton, synchronizeSwitch, titleProduct, titleRetailer);
    }

    /**
     * Never returns normally; throws NullPointerException with the id's full resource name instead
     * of its integer value.
     */
    private static void break_bind(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
