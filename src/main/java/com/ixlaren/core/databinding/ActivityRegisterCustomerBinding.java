/*
 * Binds the customer registration layout to typed fields for its two text inputs, its button and
 * three layout sections. inflate builds R.layout.activity_register_customer and passes the root to
 * bind. bind looks up all six children in a fixed order, stops at the first one absent, and only
 * when all are found wraps them with the root, which must be a LinearLayout.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ActivityRegisterCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText mobile;

  @NonNull
  public final EditText name;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final ScrollView screenScroll;

  /**
   * Private so each instance comes from bind after all six lookups succeeded; none of the fields
   * is the root itself.
   */
  private ActivityRegisterCustomerBinding(@NonNull LinearLayout rootView, @NonNull EditText mobile,
      @NonNull EditText name, @NonNull Button registerButton,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenHeader,
      @NonNull ScrollView screenScroll) {
    this.rootView = rootView;
    this.mobile = mobile;
    this.name = name;
    this.registerButton = registerButton;
    this.screenFooter = screenFooter;
    this.screenHeader = screenHeader;
    this.screenScroll = screenScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back for bind; a true flag
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_register_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterCustomerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is reassigned before each lookup, so when a lookup returns null and the block ends, id
    // names the view that was missing.
    missingId: {
      id = R.id.mobile;
      EditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // Resource ids in snake case map to camel-case fields, so screen_footer fills screenFooter.
      id = R.id.screen_footer;
      LinearLayout screenFooter = ViewBindings.findChildViewById(rootView, id);
      if (screenFooter == null) {
        break missingId;
      }

      id = R.id.screen_header;
      LinearLayout screenHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenHeader == null) {
        break missingId;
      }

      // If every earlier view exists but this one does not, id is still R.id.screen_scroll when
      // the block exits, and the message names screen_scroll.
      id = R.id.screen_scroll;
      ScrollView screenScroll = ViewBindings.findChildViewById(rootView, id);
      if (screenScroll == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed. A layout that both lacks a view and
      // has a non-LinearLayout root therefore reports the missing view, not a ClassCastException.
      return new ActivityRegisterCustomerBinding((LinearLayout) rootView, mobile, name,
          registerButton, screenFooter, screenHeader, screenScroll);
    }
    // The resource name in package:type/entry form is appended, so the NullPointerException says
    // which id was absent; partial results are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
