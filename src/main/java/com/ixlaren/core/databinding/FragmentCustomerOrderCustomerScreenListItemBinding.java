/*
 * Binds the list-item layout inflated from fragment_customer_order_customer_screen_list_item to
 * typed references for its child views. Callers get an instance from either inflate overload,
 * which inflates the layout and hands the root to bind, or by calling bind on a view already
 * inflated from that layout. bind resolves all nine child views before the private constructor
 * runs. A returned binding therefore holds a non-null reference in every field, and a layout
 * lacking any of those views fails instead.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/** 
 * The class used for handling the layout data in the views
 */
public final class FragmentCustomerOrderCustomerScreenListItemBinding implements ViewBinding {
  /**
   * Top-level layout of the item, returned by getRoot; bind passes the same object again as
   * myBackground.
   */
  private final LinearLayout rootView;

  public final LinearLayout counter;

  public final ImageView icon;

  public final ImageView invoiceFlag;

  /**
   * Same object as rootView, since bind casts the root itself into this field instead of searching
   * for a child.
   */
  public final LinearLayout myBackground;

  public final TextView orderDate;

  public final TextView orderNo;

  public final TextView orderTime;

  public final ImageView remarkImageView;

  public final TextView title;

  public final LinearLayout titleSection;

  /**
   * Private, so bind is the only caller and every argument has already passed a null check.
   */
  private FragmentCustomerOrderCustomerScreenListItemBinding(LinearLayout rootView,
      LinearLayout counter, ImageView icon, ImageView invoiceFlag, LinearLayout myBackground,
      TextView orderDate, TextView orderNo, TextView orderTime, ImageView remarkImageView,
      TextView title, LinearLayout titleSection) {
    this.rootView = rootView;
    this.counter = counter;
    this.icon = icon;
    this.invoiceFlag = invoiceFlag;
    this.myBackground = myBackground;
    this.orderDate = orderDate;
    this.orderNo = orderNo;
    this.orderTime = orderTime;
    this.remarkImageView = remarkImageView;
    this.title = title;
    this.titleSection = titleSection;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /** 
   * The method used for inflating the layout xml
   * @param inflater holds the layout inflater
   * @return returns this binding class 
   */
  public static FragmentCustomerOrderCustomerScreenListItemBinding inflate(
      LayoutInflater inflater) {
    // Passes no parent, so the inflated view stays detached and the caller must place it in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  /** 
   * The method used for inflating the layout xml
   * @param inflater holds the layout inflater
   * @param parent holds the parent view object
   * @param attachToParent boolean which is used for check and update attach to parent true or false
   * @return returns this binding class 
   */
  public static FragmentCustomerOrderCustomerScreenListItemBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attachment is always refused here because the inflater would then return the parent instead
    // of the item root that bind needs; when asked for, attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_customer_order_customer_screen_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCustomerOrderCustomerScreenListItemBinding bind(View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was null; for
    // example, if counter and icon resolve but invoiceFlag does not, id is R.id.invoiceFlag and
    // the six later lookups never run.
    missingId: {
      id = R.id.counter;
      // A view found under this ID but of another class fails the cast with ClassCastException
      // instead of being reported as missing.
      LinearLayout counter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invoiceFlag;
      ImageView invoiceFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (invoiceFlag == null) {
        break missingId;
      }

      // No lookup or null check here; the root must itself be a LinearLayout or this cast throws.
      LinearLayout myBackground = (LinearLayout) rootView;

      id = R.id.orderDate;
      TextView orderDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.orderNo;
      TextView orderNo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.orderTime;
      TextView orderTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.remarkImageView;
      ImageView remarkImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remarkImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_section;
      LinearLayout titleSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      return new FragmentCustomerOrderCustomerScreenListItemBinding((LinearLayout) rootView, counter, icon, invoiceFlag, myBackground, orderDate, orderNo, orderTime, remarkImageView, title, titleSection);
    }
    // getResourceName turns the integer ID into a package:type/entry name, so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
