/*
 * Binds layout invoice_scan_popup: a LinearLayout root with two buttons, a close ImageView, a
 * Spinner, an EditText and four TextViews, exposed as final fields. inflate builds the view tree
 * and hands it to bind. bind checks nine child ids in order and throws a NullPointerException
 * naming the first absent one. The root is exposed twice, as the private rootView returned by
 * getRoot and as the public invoiceScanPopup field, and both point at the same object.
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

public final class InvoiceScanPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelInvoiceScanButton;

  @NonNull
  public final Button confirmInvoiceScanButton;

  @NonNull
  public final TextView displayAmount;

  @NonNull
  public final TextView displayInvoiceNumber;

  @NonNull
  public final TextView displayRetailerName;

  /**
   * Not a child lookup: bind assigns the root itself here, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout invoiceScanPopup;

  @NonNull
  public final ImageView invoiceScanPopupClose;

  /**
   * Held as a plain Spinner; this class sets no entries or selection handling, so callers must
   * provide them.
   */
  @NonNull
  public final Spinner invoiceStage;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final TextView serverMessage;

  /**
   * Private; only bind calls it, after every lookup has been checked non-null.
   */
  private InvoiceScanPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelInvoiceScanButton, @NonNull Button confirmInvoiceScanButton,
      @NonNull TextView displayAmount, @NonNull TextView displayInvoiceNumber,
      @NonNull TextView displayRetailerName, @NonNull LinearLayout invoiceScanPopup,
      @NonNull ImageView invoiceScanPopupClose, @NonNull Spinner invoiceStage,
      @NonNull EditText remarks, @NonNull TextView serverMessage) {
    this.rootView = rootView;
    this.cancelInvoiceScanButton = cancelInvoiceScanButton;
    this.confirmInvoiceScanButton = confirmInvoiceScanButton;
    this.displayAmount = displayAmount;
    this.displayInvoiceNumber = displayInvoiceNumber;
    this.displayRetailerName = displayRetailerName;
    this.invoiceScanPopup = invoiceScanPopup;
    this.invoiceScanPopupClose = invoiceScanPopupClose;
    this.invoiceStage = invoiceStage;
    this.remarks = remarks;
    this.serverMessage = serverMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InvoiceScanPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is passed to the inflater so that the inflated view, not parent, is returned and
   * searched by bind. The addView below does the attaching and needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static InvoiceScanPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.invoice_scan_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InvoiceScanPopupBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Views are checked in declaration order, so if both remarks and serverMessage are missing the
    // exception names remarks.
    missingId: {
      id = R.id.cancelInvoiceScanButton;
      Button cancelInvoiceScanButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelInvoiceScanButton == null) {
        break missingId;
      }

      id = R.id.confirmInvoiceScanButton;
      Button confirmInvoiceScanButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmInvoiceScanButton == null) {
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

      id = R.id.displayRetailerName;
      TextView displayRetailerName = ViewBindings.findChildViewById(rootView, id);
      if (displayRetailerName == null) {
        break missingId;
      }

      // The child lookup searches only descendants of rootView and never matches the root itself,
      // so the root is cast directly. A root that is not a LinearLayout throws ClassCastException
      // here, before the remaining lookups run.
      LinearLayout invoiceScanPopup = (LinearLayout) rootView;

      id = R.id.invoiceScanPopupClose;
      ImageView invoiceScanPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (invoiceScanPopupClose == null) {
        break missingId;
      }

      id = R.id.invoiceStage;
      Spinner invoiceStage = ViewBindings.findChildViewById(rootView, id);
      if (invoiceStage == null) {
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

      return new InvoiceScanPopupBinding((LinearLayout) rootView, cancelInvoiceScanButton,
          confirmInvoiceScanButton, displayAmount, displayInvoiceNumber, displayRetailerName,
          invoiceScanPopup, invoiceScanPopupClose, invoiceStage, remarks, serverMessage);
    }
    // getResourceName turns the int id into a readable name for the message, such as one ending in
    // ":id/invoiceStage".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
