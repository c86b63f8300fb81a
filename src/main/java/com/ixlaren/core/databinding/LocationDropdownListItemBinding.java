/*
 * Binds layout location_dropdown_list_item, a LinearLayout root with two TextViews, title and
 * subTitle. inflate passes the new tree to bind. bind casts the root, then checks subTitle before
 * title and throws a NullPointerException naming whichever is missing first. layoutParentId and
 * the private root are the same object.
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

public final class LocationDropdownListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, not a child: bind casts rootView for this field, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout layoutParentId;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private LocationDropdownListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutParentId, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.layoutParentId = layoutParentId;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationDropdownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationDropdownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the item view itself for bind; parent, if
    // given, still supplies its layout params.
    View root = inflater.inflate(R.layout.location_dropdown_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationDropdownListItemBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of any other type fails with ClassCastException before
    // either lookup.
    LinearLayout layoutParentId = (LinearLayout) rootView;

    int id = R.id.subTitle;
    TextView subTitle = ViewBindings.findChildViewById(rootView, id);
    // Checked before title, so if both are missing the message names subTitle.
    if (subTitle == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LocationDropdownListItemBinding((LinearLayout) rootView, layoutParentId, subTitle,
        title);
  }
}
