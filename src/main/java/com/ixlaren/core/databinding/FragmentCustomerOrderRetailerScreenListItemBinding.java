/*
 * Binds the list-item layout inflated from fragment_customer_order_retailer_screen_list_item to
 * typed references for its child views. Both inflate overloads inflate that layout and delegate to
 * bind, and bind can also be called on a view already inflated from it. bind looks up nine child
 * views in a fixed order and reuses the root as a tenth reference before the private constructor
 * runs. A binding is created only when every lookup succeeds, so no field is ever null.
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
public final class FragmentCustomerOrderRetailerScreenListItemBinding implements ViewBinding {
  /**
   * The item's top-level LinearLayout, returned by getRoot and shared with myBackground.
   */
  private final LinearLayout rootView;

  public final LinearLayout counter;

  public final ImageView icon;

  public final ImageView invoiceFlag;

  /**
   * Not looked up by ID: bind stores the root view here, so this and rootView are the same object.
   */
  public final LinearLayout myBackground;

  public final TextView orderDate;

  public final TextView orderNo;

  public final TextView orderTime;

  public final ImageView remarkImageView;

  public final TextView title;

  public final LinearLayout titleSection;

  /**
   * Only bind can reach this private constructor, and it passes nothing it has not checked.
   */
  private FragmentCustomerOrderRetailerScreenListItemBinding(LinearLayout rootView,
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
  public static FragmentCustomerOrderRetailerScreenListItemBinding inflate(
      LayoutInflater inflater) {
    // With no parent the view is inflated detached, and adding it to a hierarchy is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  /** 
   * The method used for inflating the layout xml
   * @param inflater holds the layout inflater
   * @param parent holds the parent view object
   * @param attachToParent boolean which is used for check and update attach to parent true or false
   * @return returns this binding class 
   */
  public static FragmentCustomerOrderRetailerScreenListItemBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the item's own root rather than the parent;
    // attachment, when requested, happens by hand just below.
    View root = inflater.inflate(R.layout.fragment_customer_order_retailer_screen_list_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCustomerOrderRetailerScreenListItemBinding bind(View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // Each lookup first stores its ID in id, so after a break id names the failed view; with
    // orderNo missing, for example, id is R.id.orderNo and orderTime, remarkImageView, title and
    // title_section are never checked.
    missingId: {
      id = R.id.counter;
      // A match of the wrong class throws ClassCastException here rather than taking the
      // missing-view path.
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

      // The root must be a LinearLayout for this cast to succeed; there is no null check because
      // rootView itself is used.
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

      return new FragmentCustomerOrderRetailerScreenListItemBinding((LinearLayout) rootView, counter, icon, invoiceFlag, myBackground, orderDate, orderNo, orderTime, remarkImageView, title, titleSection);
    }
    // The integer ID becomes a package:type/entry resource name, so the exception text identifies
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
