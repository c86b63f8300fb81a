/*
 * Gives typed access to the forget-password popup, which has a mobile-number input, a user-type
 * spinner, two buttons and a close image. inflate builds the tree from
 * R.layout.forget_password_popup and passes the root to bind. bind resolves each child by id,
 * binds the root as forgetPasswordPopup, and creates the binding only when all lookups succeed.
 * Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ForgetPasswordPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelForgetPasswordButton;

  @NonNull
  public final EditText forgetMobileNo;

  @NonNull
  public final LinearLayout forgetPasswordPopup;

  @NonNull
  public final ImageView forgetPasswordPopupClose;

  @NonNull
  public final Spinner forgotUserType;

  @NonNull
  public final Button passwordRestButton;

  private ForgetPasswordPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelForgetPasswordButton, @NonNull EditText forgetMobileNo,
      @NonNull LinearLayout forgetPasswordPopup, @NonNull ImageView forgetPasswordPopupClose,
      @NonNull Spinner forgotUserType, @NonNull Button passwordRestButton) {
    this.rootView = rootView;
    this.cancelForgetPasswordButton = cancelForgetPasswordButton;
    this.forgetMobileNo = forgetMobileNo;
    this.forgetPasswordPopup = forgetPasswordPopup;
    this.forgetPasswordPopupClose = forgetPasswordPopupClose;
    this.forgotUserType = forgotUserType;
    this.passwordRestButton = passwordRestButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgetPasswordPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached with no parent layout params. The caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForgetPasswordPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that the returned view is the layout's root and
    // not the parent, which the cast in bind needs. A non-null parent still gives the root its
    // layout params.
    View root = inflater.inflate(R.layout.forget_password_popup, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgetPasswordPopupBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Five lookups run in order, and a null from any of them breaks to the throw after this block.
    missingId: {
      id = R.id.cancelForgetPasswordButton;
      Button cancelForgetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelForgetPasswordButton == null) {
        break missingId;
      }

      id = R.id.forgetMobileNo;
      EditText forgetMobileNo = ViewBindings.findChildViewById(rootView, id);
      if (forgetMobileNo == null) {
        break missingId;
      }

      // The root cast sits between lookups but does not change id. For example, if forgetMobileNo
      // is found and forgetPasswordPopupClose is missing, the break leaves id at
      // R.id.forgetPasswordPopupClose, and that is the name reported.
      LinearLayout forgetPasswordPopup = (LinearLayout) rootView;

      id = R.id.forgetPasswordPopupClose;
      ImageView forgetPasswordPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordPopupClose == null) {
        break missingId;
      }

      id = R.id.forgotUserType;
      Spinner forgotUserType = ViewBindings.findChildViewById(rootView, id);
      if (forgotUserType == null) {
        break missingId;
      }

      id = R.id.passwordRestButton;
      Button passwordRestButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordRestButton == null) {
        break missingId;
      }

      return new ForgetPasswordPopupBinding((LinearLayout) rootView, cancelForgetPasswordButton,
          forgetMobileNo, forgetPasswordPopup, forgetPasswordPopupClose, forgotUserType,
          passwordRestButton);
    }
    // This line is reached only through a break. The id from the failed lookup becomes its
    // resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
