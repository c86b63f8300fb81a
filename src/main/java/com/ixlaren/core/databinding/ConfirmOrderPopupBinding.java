/*
 * Binds confirm_order_popup, a LinearLayout root holding two Buttons, a close ImageView, two
 * Spinners, five TextViews and one EditText. inflate inflates the layout and passes the root to
 * bind, which resolves these eleven children one by one and reuses the root as confirmOrderPopup.
 * The binding is built only when every child is found; the first missing child in lookup order
 * aborts with a NullPointerException carrying its resource name. The resulting object holds final
 * references and neither reads nor writes any view content itself.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ConfirmOrderPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelOrderButton;

  @NonNull
  public final Button confirmOrderButton;

  /**
   * The root itself, assigned in bind without a lookup.
   */
  @NonNull
  public final LinearLayout confirmOrderPopup;

  @NonNull
  public final ImageView confirmOrderPopupClose;

  /**
   * A Spinner, like paymentMode; nothing in this class gives it an adapter or items.
   */
  @NonNull
  public final Spinner displayDeliveryType;

  @NonNull
  public final TextView displayProdCount;

  @NonNull
  public final TextView displayStockistName;

  @NonNull
  public final TextView displayTotalAmt;

  @NonNull
  public final TextView labelStockistName;

  @NonNull
  public final Spinner paymentMode;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final TextView serverMessage;

  /**
   * Each parameter is stored as passed and the constructor does no checks, so only bind creates
   * instances, after it has verified every lookup.
   */
  private ConfirmOrderPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelOrderButton, @NonNull Button confirmOrderButton,
      @NonNull LinearLayout confirmOrderPopup, @NonNull ImageView confirmOrderPopupClose,
      @NonNull Spinner displayDeliveryType, @NonNull TextView displayProdCount,
      @NonNull TextView displayStockistName, @NonNull TextView displayTotalAmt,
      @NonNull TextView labelStockistName, @NonNull Spinner paymentMode, @NonNull EditText remarks,
      @NonNull TextView serverMessage) {
    this.rootView = rootView;
    this.cancelOrderButton = cancelOrderButton;
    this.confirmOrderButton = confirmOrderButton;
    this.confirmOrderPopup = confirmOrderPopup;
    this.confirmOrderPopupClose = confirmOrderPopupClose;
    this.displayDeliveryType = displayDeliveryType;
    this.displayProdCount = displayProdCount;
    this.displayStockistName = displayStockistName;
    this.displayTotalAmt = displayTotalAmt;
    this.labelStockistName = labelStockistName;
    this.paymentMode = paymentMode;
    this.remarks = remarks;
    this.serverMessage = serverMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmOrderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmOrderPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the layout params, while false keeps the return value as the
    // popup root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.confirm_order_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmOrderPopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // Lookups run in field order, with id updated before each one. So with displayTotalAmt
    // missing, the message names displayTotalAmt even when later views such as remarks are missing
    // too.
    missingId: {
      id = R.id.cancelOrderButton;
      Button cancelOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderButton == null) {
        break missingId;
      }

      id = R.id.confirmOrderButton;
      Button confirmOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderButton == null) {
        break missingId;
      }

      // The root cast between lookups needs no id or null check and cannot end binding.
      LinearLayout confirmOrderPopup = (LinearLayout) rootView;

      id = R.id.confirmOrderPopupClose;
      ImageView confirmOrderPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderPopupClose == null) {
        break missingId;
      }

      id = R.id.displayDeliveryType;
      Spinner displayDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (displayDeliveryType == null) {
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

      id = R.id.labelStockistName;
      TextView labelStockistName = ViewBindings.findChildViewById(rootView, id);
      if (labelStockistName == null) {
        break missingId;
      }

      id = R.id.paymentMode;
      Spinner paymentMode = ViewBindings.findChildViewById(rootView, id);
      if (paymentMode == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      id = R.id.serverMessage;
      TextView serverMessage = ViewBindings.findChildViewById(rootView, id);
      if (serverMessage == null) {
        break missingId;
      }

      // Arguments are positional and five of them are TextViews in a row. Their order must match
      // the constructor parameters exactly, or views land in the wrong fields with no compile
      // error.
      return new ConfirmOrderPopupBinding((LinearLayout) rootView, cancelOrderButton,
          confirmOrderButton, confirmOrderPopup, confirmOrderPopupClose, displayDeliveryType,
          displayProdCount, displayStockistName, displayTotalAmt, labelStockistName, paymentMode,
          remarks, serverMessage);
    }
    // id holds the resource id that was set just before the failing lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
