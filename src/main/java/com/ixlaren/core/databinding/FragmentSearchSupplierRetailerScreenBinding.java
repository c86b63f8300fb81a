/*
 * Wraps the inflated fragment_search_supplier_retailer_screen layout and holds direct references
 * to twelve of its child views, so callers can reach them without their own lookups. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * pass an already inflated view straight to bind. bind resolves every id in a fixed order and
 * fails on the first one it cannot find, so an instance exists only once all twelve references are
 * non-null. The object holds no state beyond these final references.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/**
 * ViewBinding class for fragment_search_supplier_retailer_screen.xml
 */
public final class FragmentSearchSupplierRetailerScreenBinding implements ViewBinding {

    /**
     * Top-level view of the layout. bind casts its argument to ConstraintLayout, so binding a view
     * of another type throws ClassCastException before any instance exists.
     */
    private final ConstraintLayout rootView;

    /**
     * Each public view is assigned once and is non-null for any instance a caller holds, because
     * bind throws on the first id it cannot find.
     */
    public final CheckBox allDistrictCheckbox;
    public final CheckBox detailCheckbox;
    public final LinearLayout emptyDataLayout;
    public final TextView emptyDataText;
    public final CheckBox genericCheckbox;
    public final EditText productEditView;
    public final ProgressBar productLoadingIndicator;
    public final RecyclerView screenBody;
    public final LinearLayout screenHeader;
    public final LinearLayout screenSubHeader;
    public final Button searchButton;
    public final SwipeRefreshLayout swipeContainer;

    /**
     * Private, so bind is the only route to an instance and the non-null guarantee on every field
     * cannot be bypassed.
     */
    private FragmentSearchSupplierRetailerScreenBinding(
            @NonNull ConstraintLayout rootView,
            CheckBox allDistrictCheckbox,
            CheckBox detailCheckbox,
            LinearLayout emptyDataLayout,
            TextView emptyDataText,
            CheckBox genericCheckbox,
            EditText productEditView,
            ProgressBar productLoadingIndicator,
            RecyclerView screenBody,
            LinearLayout screenHeader,
            LinearLayout screenSubHeader,
            Button searchButton,
            SwipeRefreshLayout swipeContainer) {
        this.rootView = rootView;
        this.allDistrictCheckbox = allDistrictCheckbox;
        this.detailCheckbox = detailCheckbox;
        this.emptyDataLayout = emptyDataLayout;
        this.emptyDataText = emptyDataText;
        this.genericCheckbox = genericCheckbox;
        this.productEditView = productEditView;
        this.productLoadingIndicator = productLoadingIndicator;
        this.screenBody = screenBody;
        this.screenHeader = screenHeader;
        this.screenSubHeader = screenSubHeader;
        this.searchButton = searchButton;
        this.swipeContainer = swipeContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Neither parents nor attaches the root, so the caller must add getRoot() to a container for
     * the views to appear.
     */
    @NonNull
    public static FragmentSearchSupplierRetailerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; when it is true, addView is called on
     * parent directly.
     */
    @NonNull
    public static FragmentSearchSupplierRetailerScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // suited to the parent without attaching it. Attaching through the inflater would make
        // inflate return the parent, and bind would then receive the wrong root.
        View root = inflater.inflate(R.layout.fragment_search_supplier_retailer_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the ids in a fixed order and reuses id so the failing lookup can name itself. For
     * example, if emptyDataLayout is absent, both earlier checkboxes resolve, then break_bind
     * reports the emptyDataLayout resource and nothing later is looked up.
     */
    @NonNull
    public static FragmentSearchSupplierRetailerScreenBinding bind(@NonNull View rootView) {
        int id = R.id.allDistrictCheckbox;
        CheckBox allDistrictCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (allDistrictCheckbox == null) break_bind(rootView, id);
        id = R.id.detailCheckbox;
        CheckBox detailCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (detailCheckbox == null) break_bind(rootView, id);
        id = R.id.emptyDataLayout;
        LinearLayout emptyDataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (emptyDataLayout == null) break_bind(rootView, id);
        id = R.id.emptyDataText;
        TextView emptyDataText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (emptyDataText == null) break_bind(rootView, id);
        id = R.id.genericCheckbox;
        CheckBox genericCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
        if (genericCheckbox == null) break_bind(rootView, id);
        id = R.id.productEditView;
        EditText productEditView = (EditText) ViewBindings.findChildViewById(rootView, id);
        if (productEditView == null) break_bind(rootView, id);
        id = R.id.product_loading_indicator;
        ProgressBar productLoadingIndicator = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (productLoadingIndicator == null) break_bind(rootView, id);
        id = R.id.screen_body;
        RecyclerView screenBody = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (screenBody == null) break_bind(rootView, id);
        id = R.id.screen_header;
        LinearLayout screenHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (screenHeader == null) break_bind(rootView, id);
        id = R.id.screen_sub_header;
        LinearLayout screenSubHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (screenSubHeader == null) break_bind(rootView, id);
        id = R.id.searchButton;
        Button searchButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (searchButton == null) break_bind(rootView, id);
        id = R.id.swipeContainer;
        SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
        if (swipeContainer == null) break_bind(rootView, id);
        return new FragmentSearchSupplierRetailerScreenBinding((ConstraintLayout) rootView, allDistrictCheckbox, detailCheckbox, emptyDataLayout, emptyDataText, genericCheckbox, productEditView, productLoadingIndicator, screenBody, screenHeader, screenSubHeader, searchButton, swipeContainer);
    }

    /**
     * Always throws; getResourceName turns the integer id into its full resource name so the
     * message says which view is missing.
     */
    private static void break_bind(@NonNull View rootView, int missingId) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
