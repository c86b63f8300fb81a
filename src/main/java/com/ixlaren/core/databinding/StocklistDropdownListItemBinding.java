/*
 * Binds one row of the stock dropdown list, a LinearLayout holding a title and a subtitle text
 * view. inflate builds the row from its layout resource and hands the root to bind. bind finds
 * stockSubTitle and then stockTitle by id. It returns a binding only when both exist, and
 * otherwise throws a NullPointerException naming the missing id.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class StocklistDropdownListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stockSubTitle;

  @NonNull
  public final TextView stockTitle;

  private StocklistDropdownListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stockSubTitle, @NonNull TextView stockTitle) {
    this.rootView = rootView;
    this.stockSubTitle = stockSubTitle;
    this.stockTitle = stockTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StocklistDropdownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StocklistDropdownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent give layout params while leaving attachment to
    // the check below. That check throws on a null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.stocklist_dropdown_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StocklistDropdownListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The subtitle is checked first, so a row missing both text views is reported as missing
      // stockSubTitle.
      id = R.id.stockSubTitle;
      TextView stockSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (stockSubTitle == null) {
        break missingId;
      }

      id = R.id.stockTitle;
      TextView stockTitle = ViewBindings.findChildViewById(rootView, id);
      if (stockTitle == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported ahead of a root that is
      // not a LinearLayout.
      return new StocklistDropdownListItemBinding((LinearLayout) rootView, stockSubTitle,
          stockTitle);
    }
    // id is the id whose lookup failed. For example, with stockSubTitle present and stockTitle
    // absent, the message ends with the full resource name of stockTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
