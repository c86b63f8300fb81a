/*
 * Binds the create-order customer layout to typed references for its buttons, retailer text
 * fields, remark input, progress views and list, so callers need no repeated id lookups. Every
 * instance is made by bind. inflate builds the view tree from the layout resource, optionally
 * attaches it to a parent, then passes it to bind. bind looks up each of the eighteen child views
 * and either builds the holder or throws, naming the first id it could not find.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentCreateOrderCustomerBinding implements ViewBinding {
  /**
   * Top-level view of the layout; private, so outside code reaches it only through getRoot, which
   * exposes it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and set once in the constructor. bind builds a holder only
   * after every lookup succeeds, so no field is null on a live instance.
   */
  @NonNull
  public final Button buttonSelectImages;

  @NonNull
  public final Button buttonSelectPDFs;

  @NonNull
  public final Button buttonTakePhotos;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final TextView displayDescription;

  @NonNull
  public final TextView displayRetailerAddress;

  @NonNull
  public final TextView displayRetailerLocation;

  @NonNull
  public final TextView displayRetailerMobile;

  @NonNull
  public final TextView displayRetailerName;

  @NonNull
  public final TextView inProgressMessage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText remarkEditText;

  @NonNull
  public final ImageView retailerImage;

  @NonNull
  public final RecyclerView screenBody;

  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final LinearLayout screenSubHeader;

  @NonNull
  public final Button sendProductPopupBtn;

  /**
   * Private, so bind is the only way to build an instance; it stores the already-checked views as
   * given and validates nothing itself.
   */
  private FragmentCreateOrderCustomerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSelectImages, @NonNull Button buttonSelectPDFs,
      @NonNull Button buttonTakePhotos, @NonNull TextView disclaimerText,
      @NonNull TextView displayDescription, @NonNull TextView displayRetailerAddress,
      @NonNull TextView displayRetailerLocation, @NonNull TextView displayRetailerMobile,
      @NonNull TextView displayRetailerName, @NonNull TextView inProgressMessage,
      @NonNull ProgressBar progressBar, @NonNull EditText remarkEditText,
      @NonNull ImageView retailerImage, @NonNull RecyclerView screenBody,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenHeader,
      @NonNull LinearLayout screenSubHeader, @NonNull Button sendProductPopupBtn) {
    this.rootView = rootView;
    this.buttonSelectImages = buttonSelectImages;
    this.buttonSelectPDFs = buttonSelectPDFs;
    this.buttonTakePhotos = buttonTakePhotos;
    this.disclaimerText = disclaimerText;
    this.displayDescription = displayDescription;
    this.displayRetailerAddress = displayRetailerAddress;
    this.displayRetailerLocation = displayRetailerLocation;
    this.displayRetailerMobile = displayRetailerMobile;
    this.displayRetailerName = displayRetailerName;
    this.inProgressMessage = inProgressMessage;
    this.progressBar = progressBar;
    this.remarkEditText = remarkEditText;
    this.retailerImage = retailerImage;
    this.screenBody = screenBody;
    this.screenFooter = screenFooter;
    this.screenHeader = screenHeader;
    this.screenSubHeader = screenSubHeader;
    this.sendProductPopupBtn = sendProductPopupBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container and the caller must place it.
   */
  @NonNull
  public static FragmentCreateOrderCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrderCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to that parent while
    // leaving the view detached. Attaching is done separately, so bind always receives the
    // layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_create_order_customer, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly. The view is added before bind runs, so a missing child still throws after the view
    // is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the tree for each required child in a fixed order and stops at the first one missing.
   * rootView must be the layout's ConstraintLayout root, because the final cast throws
   * ClassCastException for any other type.
   */
  @NonNull
  public static FragmentCreateOrderCustomerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.buttonSelectImages;
      Button buttonSelectImages = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectImages == null) {
        break missingId;
      }

      // Each step sets id before its lookup, so after a break id holds exactly the failing lookup.
      // For example, if the images button is found but the PDFs button is not, id is
      // R.id.buttonSelectPDFs when control leaves the block.
      id = R.id.buttonSelectPDFs;
      Button buttonSelectPDFs = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectPDFs == null) {
        break missingId;
      }

      id = R.id.buttonTakePhotos;
      Button buttonTakePhotos = ViewBindings.findChildViewById(rootView, id);
      if (buttonTakePhotos == null) {
        break missingId;
      }

      id = R.id.disclaimerText;
      TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.displayDescription;
      TextView displayDescription = ViewBindings.findChildViewById(rootView, id);
      if (displayDescription == null) {
        break missingId;
      }

      id = R.id.displayRetailerAddress;
      TextView displayRetailerAddress = ViewBindings.findChildViewById(rootView, id);
      if (displayRetailerAddress == null) {
        break missingId;
      }

      id = R.id.displayRetailerLocation;
      TextView displayRetailerLocation = ViewBindings.findChildViewById(rootView, id);
      if (displayRetailerLocation == null) {
        break missingId;
      }

      id = R.id.displayRetailerMobile;
      TextView displayRetailerMobile = ViewBindings.findChildViewById(rootView, id);
      if (displayRetailerMobile == null) {
        break missingId;
      }

      id = R.id.displayRetailerName;
      TextView displayRetailerName = ViewBindings.findChildViewById(rootView, id);
      if (displayRetailerName == null) {
        break missingId;
      }

      id = R.id.inProgressMessage;
      TextView inProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (inProgressMessage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.remarkEditText;
      EditText remarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (remarkEditText == null) {
        break missingId;
      }

      id = R.id.retailerImage;
      ImageView retailerImage = ViewBindings.findChildViewById(rootView, id);
      if (retailerImage == null) {
        break missingId;
      }

      // Underscored ids such as screen_body map to camel-case fields such as screenBody.
      id = R.id.screen_body;
      RecyclerView screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screen_footer;
      LinearLayout screenFooter = ViewBindings.findChildViewById(rootView, id);
      if (screenFooter == null) {
        break missingId;
      }

      id = R.id.screen_header;
      LinearLayout screenHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenHeader == null) {
        break missingId;
      }

      id = R.id.screen_sub_header;
      LinearLayout screenSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader == null) {
        break missingId;
      }

      id = R.id.sendProductPopupBtn;
      Button sendProductPopupBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendProductPopupBtn == null) {
        break missingId;
      }

      // Reached only when no lookup broke out, so every argument is non-null. Argument order must
      // match the constructor's, since many share a type and a swap would still compile.
      return new FragmentCreateOrderCustomerBinding((ConstraintLayout) rootView, buttonSelectImages,
          buttonSelectPDFs, buttonTakePhotos, disclaimerText, displayDescription,
          displayRetailerAddress, displayRetailerLocation, displayRetailerMobile,
          displayRetailerName, inProgressMessage, progressBar, remarkEditText, retailerImage,
          screenBody, screenFooter, screenHeader, screenSubHeader, sendProductPopupBtn);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, so the message
    // names the child rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
