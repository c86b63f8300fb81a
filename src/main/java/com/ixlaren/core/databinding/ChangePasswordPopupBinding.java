/*
 * Binds change_password_popup: a LinearLayout root with three EditText password fields, two
 * Buttons and a close ImageView. inflate hands the inflated root to bind, which looks up the six
 * children in a fixed order and also stores the root, cast, as changePasswordPopup. The first
 * child not found ends binding with a NullPointerException carrying its resource name. The fields
 * are final, so one instance points at the same views for its whole lifetime.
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

public final class ChangePasswordPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelChangePasswordButton;

  /**
   * Not a child: bind fills it with the root, so it is the same view getRoot returns.
   */
  @NonNull
  public final LinearLayout changePasswordPopup;

  @NonNull
  public final ImageView changePasswordPopupClose;

  /**
   * The three EditText fields are separate views; this class reads no text from them and checks
   * nothing about what they hold.
   */
  @NonNull
  public final EditText currentPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final Button passwordChangeButton;

  @NonNull
  public final EditText retypeNewPassword;

  private ChangePasswordPopupBinding(@NonNull LinearLayout rootView,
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
  public static ChangePasswordPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangePasswordPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_password_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root, not the parent, because inflation never attaches here.
    return bind(root);
  }

  @NonNull
  public static ChangePasswordPopupBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // The checks run in this order: cancelChangePasswordButton, changePasswordPopupClose,
    // currentPassword, newPassword, passwordChangeButton, retypeNewPassword. For example, if only
    // the last two are absent, the message names passwordChangeButton.
    missingId: {
      id = R.id.cancelChangePasswordButton;
      Button cancelChangePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelChangePasswordButton == null) {
        break missingId;
      }

      // The root cast sits between lookups but sets no id. id still holds the cancel button's id,
      // which does no harm because this step never breaks.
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

      // Reaching here means all six lookups found a view.
      return new ChangePasswordPopupBinding((LinearLayout) rootView, cancelChangePasswordButton,
          changePasswordPopup, changePasswordPopupClose, currentPassword, newPassword,
          passwordChangeButton, retypeNewPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
