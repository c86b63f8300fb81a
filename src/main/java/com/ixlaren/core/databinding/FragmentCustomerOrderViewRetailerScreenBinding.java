/*
 * Binds the fragment_customer_order_view_retailer_screen layout, rooted in a ConstraintLayout, to
 * eleven typed views: seven TextViews, three LinearLayouts and one RecyclerView. Callers either
 * inflate through an inflate overload or call bind on a tree they already hold. Both paths end in
 * bind, which checks each id in a fixed order and fails on the first absent one. The root is held
 * privately and exposed through getRoot as the typed ConstraintLayout.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentCustomerOrderViewRetailerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView displayCustomerContact;

  @NonNull
  public final TextView displayCustomerName;

  @NonNull
  public final TextView displayOrderDate;

  @NonNull
  public final TextView displayOrderNo;

  @NonNull
  public final TextView displayOrderStatus;

  @NonNull
  public final TextView displayRemarks;

  @NonNull
  public final LinearLayout emptyDataLayout;

  @NonNull
  public final TextView emptyDataText;

  /**
   * Bound here as a RecyclerView, while FragmentDashboardCustomerBinding binds the same
   * screen_body id as a LinearLayout. Each binding expects the type in its own layout, so the two
   * fields are not interchangeable.
   */
  @NonNull
  public final RecyclerView screenBody;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final LinearLayout screenSubHeader;

  private FragmentCustomerOrderViewRetailerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView displayCustomerContact, @NonNull TextView displayCustomerName,
      @NonNull TextView displayOrderDate, @NonNull TextView displayOrderNo,
      @NonNull TextView displayOrderStatus, @NonNull TextView displayRemarks,
      @NonNull LinearLayout emptyDataLayout, @NonNull TextView emptyDataText,
      @NonNull RecyclerView screenBody, @NonNull LinearLayout screenHeader,
      @NonNull LinearLayout screenSubHeader) {
    this.rootView = rootView;
    this.displayCustomerContact = displayCustomerContact;
    this.displayCustomerName = displayCustomerName;
    this.displayOrderDate = displayOrderDate;
    this.displayOrderNo = displayOrderNo;
    this.displayOrderStatus = displayOrderStatus;
    this.displayRemarks = displayRemarks;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.screenBody = screenBody;
    this.screenHeader = screenHeader;
    this.screenSubHeader = screenSubHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerOrderViewRetailerScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root's layout_ attributes are not applied without a parent. Prefer the three-argument
    // overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerOrderViewRetailerScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_customer_order_view_retailer_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerOrderViewRetailerScreenBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Every lookup that returns null breaks out with id still set to the view it was seeking. Only
    // a pass that finds all eleven reaches the return, so the code after this block runs only on
    // failure.
    missingId: {
      id = R.id.displayCustomerContact;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing carries the id. The result is assigned to the declared type, so a view of
      // another class under this id throws ClassCastException rather than the missing-view error.
      TextView displayCustomerContact = ViewBindings.findChildViewById(rootView, id);
      if (displayCustomerContact == null) {
        break missingId;
      }

      id = R.id.displayCustomerName;
      TextView displayCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (displayCustomerName == null) {
        break missingId;
      }

      id = R.id.displayOrderDate;
      TextView displayOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (displayOrderDate == null) {
        break missingId;
      }

      id = R.id.displayOrderNo;
      TextView displayOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (displayOrderNo == null) {
        break missingId;
      }

      id = R.id.displayOrderStatus;
      TextView displayOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (displayOrderStatus == null) {
        break missingId;
      }

      id = R.id.displayRemarks;
      TextView displayRemarks = ViewBindings.findChildViewById(rootView, id);
      if (displayRemarks == null) {
        break missingId;
      }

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

      // The root is cast without a check. Binding a tree whose root is not a ConstraintLayout
      // throws ClassCastException, even after all eleven children were found.
      return new FragmentCustomerOrderViewRetailerScreenBinding((ConstraintLayout) rootView,
          displayCustomerContact, displayCustomerName, displayOrderDate, displayOrderNo,
          displayOrderStatus, displayRemarks, emptyDataLayout, emptyDataText, screenBody,
          screenHeader, screenSubHeader);
    }
    // The order of lookups decides what is reported. For example, if both displayOrderDate and
    // screen_body are absent, the block was left at the displayOrderDate check. id still holds
    // that id, and the message names only displayOrderDate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
