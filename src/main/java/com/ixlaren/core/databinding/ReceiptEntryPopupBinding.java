/*
 * Exposes the views of the receipt_entry_popup layout: retailer, invoice and amount text views, an
 * editable received amount, a payment-mode Spinner, a remarks field, a server-message text view,
 * and confirm, cancel and close controls. The inflate overloads create the tree and pass its root
 * to bind. bind resolves all ten required children by id before building the binding. If any
 * lookup returns null, bind throws an exception that names that view's resource, so a returned
 * binding never holds a null field. The LinearLayout root serves as both rootView and
 * receiptEntryPopup.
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

public final class ReceiptEntryPopupBinding implements ViewBinding {
  /**
   * Root of the inflated popup; receiptEntryPopup refers to this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelReceiptEntryButton;

  @NonNull
  public final Button confirmReceiptEntryButton;

  @NonNull
  public final TextView displayAmount;

  @NonNull
  public final TextView displayInvoiceNumber;

  /**
   * Although it shares the display prefix with the text views above, this is an EditText, so its
   * content can be typed in.
   */
  @NonNull
  public final EditText displayReceivedAmount;

  @NonNull
  public final TextView displayRetailerName;

  @NonNull
  public final Spinner paymentMode;

  @NonNull
  public final LinearLayout receiptEntryPopup;

  @NonNull
  public final ImageView receiptEntryPopupClose;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final TextView serverMessage;

  /**
   * Only bind calls this, after confirming that each view argument was found.
   */
  private ReceiptEntryPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelReceiptEntryButton, @NonNull Button confirmReceiptEntryButton,
      @NonNull TextView displayAmount, @NonNull TextView displayInvoiceNumber,
      @NonNull EditText displayReceivedAmount, @NonNull TextView displayRetailerName,
      @NonNull Spinner paymentMode, @NonNull LinearLayout receiptEntryPopup,
      @NonNull ImageView receiptEntryPopupClose, @NonNull EditText remarks,
      @NonNull TextView serverMessage) {
    this.rootView = rootView;
    this.cancelReceiptEntryButton = cancelReceiptEntryButton;
    this.confirmReceiptEntryButton = confirmReceiptEntryButton;
    this.displayAmount = displayAmount;
    this.displayInvoiceNumber = displayInvoiceNumber;
    this.displayReceivedAmount = displayReceivedAmount;
    this.displayRetailerName = displayRetailerName;
    this.paymentMode = paymentMode;
    this.receiptEntryPopup = receiptEntryPopup;
    this.receiptEntryPopupClose = receiptEntryPopupClose;
    this.remarks = remarks;
    this.serverMessage = serverMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptEntryPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptEntryPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the popup's own LinearLayout; with true, inflate would
    // return parent and the cast in bind would apply to the wrong view.
    View root = inflater.inflate(R.layout.receipt_entry_popup, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptEntryPopupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path can report it; the order decides
      // which view is named when several are missing, e.g. paymentMode before remarks.
      id = R.id.cancelReceiptEntryButton;
      Button cancelReceiptEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelReceiptEntryButton == null) {
        break missingId;
      }

      id = R.id.confirmReceiptEntryButton;
      Button confirmReceiptEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmReceiptEntryButton == null) {
        break missingId;
      }

      id = R.id.displayAmount;
      TextView displayAmount = ViewBindings.findChildViewById(rootView, id);
      if (displayAmount == null) {
        break missingId;
      }

      id = R.id.displayInvoiceNumber;
      TextView displayInvoiceNumber = ViewBindings.findChildViewById(rootView, id);
      if (displayInvoiceNumber == null) {
        break missingId;
      }

      id = R.id.displayReceivedAmount;
      EditText displayReceivedAmount = ViewBindings.findChildViewById(rootView, id);
      if (displayReceivedAmount == null) {
        break missingId;
      }

      id = R.id.displayRetailerName;
      TextView displayRetailerName = ViewBindings.findChildViewById(rootView, id);
      if (displayRetailerName == null) {
        break missingId;
      }

      id = R.id.paymentMode;
      Spinner paymentMode = ViewBindings.findChildViewById(rootView, id);
      if (paymentMode == null) {
        break missingId;
      }

      // The cast happens between lookups without touching id; a root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view message.
      LinearLayout receiptEntryPopup = (LinearLayout) rootView;

      id = R.id.receiptEntryPopupClose;
      ImageView receiptEntryPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (receiptEntryPopupClose == null) {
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

      return new ReceiptEntryPopupBinding((LinearLayout) rootView, cancelReceiptEntryButton,
          confirmReceiptEntryButton, displayAmount, displayInvoiceNumber, displayReceivedAmount,
          displayRetailerName, paymentMode, receiptEntryPopup, receiptEntryPopupClose, remarks,
          serverMessage);
    }
    // Builds the message from the resource name of the id whose lookup failed, in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
