/*
 * Binds the product_list_by_stockist_salesman_popup layout: a close button, an empty-data panel
 * with its text, a product RecyclerView with a SwipeRefreshLayout, and the LinearLayout root.
 * inflate builds the tree without attaching it, adds it to the parent only on request, and then
 * hands it to bind. bind resolves the five required children by id and throws, naming the first
 * one not found, if any is absent.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ProductListByStockistSalesmanPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeViewProductsButton;

  @NonNull
  public final LinearLayout emptyDataLayout;

  @NonNull
  public final TextView emptyDataText;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * The same object as rootView, exposed under the name of the root's own id.
   */
  @NonNull
  public final LinearLayout viewProductsPopup;

  private ProductListByStockistSalesmanPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button closeViewProductsButton, @NonNull LinearLayout emptyDataLayout,
      @NonNull TextView emptyDataText, @NonNull RecyclerView productList,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull LinearLayout viewProductsPopup) {
    this.rootView = rootView;
    this.closeViewProductsButton = closeViewProductsButton;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.productList = productList;
    this.swipeContainer = swipeContainer;
    this.viewProductsPopup = viewProductsPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListByStockistSalesmanPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListByStockistSalesmanPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's LinearLayout and not the
    // parent, which bind needs; parent is still used for layout params.
    View root = inflater.inflate(R.layout.product_list_by_stockist_salesman_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListByStockistSalesmanPopupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Checks go in this order, and the first null stops the search; if emptyDataText and
      // productList are both absent, only emptyDataText is named.
      id = R.id.closeViewProductsButton;
      Button closeViewProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (closeViewProductsButton == null) {
        break missingId;
      }

      id = R.id.emptyDataLayout;
      LinearLayout emptyDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.emptyDataText;
      TextView emptyDataText = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataText == null) {
        break missingId;
      }

      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is not looked up because it is the popup container; the cast throws
      // ClassCastException if the layout root is some other view type.
      LinearLayout viewProductsPopup = (LinearLayout) rootView;

      return new ProductListByStockistSalesmanPopupBinding((LinearLayout) rootView,
          closeViewProductsButton, emptyDataLayout, emptyDataText, productList, swipeContainer,
          viewProductsPopup);
    }
    // id was set just before the failed lookup, so the message names exactly the view that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
