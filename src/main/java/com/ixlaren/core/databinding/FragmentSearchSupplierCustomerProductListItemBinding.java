/*
 * Binds one product list row, a LinearLayout root, to its eight TextViews. This includes the ones
 * named mrp, ptr and the two selling rates. Inflation goes through one of the inflate methods and
 * then bind, or a caller passes an existing row straight to bind. bind looks the children up in a
 * fixed order and constructs the instance only when all of them exist; otherwise it throws naming
 * the first absent id.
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
 * res/layout/fragment_search_supplier_customer_product_list_item}.
 */
public final class FragmentSearchSupplierCustomerProductListItemBinding implements ViewBinding {
  /**
   * Narrowed to LinearLayout so that getRoot can return that type instead of plain View.
   */
  private final LinearLayout rootView;

  public final TextView mrp;

  public final TextView ptr;

  public final TextView sellingRate1;

  public final TextView sellingRate2;

  public final TextView status;

  public final TextView subTitle;

  public final TextView textView;

  public final TextView title;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null.
   */
  private FragmentSearchSupplierCustomerProductListItemBinding(LinearLayout rootView,
      TextView mrp, TextView ptr, TextView sellingRate1,
      TextView sellingRate2, TextView status, TextView subTitle,
      TextView textView, TextView title) {
    this.rootView = rootView;
    this.mrp = mrp;
    this.ptr = ptr;
    this.sellingRate1 = sellingRate1;
    this.sellingRate2 = sellingRate2;
    this.status = status;
    this.subTitle = subTitle;
    this.textView = textView;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchSupplierCustomerProductListItemBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSearchSupplierCustomerProductListItemBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching still lets the inflater use it for the root's layout
    // params. The later addView is what actually attaches the row.
    View root = inflater.inflate(R.layout.fragment_search_supplier_customer_product_list_item,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchSupplierCustomerProductListItemBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The lookups run in this order, so when several views are absent only the first of them is
      // reported, starting with mrp. The assignment to TextView also throws ClassCastException if
      // a view with this id exists but is not a TextView.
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

      id = R.id.sellingRate1;
      TextView sellingRate1 = ViewBindings.findChildViewById(rootView, id);
      if (sellingRate1 == null) {
        break missingId;
      }

      id = R.id.sellingRate2;
      TextView sellingRate2 = ViewBindings.findChildViewById(rootView, id);
      if (sellingRate2 == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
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

      // Reached only when all eight lookups returned non-null views.
      return new FragmentSearchSupplierCustomerProductListItemBinding((LinearLayout) rootView, mrp,
          ptr, sellingRate1, sellingRate2, status, subTitle, textView, title);
    }
    // getResourceName turns the failing int id into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
