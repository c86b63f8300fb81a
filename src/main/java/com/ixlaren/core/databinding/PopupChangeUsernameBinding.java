/*
 * Binds the change-username popup layout to typed fields: two text inputs, a message label, three
 * buttons and a close icon. The inflate overloads produce an unattached tree, attach it to the
 * parent only on request, and always finish in bind. bind checks the seven children in a fixed
 * order and stops at the first one it cannot find. The cast LinearLayout root serves both as
 * getRoot() and as changeUsernamePopup.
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

public final class PopupChangeUsernameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelChangeUsernameButton;

  @NonNull
  public final LinearLayout changeUsernamePopup;

  @NonNull
  public final ImageView changeUsernamePopupClose;

  @NonNull
  public final EditText currentOTP;

  @NonNull
  public final EditText currentUsername;

  @NonNull
  public final TextView showMessage;

  @NonNull
  public final Button usernameChangeButton;

  @NonNull
  public final Button usernameCheckButton;

  private PopupChangeUsernameBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelChangeUsernameButton, @NonNull LinearLayout changeUsernamePopup,
      @NonNull ImageView changeUsernamePopupClose, @NonNull EditText currentOTP,
      @NonNull EditText currentUsername, @NonNull TextView showMessage,
      @NonNull Button usernameChangeButton, @NonNull Button usernameCheckButton) {
    this.rootView = rootView;
    this.cancelChangeUsernameButton = cancelChangeUsernameButton;
    this.changeUsernamePopup = changeUsernamePopup;
    this.changeUsernamePopupClose = changeUsernamePopupClose;
    this.currentOTP = currentOTP;
    this.currentUsername = currentUsername;
    this.showMessage = showMessage;
    this.usernameChangeButton = usernameChangeButton;
    this.usernameCheckButton = usernameCheckButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupChangeUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the result stands alone until the
    // caller places getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupChangeUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true, addView does it afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.popup_change_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupChangeUsernameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block serves as an early exit, and id records how far it got. Suppose only
    // usernameCheckButton is absent: the six earlier lookups all succeed, id is left at
    // R.id.usernameCheckButton, and the exception names that id.
    missingId: {
      id = R.id.cancelChangeUsernameButton;
      Button cancelChangeUsernameButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelChangeUsernameButton == null) {
        break missingId;
      }

      // The root is not searched for. It is cast directly, so a non-LinearLayout root fails with
      // ClassCastException before the remaining lookups run.
      LinearLayout changeUsernamePopup = (LinearLayout) rootView;

      id = R.id.changeUsernamePopupClose;
      ImageView changeUsernamePopupClose = ViewBindings.findChildViewById(rootView, id);
      if (changeUsernamePopupClose == null) {
        break missingId;
      }

      id = R.id.currentOTP;
      EditText currentOTP = ViewBindings.findChildViewById(rootView, id);
      if (currentOTP == null) {
        break missingId;
      }

      id = R.id.currentUsername;
      EditText currentUsername = ViewBindings.findChildViewById(rootView, id);
      if (currentUsername == null) {
        break missingId;
      }

      id = R.id.showMessage;
      // showMessage only has to be some TextView. The generic lookup result is cast on assignment,
      // so a view of an unrelated class with this id throws ClassCastException.
      TextView showMessage = ViewBindings.findChildViewById(rootView, id);
      if (showMessage == null) {
        break missingId;
      }

      id = R.id.usernameChangeButton;
      Button usernameChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (usernameChangeButton == null) {
        break missingId;
      }

      id = R.id.usernameCheckButton;
      Button usernameCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (usernameCheckButton == null) {
        break missingId;
      }

      return new PopupChangeUsernameBinding((LinearLayout) rootView, cancelChangeUsernameButton,
          changeUsernamePopup, changeUsernamePopupClose, currentOTP, currentUsername, showMessage,
          usernameChangeButton, usernameCheckButton);
    }
    // This is reached only through a break. It turns the recorded id into its resource name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
