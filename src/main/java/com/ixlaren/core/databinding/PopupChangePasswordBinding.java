/*
 * Binds the views of the change-password popup layout to typed fields. Either inflate overload
 * builds the view tree and passes it to bind, which looks up each required child by id. An
 * instance is created only when every lookup succeeds; otherwise bind throws and names the first
 * missing id. The root must be a LinearLayout, because bind casts it and stores it both as the
 * root and as changePasswordPopup.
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

public final class PopupChangePasswordBinding implements ViewBinding {
  /**
   * This is the same object as changePasswordPopup, because bind passes the cast root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelChangePasswordButton;

  @NonNull
  public final LinearLayout changePasswordPopup;

  @NonNull
  public final ImageView changePasswordPopupClose;

  @NonNull
  public final EditText currentPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final Button passwordChangeButton;

  @NonNull
  public final EditText retypeNewPassword;

  private PopupChangePasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelChangePasswordButton, @NonNull LinearLayout changePasswordPopup,
      @NonNull ImageView changePasswordPopupClose, @NonNull EditText currentPassword,
      @NonNull EditText newPassword, @NonNull Button passwordChangeButton,
      @NonNull EditText retypeNewPassword) {
    this.rootView = rootView;
    this.cancelChangePasswordButton = cancelChangePasswordButton;
    this.changePasswordPopup = changePasswordPopup;
    this.changePasswordPopupClose = changePasswordPopupClose;
    this.currentPassword = currentPassword;
    this.newPassword = newPassword;
    this.passwordChangeButton = passwordChangeButton;
    this.retypeNewPassword = retypeNewPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater drops the layout params declared on the root in the XML,
    // and nothing is attached. The caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout params are kept; inflation itself never
    // attaches. Attaching happens below by hand, and a true attachToParent with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.popup_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChangePasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before it searches, so after a break id holds the view that failed. For
    // example, if currentPassword and newPassword are both absent, the checks stop at
    // currentPassword and only that id is reported.
    missingId: {
      id = R.id.cancelChangePasswordButton;
      Button cancelChangePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelChangePasswordButton == null) {
        break missingId;
      }

      // The root itself fills this field. A root that is not a LinearLayout throws
      // ClassCastException here, not the missing-view exception.
      LinearLayout changePasswordPopup = (LinearLayout) rootView;

      id = R.id.changePasswordPopupClose;
      ImageView changePasswordPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordPopupClose == null) {
        break missingId;
      }

      id = R.id.currentPassword;
      EditText currentPassword = ViewBindings.findChildViewById(rootView, id);
      if (currentPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.passwordChangeButton;
      Button passwordChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (passwordChangeButton == null) {
        break missingId;
      }

      id = R.id.retypeNewPassword;
      EditText retypeNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (retypeNewPassword == null) {
        break missingId;
      }

      return new PopupChangePasswordBinding((LinearLayout) rootView, cancelChangePasswordButton,
          changePasswordPopup, changePasswordPopupClose, currentPassword, newPassword,
          passwordChangeButton, retypeNewPassword);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
