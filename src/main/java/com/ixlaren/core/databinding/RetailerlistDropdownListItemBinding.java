/*
 * Binds one row of the retailerlist_dropdown_list_item layout, a LinearLayout holding a title and
 * a subtitle text view. inflate creates the row and passes it to bind, which casts the root and
 * looks up the two text views by id. If either is missing, bind throws an exception naming it.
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

public final class RetailerlistDropdownListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutParentId;

  @NonNull
  public final TextView retailerSubTitle;

  @NonNull
  public final TextView retailerTitle;

  private RetailerlistDropdownListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutParentId, @NonNull TextView retailerSubTitle,
      @NonNull TextView retailerTitle) {
    // rootView and layoutParentId are the same view, because bind passes the cast root as both.
    this.rootView = rootView;
    this.layoutParentId = layoutParentId;
    this.retailerSubTitle = retailerSubTitle;
    this.retailerTitle = retailerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RetailerlistDropdownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RetailerlistDropdownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row's own LinearLayout rather than the parent, so bind can cast it.
    View root = inflater.inflate(R.layout.retailerlist_dropdown_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RetailerlistDropdownListItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Done before any id is recorded, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view message.
      LinearLayout layoutParentId = (LinearLayout) rootView;

      id = R.id.retailerSubTitle;
      TextView retailerSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (retailerSubTitle == null) {
        break missingId;
      }

      // Reached only after retailerSubTitle is found, so if both are missing only retailerSubTitle
      // is named.
      id = R.id.retailerTitle;
      TextView retailerTitle = ViewBindings.findChildViewById(rootView, id);
      if (retailerTitle == null) {
        break missingId;
      }

      return new RetailerlistDropdownListItemBinding((LinearLayout) rootView, layoutParentId,
          retailerSubTitle, retailerTitle);
    }
    // id is always set before any break, so it holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
