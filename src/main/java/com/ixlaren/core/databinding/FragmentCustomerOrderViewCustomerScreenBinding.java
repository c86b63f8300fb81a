/*
 * Binds the screen layout inflated from fragment_customer_order_view_customer_screen, whose root
 * is a ConstraintLayout, to typed references for seventeen child views, from text fields and a
 * download button to a RecyclerView and header, sub-header and footer sections. The inflate
 * overloads inflate the layout and delegate to bind, which resolves each child in a fixed order
 * and only then calls the private constructor. A binding therefore exists only for a layout that
 * has all seventeen views with the expected types, and every field is non-null for its lifetime.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/** 
 * The class used for handling the layout data in the views
 */
public final class FragmentCustomerOrderViewCustomerScreenBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the screen; bind casts the given root to this type, so a root of
   * any other type throws ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final TextView billAmount;

  public final TextView displayOrderDate;

  public final TextView displayOrderNo;

  public final TextView displayOrderStatus;

  public final TextView displayRemarks;

  public final TextView displayShopContact;

  public final TextView displayShopName;

  /**
   * Typed as Button, so the view found under downloadButton must be a Button or a subclass of it.
   */
  public final Button downloadButton;

  public final LinearLayout emptyDataLayout;

  public final TextView emptyDataText;

  public final LinearLayout paymentActionButton;

  public final LinearLayout paymentDoneButton;

  public final TextView retailerRemarks;

  /**
   * Holds the RecyclerView found under screen_body, not a plain container layout.
   */
  public final RecyclerView screenBody;

  public final LinearLayout screenFooter;

  public final LinearLayout screenHeader;

  public final LinearLayout screenSubHeader;

  /**
   * Private, so bind is the only caller and every argument has already passed a null check.
   */
  private FragmentCustomerOrderViewCustomerScreenBinding(ConstraintLayout rootView,
      TextView billAmount, TextView displayOrderDate, TextView displayOrderNo,
      TextView displayOrderStatus, TextView displayRemarks, TextView displayShopContact,
      TextView displayShopName, Button downloadButton, LinearLayout emptyDataLayout,
      TextView emptyDataText, LinearLayout paymentActionButton, LinearLayout paymentDoneButton,
      TextView retailerRemarks, RecyclerView screenBody, LinearLayout screenFooter,
      LinearLayout screenHeader, LinearLayout screenSubHeader) {
    this.rootView = rootView;
    this.billAmount = billAmount;
    this.displayOrderDate = displayOrderDate;
    this.displayOrderNo = displayOrderNo;
    this.displayOrderStatus = displayOrderStatus;
    this.displayRemarks = displayRemarks;
    this.displayShopContact = displayShopContact;
    this.displayShopName = displayShopName;
    this.downloadButton = downloadButton;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.paymentActionButton = paymentActionButton;
    this.paymentDoneButton = paymentDoneButton;
    this.retailerRemarks = retailerRemarks;
    this.screenBody = screenBody;
    this.screenFooter = screenFooter;
    this.screenHeader = screenHeader;
    this.screenSubHeader = screenSubHeader;
  }

  /**
   * Returns the same ConstraintLayout that bind received, ready to be added to a view hierarchy.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /** 
   * The method used for inflating the layout xml
   * @param inflater holds the layout inflater
   * @return returns this binding class 
   */
  public static FragmentCustomerOrderViewCustomerScreenBinding inflate(LayoutInflater inflater) {
    // With no parent the view is inflated detached, and the caller is responsible for placing it.
    return inflate(inflater, null, false);
  }

  /** 
   * The method used for inflating the layout xml
   * @param inflater holds the layout inflater
   * @param parent holds the parent view object
   * @param attachToParent boolean which is used for check and update attach to parent true or false
   * @return returns this binding class 
   */
  public static FragmentCustomerOrderViewCustomerScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here so the inflater returns this layout's own root, which bind
    // needs; when requested, attachment is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_customer_order_view_customer_screen, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // A failed lookup in bind propagates out of inflate as an exception, and no binding is
    // returned.
    return bind(root);
  }

  public static FragmentCustomerOrderViewCustomerScreenBinding bind(View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // id is assigned before each lookup, so after a break it still identifies the null view. With
    // paymentDoneButton missing, eleven lookups succeed, id is R.id.paymentDoneButton, and the
    // five after it are never attempted; if several views are missing, only the earliest in this
    // order is reported.
    missingId: {
      id = R.id.billAmount;
      // A view found under an ID but of another class fails its cast with ClassCastException
      // instead of being reported as missing.
      TextView billAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (billAmount == null) {
        break missingId;
      }

      id = R.id.displayOrderDate;
      TextView displayOrderDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayOrderDate == null) {
        break missingId;
      }

      id = R.id.displayOrderNo;
      TextView displayOrderNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayOrderNo == null) {
        break missingId;
      }

      id = R.id.displayOrderStatus;
      TextView displayOrderStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayOrderStatus == null) {
        break missingId;
      }

      id = R.id.displayRemarks;
      TextView displayRemarks = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayRemarks == null) {
        break missingId;
      }

      id = R.id.displayShopContact;
      TextView displayShopContact = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayShopContact == null) {
        break missingId;
      }

      id = R.id.displayShopName;
      TextView displayShopName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (displayShopName == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      Button downloadButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.emptyDataLayout;
      LinearLayout emptyDataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.emptyDataText;
      TextView emptyDataText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyDataText == null) {
        break missingId;
      }

      id = R.id.paymentActionButton;
      LinearLayout paymentActionButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentActionButton == null) {
        break missingId;
      }

      id = R.id.paymentDoneButton;
      LinearLayout paymentDoneButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (paymentDoneButton == null) {
        break missingId;
      }

      id = R.id.retailerRemarks;
      TextView retailerRemarks = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (retailerRemarks == null) {
        break missingId;
      }

      // The four section IDs use underscores (screen_body, screen_footer, screen_header,
      // screen_sub_header) while their fields use camel case.
      id = R.id.screen_body;
      RecyclerView screenBody = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screen_footer;
      LinearLayout screenFooter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (screenFooter == null) {
        break missingId;
      }

      id = R.id.screen_header;
      LinearLayout screenHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (screenHeader == null) {
        break missingId;
      }

      id = R.id.screen_sub_header;
      LinearLayout screenSubHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned views; the root is cast here, after the
      // children were found.
      return new FragmentCustomerOrderViewCustomerScreenBinding((ConstraintLayout) rootView, billAmount, displayOrderDate, displayOrderNo, displayOrderStatus, displayRemarks, displayShopContact, displayShopName, downloadButton, emptyDataLayout, emptyDataText, paymentActionButton, paymentDoneButton, retailerRemarks, screenBody, screenFooter, screenHeader, screenSubHeader);
    }
    // getResourceName turns the integer ID into a package:type/entry name, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind before any binding exists, so no partly filled instance is ever
    // created.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
