/*
 * Binds one product row of a salesman variant, a LinearLayout root, to six TextViews including
 * genericName, mrp and ptr. The inflate methods create the row and forward its root to bind. bind
 * looks up the children one by one and builds the instance only when all of them exist. Otherwise
 * it throws a NullPointerException naming the first missing id.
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
 * View binding for the layout file {@code
 * res/layout/fragment_search_supplier_product_salesman_list_item}.
 */
public final class FragmentSearchSupplierProductSalesmanListItemBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout, and bind enforces that type with a cast.
   */
  private final LinearLayout rootView;

  public final TextView genericName;

  public final TextView mrp;

  public final TextView ptr;

  public final TextView subTitle;

  public final TextView textView;

  public final TextView title;

  private FragmentSearchSupplierProductSalesmanListItemBinding(LinearLayout rootView,
      TextView genericName, TextView mrp, TextView ptr,
      TextView subTitle, TextView textView, TextView title) {
    this.rootView = rootView;
    this.genericName = genericName;
    this.mrp = mrp;
    this.ptr = ptr;
    this.subTitle = subTitle;
    this.textView = textView;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchSupplierProductSalesmanListItemBinding inflate(
      LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving attachment entirely to the caller.
    return inflate(inflater, null, false);
  }

  public static FragmentSearchSupplierProductSalesmanListItemBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the row root rather than the parent, which is what
    // bind needs to cast and search.
    View root = inflater.inflate(R.layout.fragment_search_supplier_product_salesman_list_item,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchSupplierProductSalesmanListItemBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // Lookups go genericName, mrp, ptr, subTitle, textView, title. For example, if only subTitle
      // is absent, the first three succeed and id is R.id.subTitle when the block exits.
      id = R.id.genericName;
      TextView genericName = ViewBindings.findChildViewById(rootView, id);
      if (genericName == null) {
        break missingId;
      }

      id = R.id.mrp;
      TextView mrp = ViewBindings.findChildViewById(rootView, id);
      if (mrp == null) {
        break missingId;
      }

      id = R.id.ptr;
      TextView ptr = ViewBindings.findChildViewById(rootView, id);
      if (ptr == null) {
        break missingId;
      }

      id = R.id.subTitle;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed, so every field of the new instance refers to a
      // found view.
      return new FragmentSearchSupplierProductSalesmanListItemBinding((LinearLayout) rootView,
          genericName, mrp, ptr, subTitle, textView, title);
    }
    // The failing id is turned into its resource name and appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
