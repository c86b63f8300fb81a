/*
 * Binds the create-order retailer layout to typed references for its product and stock-list
 * autocomplete fields, their loading indicators, the count input and add buttons, the cart image,
 * the list, header and footer sections, and the total texts. inflate creates the tree from the
 * layout resource, optionally attaches it, and passes it to bind. bind looks up all fifteen
 * children in a fixed order and either builds an immutable holder or throws, naming the first
 * missing id.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;

public final class FragmentCreateOrderRetailerBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the layout, exposed only through getRoot.
   */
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
   * Typed as the project's DelayAutoCompleteTextView rather than a platform widget, so the
   * matching layout element must be that class.
   */
  @NonNull
  public final DelayAutoCompleteTextView productTextView;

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
  public final DelayAutoCompleteTextView stockListTextView;

  @NonNull
  public final ProgressBar stocklistLoadingIndicator;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final TextView totalCount;

  /**
   * Private, so bind is the only source of instances; it stores views that bind has already
   * checked for null.
   */
  private FragmentCreateOrderRetailerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addProductButton, @NonNull EditText addProductCount,
      @NonNull Button addProductIcon, @NonNull ImageView cartButton,
      @NonNull ProgressBar productLoadingIndicator,
      @NonNull DelayAutoCompleteTextView productTextView, @NonNull RecyclerView screenBody,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenHeader,
      @NonNull LinearLayout screenSubHeader, @NonNull Button sendProductPopupBtn,
      @NonNull DelayAutoCompleteTextView stockListTextView,
      @NonNull ProgressBar stocklistLoadingIndicator, @NonNull TextView totalAmount,
      @NonNull TextView totalCount) {
    this.rootView = rootView;
    this.addProductButton = addProductButton;
    this.addProductCount = addProductCount;
    this.addProductIcon = addProductIcon;
    this.cartButton = cartButton;
    this.productLoadingIndicator = productLoadingIndicator;
    this.productTextView = productTextView;
    this.screenBody = screenBody;
    this.screenFooter = screenFooter;
    this.screenHeader = screenHeader;
    this.screenSubHeader = screenSubHeader;
    this.sendProductPopupBtn = sendProductPopupBtn;
    this.stockListTextView = stockListTextView;
    this.stocklistLoadingIndicator = stocklistLoadingIndicator;
    this.totalAmount = totalAmount;
    this.totalCount = totalCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOrderRetailerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrderRetailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent-suited layout params without attaching it.
    // addView below then attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_order_retailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root containing all fifteen children. The first
   * lookup that returns null ends the search, so only that one id is reported.
   */
  @NonNull
  public static FragmentCreateOrderRetailerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      // Setting id before each lookup is what lets the error name the failing child; removing that
      // assignment would report the previous id instead.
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

      // Ids such as product_loading_indicator and stocklist_loading_indicator map to camel-case
      // fields; renaming one in the layout means changing the constant here as well.
      id = R.id.product_loading_indicator;
      ProgressBar productLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (productLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.productTextView;
      // The generic lookup result is cast to the declared type at this assignment, so a view of
      // another class with this id throws ClassCastException here instead of a missing-view error.
      DelayAutoCompleteTextView productTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTextView == null) {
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

      id = R.id.stockListTextView;
      DelayAutoCompleteTextView stockListTextView = ViewBindings.findChildViewById(rootView, id);
      if (stockListTextView == null) {
        break missingId;
      }

      id = R.id.stocklist_loading_indicator;
      ProgressBar stocklistLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stocklistLoadingIndicator == null) {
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

      // Reached only when all fifteen lookups succeed. Arguments must follow the constructor's
      // order, since several share a type and a swap would still compile.
      return new FragmentCreateOrderRetailerBinding((ConstraintLayout) rootView, addProductButton,
          addProductCount, addProductIcon, cartButton, productLoadingIndicator, productTextView,
          screenBody, screenFooter, screenHeader, screenSubHeader, sendProductPopupBtn,
          stockListTextView, stocklistLoadingIndicator, totalAmount, totalCount);
    }
    // Turns the failing numeric id into its resource name so the NullPointerException message
    // identifies the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
