/*
 * Holds typed references to the six TextViews of one list row whose root is a LinearLayout. Both
 * inflate overloads build the view tree and then hand its root to bind. bind resolves each child
 * by id and throws if any of them is absent. Only after all lookups succeed does it call the
 * private constructor, so each public field of a returned instance refers to a view that was
 * found.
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
 * View binding for the layout file {@code res/layout/fragment_search_retailer_list_item}.
 */
public final class FragmentSearchRetailerListItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the incoming view to LinearLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView amount;

  public final TextView balance;

  public final TextView billNo;

  public final TextView days;

  public final TextView invoiceDate;

  public final TextView invoiceNo;

  private FragmentSearchRetailerListItemBinding(LinearLayout rootView,
      TextView amount, TextView balance, TextView billNo,
      TextView days, TextView invoiceDate, TextView invoiceNo) {
    this.rootView = rootView;
    this.amount = amount;
    this.balance = balance;
    this.billNo = billNo;
    this.days = days;
    this.invoiceDate = invoiceDate;
    this.invoiceNo = invoiceNo;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes have no parent to be resolved
   * against.
   */
  public static FragmentSearchRetailerListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSearchRetailerListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is what bind expects. Attaching happens afterwards by hand, and passing attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search_retailer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSearchRetailerListItemBinding bind(View rootView) {
    // Each required child view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.billNo;
      TextView billNo = ViewBindings.findChildViewById(rootView, id);
      if (billNo == null) {
        break missingId;
      }

      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.invoiceDate;
      TextView invoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (invoiceDate == null) {
        break missingId;
      }

      id = R.id.invoiceNo;
      TextView invoiceNo = ViewBindings.findChildViewById(rootView, id);
      if (invoiceNo == null) {
        break missingId;
      }

      return new FragmentSearchRetailerListItemBinding((LinearLayout) rootView, amount, balance,
          billNo, days, invoiceDate, invoiceNo);
    }
    // id still holds the constant whose lookup failed. For example, if amount is found but balance
    // is not, id is R.id.balance and the message names that entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
