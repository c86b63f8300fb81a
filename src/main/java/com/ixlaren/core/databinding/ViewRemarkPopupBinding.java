/*
 * Binds the view remarks popup: a LinearLayout root holding retailer and stockist name labels,
 * their remark text views, a close button and a close icon. inflate builds the tree from the
 * layout resource and passes the root to bind. bind looks up each child by id in a fixed order and
 * throws a NullPointerException naming the first one it cannot find. A returned binding therefore
 * has all seven view fields set, one of them being the root itself.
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

public final class ViewRemarkPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button closeViewRemarksButton;

  @NonNull
  public final TextView displayRetailerRemarks;

  @NonNull
  public final TextView displayStockistRemarks;

  @NonNull
  public final TextView labelRetailerName;

  @NonNull
  public final TextView labelStockistName;

  /**
   * This field refers to the same LinearLayout as rootView; bind assigns both from the one root.
   */
  @NonNull
  public final LinearLayout viewRemarksPopup;

  @NonNull
  public final ImageView viewRemarksPopupClose;

  private ViewRemarkPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button closeViewRemarksButton, @NonNull TextView displayRetailerRemarks,
      @NonNull TextView displayStockistRemarks, @NonNull TextView labelRetailerName,
      @NonNull TextView labelStockistName, @NonNull LinearLayout viewRemarksPopup,
      @NonNull ImageView viewRemarksPopupClose) {
    this.rootView = rootView;
    this.closeViewRemarksButton = closeViewRemarksButton;
    this.displayRetailerRemarks = displayRetailerRemarks;
    this.displayStockistRemarks = displayStockistRemarks;
    this.labelRetailerName = labelRetailerName;
    this.labelStockistName = labelStockistName;
    this.viewRemarksPopup = viewRemarksPopup;
    this.viewRemarksPopupClose = viewRemarksPopupClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRemarkPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRemarkPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only shapes the layout params; the root is attached by hand
    // below. With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_remark_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRemarkPopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The five child lookups run in this order before the root cast. If the close button and a
      // label are both missing, only closeViewRemarksButton is reported.
      id = R.id.closeViewRemarksButton;
      Button closeViewRemarksButton = ViewBindings.findChildViewById(rootView, id);
      if (closeViewRemarksButton == null) {
        break missingId;
      }

      id = R.id.displayRetailerRemarks;
      TextView displayRetailerRemarks = ViewBindings.findChildViewById(rootView, id);
      if (displayRetailerRemarks == null) {
        break missingId;
      }

      id = R.id.displayStockistRemarks;
      TextView displayStockistRemarks = ViewBindings.findChildViewById(rootView, id);
      if (displayStockistRemarks == null) {
        break missingId;
      }

      id = R.id.labelRetailerName;
      TextView labelRetailerName = ViewBindings.findChildViewById(rootView, id);
      if (labelRetailerName == null) {
        break missingId;
      }

      id = R.id.labelStockistName;
      TextView labelStockistName = ViewBindings.findChildViewById(rootView, id);
      if (labelStockistName == null) {
        break missingId;
      }

      // The popup container is the root itself. A root that is not a LinearLayout fails here with
      // a ClassCastException after the five lookups pass, but before the close icon is looked up.
      LinearLayout viewRemarksPopup = (LinearLayout) rootView;

      id = R.id.viewRemarksPopupClose;
      ImageView viewRemarksPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (viewRemarksPopupClose == null) {
        break missingId;
      }

      return new ViewRemarkPopupBinding((LinearLayout) rootView, closeViewRemarksButton,
          displayRetailerRemarks, displayStockistRemarks, labelRetailerName, labelStockistName,
          viewRemarksPopup, viewRemarksPopupClose);
    }
    // id holds the lookup that ended the block. For example, with every view present but
    // labelStockistName, the message gives the full resource name of labelStockistName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
