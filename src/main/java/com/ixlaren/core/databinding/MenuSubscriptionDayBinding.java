/*
 * Binds layout menu_subscription_day: a LinearLayout root and one TextView, subscriptionDay.
 * inflate creates the tree and calls bind, which finds that TextView among the root's children and
 * throws if it is absent. getRoot returns the root.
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

public final class MenuSubscriptionDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView subscriptionDay;

  private MenuSubscriptionDayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView subscriptionDay) {
    this.rootView = rootView;
    this.subscriptionDay = subscriptionDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSubscriptionDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSubscriptionDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root for bind. When attachToParent is true the view is
    // added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.menu_subscription_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSubscriptionDayBinding bind(@NonNull View rootView) {
    int id = R.id.subscriptionDay;
    TextView subscriptionDay = ViewBindings.findChildViewById(rootView, id);
    // A missing subscriptionDay stops binding, with a message whose resource name ends in
    // ":id/subscriptionDay".
    if (subscriptionDay == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast comes last here, so a wrong root type shows up only after the lookup succeeds.
    return new MenuSubscriptionDayBinding((LinearLayout) rootView, subscriptionDay);
  }
}
