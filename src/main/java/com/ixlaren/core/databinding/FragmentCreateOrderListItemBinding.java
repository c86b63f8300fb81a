/*
 * Holds typed references to the nine child views of the create-order list-item layout: amount,
 * offer and ptrAmount texts, a counter layout, an item count, a title and title section, and
 * delete and edit images. inflate builds the tree and hands it to bind. bind checks each child in
 * turn and either constructs the holder or throws a NullPointerException naming the first absent
 * id.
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

public final class FragmentCreateOrderListItemBinding implements ViewBinding {
  /**
   * Root of the item layout; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final TextView offer;

  @NonNull
  public final TextView ptrAmount;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleSection;

  /**
   * Private, so instances come only from bind, where each argument has been checked for null.
   */
  private FragmentCreateOrderListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull LinearLayout counter, @NonNull ImageView deleteButton, @NonNull ImageView editButton,
      @NonNull TextView itemCount, @NonNull TextView offer, @NonNull TextView ptrAmount,
      @NonNull TextView title, @NonNull LinearLayout titleSection) {
    this.rootView = rootView;
    this.amount = amount;
    this.counter = counter;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.itemCount = itemCount;
    this.offer = offer;
    this.ptrAmount = ptrAmount;
    this.title = title;
    this.titleSection = titleSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params, and the caller must add it to a
    // view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when a parent is given, then attaches only if asked, so bind always
    // receives the item root itself. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_create_order_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the item's LinearLayout root. Lookups run in the order of the fields,
   * and only the first missing child is reported, since the block is left at that point.
   */
  @NonNull
  public static FragmentCreateOrderListItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // id is updated before every lookup; for example, if amount and counter are found but
      // deleteButton is not, the error names R.id.deleteButton.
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

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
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

      // All nine views are non-null here; the cast to LinearLayout throws if the root is of
      // another type.
      return new FragmentCreateOrderListItemBinding((LinearLayout) rootView, amount, counter,
          deleteButton, editButton, itemCount, offer, ptrAmount, title, titleSection);
    }
    // Converts the failing id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
