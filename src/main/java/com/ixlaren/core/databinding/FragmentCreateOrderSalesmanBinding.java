/*
 * Gives typed, final references to the 22 child views of the fragment_create_order_salesman
 * layout, plus its ConstraintLayout root. You get an instance in one of two ways: call one of the
 * two inflate overloads, which always finish in bind, or pass an already inflated view straight to
 * bind. bind resolves each ID in a fixed order and hands the views to the private constructor, so
 * an instance exists only once every view has been found. Nothing is cached or shared between
 * instances; each call does a fresh lookup and returns a new object.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
 * The constructor is private, so bind (reached directly or through inflate) is the only way to
 * create an instance. Every field is assigned exactly once there and never changes afterwards.
 */
public final class FragmentCreateOrderSalesmanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addExternalRetailerPopup;

  @NonNull
  public final Button addProductButton;

  @NonNull
  public final EditText addProductCount;

  @NonNull
  public final Button addProductIcon;

  @NonNull
  public final ImageView cartButton;

  @NonNull
  public final ProgressBar extRetailerlistLoadingIndicator;

  @NonNull
  public final LinearLayout externalRetailerBlock;

  /**
   * Three fields use the app's DelayAutoCompleteTextView type. bind therefore needs the views
   * under those IDs to be that class or a subclass of it; any other widget fails with a
   * ClassCastException at the assignment.
   */
  @NonNull
  public final DelayAutoCompleteTextView externalRetailerListTextView;

  @NonNull
  public final CheckBox isExternalRetailer;

  @NonNull
  public final ProgressBar productLoadingIndicator;

  @NonNull
  public final DelayAutoCompleteTextView productTextView;

  @NonNull
  public final RelativeLayout retailerBlock;

  @NonNull
  public final DelayAutoCompleteTextView retailerListTextView;

  @NonNull
  public final ProgressBar retailerlistLoadingIndicator;

  /**
   * Here screen_body must be a RecyclerView. The same ID is a LinearLayout in
   * FragmentCustomerOrderCustomerScreenBinding, so each binding checks types only against its own
   * layout.
   */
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
   * The parameters arrive in the same order in which bind finds the views. No null checks are done
   * here because bind has already rejected any missing view before calling this.
   */
  private FragmentCreateOrderSalesmanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addExternalRetailerPopup, @NonNull Button addProductButton,
      @NonNull EditText addProductCount, @NonNull Button addProductIcon,
      @NonNull ImageView cartButton, @NonNull ProgressBar extRetailerlistLoadingIndicator,
      @NonNull LinearLayout externalRetailerBlock,
      @NonNull DelayAutoCompleteTextView externalRetailerListTextView,
      @NonNull CheckBox isExternalRetailer, @NonNull ProgressBar productLoadingIndicator,
      @NonNull DelayAutoCompleteTextView productTextView, @NonNull RelativeLayout retailerBlock,
      @NonNull DelayAutoCompleteTextView retailerListTextView,
      @NonNull ProgressBar retailerlistLoadingIndicator, @NonNull RecyclerView screenBody,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenHeader,
      @NonNull LinearLayout screenSubHeader, @NonNull Button sendProductPopupBtn,
      @NonNull TextView showRetailerData, @NonNull TextView totalAmount,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.addExternalRetailerPopup = addExternalRetailerPopup;
    this.addProductButton = addProductButton;
    this.addProductCount = addProductCount;
    this.addProductIcon = addProductIcon;
    this.cartButton = cartButton;
    this.extRetailerlistLoadingIndicator = extRetailerlistLoadingIndicator;
    this.externalRetailerBlock = externalRetailerBlock;
    this.externalRetailerListTextView = externalRetailerListTextView;
    this.isExternalRetailer = isExternalRetailer;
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
    // Returns the same view object that was passed to bind, not a copy, so changes made through it
    // show on screen.
    return rootView;
  }

  @NonNull
  public static FragmentCreateOrderSalesmanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build LayoutParams. The
    // root's layout attributes from the XML therefore stay unapplied until the caller adds the
    // view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrderSalesmanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching LayoutParams. Attaching is done by
    // hand below instead of here, because inflating with attach set to true would return the
    // parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.fragment_create_order_salesman, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw after the view has been added, leaving the inflated tree attached to
    // parent without a binding.
    return bind(root);
  }

  /**
   * The argument must be a ConstraintLayout whose descendants hold all 22 IDs with the declared
   * widget types. A missing ID leads to the NullPointerException at the end. A wrong widget type
   * or a wrong root type fails with a ClassCastException instead.
   */
  @NonNull
  public static FragmentCreateOrderSalesmanBinding bind(@NonNull View rootView) {
    // Looks up every required view; the first missing one breaks out with its ID.
    int id;
    // id is set before each lookup, so after a break it still holds the ID that failed. The code
    // after the block runs only through break, because the success path returns from inside it.
    missingId: {
      id = R.id.addExternalRetailerPopup;
      // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
      // itself, so the root can never satisfy one of these IDs.
      ImageView addExternalRetailerPopup = ViewBindings.findChildViewById(rootView, id);
      if (addExternalRetailerPopup == null) {
        break missingId;
      }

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

      id = R.id.ext_retailerlist_loading_indicator;
      ProgressBar extRetailerlistLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (extRetailerlistLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.externalRetailerBlock;
      LinearLayout externalRetailerBlock = ViewBindings.findChildViewById(rootView, id);
      if (externalRetailerBlock == null) {
        break missingId;
      }

      id = R.id.externalRetailerListTextView;
      DelayAutoCompleteTextView externalRetailerListTextView = ViewBindings.findChildViewById(rootView, id);
      if (externalRetailerListTextView == null) {
        break missingId;
      }

      id = R.id.isExternalRetailer;
      CheckBox isExternalRetailer = ViewBindings.findChildViewById(rootView, id);
      if (isExternalRetailer == null) {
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

      // This cast is where a root that is not a ConstraintLayout fails. It happens only after all
      // 22 lookups have succeeded.
      return new FragmentCreateOrderSalesmanBinding((ConstraintLayout) rootView,
          addExternalRetailerPopup, addProductButton, addProductCount, addProductIcon, cartButton,
          extRetailerlistLoadingIndicator, externalRetailerBlock, externalRetailerListTextView,
          isExternalRetailer, productLoadingIndicator, productTextView, retailerBlock,
          retailerListTextView, retailerlistLoadingIndicator, screenBody, screenFooter,
          screenHeader, screenSubHeader, sendProductPopupBtn, showRetailerData, totalAmount,
          totalCount);
    }
    // Example: if every lookup succeeds up to sendProductPopupBtn and that one returns null, id
    // equals R.id.sendProductPopupBtn. getResourceName turns it into the package-qualified name
    // ending in id/sendProductPopupBtn, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The lookups after the failing one never run, so only the first missing ID in declaration
    // order is reported. Adding that view back to the layout can expose the next missing one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
