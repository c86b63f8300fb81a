/*
 * Gives typed access to the external-retailer popup, which has three text inputs, two buttons and
 * a close image. inflate builds the tree from R.layout.external_retailer_input_popup and passes
 * the root to bind. bind resolves six children by id, binds the root itself as
 * externalRetailerPopup, and calls the private constructor. If any child id is absent, bind throws
 * a NullPointerException that names the first missing id, and no binding is created.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ExternalRetailerInputPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelERPopupClose;

  @NonNull
  public final Button closeERButton;

  @NonNull
  public final Button confirmERButton;

  @NonNull
  public final EditText extRetailerContact;

  @NonNull
  public final EditText extRetailerLocation;

  @NonNull
  public final EditText extRetailerName;

  @NonNull
  public final LinearLayout externalRetailerPopup;

  /**
   * This constructor is reached only from bind, after every view has been checked for null. All
   * fields are final, so the binding never changes after construction.
   */
  private ExternalRetailerInputPopupBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelERPopupClose, @NonNull Button closeERButton,
      @NonNull Button confirmERButton, @NonNull EditText extRetailerContact,
      @NonNull EditText extRetailerLocation, @NonNull EditText extRetailerName,
      @NonNull LinearLayout externalRetailerPopup) {
    this.rootView = rootView;
    this.cancelERPopupClose = cancelERPopupClose;
    this.closeERButton = closeERButton;
    this.confirmERButton = confirmERButton;
    this.extRetailerContact = extRetailerContact;
    this.extRetailerLocation = extRetailerLocation;
    this.extRetailerName = extRetailerName;
    this.externalRetailerPopup = externalRetailerPopup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExternalRetailerInputPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and does not attach it. The caller adds getRoot() wherever it
    // is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExternalRetailerInputPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here so that the inflater returns the layout's own root, which bind casts to
    // LinearLayout. Attaching is done separately below.
    View root = inflater.inflate(R.layout.external_retailer_input_popup, parent, false);
    // When this flag is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExternalRetailerInputPopupBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The six lookups below run in order, and the first null breaks to the throw after this block.
    // The constructor call is reached only when all six succeed.
    missingId: {
      id = R.id.cancelERPopupClose;
      ImageView cancelERPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (cancelERPopupClose == null) {
        break missingId;
      }

      id = R.id.closeERButton;
      Button closeERButton = ViewBindings.findChildViewById(rootView, id);
      if (closeERButton == null) {
        break missingId;
      }

      id = R.id.confirmERButton;
      Button confirmERButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmERButton == null) {
        break missingId;
      }

      id = R.id.extRetailerContact;
      EditText extRetailerContact = ViewBindings.findChildViewById(rootView, id);
      if (extRetailerContact == null) {
        break missingId;
      }

      id = R.id.extRetailerLocation;
      EditText extRetailerLocation = ViewBindings.findChildViewById(rootView, id);
      if (extRetailerLocation == null) {
        break missingId;
      }

      id = R.id.extRetailerName;
      EditText extRetailerName = ViewBindings.findChildViewById(rootView, id);
      if (extRetailerName == null) {
        break missingId;
      }

      // The root is bound under this name by a cast and is not looked up. The cast throws
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout externalRetailerPopup = (LinearLayout) rootView;

      return new ExternalRetailerInputPopupBinding((LinearLayout) rootView, cancelERPopupClose,
          closeERButton, confirmERButton, extRetailerContact, extRetailerLocation, extRetailerName,
          externalRetailerPopup);
    }
    // This line is reached only by a break. id holds the failed lookup's id, and getResourceName
    // turns it into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
