/*
 * Binds the kiosk main layout, rooted at a DrawerLayout, to typed fields for the drawer and its
 * navigation view. inflate builds R.layout.activity_main_kiosk and calls bind. bind verifies the
 * single required child before constructing the holder.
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

public final class ActivityMainKioskBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayoutKiosk;

  @NonNull
  public final NavigationView navViewKiosk;

  /**
   * Only bind calls this, after the lookup succeeded; rootView and drawerLayoutKiosk refer to one
   * object.
   */
  private ActivityMainKioskBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayoutKiosk, @NonNull NavigationView navViewKiosk) {
    this.rootView = rootView;
    this.drawerLayoutKiosk = drawerLayoutKiosk;
    this.navViewKiosk = navViewKiosk;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainKioskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainKioskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root rather than the parent, which bind expects; attaching
    // is done afterwards, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_kiosk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainKioskBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // No lookup for the drawer: the root is cast to it, and a non-DrawerLayout root fails here
      // with ClassCastException.
      DrawerLayout drawerLayoutKiosk = (DrawerLayout) rootView;

      // The single required child; on absence, control leaves the block with this id kept.
      id = R.id.nav_view_kiosk;
      NavigationView navViewKiosk = ViewBindings.findChildViewById(rootView, id);
      if (navViewKiosk == null) {
        break missingId;
      }

      return new ActivityMainKioskBinding((DrawerLayout) rootView, drawerLayoutKiosk, navViewKiosk);
    }
    // The full resource name, for example package:id/nav_view_kiosk, is appended to the message of
    // the NullPointerException thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
