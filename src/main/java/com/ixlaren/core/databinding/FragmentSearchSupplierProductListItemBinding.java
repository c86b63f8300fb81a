/*
 * Binds one supplier product row, a LinearLayout root, to ten children. These are an EditText
 * addProductCount, two LinearLayout blocks mrpBlock and ptrBlock, and seven TextViews. Rows come
 * from the inflate methods or are passed straight to bind. bind walks the ids in a fixed order,
 * stops at the first that is absent and throws with its resource name. Only a full set of lookups
 * reaches the private constructor, which copies the references into final fields.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/**
 * View binding for the layout file {@code
 * res/layout/fragment_search_supplier_product_list_item}.
 */
public final class FragmentSearchSupplierProductListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so this row carries an editable input alongside its text, and bind
   * rejects a plain TextView under this id.
   */
  public final EditText addProductCount;

  public final TextView genericName;

  public final TextView mrp;

  /**
   * mrpBlock and ptrBlock are LinearLayouts, separate from the TextViews mrp and ptr, and each has
   * its own id lookup in bind.
   */
  public final LinearLayout mrpBlock;

  public final TextView offer;

  public final TextView ptr;

  public final LinearLayout ptrBlock;

  public final TextView subTitle;

  public final TextView textView;

  public final TextView title;

  private FragmentSearchSupplierProductListItemBinding(LinearLayout rootView,
      EditText addProductCount, TextView genericName, TextView mrp,
      LinearLayout mrpBlock, TextView offer, TextView ptr,
      LinearLayout ptrBlock, TextView subTitle, TextView textView,
      TextView title) {
    this.rootView = rootView;
    this.addProductCount = addProductCount;
    this.genericName = genericName;
    this.mrp = mrp;
    this.mrpBlock = mrpBlock;
    this.offer = offer;
    this.ptr = ptr;
    this.ptrBlock = ptrBlock;
    this.subTitle = subTitle;
    this.textView = textView;
    this.title = title;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentSearchSupplierProductListItemBinding inflate(
      LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to derive the root's layout params from.
    return inflate(inflater, null, false);
  }

  public static FragmentSearchSupplierProductListItemBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the row's own root, which bind then
    // casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_search_supplier_product_list_item, parent,
        false);
    if (attachToParent) {
      // Manual attach only when requested. A null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchSupplierProductListItemBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      // The ten lookups run from addProductCount through title. If, say, offer and title are both
      // absent, break leaves id at R.id.offer, and offer is what gets reported.
      id = R.id.addProductCount;
      EditText addProductCount = ViewBindings.findChildViewById(rootView, id);
      if (addProductCount == null) {
        break missingId;
      }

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

      id = R.id.mrpBlock;
      LinearLayout mrpBlock = ViewBindings.findChildViewById(rootView, id);
      if (mrpBlock == null) {
        break missingId;
      }

      id = R.id.offer;
      TextView offer = ViewBindings.findChildViewById(rootView, id);
      if (offer == null) {
        break missingId;
      }

      id = R.id.ptr;
      TextView ptr = ViewBindings.findChildViewById(rootView, id);
      if (ptr == null) {
        break missingId;
      }

      id = R.id.ptrBlock;
      LinearLayout ptrBlock = ViewBindings.findChildViewById(rootView, id);
      if (ptrBlock == null) {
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

      // All ten arguments are non-null here because each lookup above exits the labelled block on
      // null.
      return new FragmentSearchSupplierProductListItemBinding((LinearLayout) rootView,
          addProductCount, genericName, mrp, mrpBlock, offer, ptr, ptrBlock, subTitle, textView,
          title);
    }
    // getResourceName converts the int id into its package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
