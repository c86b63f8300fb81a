/*
 * Binds the server message popup layout to one object with a typed field for each view it needs.
 * inflate builds the view tree from the layout resource, may add it to a parent, and passes the
 * root to bind. bind finds each child by id and builds the binding. The root must be a
 * LinearLayout. bind throws a NullPointerException naming the first child it cannot find, so a
 * returned binding has every field filled.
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

public final class ServerMessagePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView displayHeading;

  @NonNull
  public final TextView displayMessage;

  @NonNull
  public final ImageView serverImage;

  @NonNull
  public final Button serverMessageCloseButton;

  /**
   * This field holds the same LinearLayout object as rootView, because bind fills both from the
   * one root view.
   */
  @NonNull
  public final LinearLayout serverMessagePopup;

  @NonNull
  public final ImageView serverMessagePopupClose;

  private ServerMessagePopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView displayHeading, @NonNull TextView displayMessage,
      @NonNull ImageView serverImage, @NonNull Button serverMessageCloseButton,
      @NonNull LinearLayout serverMessagePopup, @NonNull ImageView serverMessagePopupClose) {
    this.rootView = rootView;
    this.displayHeading = displayHeading;
    this.displayMessage = displayMessage;
    this.serverImage = serverImage;
    this.serverMessageCloseButton = serverMessageCloseButton;
    this.serverMessagePopup = serverMessagePopup;
    this.serverMessagePopupClose = serverMessagePopupClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerMessagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerMessagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here and the root is added by hand below.
    View root = inflater.inflate(R.layout.server_message_popup, parent, false);
    // If attachToParent is true while parent is null, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerMessagePopupBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.displayHeading;
      TextView displayHeading = ViewBindings.findChildViewById(rootView, id);
      if (displayHeading == null) {
        break missingId;
      }

      id = R.id.displayMessage;
      TextView displayMessage = ViewBindings.findChildViewById(rootView, id);
      if (displayMessage == null) {
        break missingId;
      }

      id = R.id.serverImage;
      ImageView serverImage = ViewBindings.findChildViewById(rootView, id);
      if (serverImage == null) {
        break missingId;
      }

      id = R.id.serverMessageCloseButton;
      Button serverMessageCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (serverMessageCloseButton == null) {
        break missingId;
      }

      // The popup container is the root itself, so it needs no lookup. A root that is not a
      // LinearLayout fails here with a ClassCastException, before the close icon lookup runs.
      LinearLayout serverMessagePopup = (LinearLayout) rootView;

      id = R.id.serverMessagePopupClose;
      ImageView serverMessagePopupClose = ViewBindings.findChildViewById(rootView, id);
      if (serverMessagePopupClose == null) {
        break missingId;
      }

      return new ServerMessagePopupBinding((LinearLayout) rootView, displayHeading, displayMessage,
          serverImage, serverMessageCloseButton, serverMessagePopup, serverMessagePopupClose);
    }
    // id still holds the last id tried, so the message names the view that ended the block. For
    // example, a missing displayMessage is reported by its full resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
