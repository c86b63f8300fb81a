/*
 * Binds the login layout to typed fields, so callers reach each widget without repeated id
 * lookups. Callers either call inflate, which builds R.layout.activity_login and passes its root
 * to bind, or call bind on a tree they already inflated. bind looks up each required child by id
 * and throws if any is absent. Only then does it build the holder, whose getRoot returns the top
 * LinearLayout.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The same object as loginPage, because bind passes the root in for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView callIcon;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView loginErrorMsg;

  /**
   * Not looked up by id: bind casts the root itself to fill this, so it is never a child of the
   * root.
   */
  @NonNull
  public final LinearLayout loginPage;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button register;

  @NonNull
  public final Spinner userType;

  @NonNull
  public final LinearLayout userTypeLayout;

  @NonNull
  public final EditText username;

  @NonNull
  public final ImageView whatsappIcon;

  /**
   * Private, so every instance comes from bind, which has already checked that each argument was
   * found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView callIcon,
      @NonNull TextView forgetPassword, @NonNull Button login, @NonNull TextView loginErrorMsg,
      @NonNull LinearLayout loginPage, @NonNull EditText password, @NonNull Button register,
      @NonNull Spinner userType, @NonNull LinearLayout userTypeLayout, @NonNull EditText username,
      @NonNull ImageView whatsappIcon) {
    this.rootView = rootView;
    this.callIcon = callIcon;
    this.forgetPassword = forgetPassword;
    this.login = login;
    this.loginErrorMsg = loginErrorMsg;
    this.loginPage = loginPage;
    this.password = password;
    this.register = register;
    this.userType = userType;
    this.userTypeLayout = userTypeLayout;
    this.username = username;
    this.whatsappIcon = whatsappIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToRoot is false so the call returns the
    // layout's own root rather than the parent. bind needs that root to cast, and attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in a fixed order, and the first absent view ends the block, so id then names
    // that view. Views already found are dropped and no binding is made.
    missingId: {
      id = R.id.callIcon;
      ImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.loginErrorMsg;
      TextView loginErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (loginErrorMsg == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException before the
      // password lookup runs.
      LinearLayout loginPage = (LinearLayout) rootView;

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.register;
      Button register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.userType;
      Spinner userType = ViewBindings.findChildViewById(rootView, id);
      if (userType == null) {
        break missingId;
      }

      id = R.id.userTypeLayout;
      LinearLayout userTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (userTypeLayout == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.whatsappIcon;
      ImageView whatsappIcon = ViewBindings.findChildViewById(rootView, id);
      if (whatsappIcon == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed.
      return new ActivityLoginBinding((LinearLayout) rootView, callIcon, forgetPassword, login,
          loginErrorMsg, loginPage, password, register, userType, userTypeLayout, username,
          whatsappIcon);
    }
    // getResourceName gives the package:type/entry form, so a missing password field reports a
    // name ending in id/password.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a view therefore fails here at bind time, with a NullPointerException
    // naming it, rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
