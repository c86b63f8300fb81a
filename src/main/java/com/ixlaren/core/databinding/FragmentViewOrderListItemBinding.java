/*
 * Wraps the views of layout fragment_view_order_list_item in one object, so callers reach each
 * child through a typed final field instead of repeated lookups. Both inflate overloads lead into
 * bind. bind looks up eight child views by id in a fixed order and throws a NullPointerException
 * naming the first one that is absent. Otherwise it builds the instance through the private
 * constructor. The root is kept separately and returned by getRoot, and nothing in the object
 * changes after construction.
 */
package com.ixlaren.core.databinding;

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

public final class FragmentViewOrderListItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; a root of any other type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView offer;

  @NonNull
  public final TextView ptrAmount;

  @NonNull
  public final ImageView remarkImageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleSection;

  /**
   * Private, so instances come only from bind, after every reference has been checked non-null.
   */
  private FragmentViewOrderListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount, @NonNull LinearLayout counter, @NonNull TextView itemCount,
      @NonNull TextView offer, @NonNull TextView ptrAmount, @NonNull ImageView remarkImageView,
      @NonNull TextView title, @NonNull LinearLayout titleSection) {
    this.rootView = rootView;
    this.amount = amount;
    this.counter = counter;
    this.itemCount = itemCount;
    this.offer = offer;
    this.ptrAmount = ptrAmount;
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
  public static FragmentViewOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so that it returns the new root rather than parent, and
   * bind then searches the right tree; parent, if given, still supplies layout params. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentViewOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewOrderListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both offer and title are absent the error names offer, the
    // earlier check.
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

      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.offer;
      TextView offer = ViewBindings.findChildViewById(rootView, id);
      if (offer == null) {
        break missingId;
      }

      id = R.id.ptrAmount;
      TextView ptrAmount = ViewBindings.findChildViewById(rootView, id);
      if (ptrAmount == null) {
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

      return new FragmentViewOrderListItemBinding((LinearLayout) rootView, amount, counter,
          itemCount, offer, ptrAmount, remarkImageView, title, titleSection);
    }
    // Turns the numeric id into its resource name, so a missing amount gives a message ending in
    // ":id/amount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
