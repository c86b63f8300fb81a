/*
 * Holds the root of the QR scan start activity layout, a CoordinatorLayout, and exposes no child
 * views. inflate creates the view tree from the layout resource and passes it to bind, which
 * checks the root for null and wraps it.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ixlaren.core.R;

public final class StartScanQrcodeActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private StartScanQrcodeActivityBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartScanQrcodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartScanQrcodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without attaching. If
    // attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.start_scan_qrcode_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartScanQrcodeActivityBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root type other than CoordinatorLayout fails here with a ClassCastException.
    return new StartScanQrcodeActivityBinding((CoordinatorLayout) rootView);
  }
}
