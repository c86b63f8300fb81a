/*
 * Binds the retailer main layout, rooted at a DrawerLayout, to typed fields for the drawer and its
 * navigation view. inflate builds R.layout.activity_main_retailer and passes the root to bind.
 * bind checks the one required child and then constructs the holder.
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

public final class ActivityMainRetailerBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayoutRetailer;

  @NonNull
  public final NavigationView navViewRetailer;

  /**
   * Private, so each instance comes from bind once the lookup has passed; rootView and
   * drawerLayoutRetailer hold the same view.
   */
  private ActivityMainRetailerBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayoutRetailer, @NonNull NavigationView navViewRetailer) {
    this.rootView = rootView;
    this.drawerLayoutRetailer = drawerLayoutRetailer;
    this.navViewRetailer = navViewRetailer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainRetailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainRetailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, not the parent, for bind; a true
    // flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_main_retailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainRetailerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root doubles as the drawer field, so it must be a DrawerLayout or this cast throws
      // ClassCastException.
      DrawerLayout drawerLayoutRetailer = (DrawerLayout) rootView;

      // nav_view_retailer is the only lookup; if it is absent, id keeps this value for the error
      // message.
      id = R.id.nav_view_retailer;
      NavigationView navViewRetailer = ViewBindings.findChildViewById(rootView, id);
      if (navViewRetailer == null) {
        break missingId;
      }

      return new ActivityMainRetailerBinding((DrawerLayout) rootView, drawerLayoutRetailer,
          navViewRetailer);
    }
    // A missing nav_view_retailer gives a NullPointerException whose message ends in a name like
    // package:id/nav_view_retailer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
