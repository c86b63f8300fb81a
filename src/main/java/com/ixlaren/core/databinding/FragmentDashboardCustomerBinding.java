/*
 * Binds the fragment_dashboard_customer layout, rooted in a ConstraintLayout, to twelve typed
 * views: five LinearLayouts, a RelativeLayout, a DelayAutoCompleteTextView, a ProgressBar, an
 * EditText, a Button, an ImageView and a TextView. Both inflate overloads pass the new tree to
 * bind. bind resolves the twelve ids in field order and throws a NullPointerException naming the
 * first one that is absent. The binding holds nothing beyond these final references, so calling
 * bind again on the same root yields an equivalent binding.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;

public final class FragmentDashboardCustomerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keeps the id name exactly as written, capital letter included. Fields from snake_case ids such
   * as screen_body are camel-cased instead.
   */
  @NonNull
  public final LinearLayout CallCustomerSupport;

  @NonNull
  public final LinearLayout ChatCustomerSupport;

  @NonNull
  public final RelativeLayout locationLayoutView;

  /**
   * Typed as DelayAutoCompleteTextView, so the view under this id must be that class or a
   * subclass, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final DelayAutoCompleteTextView locationListTextView;

  /**
   * The name comes from the id locationlist_loading_indicator: underscores are dropped and the
   * following letters are raised, which gives this mixed casing.
   */
  @NonNull
  public final ProgressBar locationlistLoadingIndicator;

  @NonNull
  public final EditText productEditView;

  @NonNull
  public final LinearLayout scanQRCode;

  /**
   * Here screen_body is a LinearLayout. The retailer order screen binding types the same id as a
   * RecyclerView, so code touching screenBody must use the binding for its own layout.
   */
  @NonNull
  public final LinearLayout screenBody;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final LinearLayout searchIcon;

  @NonNull
  public final ImageView searchIconImage;

  @NonNull
  public final TextView searchIconText;

  private FragmentDashboardCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout CallCustomerSupport, @NonNull LinearLayout ChatCustomerSupport,
      @NonNull RelativeLayout locationLayoutView,
      @NonNull DelayAutoCompleteTextView locationListTextView,
      @NonNull ProgressBar locationlistLoadingIndicator, @NonNull EditText productEditView,
      @NonNull LinearLayout scanQRCode, @NonNull LinearLayout screenBody,
      @NonNull Button searchButton, @NonNull LinearLayout searchIcon,
      @NonNull ImageView searchIconImage, @NonNull TextView searchIconText) {
    this.rootView = rootView;
    this.CallCustomerSupport = CallCustomerSupport;
    this.ChatCustomerSupport = ChatCustomerSupport;
    this.locationLayoutView = locationLayoutView;
    this.locationListTextView = locationListTextView;
    this.locationlistLoadingIndicator = locationlistLoadingIndicator;
    this.productEditView = productEditView;
    this.scanQRCode = scanQRCode;
    this.screenBody = screenBody;
    this.searchButton = searchButton;
    this.searchIcon = searchIcon;
    this.searchIconImage = searchIconImage;
    this.searchIconText = searchIconText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params and attachment is done below. attachToParent true
    // therefore needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_dashboard_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardCustomerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // The twelve checks run in field order. Reaching the return means every view exists with the
    // expected type. Any break jumps straight to the error path below with id left at the failing
    // lookup.
    missingId: {
      id = R.id.CallCustomerSupport;
      LinearLayout CallCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (CallCustomerSupport == null) {
        break missingId;
      }

      id = R.id.ChatCustomerSupport;
      LinearLayout ChatCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (ChatCustomerSupport == null) {
        break missingId;
      }

      id = R.id.locationLayoutView;
      RelativeLayout locationLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (locationLayoutView == null) {
        break missingId;
      }

      id = R.id.locationListTextView;
      // The lookup result is assigned to the custom type. If the layout holds some other class
      // under this id, a ClassCastException is thrown here instead of the missing-view error.
      DelayAutoCompleteTextView locationListTextView = ViewBindings.findChildViewById(rootView, id);
      if (locationListTextView == null) {
        break missingId;
      }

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

      id = R.id.scanQRCode;
      LinearLayout scanQRCode = ViewBindings.findChildViewById(rootView, id);
      if (scanQRCode == null) {
        break missingId;
      }

      id = R.id.screen_body;
      LinearLayout screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      LinearLayout searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchIconImage;
      ImageView searchIconImage = ViewBindings.findChildViewById(rootView, id);
      if (searchIconImage == null) {
        break missingId;
      }

      id = R.id.searchIconText;
      TextView searchIconText = ViewBindings.findChildViewById(rootView, id);
      if (searchIconText == null) {
        break missingId;
      }

      // rootView is cast unchecked to ConstraintLayout. A tree with any other root class fails
      // here after all children were found.
      return new FragmentDashboardCustomerBinding((ConstraintLayout) rootView,
          CallCustomerSupport, ChatCustomerSupport, locationLayoutView, locationListTextView,
          locationlistLoadingIndicator, productEditView, scanQRCode, screenBody, searchButton,
          searchIcon, searchIconImage, searchIconText);
    }
    // getResourceName gives the id in package:type/entry form, so the message identifies the view
    // by name rather than by its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
