/*
 * Binds the stockist main layout, rooted at a DrawerLayout, to typed fields for the drawer and its
 * navigation view. inflate builds R.layout.activity_main_stockist and passes the root to bind.
 * bind verifies the one required child and constructs the holder.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ixlaren.core.R;

public final class ActivityMainStockistBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayoutStockist;

  @NonNull
  public final NavigationView navViewStockist;

  /**
   * Private; bind is the only caller, after its lookup passed, and it passes the root as both
   * rootView and drawerLayoutStockist.
   */
  private ActivityMainStockistBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayoutStockist, @NonNull NavigationView navViewStockist) {
    this.rootView = rootView;
    this.drawerLayoutStockist = drawerLayoutStockist;
    this.navViewStockist = navViewStockist;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainStockistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainStockistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts; addView on a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_stockist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainStockistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root is the drawer itself, so it must be a DrawerLayout or this cast fails with
      // ClassCastException.
      DrawerLayout drawerLayoutStockist = (DrawerLayout) rootView;

      // The single lookup; if it returns null, id still holds this value for the message.
      id = R.id.nav_view_stockist;
      NavigationView navViewStockist = ViewBindings.findChildViewById(rootView, id);
      if (navViewStockist == null) {
        break missingId;
      }

      return new ActivityMainStockistBinding((DrawerLayout) rootView, drawerLayoutStockist,
          navViewStockist);
    }
    // A missing nav_view_stockist leads to a NullPointerException whose message ends in a name
    // like package:id/nav_view_stockist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
