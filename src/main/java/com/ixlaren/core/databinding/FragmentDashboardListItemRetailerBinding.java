/*
 * Binds the fragment_dashboard_list_item_retailer layout, whose root is a LinearLayout, to two
 * TextViews and an ImageView. Either inflate overload passes the tree to bind. bind looks up the
 * three ids in turn and throws a NullPointerException naming the first one absent, so any binding
 * it returns has all three views.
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

public final class FragmentDashboardListItemRetailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView sellerIcon;

  @NonNull
  public final TextView sellerName;

  private FragmentDashboardListItemRetailerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView location, @NonNull ImageView sellerIcon, @NonNull TextView sellerName) {
    this.rootView = rootView;
    this.location = location;
    this.sellerIcon = sellerIcon;
    this.sellerName = sellerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardListItemRetailerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardListItemRetailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params and attaching is done by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_list_item_retailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardListItemRetailerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.sellerIcon;
      ImageView sellerIcon = ViewBindings.findChildViewById(rootView, id);
      if (sellerIcon == null) {
        break missingId;
      }

      id = R.id.sellerName;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      // The root is cast unchecked, so a tree whose root is not a LinearLayout throws
      // ClassCastException here.
      return new FragmentDashboardListItemRetailerBinding((LinearLayout) rootView, location,
          sellerIcon, sellerName);
    }
    // id holds the lookup that broke out. For example, with sellerIcon and sellerName both absent,
    // the message names sellerIcon only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
