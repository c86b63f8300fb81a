/*
 * Gives typed access to the views of the edit-order popup layout. The two inflate methods build
 * the view tree from R.layout.edit_order_popup and hand its root to bind. bind looks up each
 * required child by id and passes the results, together with the root, to the private constructor.
 * Because every field is final and set once there, a binding either holds all its views or is
 * never created. A missing child ends bind with a NullPointerException that names the missing id.
 * Callers then use the public fields, and they get the root from getRoot.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class EditOrderPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText changeOffer;

  @NonNull
  public final EditText changeQty;

  @NonNull
  public final TextView displayCompany;

  @NonNull
  public final TextView displayExpiry;

  @NonNull
  public final TextView displayMRP;

  @NonNull
  public final TextView displayOffer;

  @NonNull
  public final TextView displayProdName;

  @NonNull
  public final TextView displayPtr;

  @NonNull
  public final TextView displayQty;

  /**
   * Holds the same object as rootView. The root is exposed both through getRoot and under this
   * name.
   */
  @NonNull
  public final LinearLayout editOrderPopup;

  @NonNull
  public final TableRow expiryTableRow;

  @NonNull
  public final EditText offerRemarks;

  @NonNull
  public final Button updateOrderButton;

  @NonNull
  public final ImageView updatePopupClose;

  /**
   * The constructor is private, so instances come only from bind, after it has checked that every
   * lookup returned non-null.
   */
  private EditOrderPopupBinding(@NonNull LinearLayout rootView, @NonNull EditText changeOffer,
      @NonNull EditText changeQty, @NonNull TextView displayCompany,
      @NonNull TextView displayExpiry, @NonNull TextView displayMRP, @NonNull TextView displayOffer,
      @NonNull TextView displayProdName, @NonNull TextView displayPtr,
      @NonNull TextView displayQty, @NonNull LinearLayout editOrderPopup,
      @NonNull TableRow expiryTableRow, @NonNull EditText offerRemarks,
      @NonNull Button updateOrderButton, @NonNull ImageView updatePopupClose) {
    this.rootView = rootView;
    this.changeOffer = changeOffer;
    this.changeQty = changeQty;
    this.displayCompany = displayCompany;
    this.displayExpiry = displayExpiry;
    this.displayMRP = displayMRP;
    this.displayOffer = displayOffer;
    this.displayProdName = displayProdName;
    this.displayPtr = displayPtr;
    this.displayQty = displayQty;
    this.editOrderPopup = editOrderPopup;
    this.expiryTableRow = expiryTableRow;
    this.offerRemarks = offerRemarks;
    this.updateOrderButton = updateOrderButton;
    this.updatePopupClose = updatePopupClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditOrderPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditOrderPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added to the parent afterwards. This
    // keeps the returned view the layout's own root rather than the parent, and bind's cast needs
    // that root. A non-null parent still supplies layout params to the root.
    View root = inflater.inflate(R.layout.edit_order_popup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditOrderPopupBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path below it. The return inside the
    // block is reached only when all 13 lookups succeed.
    missingId: {
      // Lookups run in this order, so only the first missing view is reported. For example, if
      // both displayMRP and displayPtr are absent, id still holds R.id.displayMRP at the break,
      // and the message names displayMRP.
      id = R.id.changeOffer;
      EditText changeOffer = ViewBindings.findChildViewById(rootView, id);
      if (changeOffer == null) {
        break missingId;
      }

      id = R.id.changeQty;
      EditText changeQty = ViewBindings.findChildViewById(rootView, id);
      if (changeQty == null) {
        break missingId;
      }

      id = R.id.displayCompany;
      TextView displayCompany = ViewBindings.findChildViewById(rootView, id);
      if (displayCompany == null) {
        break missingId;
      }

      id = R.id.displayExpiry;
      TextView displayExpiry = ViewBindings.findChildViewById(rootView, id);
      if (displayExpiry == null) {
        break missingId;
      }

      id = R.id.displayMRP;
      TextView displayMRP = ViewBindings.findChildViewById(rootView, id);
      if (displayMRP == null) {
        break missingId;
      }

      id = R.id.displayOffer;
      TextView displayOffer = ViewBindings.findChildViewById(rootView, id);
      if (displayOffer == null) {
        break missingId;
      }

      id = R.id.displayProdName;
      TextView displayProdName = ViewBindings.findChildViewById(rootView, id);
      if (displayProdName == null) {
        break missingId;
      }

      id = R.id.displayPtr;
      TextView displayPtr = ViewBindings.findChildViewById(rootView, id);
      if (displayPtr == null) {
        break missingId;
      }

      id = R.id.displayQty;
      TextView displayQty = ViewBindings.findChildViewById(rootView, id);
      if (displayQty == null) {
        break missingId;
      }

      // The root itself is bound under this name by a cast, not a lookup, so it cannot be missing.
      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout editOrderPopup = (LinearLayout) rootView;

      id = R.id.expiryTableRow;
      TableRow expiryTableRow = ViewBindings.findChildViewById(rootView, id);
      if (expiryTableRow == null) {
        break missingId;
      }

      id = R.id.offerRemarks;
      EditText offerRemarks = ViewBindings.findChildViewById(rootView, id);
      if (offerRemarks == null) {
        break missingId;
      }

      id = R.id.updateOrderButton;
      Button updateOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (updateOrderButton == null) {
        break missingId;
      }

      id = R.id.updatePopupClose;
      ImageView updatePopupClose = ViewBindings.findChildViewById(rootView, id);
      if (updatePopupClose == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so this field and editOrderPopup refer to the
      // same view.
      return new EditOrderPopupBinding((LinearLayout) rootView, changeOffer, changeQty,
          displayCompany, displayExpiry, displayMRP, displayOffer, displayProdName, displayPtr,
          displayQty, editOrderPopup, expiryTableRow, offerRemarks, updateOrderButton,
          updatePopupClose);
    }
    // This line is reached only through a break. getResourceName turns the int id left by the
    // failed lookup into its full resource name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
