/*
 * Binds layout notification_icon by its root alone: no child views are looked up or exposed, so
 * the binding carries only the RelativeLayout returned by getRoot. inflate hands the tree to bind,
 * which rejects null and casts.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlaren.core.R;

public final class NotificationIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private NotificationIconBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the new view itself; attaching happens through addView, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.notification_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationIconBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and produce a binding whose getRoot
    // returns null; the message names the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RelativeLayout.
    return new NotificationIconBinding((RelativeLayout) rootView);
  }
}
