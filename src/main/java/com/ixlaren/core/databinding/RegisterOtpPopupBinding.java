/*
 * Binds the register_otp_popup layout: OTP, password and retyped-password fields, the rouser text
 * view, register and cancel buttons, and a close image. inflate creates the tree, attaches it only
 * on request, and delegates to bind. bind finds the seven required children by id and throws,
 * naming the first missing one, if any lookup fails. The LinearLayout root is returned by getRoot
 * and also held as registerOTPPopup.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class RegisterOtpPopupBinding implements ViewBinding {
  /**
   * The popup's root view, shared with registerOTPPopup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelOTPButton;

  @NonNull
  public final EditText otp;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button registerOTPButton;

  @NonNull
  public final LinearLayout registerOTPPopup;

  @NonNull
  public final ImageView registerOTPPopupClose;

  @NonNull
  public final EditText retypepassword;

  @NonNull
  public final TextView rouser;

  /**
   * Reached only through bind, so every field is non-null once an instance exists.
   */
  private RegisterOtpPopupBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelOTPButton, @NonNull EditText otp, @NonNull EditText password,
      @NonNull Button registerOTPButton, @NonNull LinearLayout registerOTPPopup,
      @NonNull ImageView registerOTPPopupClose, @NonNull EditText retypepassword,
      @NonNull TextView rouser) {
    this.rootView = rootView;
    this.cancelOTPButton = cancelOTPButton;
    this.otp = otp;
    this.password = password;
    this.registerOTPButton = registerOTPButton;
    this.registerOTPPopup = registerOTPPopup;
    this.registerOTPPopupClose = registerOTPPopupClose;
    this.retypepassword = retypepassword;
    this.rouser = rouser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterOtpPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterOtpPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own LinearLayout, which bind casts; any attaching happens
    // below.
    View root = inflater.inflate(R.layout.register_otp_popup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true would fail on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterOtpPopupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when a required view is missing.
    int id;
    missingId: {
      // The fixed lookup order decides which view is reported: if otp and password are both
      // missing, only otp appears in the message.
      id = R.id.cancelOTPButton;
      Button cancelOTPButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelOTPButton == null) {
        break missingId;
      }

      id = R.id.otp;
      EditText otp = ViewBindings.findChildViewById(rootView, id);
      if (otp == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.registerOTPButton;
      Button registerOTPButton = ViewBindings.findChildViewById(rootView, id);
      if (registerOTPButton == null) {
        break missingId;
      }

      // The root is the popup itself, so it is cast instead of looked up; a non-LinearLayout root
      // throws ClassCastException here.
      LinearLayout registerOTPPopup = (LinearLayout) rootView;

      id = R.id.registerOTPPopupClose;
      ImageView registerOTPPopupClose = ViewBindings.findChildViewById(rootView, id);
      if (registerOTPPopupClose == null) {
        break missingId;
      }

      id = R.id.retypepassword;
      EditText retypepassword = ViewBindings.findChildViewById(rootView, id);
      if (retypepassword == null) {
        break missingId;
      }

      id = R.id.rouser;
      TextView rouser = ViewBindings.findChildViewById(rootView, id);
      if (rouser == null) {
        break missingId;
      }

      return new RegisterOtpPopupBinding((LinearLayout) rootView, cancelOTPButton, otp, password,
          registerOTPButton, registerOTPPopup, registerOTPPopupClose, retypepassword, rouser);
    }
    // id names the view whose lookup returned null; getResourceName renders it as
    // package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
