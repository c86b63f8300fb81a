/*
 * Binds seven views of the fragment_profile_customer layout, three customer TextViews, two Buttons
 * and two LinearLayouts, to public final fields. inflate builds the layout and passes its root to
 * bind, which finds each view by id, casts the root to ConstraintLayout and calls the private
 * constructor; a missing view makes bind throw NullPointerException with that view's resource
 * name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentProfileCustomerBinding implements ViewBinding {
  /**
   * Layout's top view, given back by getRoot; it is stored only after the cast to ConstraintLayout
   * in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button changePassword;

  @NonNull
  public final TextView customerEmail;

  @NonNull
  public final TextView customerMobile;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final LinearLayout screenBody;

  @NonNull
  public final LinearLayout screenTopFooter;

  @NonNull
  public final Button updateProfile;

  /**
   * Only stores its arguments; customerEmail, customerMobile and customerName are all TextViews
   * next to each other, so the call in bind must keep this order or fields would point at the
   * wrong views without a compile error.
   */
  private FragmentProfileCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changePassword, @NonNull TextView customerEmail,
      @NonNull TextView customerMobile, @NonNull TextView customerName,
      @NonNull LinearLayout screenBody, @NonNull LinearLayout screenTopFooter,
      @NonNull Button updateProfile) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.customerEmail = customerEmail;
    this.customerMobile = customerMobile;
    this.customerName = customerName;
    this.screenBody = screenBody;
    this.screenTopFooter = screenTopFooter;
    this.updateProfile = updateProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root for bind; parent only lends
    // layout params, and the addView below needs it non-null.
    View root = inflater.inflate(R.layout.fragment_profile_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCustomerBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // A null lookup jumps past the return to the throw with id left at the failing id: if
    // changePassword and customerEmail are found but customerMobile is not, the message names
    // customerMobile and the last four views are never searched.
    missingId: {
      id = R.id.changePassword;
      Button changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.customerEmail;
      TextView customerEmail = ViewBindings.findChildViewById(rootView, id);
      if (customerEmail == null) {
        break missingId;
      }

      id = R.id.customerMobile;
      TextView customerMobile = ViewBindings.findChildViewById(rootView, id);
      if (customerMobile == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.screen_body;
      LinearLayout screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screen_top_footer;
      LinearLayout screenTopFooter = ViewBindings.findChildViewById(rootView, id);
      if (screenTopFooter == null) {
        break missingId;
      }

      id = R.id.updateProfile;
      Button updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      return new FragmentProfileCustomerBinding((ConstraintLayout) rootView, changePassword,
          customerEmail, customerMobile, customerName, screenBody, screenTopFooter, updateProfile);
    }
    // Resolves the id to its full resource name so the exception text identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
