/*
 * Binds a whole search screen rooted in a ConstraintLayout. It exposes fourteen child views:
 * header and sub-header rows, location and product search inputs, a loading indicator, a search
 * button, a swipe container, a RecyclerView body, and an empty-data layout with its text and
 * images. Creation always passes through bind, either directly or after one of the inflate
 * methods. bind checks the ids one after another and stops at the first absent one with a
 * NullPointerException naming it. The constructor simply stores the resolved references, and none
 * of the fields change after that.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;

/**
 * View binding for the layout file {@code
 * res/layout/fragment_search_supplier_customer_screen}.
 */
public final class FragmentSearchSupplierCustomerScreenBinding implements ViewBinding {
  /**
   * Unlike the list-item bindings in this package, the root here is a ConstraintLayout, and bind
   * casts to that type.
   */
  private final ConstraintLayout rootView;

  public final LinearLayout emptyDataLayout;

  public final TextView emptyDataText;

  public final ImageView icReload;

  public final ImageView kioskImage;

  /**
   * Declared with the project's own text-view class rather than a platform widget, so callers
   * reach its methods without a cast. bind therefore requires the view under this id to be that
   * class.
   */
  public final DelayAutoCompleteTextView locationListTextView;

  public final LinearLayout locationSearchLayout;

  /**
   * The field name is the camel-case form of the id locationlist_loading_indicator, which bind
   * looks up.
   */
  public final ProgressBar locationlistLoadingIndicator;

  public final EditText productEditView;

  public final LinearLayout productSearchLayout;

  /**
   * Taken from the id screen_body. The fields screenHeader and screenSubHeader likewise come from
   * screen_header and screen_sub_header.
   */
  public final RecyclerView screenBody;

  public final LinearLayout screenHeader;

  public final LinearLayout screenSubHeader;

  public final Button searchButton;

  /**
   * The last id bind checks, so it is reported only when all thirteen earlier views were found.
   */
  public final SwipeRefreshLayout swipeContainer;

  private FragmentSearchSupplierCustomerScreenBinding(ConstraintLayout rootView,
      LinearLayout emptyDataLayout, TextView emptyDataText,
      ImageView icReload, ImageView kioskImage,
      DelayAutoCompleteTextView locationListTextView,
      LinearLayout locationSearchLayout,
      ProgressBar locationlistLoadingIndicator, EditText productEditView,
      LinearLayout productSearchLayout, RecyclerView screenBody,
      LinearLayout screenHeader, LinearLayout screenSubHeader,
      Button searchButton, SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.icReload = icReload;
    this.kioskImage = kioskImage;
    this.locationListTextView = locationListTextView;
    this.locationSearchLayout = locationSearchLayout;
    this.locationlistLoadingIndicator = locationlistLoadingIndicator;
    this.productEditView = productEditView;
    this.productSearchLayout = productSearchLayout;
    this.screenBody = screenBody;
    this.screenHeader = screenHeader;
    this.screenSubHeader = screenSubHeader;
    this.searchButton = searchButton;
    this.swipeContainer = swipeContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchSupplierCustomerScreenBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSearchSupplierCustomerScreenBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the ConstraintLayout root itself. Otherwise
    // inflate would return the parent and the cast in bind would fail.
    View root = inflater.inflate(R.layout.fragment_search_supplier_customer_screen, parent, false);
    // Attaches manually after inflation. attachToParent true with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchSupplierCustomerScreenBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Checking emptyDataLayout first means that if it and searchButton are both absent, the
      // message names emptyDataLayout.
      id = R.id.emptyDataLayout;
      LinearLayout emptyDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.emptyDataText;
      TextView emptyDataText = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataText == null) {
        break missingId;
      }

      id = R.id.icReload;
      ImageView icReload = ViewBindings.findChildViewById(rootView, id);
      if (icReload == null) {
        break missingId;
      }

      id = R.id.kioskImage;
      ImageView kioskImage = ViewBindings.findChildViewById(rootView, id);
      if (kioskImage == null) {
        break missingId;
      }

      id = R.id.locationListTextView;
      DelayAutoCompleteTextView locationListTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationListTextView == null) {
        break missingId;
      }

      id = R.id.locationSearchLayout;
      LinearLayout locationSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationSearchLayout == null) {
        break missingId;
      }

      // The resource id uses snake case while the local variable and field use camel case, so
      // renaming the id in the layout changes this constant, not the field name.
      id = R.id.locationlist_loading_indicator;
      ProgressBar locationlistLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (locationlistLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.productEditView;
      EditText productEditView = ViewBindings.findChildViewById(rootView, id);
      if (productEditView == null) {
        break missingId;
      }

      id = R.id.productSearchLayout;
      LinearLayout productSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (productSearchLayout == null) {
        break missingId;
      }

      // The generic lookup is cast to RecyclerView on assignment, so a different view type under
      // screen_body throws ClassCastException rather than breaking out.
      id = R.id.screen_body;
      RecyclerView screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screen_header;
      LinearLayout screenHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenHeader == null) {
        break missingId;
      }

      id = R.id.screen_sub_header;
      LinearLayout screenSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Only reachable once all fourteen lookups have passed, so none of the constructor arguments
      // are null.
      return new FragmentSearchSupplierCustomerScreenBinding((ConstraintLayout) rootView,
          emptyDataLayout, emptyDataText, icReload, kioskImage, locationListTextView,
          locationSearchLayout, locationlistLoadingIndicator, productEditView, productSearchLayout,
          screenBody, screenHeader, screenSubHeader, searchButton, swipeContainer);
    }
    // Uses the id left by the last attempted lookup. For example, if the failure is at
    // R.id.locationlist_loading_indicator, the message ends with that entry's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
