/*
 * Gives typed references to the six child views of the fragment_customer_order_customer_screen
 * layout and to its ConstraintLayout root; among them are a RecyclerView, a SwipeRefreshLayout and
 * an empty-data LinearLayout with a TextView. inflate builds the tree and calls bind, which looks
 * up each ID in turn and either returns a complete instance or throws naming the first missing ID.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentCustomerOrderCustomerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyDataLayout;

  @NonNull
  public final TextView emptyDataText;

  @NonNull
  public final RecyclerView list;

  /**
   * Typed as LinearLayout here, while the same screen_body ID is a RecyclerView in the two
   * order-creation bindings; each binding checks types only against its own layout.
   */
  @NonNull
  public final LinearLayout screenBody;

  @NonNull
  public final LinearLayout screenSubHeader;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentCustomerOrderCustomerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyDataLayout, @NonNull TextView emptyDataText,
      @NonNull RecyclerView list, @NonNull LinearLayout screenBody,
      @NonNull LinearLayout screenSubHeader, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.list = list;
    this.screenBody = screenBody;
    this.screenSubHeader = screenSubHeader;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerOrderCustomerScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerOrderCustomerScreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build LayoutParams; attaching happens below, so that bind receives
    // this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_customer_order_customer_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; with null, this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be a ConstraintLayout. If any of the six IDs is missing below it, a
   * NullPointerException results; a wrong widget type gives a ClassCastException.
   */
  @NonNull
  public static FragmentCustomerOrderCustomerScreenBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out with its ID.
    int id;
    // Example: if emptyDataLayout and list are both found but the layout has no emptyDataText, id
    // stays at R.id.emptyDataText when the break happens, and list is never looked up.
    missingId: {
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

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.screen_body;
      LinearLayout screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screen_sub_header;
      LinearLayout screenSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new FragmentCustomerOrderCustomerScreenBinding((ConstraintLayout) rootView,
          emptyDataLayout, emptyDataText, list, screenBody, screenSubHeader, swipeContainer);
    }
    // Converts the stored int ID into its package-qualified resource name, so the thrown message
    // states which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
