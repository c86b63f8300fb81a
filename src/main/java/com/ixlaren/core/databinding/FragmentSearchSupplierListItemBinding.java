/*
 * Binds one supplier row, a LinearLayout root, to its title and subtitle text and to two nested
 * LinearLayouts, callRetailer and supplierDetailsLayout. The inflate overloads create the row and
 * pass it to bind. bind resolves the four children in order and throws on the first absent one.
 * Otherwise it returns an instance whose final fields hold the found views.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/**
 * View binding for the layout file {@code res/layout/fragment_search_supplier_list_item}.
 */
public final class FragmentSearchSupplierListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as a LinearLayout, not a button, so bind fails with ClassCastException if the view under
   * this id is not a LinearLayout.
   */
  public final LinearLayout callRetailer;

  public final TextView subTitle;

  public final LinearLayout supplierDetailsLayout;

  public final TextView title;

  private FragmentSearchSupplierListItemBinding(LinearLayout rootView,
      LinearLayout callRetailer, TextView subTitle,
      LinearLayout supplierDetailsLayout, TextView title) {
    this.rootView = rootView;
    this.callRetailer = callRetailer;
    this.subTitle = subTitle;
    this.supplierDetailsLayout = supplierDetailsLayout;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchSupplierListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSearchSupplierListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the row root for bind. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_supplier_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchSupplierListItemBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // If callRetailer is the first absent view, id stays R.id.callRetailer and the exception
      // reports that name.
      id = R.id.callRetailer;
      LinearLayout callRetailer = ViewBindings.findChildViewById(rootView, id);
      if (callRetailer == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.supplierDetailsLayout;
      LinearLayout supplierDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (supplierDetailsLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so binding a row whose root is another type throws
      // ClassCastException here.
      return new FragmentSearchSupplierListItemBinding((LinearLayout) rootView, callRetailer,
          subTitle, supplierDetailsLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
