/*
 * Gives typed access to the views of the product_list_by_stockist_popup layout, so callers reach
 * its buttons, text views, search field, list and refresh container without looking up ids
 * themselves. Both inflate overloads build the view tree and pass its root to bind. bind resolves
 * ten required children by id and returns a binding only when all are found; otherwise it throws
 * an exception naming the first missing id. The LinearLayout root is both the result of getRoot
 * and the viewProductsPopup field, so the two always refer to one object.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ProductListByStockistPopupBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object as viewProductsPopup; getRoot returns it so callers
   * can add or show the whole popup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeViewProductsButton;

  @NonNull
  public final TextView displayStockistAddress;

  @NonNull
  public final TextView displayStockistContact;

  @NonNull
  public final TextView infoHeader;

  @NonNull
  public final EditText productEditView;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final LinearLayout statusLabelHeader;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout viewProductsPopup;

  @NonNull
  public final TextView viewStockistName;

  /**
   * Private, so instances come only from bind, which has already checked that every child argument
   * is non-null.
   */
  private ProductListByStockistPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button closeViewProductsButton, @NonNull TextView displayStockistAddress,
      @NonNull TextView displayStockistContact, @NonNull TextView infoHeader,
      @NonNull EditText productEditView, @NonNull RecyclerView productList,
      @NonNull Button searchButton, @NonNull LinearLayout statusLabelHeader,
      @NonNull SwipeRefreshLayout swipeContainer, @NonNull LinearLayout viewProductsPopup,
      @NonNull TextView viewStockistName) {
    this.rootView = rootView;
    this.closeViewProductsButton = closeViewProductsButton;
    this.displayStockistAddress = displayStockistAddress;
    this.displayStockistContact = displayStockistContact;
    this.infoHeader = infoHeader;
    this.productEditView = productEditView;
    this.productList = productList;
    this.searchButton = searchButton;
    this.statusLabelHeader = statusLabelHeader;
    this.swipeContainer = swipeContainer;
    this.viewProductsPopup = viewProductsPopup;
    this.viewStockistName = viewStockistName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListByStockistPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListByStockistPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies the root's layout params; attaching is done explicitly just
    // below.
    View root = inflater.inflate(R.layout.product_list_by_stockist_popup, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, so a parent must be supplied in that case or this
      // call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListByStockistPopupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing only the first is
      // reported; for example, with both searchButton and swipeContainer absent, the message names
      // searchButton.
      id = R.id.closeViewProductsButton;
      Button closeViewProductsButton = ViewBindings.findChildViewById(rootView, id);
      if (closeViewProductsButton == null) {
        break missingId;
      }

      id = R.id.displayStockistAddress;
      TextView displayStockistAddress = ViewBindings.findChildViewById(rootView, id);
      if (displayStockistAddress == null) {
        break missingId;
      }

      id = R.id.displayStockistContact;
      TextView displayStockistContact = ViewBindings.findChildViewById(rootView, id);
      if (displayStockistContact == null) {
        break missingId;
      }

      id = R.id.infoHeader;
      TextView infoHeader = ViewBindings.findChildViewById(rootView, id);
      if (infoHeader == null) {
        break missingId;
      }

      id = R.id.productEditView;
      EditText productEditView = ViewBindings.findChildViewById(rootView, id);
      if (productEditView == null) {
        break missingId;
      }

      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.searchButton;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.statusLabelHeader;
      LinearLayout statusLabelHeader = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelHeader == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is the popup container itself, so it is cast rather than searched for and id is
      // left unchanged; a root that is not a LinearLayout fails here with ClassCastException
      // instead of the missing-view message.
      LinearLayout viewProductsPopup = (LinearLayout) rootView;

      id = R.id.viewStockistName;
      TextView viewStockistName = ViewBindings.findChildViewById(rootView, id);
      if (viewStockistName == null) {
        break missingId;
      }

      return new ProductListByStockistPopupBinding((LinearLayout) rootView,
          closeViewProductsButton, displayStockistAddress, displayStockistContact, infoHeader,
          productEditView, productList, searchButton, statusLabelHeader, swipeContainer,
          viewProductsPopup, viewStockistName);
    }
    // id still holds the id whose lookup returned null; getResourceName turns it into readable
    // package:type/entry text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
