/*
 * Binds the order list item layout's views to typed fields so callers reach them without repeated
 * ID lookups. Either inflate overload inflates the layout and passes the new view to bind. bind
 * looks up each required child by ID and builds the binding, or throws if any child is absent.
 * bind can also be called directly on a view already inflated from this layout. All fields are
 * final and set once in the private constructor, so a binding always refers to a single view tree.
 */
package com.ixlaren.core.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/**
 * View binding for the fragment_my_order_list_item layout.
 */
@SuppressWarnings("unused")
@SuppressLint("ResourceType")
public final class FragmentMyOrderListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView invoiceFlag;

  /**
   * Not looked up by ID: bind stores the root view itself here, so this field and rootView refer
   * to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout myBackground;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final ImageView remarkImageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleSection;

  private FragmentMyOrderListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull LinearLayout counter, @NonNull ImageView icon, @NonNull ImageView invoiceFlag,
      @NonNull LinearLayout myBackground, @NonNull TextView orderDate, @NonNull TextView orderNo,
      @NonNull ImageView remarkImageView, @NonNull TextView title,
      @NonNull LinearLayout titleSection) {
    this.rootView = rootView;
    this.amount = amount;
    this.counter = counter;
    this.icon = icon;
    this.invoiceFlag = invoiceFlag;
    this.myBackground = myBackground;
    this.orderDate = orderDate;
    this.orderNo = orderNo;
    this.remarkImageView = remarkImageView;
    this.title = title;
    this.titleSection = titleSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters come from the XML alone and the
    // view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and the call returns the layout's own root rather than the parent. The
    // explicit addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.fragment_my_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @SuppressLint("ResourceType")
  @NonNull
  public static FragmentMyOrderListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required child view that is missing.
    int id;
    // Checks run in this order and stop at the first null, so id holds the first missing view's
    // ID. For example, if both icon and title are absent, the exception names icon.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.counter;
      LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invoiceFlag;
      ImageView invoiceFlag = ViewBindings.findChildViewById(rootView, id);
      if (invoiceFlag == null) {
        break missingId;
      }

      // The root itself is the background container, so it needs no lookup and can never be
      // reported missing. The cast throws ClassCastException if the view passed in is not a
      // LinearLayout.
      LinearLayout myBackground = (LinearLayout) rootView;

      id = R.id.orderDate;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.orderNo;
      TextView orderNo = ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.remarkImageView;
      ImageView remarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (remarkImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_section;
      LinearLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      return new FragmentMyOrderListItemBinding((LinearLayout) rootView, amount, counter, icon,
          invoiceFlag, myBackground, orderDate, orderNo, remarkImageView, title, titleSection);
    }
    // Turns the numeric ID into its full resource name, of the form package:id/name, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
