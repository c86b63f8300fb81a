/*
 * Binds layout fragment_view_order_old: a RelativeLayout root plus eleven typed references to its
 * children, among them a RecyclerView and three LinearLayout sections. Creation goes from inflate
 * to bind to the private constructor. bind checks each id in turn and throws on the first absent
 * view, so a returned instance never holds a null reference. All fields are final, and the object
 * keeps no other state.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentViewOrderOldBinding implements ViewBinding {
  /**
   * The object passed to bind, cast; getRoot returns it, and a root that is not a RelativeLayout
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deliveryType;

  @NonNull
  public final TextView displayProdCount;

  @NonNull
  public final TextView displayStockistName;

  @NonNull
  public final TextView displayTotalAmt;

  @NonNull
  public final TextView paymentMode;

  /**
   * Only the view reference is held; this class sets no adapter or layout manager, so callers must
   * supply both before the list shows rows.
   */
  @NonNull
  public final RecyclerView screenBody;

  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final LinearLayout screenSubHeader;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalCount;

  /**
   * Private, so the only way in is bind, which has already verified each argument.
   */
  private FragmentViewOrderOldBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView deliveryType, @NonNull TextView displayProdCount,
      @NonNull TextView displayStockistName, @NonNull TextView displayTotalAmt,
      @NonNull TextView paymentMode, @NonNull RecyclerView screenBody,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenHeader,
      @NonNull LinearLayout screenSubHeader, @NonNull TextView totalAmount,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.deliveryType = deliveryType;
    this.displayProdCount = displayProdCount;
    this.displayStockistName = displayStockistName;
    this.displayTotalAmt = displayTotalAmt;
    this.paymentMode = paymentMode;
    this.screenBody = screenBody;
    this.screenFooter = screenFooter;
    this.screenHeader = screenHeader;
    this.screenSubHeader = screenSubHeader;
    this.totalAmount = totalAmount;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_width and layout_height on the layout's root element are not turned
   * into LayoutParams, and the view stays detached.
   */
  @NonNull
  public static FragmentViewOrderOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewOrderOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the returned value as the inflated root
    // even when attaching; with true, LayoutInflater would return parent and bind would search the
    // wrong tree.
    View root = inflater.inflate(R.layout.fragment_view_order_old, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewOrderOldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Only children of rootView are searched, and ids are checked in field order, so with both
    // paymentMode and totalCount missing the message names paymentMode.
    missingId: {
      id = R.id.deliveryType;
      TextView deliveryType = ViewBindings.findChildViewById(rootView, id);
      if (deliveryType == null) {
        break missingId;
      }

      id = R.id.displayProdCount;
      TextView displayProdCount = ViewBindings.findChildViewById(rootView, id);
      if (displayProdCount == null) {
        break missingId;
      }

      id = R.id.displayStockistName;
      TextView displayStockistName = ViewBindings.findChildViewById(rootView, id);
      if (displayStockistName == null) {
        break missingId;
      }

      id = R.id.displayTotalAmt;
      TextView displayTotalAmt = ViewBindings.findChildViewById(rootView, id);
      if (displayTotalAmt == null) {
        break missingId;
      }

      id = R.id.paymentMode;
      TextView paymentMode = ViewBindings.findChildViewById(rootView, id);
      if (paymentMode == null) {
        break missingId;
      }

      id = R.id.screen_body;
      RecyclerView screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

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

      id = R.id.screen_sub_header;
      LinearLayout screenSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.totalCount;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded.
      return new FragmentViewOrderOldBinding((RelativeLayout) rootView, deliveryType,
          displayProdCount, displayStockistName, displayTotalAmt, paymentMode, screenBody,
          screenFooter, screenHeader, screenSubHeader, totalAmount, totalCount);
    }
    // For example, an absent screen_body gives a message that ends in ":id/screen_body" after the
    // fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
