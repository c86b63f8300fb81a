/*
 * Binds bell_notification_popup, a LinearLayout root holding an empty-state text, a RecyclerView
 * list, a SpinKitView loader and a SwipeRefreshLayout. The inflate overloads inflate the layout
 * and then defer to bind. bind resolves the four children by id and builds the instance, and a
 * missing child raises NullPointerException naming its resource. The root is exposed twice,
 * through getRoot and through bellNotificationPopup.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ixlaren.core.R;

public final class BellNotificationPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView; bind assigns it from the root instead of a lookup among the
   * children.
   */
  @NonNull
  public final LinearLayout bellNotificationPopup;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final SpinKitView progressLoader;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private BellNotificationPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bellNotificationPopup, @NonNull TextView emptyText,
      @NonNull RecyclerView notificationList, @NonNull SpinKitView progressLoader,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.bellNotificationPopup = bellNotificationPopup;
    this.emptyText = emptyText;
    this.notificationList = notificationList;
    this.progressLoader = progressLoader;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BellNotificationPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BellNotificationPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bell_notification_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BellNotificationPopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // The root needs no lookup or id, so this step cannot break out and the root is never
      // reported as missing.
      LinearLayout bellNotificationPopup = (LinearLayout) rootView;

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.notificationList;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      SpinKitView progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      // swipeContainer is checked last, so a layout missing both the list and the swipe container
      // reports notificationList.
      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // rootView is passed both as the root and as bellNotificationPopup, so the two fields refer
      // to one view.
      return new BellNotificationPopupBinding((LinearLayout) rootView, bellNotificationPopup,
          emptyText, notificationList, progressLoader, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
