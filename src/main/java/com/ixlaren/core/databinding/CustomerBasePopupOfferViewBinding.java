/*
 * Binds customer_base_popup_offer_view, a LinearLayout root containing a Button, two TextViews and
 * two ImageViews. bind finds those five children by id, uses the root as viewOfferPopup, and
 * either returns the finished binding or throws NullPointerException with the first missing
 * child's resource name. The inflate overloads only inflate the layout and delegate to bind.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class CustomerBasePopupOfferViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelOfferButton;

  @NonNull
  public final TextView displayDescription;

  @NonNull
  public final TextView displayTitle;

  /**
   * An ImageView bound by id; the binding sets no image on it.
   */
  @NonNull
  public final ImageView menuLargeImage;

  @NonNull
  public final ImageView offerPopupClose;

  /**
   * Same object as the root; bind casts the root instead of searching for it.
   */
  @NonNull
  public final LinearLayout viewOfferPopup;

  private CustomerBasePopupOfferViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelOfferButton, @NonNull TextView displayDescription,
      @NonNull TextView displayTitle, @NonNull ImageView menuLargeImage,
      @NonNull ImageView offerPopupClose, @NonNull LinearLayout viewOfferPopup) {
    this.rootView = rootView;
    this.cancelOfferButton = cancelOfferButton;
    this.displayDescription = displayDescription;
    this.displayTitle = displayTitle;
    this.menuLargeImage = menuLargeImage;
    this.offerPopupClose = offerPopupClose;
    this.viewOfferPopup = viewOfferPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerBasePopupOfferViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerBasePopupOfferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching happens in the next step if
    // requested, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.customer_base_popup_offer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerBasePopupOfferViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // The checks run in the order cancelOfferButton, displayDescription, displayTitle,
    // menuLargeImage, offerPopupClose. For example, a layout lacking both image views reports
    // menuLargeImage.
    missingId: {
      id = R.id.cancelOfferButton;
      Button cancelOfferButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelOfferButton == null) {
        break missingId;
      }

      id = R.id.displayDescription;
      TextView displayDescription = ViewBindings.findChildViewById(rootView, id);
      if (displayDescription == null) {
        break missingId;
      }

      id = R.id.displayTitle;
      TextView displayTitle = ViewBindings.findChildViewById(rootView, id);
      if (displayTitle == null) {
        break missingId;
      }

      id = R.id.menuLargeImage;
      ImageView menuLargeImage = ViewBindings.findChildViewById(rootView, id);
      if (menuLargeImage == null) {
        break missingId;
      }

      id = R.id.offerPopupClose;
      ImageView offerPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (offerPopupClose == null) {
        break missingId;
      }

      // Assigned after every lookup has succeeded, so the root alias never affects which id is
      // reported.
      LinearLayout viewOfferPopup = (LinearLayout) rootView;

      return new CustomerBasePopupOfferViewBinding((LinearLayout) rootView, cancelOfferButton,
          displayDescription, displayTitle, menuLargeImage, offerPopupClose, viewOfferPopup);
    }
    // id here always holds the last id assigned before the break, which is the missing child's.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
