/*
 * Binds layout nav_header_main: an ImageView and two TextViews under a LinearLayout root.
 * Instances come only from bind, called directly or through inflate. bind looks up imageView,
 * sessionUserName and sessionUserType in that order and throws a NullPointerException naming the
 * first one missing. So every field of a returned binding is non-null.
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

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView sessionUserName;

  @NonNull
  public final TextView sessionUserType;

  private NavHeaderMainBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView sessionUserName, @NonNull TextView sessionUserType) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.sessionUserName = sessionUserName;
    this.sessionUserType = sessionUserType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the header view itself for bind; attaching is left to
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets all three failures share one error path below; with sessionUserName
    // and sessionUserType both missing, only sessionUserName is reported.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.sessionUserName;
      TextView sessionUserName = ViewBindings.findChildViewById(rootView, id);
      if (sessionUserName == null) {
        break missingId;
      }

      id = R.id.sessionUserType;
      TextView sessionUserType = ViewBindings.findChildViewById(rootView, id);
      if (sessionUserType == null) {
        break missingId;
      }

      // The root cast happens only after all three lookups succeed.
      return new NavHeaderMainBinding((LinearLayout) rootView, imageView, sessionUserName,
          sessionUserType);
    }
    // Reached only through a break, with id holding the resource id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
