/*
 * Binds the fragment_dashboard_list_item layout, whose root is a LinearLayout, to ten typed views.
 * bind finds nine of them by id under the root. The tenth, myBackground, is the root itself, so
 * the same object is reachable as both myBackground and getRoot(). Either inflate overload feeds
 * bind, which throws a NullPointerException naming the first id it cannot find.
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

public final class FragmentDashboardListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final LinearLayout counter;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView invoiceFlag;

  /**
   * Refers to the same LinearLayout as rootView, so changes made through either field act on one
   * view.
   */
  @NonNull
  public final LinearLayout myBackground;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderNo;

  @NonNull
  public final ImageView remarkImageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleSection;

  private FragmentDashboardListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView amount, @NonNull LinearLayout counter, @NonNull ImageView icon,
      @NonNull ImageView invoiceFlag, @NonNull LinearLayout myBackground,
      @NonNull TextView orderDate, @NonNull TextView orderNo, @NonNull ImageView remarkImageView,
      @NonNull TextView title, @NonNull LinearLayout titleSection) {
    this.rootView = rootView;
    this.amount = amount;
    this.counter = counter;
    this.icon = icon;
    this.invoiceFlag = invoiceFlag;
    this.myBackground = myBackground;
    this.orderDate = orderDate;
    this.orderNo = orderNo;
    this.remarkImageView = remarkImageView;
    this.title = title;
    this.titleSection = titleSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params only. Attaching happens below, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Nine lookups run in order and each null breaks out with id at the failing view. The
    // myBackground step has no lookup and never breaks.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.counter;
      LinearLayout counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.invoiceFlag;
      ImageView invoiceFlag = ViewBindings.findChildViewById(rootView, id);
      if (invoiceFlag == null) {
        break missingId;
      }

      // This view is the root, which findChildViewById never tests, so it is taken from rootView
      // by cast. id stays at invoiceFlag's value and this step cannot reach the error path. A root
      // that is not a LinearLayout throws ClassCastException here, before orderDate is checked.
      LinearLayout myBackground = (LinearLayout) rootView;

      id = R.id.orderDate;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.orderNo;
      TextView orderNo = ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }

      id = R.id.remarkImageView;
      ImageView remarkImageView = ViewBindings.findChildViewById(rootView, id);
      if (remarkImageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_section;
      LinearLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      // The root is cast again here. Both casts give the same object that was stored as
      // myBackground.
      return new FragmentDashboardListItemBinding((LinearLayout) rootView, amount, counter, icon,
          invoiceFlag, myBackground, orderDate, orderNo, remarkImageView, title, titleSection);
    }
    // Only the first failure is named. If invoiceFlag and title are both absent, id was left at
    // invoiceFlag, so the message names invoiceFlag alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
