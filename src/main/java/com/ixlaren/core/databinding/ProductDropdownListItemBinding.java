/*
 * Binds the product dropdown list item layout, whose root is a RelativeLayout, to typed fields.
 * The fields are six text views and three nested RelativeLayouts. The inflate overloads create the
 * tree, attach it only on request, and pass it to bind. bind looks up nine children in order and
 * either returns a complete binding or throws with the first missing id. The root is kept both as
 * rootView and as layoutParentId.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ProductDropdownListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amountLabel;

  @NonNull
  public final TextView genericName;

  @NonNull
  public final RelativeLayout layoutParentId;

  @NonNull
  public final TextView offerTitle;

  @NonNull
  public final TextView productAmount;

  @NonNull
  public final TextView productSubTitle;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final RelativeLayout row1;

  @NonNull
  public final RelativeLayout row2;

  @NonNull
  public final RelativeLayout row3;

  private ProductDropdownListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView amountLabel, @NonNull TextView genericName,
      @NonNull RelativeLayout layoutParentId, @NonNull TextView offerTitle,
      @NonNull TextView productAmount, @NonNull TextView productSubTitle,
      @NonNull TextView productTitle, @NonNull RelativeLayout row1, @NonNull RelativeLayout row2,
      @NonNull RelativeLayout row3) {
    this.rootView = rootView;
    this.amountLabel = amountLabel;
    this.genericName = genericName;
    this.layoutParentId = layoutParentId;
    this.offerTitle = offerTitle;
    this.productAmount = productAmount;
    this.productSubTitle = productSubTitle;
    this.productTitle = productTitle;
    this.row1 = row1;
    this.row2 = row2;
    this.row3 = row3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDropdownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root's XML layout params are dropped,
    // since LayoutInflater has no container to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDropdownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches. The parent only supplies layout params, and addView below
    // attaches when asked, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.product_dropdown_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDropdownListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each id is assigned just before its search, so a break leaves id naming the failed view. For
    // example, if only row3 is missing, eight lookups succeed and the message names row3.
    missingId: {
      id = R.id.amountLabel;
      TextView amountLabel = ViewBindings.findChildViewById(rootView, id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.genericName;
      TextView genericName = ViewBindings.findChildViewById(rootView, id);
      if (genericName == null) {
        break missingId;
      }

      // The root is cast rather than searched for. A layout whose root is not a RelativeLayout
      // fails here with ClassCastException, between the genericName and offerTitle lookups.
      RelativeLayout layoutParentId = (RelativeLayout) rootView;

      id = R.id.offerTitle;
      TextView offerTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerTitle == null) {
        break missingId;
      }

      id = R.id.productAmount;
      TextView productAmount = ViewBindings.findChildViewById(rootView, id);
      if (productAmount == null) {
        break missingId;
      }

      id = R.id.productSubTitle;
      TextView productSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (productSubTitle == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.row1;
      RelativeLayout row1 = ViewBindings.findChildViewById(rootView, id);
      if (row1 == null) {
        break missingId;
      }

      id = R.id.row2;
      RelativeLayout row2 = ViewBindings.findChildViewById(rootView, id);
      if (row2 == null) {
        break missingId;
      }

      id = R.id.row3;
      RelativeLayout row3 = ViewBindings.findChildViewById(rootView, id);
      if (row3 == null) {
        break missingId;
      }

      return new ProductDropdownListItemBinding((RelativeLayout) rootView, amountLabel,
          genericName, layoutParentId, offerTitle, productAmount, productSubTitle, productTitle,
          row1, row2, row3);
    }
    // Runs only after a break. It resolves the recorded numeric id to its resource name so the
    // exception says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
