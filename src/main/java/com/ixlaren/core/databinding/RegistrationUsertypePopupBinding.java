/*
 * Binds the registration_usertype_popup layout, which offers two buttons, customerRegistration and
 * retailerRegistration, plus a close image on a LinearLayout root. inflate creates the tree and
 * passes its root to bind. bind resolves the three required children by id and throws, naming the
 * first missing one, if any is absent. The root is also held as registrationTypePopup.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class RegistrationUsertypePopupBinding implements ViewBinding {
  /**
   * Root of the popup, the same object as registrationTypePopup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button customerRegistration;

  @NonNull
  public final LinearLayout registrationTypePopup;

  @NonNull
  public final ImageView registrationTypePopupClose;

  @NonNull
  public final Button retailerRegistration;

  /**
   * Private; bind supplies arguments it has already checked for null.
   */
  private RegistrationUsertypePopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button customerRegistration, @NonNull LinearLayout registrationTypePopup,
      @NonNull ImageView registrationTypePopupClose, @NonNull Button retailerRegistration) {
    this.rootView = rootView;
    this.customerRegistration = customerRegistration;
    this.registrationTypePopup = registrationTypePopup;
    this.registrationTypePopupClose = registrationTypePopupClose;
    this.retailerRegistration = retailerRegistration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationUsertypePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationUsertypePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the popup root itself, which bind needs; any attaching happens
    // only below.
    View root = inflater.inflate(R.layout.registration_usertype_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationUsertypePopupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // If customerRegistration is missing, bind stops here and the later views are not checked.
      id = R.id.customerRegistration;
      Button customerRegistration = ViewBindings.findChildViewById(rootView, id);
      if (customerRegistration == null) {
        break missingId;
      }

      // The cast needs no lookup because the root is the popup container; a wrong root type fails
      // with ClassCastException.
      LinearLayout registrationTypePopup = (LinearLayout) rootView;

      id = R.id.registrationTypePopupClose;
      ImageView registrationTypePopupClose = ViewBindings.findChildViewById(rootView, id);
      if (registrationTypePopupClose == null) {
        break missingId;
      }

      id = R.id.retailerRegistration;
      Button retailerRegistration = ViewBindings.findChildViewById(rootView, id);
      if (retailerRegistration == null) {
        break missingId;
      }

      return new RegistrationUsertypePopupBinding((LinearLayout) rootView, customerRegistration,
          registrationTypePopup, registrationTypePopupClose, retailerRegistration);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
