/*
 * Binds seven views of the fragment_profile_customer_update layout to public final fields: two
 * EditTexts, one TextView, two Buttons and two LinearLayouts. Either inflate overload builds the
 * layout and hands its root to bind, which looks up each view by id, casts the root to
 * ConstraintLayout and builds the instance. When a view is missing, bind throws
 * NullPointerException naming it, so no instance ever holds a null field.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentProfileCustomerUpdateBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; it is typed ConstraintLayout because bind casts
   * to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button changeUsernameInUpdateScreen;

  @NonNull
  public final EditText customerEmailEditText;

  @NonNull
  public final TextView customerMobileTextView;

  @NonNull
  public final EditText customerNameEditText;

  @NonNull
  public final LinearLayout screenBody;

  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final Button updateProfileInUpdateScreen;

  /**
   * Stores its arguments unchanged; the two Buttons and the two LinearLayouts are each
   * interchangeable by type, so the call in bind must keep this order to avoid silently crossing
   * them.
   */
  private FragmentProfileCustomerUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changeUsernameInUpdateScreen, @NonNull EditText customerEmailEditText,
      @NonNull TextView customerMobileTextView, @NonNull EditText customerNameEditText,
      @NonNull LinearLayout screenBody, @NonNull LinearLayout screenFooter,
      @NonNull Button updateProfileInUpdateScreen) {
    this.rootView = rootView;
    this.changeUsernameInUpdateScreen = changeUsernameInUpdateScreen;
    this.customerEmailEditText = customerEmailEditText;
    this.customerMobileTextView = customerMobileTextView;
    this.customerNameEditText = customerNameEditText;
    this.screenBody = screenBody;
    this.screenFooter = screenFooter;
    this.updateProfileInUpdateScreen = updateProfileInUpdateScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileCustomerUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileCustomerUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs for its
    // cast, while parent still sets layout params.
    View root = inflater.inflate(R.layout.fragment_profile_customer_update, parent, false);
    // The caller must pass a non-null parent whenever attachToParent is true, as addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileCustomerUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup leaves id at the failing id and skips the rest; with
    // changeUsernameInUpdateScreen and customerEmailEditText present but customerMobileTextView
    // absent, the message names customerMobileTextView.
    missingId: {
      id = R.id.changeUsernameInUpdateScreen;
      Button changeUsernameInUpdateScreen = ViewBindings.findChildViewById(rootView, id);
      if (changeUsernameInUpdateScreen == null) {
        break missingId;
      }

      id = R.id.customerEmailEditText;
      // The EditText type is inferred for findChildViewById, so a view of another class under this
      // id raises ClassCastException here instead of returning null.
      EditText customerEmailEditText = ViewBindings.findChildViewById(rootView, id);
      if (customerEmailEditText == null) {
        break missingId;
      }

      id = R.id.customerMobileTextView;
      TextView customerMobileTextView = ViewBindings.findChildViewById(rootView, id);
      if (customerMobileTextView == null) {
        break missingId;
      }

      id = R.id.customerNameEditText;
      EditText customerNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (customerNameEditText == null) {
        break missingId;
      }

      id = R.id.screen_body;
      LinearLayout screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screen_footer;
      LinearLayout screenFooter = ViewBindings.findChildViewById(rootView, id);
      if (screenFooter == null) {
        break missingId;
      }

      id = R.id.updateProfileInUpdateScreen;
      Button updateProfileInUpdateScreen = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileInUpdateScreen == null) {
        break missingId;
      }

      return new FragmentProfileCustomerUpdateBinding((ConstraintLayout) rootView,
          changeUsernameInUpdateScreen, customerEmailEditText, customerMobileTextView,
          customerNameEditText, screenBody, screenFooter, updateProfileInUpdateScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
