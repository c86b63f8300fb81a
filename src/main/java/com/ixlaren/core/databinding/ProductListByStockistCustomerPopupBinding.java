/*
 * Binds the stockist product-list popup layout to typed fields. These include labels for name,
 * address and contact, a RecyclerView inside a pull-to-refresh container, two buttons and a close
 * icon. The inflate overloads build the tree and always end in bind, which checks eight children
 * in a fixed order. bind returns the binding only when all eight are found; otherwise it throws
 * naming the first absent one. The LinearLayout root is cast and stored as rootView and as
 * viewProductsPopup.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ProductListByStockistCustomerPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeViewProductsButton;

  @NonNull
  public final TextView displayStockistAddress;

  @NonNull
  public final TextView displayStockistContact;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final Button sendPrescription;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final LinearLayout viewProductsPopup;

  @NonNull
  public final ImageView viewProductsPopupClose;

  @NonNull
  public final TextView viewStockistName;

  private ProductListByStockistCustomerPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button closeViewProductsButton, @NonNull TextView displayStockistAddress,
      @NonNull TextView displayStockistContact, @NonNull RecyclerView productList,
      @NonNull Button sendPrescription, @NonNull SwipeRefreshLayout swipeContainer,
      @NonNull LinearLayout viewProductsPopup, @NonNull ImageView viewProductsPopupClose,
      @NonNull TextView viewStockistName) {
    this.rootView = rootView;
    this.closeViewProductsButton = closeViewProductsButton;
    this.displayStockistAddress = displayStockistAddress;
    this.displayStockistContact = displayStockistContact;
    this.productList = productList;
    this.sendPrescription = sendPrescription;
    this.swipeContainer = swipeContainer;
    this.viewProductsPopup = viewProductsPopup;
    this.viewProductsPopupClose = viewProductsPopupClose;
    this.viewStockistName = viewStockistName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListByStockistCustomerPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching. The caller gets a detached tree whose root has lost its
    // XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductListByStockistCustomerPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. The parent is passed only so layout params are generated, and the
    // addView below attaches on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.product_list_by_stockist_customer_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListByStockistCustomerPopupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The order of the checks decides which id is reported. If displayStockistContact and
    // viewStockistName are both absent, the break comes at displayStockistContact, and only that
    // id appears in the exception.
    missingId: {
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

      id = R.id.productList;
      RecyclerView productList = ViewBindings.findChildViewById(rootView, id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.sendPrescription;
      Button sendPrescription = ViewBindings.findChildViewById(rootView, id);
      if (sendPrescription == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root is cast after the swipeContainer check and before the last two lookups. A
      // non-LinearLayout root throws ClassCastException here instead of the missing-view
      // exception.
      LinearLayout viewProductsPopup = (LinearLayout) rootView;

      id = R.id.viewProductsPopupClose;
      ImageView viewProductsPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (viewProductsPopupClose == null) {
        break missingId;
      }

      id = R.id.viewStockistName;
      TextView viewStockistName = ViewBindings.findChildViewById(rootView, id);
      if (viewStockistName == null) {
        break missingId;
      }

      return new ProductListByStockistCustomerPopupBinding((LinearLayout) rootView,
          closeViewProductsButton, displayStockistAddress, displayStockistContact, productList,
          sendPrescription, swipeContainer, viewProductsPopup, viewProductsPopupClose,
          viewStockistName);
    }
    // id holds the failed lookup's value. getResourceName renders it as package:type/entry text
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
