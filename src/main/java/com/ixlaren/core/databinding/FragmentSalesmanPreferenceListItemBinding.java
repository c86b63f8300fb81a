/*
 * Binds the fragment_salesman_preference_list_item layout, a LinearLayout root holding a salesman
 * Spinner and a stockist TextView. The inflate overloads build the row and pass it to bind. bind
 * checks both ids and builds the object, or throws naming the first missing view.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/**
 * Unlike the other bindings here, this one has a LinearLayout root, which is why getRoot returns
 * LinearLayout.
 */
public final class FragmentSalesmanPreferenceListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner salesman;

  @NonNull
  public final TextView stockist;

  private FragmentSalesmanPreferenceListItemBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner salesman, @NonNull TextView stockist) {
    this.rootView = rootView;
    this.salesman = salesman;
    this.stockist = stockist;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesmanPreferenceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesmanPreferenceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the row itself. Adding it to the parent happens
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_salesman_preference_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesmanPreferenceListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // salesman is checked before stockist. If both are missing, only salesman is reported.
    missingId: {
      id = R.id.salesman;
      Spinner salesman = ViewBindings.findChildViewById(rootView, id);
      if (salesman == null) {
        break missingId;
      }

      id = R.id.stockist;
      TextView stockist = ViewBindings.findChildViewById(rootView, id);
      if (stockist == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type fails here.
      return new FragmentSalesmanPreferenceListItemBinding((LinearLayout) rootView, salesman,
          stockist);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
