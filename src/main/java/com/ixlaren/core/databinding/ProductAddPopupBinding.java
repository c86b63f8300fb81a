/*
 * Binds the product-add popup layout to typed fields: an autocomplete input, two count fields, add
 * and cancel buttons, a close icon and a progress bar. The inflate overloads build the tree and
 * hand it to bind. bind checks seven children in order, builds the instance only if all are
 * present, and otherwise throws naming the first absent id. The LinearLayout root is stored twice,
 * as rootView and as productAddWindow.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;

public final class ProductAddPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addProductButton;

  @NonNull
  public final EditText addProductCount;

  @NonNull
  public final EditText addProductOfferCount;

  @NonNull
  public final ImageView addProductPopupClose;

  @NonNull
  public final DelayAutoCompleteTextView addProductTextView;

  @NonNull
  public final Button cancelProductButton;

  @NonNull
  public final ProgressBar pbLoadingIndicator;

  @NonNull
  public final LinearLayout productAddWindow;

  private ProductAddPopupBinding(@NonNull LinearLayout rootView, @NonNull Button addProductButton,
      @NonNull EditText addProductCount, @NonNull EditText addProductOfferCount,
      @NonNull ImageView addProductPopupClose,
      @NonNull DelayAutoCompleteTextView addProductTextView, @NonNull Button cancelProductButton,
      @NonNull ProgressBar pbLoadingIndicator, @NonNull LinearLayout productAddWindow) {
    this.rootView = rootView;
    this.addProductButton = addProductButton;
    this.addProductCount = addProductCount;
    this.addProductOfferCount = addProductOfferCount;
    this.addProductPopupClose = addProductPopupClose;
    this.addProductTextView = addProductTextView;
    this.cancelProductButton = cancelProductButton;
    this.pbLoadingIndicator = pbLoadingIndicator;
    this.productAddWindow = productAddWindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductAddPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The root's XML layout params are
    // therefore not kept.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductAddPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be generated. Attaching is always done
    // separately below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.product_add_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductAddPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The search order fixes which id is reported. If addProductCount and cancelProductButton are
    // both absent, the break happens at addProductCount and only that name reaches the message.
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

      id = R.id.addProductOfferCount;
      EditText addProductOfferCount = ViewBindings.findChildViewById(rootView, id);
      if (addProductOfferCount == null) {
        break missingId;
      }

      id = R.id.addProductPopupClose;
      ImageView addProductPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (addProductPopupClose == null) {
        break missingId;
      }

      id = R.id.addProductTextView;
      DelayAutoCompleteTextView addProductTextView = ViewBindings.findChildViewById(rootView, id);
      if (addProductTextView == null) {
        break missingId;
      }

      id = R.id.cancelProductButton;
      Button cancelProductButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelProductButton == null) {
        break missingId;
      }

      id = R.id.pb_loading_indicator;
      ProgressBar pbLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingIndicator == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass. A root that is not a LinearLayout
      // therefore surfaces as ClassCastException here, never as the missing-view exception.
      LinearLayout productAddWindow = (LinearLayout) rootView;

      return new ProductAddPopupBinding((LinearLayout) rootView, addProductButton, addProductCount,
          addProductOfferCount, addProductPopupClose, addProductTextView, cancelProductButton,
          pbLoadingIndicator, productAddWindow);
    }
    // id still holds the last value assigned before the break, which is the absent view.
    // getResourceName gives its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
