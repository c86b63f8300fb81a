/*
 * Binds confirm_cancel_order_popup, a LinearLayout root with a close ImageView and two Buttons.
 * bind resolves those three by id, takes the root itself as confirmCancelOrderPopup, and throws
 * NullPointerException naming the first id it cannot find. The inflate overloads inflate the
 * layout and then call bind.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ConfirmCancelOrderPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelOrderPopupClose;

  @NonNull
  public final Button closeOrderButton;

  @NonNull
  public final Button confirmCancelOrderButton;

  /**
   * Refers to the root view itself, so this field and getRoot return one object.
   */
  @NonNull
  public final LinearLayout confirmCancelOrderPopup;

  private ConfirmCancelOrderPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelOrderPopupClose, @NonNull Button closeOrderButton,
      @NonNull Button confirmCancelOrderButton,
      @NonNull LinearLayout confirmCancelOrderPopup) {
    this.rootView = rootView;
    this.cancelOrderPopupClose = cancelOrderPopupClose;
    this.closeOrderButton = closeOrderButton;
    this.confirmCancelOrderButton = confirmCancelOrderButton;
    this.confirmCancelOrderPopup = confirmCancelOrderPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCancelOrderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmCancelOrderPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below with addView rather than by the inflater, so the value here is
    // always the inflated root.
    View root = inflater.inflate(R.layout.confirm_cancel_order_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmCancelOrderPopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // Lookups follow field order: cancelOrderPopupClose, closeOrderButton,
    // confirmCancelOrderButton. If the close image is present but both buttons are absent, the
    // error names closeOrderButton.
    missingId: {
      id = R.id.cancelOrderPopupClose;
      ImageView cancelOrderPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrderPopupClose == null) {
        break missingId;
      }

      id = R.id.closeOrderButton;
      Button closeOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (closeOrderButton == null) {
        break missingId;
      }

      id = R.id.confirmCancelOrderButton;
      Button confirmCancelOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelOrderButton == null) {
        break missingId;
      }

      // Taken from the root after all lookups have passed, so it needs no null check.
      LinearLayout confirmCancelOrderPopup = (LinearLayout) rootView;

      return new ConfirmCancelOrderPopupBinding((LinearLayout) rootView, cancelOrderPopupClose,
          closeOrderButton, confirmCancelOrderButton, confirmCancelOrderPopup);
    }
    // Reached only by a break, when id holds the failing child's resource id; getResourceName
    // turns it into the package:type/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
