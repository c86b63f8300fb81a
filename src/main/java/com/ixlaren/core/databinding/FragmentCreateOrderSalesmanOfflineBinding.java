/*
 * Gives typed, final references to 17 child views of the fragment_create_order_salesman_offline
 * layout and to its ConstraintLayout root. It works the same way as
 * FragmentCreateOrderSalesmanBinding but lacks five fields: addExternalRetailerPopup,
 * extRetailerlistLoadingIndicator, externalRetailerBlock, externalRetailerListTextView and
 * isExternalRetailer. Code written against those fields therefore cannot use this type. inflate
 * builds the view tree and hands it to bind, which resolves the IDs in declaration order and
 * creates the instance only when all are present.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;

/**
 * An instance can only come from bind, because the constructor is private, and its fields never
 * change after construction.
 */
public final class FragmentCreateOrderSalesmanOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addProductButton;

  @NonNull
  public final EditText addProductCount;

  @NonNull
  public final Button addProductIcon;

  @NonNull
  public final ImageView cartButton;

  @NonNull
  public final ProgressBar productLoadingIndicator;

  /**
   * productTextView and retailerListTextView must be DelayAutoCompleteTextView or a subclass in
   * this layout; any other widget type fails with a ClassCastException in bind.
   */
  @NonNull
  public final DelayAutoCompleteTextView productTextView;

  @NonNull
  public final RelativeLayout retailerBlock;

  @NonNull
  public final DelayAutoCompleteTextView retailerListTextView;

  @NonNull
  public final ProgressBar retailerlistLoadingIndicator;

  @NonNull
  public final RecyclerView screenBody;

  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final LinearLayout screenSubHeader;

  @NonNull
  public final Button sendProductPopupBtn;

  @NonNull
  public final TextView showRetailerData;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalCount;

  /**
   * Stores the views in the order bind resolved them. There is no null check here because bind
   * returns early on the first null.
   */
  private FragmentCreateOrderSalesmanOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addProductButton, @NonNull EditText addProductCount,
      @NonNull Button addProductIcon, @NonNull ImageView cartButton,
      @NonNull ProgressBar productLoadingIndicator,
      @NonNull DelayAutoCompleteTextView productTextView, @NonNull RelativeLayout retailerBlock,
      @NonNull DelayAutoCompleteTextView retailerListTextView,
      @NonNull ProgressBar retailerlistLoadingIndicator, @NonNull RecyclerView screenBody,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenHeader,
      @NonNull LinearLayout screenSubHeader, @NonNull Button sendProductPopupBtn,
      @NonNull TextView showRetailerData, @NonNull TextView totalAmount,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.addProductButton = addProductButton;
    this.addProductCount = addProductCount;
    this.addProductIcon = addProductIcon;
    this.cartButton = cartButton;
    this.productLoadingIndicator = productLoadingIndicator;
    this.productTextView = productTextView;
    this.retailerBlock = retailerBlock;
    this.retailerListTextView = retailerListTextView;
    this.retailerlistLoadingIndicator = retailerlistLoadingIndicator;
    this.screenBody = screenBody;
    this.screenFooter = screenFooter;
    this.screenHeader = screenHeader;
    this.screenSubHeader = screenSubHeader;
    this.sendProductPopupBtn = sendProductPopupBtn;
    this.showRetailerData = showRetailerData;
    this.totalAmount = totalAmount;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOrderSalesmanOfflineBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater cannot turn the root's layout attributes into
    // LayoutParams; the caller has to supply them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrderSalesmanOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout's own root, which bind needs.
    // parent, when present, only shapes the LayoutParams.
    View root = inflater.inflate(R.layout.fragment_create_order_salesman_offline, parent, false);
    // parent must not be null when attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument must be a ConstraintLayout; descendants are searched for each of the 17 IDs, but
   * the root itself is never matched against them.
   */
  @NonNull
  public static FragmentCreateOrderSalesmanOfflineBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out with its ID.
    int id;
    // The lookup order fixes which ID gets reported. For example, if both cartButton and
    // totalCount are missing, only cartButton appears in the exception, because the block is left
    // at the first failure.
    missingId: {
      id = R.id.addProductButton;
      Button addProductButton = ViewBindings.findChildViewById(rootView, id);
      if (addProductButton == null) {
        break missingId;
      }

      id = R.id.addProductCount;
      EditText addProductCount = ViewBindings.findChildViewById(rootView, id);
      if (addProductCount == null) {
        break missingId;
      }

      id = R.id.addProductIcon;
      Button addProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (addProductIcon == null) {
        break missingId;
      }

      id = R.id.cartButton;
      ImageView cartButton = ViewBindings.findChildViewById(rootView, id);
      if (cartButton == null) {
        break missingId;
      }

      id = R.id.product_loading_indicator;
      ProgressBar productLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (productLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.productTextView;
      DelayAutoCompleteTextView productTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTextView == null) {
        break missingId;
      }

      id = R.id.retailerBlock;
      RelativeLayout retailerBlock = ViewBindings.findChildViewById(rootView, id);
      if (retailerBlock == null) {
        break missingId;
      }

      id = R.id.retailerListTextView;
      DelayAutoCompleteTextView retailerListTextView = ViewBindings.findChildViewById(rootView, id);
      if (retailerListTextView == null) {
        break missingId;
      }

      id = R.id.retailerlist_loading_indicator;
      ProgressBar retailerlistLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (retailerlistLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.screen_body;
      RecyclerView screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screen_footer;
      LinearLayout screenFooter = ViewBindings.findChildViewById(rootView, id);
      if (screenFooter == null) {
        break missingId;
      }

      id = R.id.screen_header;
      LinearLayout screenHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenHeader == null) {
        break missingId;
      }

      id = R.id.screen_sub_header;
      LinearLayout screenSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader == null) {
        break missingId;
      }

      id = R.id.sendProductPopupBtn;
      Button sendProductPopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendProductPopupBtn == null) {
        break missingId;
      }

      id = R.id.showRetailerData;
      TextView showRetailerData = ViewBindings.findChildViewById(rootView, id);
      if (showRetailerData == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.totalCount;
      TextView totalCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCount == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a wrong root type shows up as a
      // ClassCastException here and not earlier.
      return new FragmentCreateOrderSalesmanOfflineBinding((ConstraintLayout) rootView,
          addProductButton, addProductCount, addProductIcon, cartButton, productLoadingIndicator,
          productTextView, retailerBlock, retailerListTextView, retailerlistLoadingIndicator,
          screenBody, screenFooter, screenHeader, screenSubHeader, sendProductPopupBtn,
          showRetailerData, totalAmount, totalCount);
    }
    // getResourceName turns the failed int ID into its package-qualified name, for example ending
    // in id/screen_footer, so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
