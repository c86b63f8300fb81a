/*
 * Binds the retailer registration layout to typed fields for its three spinners, text inputs,
 * button and layout sections. inflate builds R.layout.activity_register_retailer and passes the
 * root to bind. bind resolves eighteen children by id, in alphabetical order of their ids, and
 * stops at the first one absent. It keeps that id so the error can name it. Only when every lookup
 * succeeds is the root cast to LinearLayout and the holder built, so a caller never receives a
 * half-filled binding.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class ActivityRegisterRetailerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner district;

  @NonNull
  public final EditText dlno1;

  @NonNull
  public final EditText dlno2;

  @NonNull
  public final EditText dlno3;

  @NonNull
  public final EditText elocation;

  @NonNull
  public final EditText gst;

  @NonNull
  public final EditText pincode;

  @NonNull
  public final EditText pname;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final EditText remail;

  @NonNull
  public final EditText retrefno;

  @NonNull
  public final EditText rmobile;

  @NonNull
  public final EditText roname;

  @NonNull
  public final Spinner rtype;

  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final ScrollView screenScroll;

  @NonNull
  public final Spinner state;

  /**
   * Private, so instances come only from bind, which has already confirmed that all eighteen child
   * views exist; the root is passed separately and is not one of them.
   */
  private ActivityRegisterRetailerBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner district, @NonNull EditText dlno1, @NonNull EditText dlno2,
      @NonNull EditText dlno3, @NonNull EditText elocation, @NonNull EditText gst,
      @NonNull EditText pincode, @NonNull EditText pname, @NonNull Button registerButton,
      @NonNull EditText remail, @NonNull EditText retrefno, @NonNull EditText rmobile,
      @NonNull EditText roname, @NonNull Spinner rtype, @NonNull LinearLayout screenFooter,
      @NonNull LinearLayout screenHeader, @NonNull ScrollView screenScroll, @NonNull Spinner state) {
    this.rootView = rootView;
    this.district = district;
    this.dlno1 = dlno1;
    this.dlno2 = dlno2;
    this.dlno3 = dlno3;
    this.elocation = elocation;
    this.gst = gst;
    this.pincode = pincode;
    this.pname = pname;
    this.registerButton = registerButton;
    this.remail = remail;
    this.retrefno = retrefno;
    this.rmobile = rmobile;
    this.roname = roname;
    this.rtype = rtype;
    this.screenFooter = screenFooter;
    this.screenHeader = screenHeader;
    this.screenScroll = screenScroll;
    this.state = state;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterRetailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterRetailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attachToRoot false makes the call return the layout
    // root that bind needs rather than the parent.
    View root = inflater.inflate(R.layout.activity_register_retailer, parent, false);
    // A true flag needs a non-null parent, since the root is added to it by hand.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterRetailerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Each lookup first stores its id, so whichever lookup returns null leaves id naming the
    // absent view when control breaks out here.
    missingId: {
      id = R.id.district;
      // district is looked up first, so a layout missing it fails before any other lookup runs.
      Spinner district = ViewBindings.findChildViewById(rootView, id);
      if (district == null) {
        break missingId;
      }

      // dlno1, dlno2 and dlno3 each have their own id and are checked separately; any one of them
      // missing stops the bind.
      id = R.id.dlno1;
      EditText dlno1 = ViewBindings.findChildViewById(rootView, id);
      if (dlno1 == null) {
        break missingId;
      }

      id = R.id.dlno2;
      EditText dlno2 = ViewBindings.findChildViewById(rootView, id);
      if (dlno2 == null) {
        break missingId;
      }

      id = R.id.dlno3;
      EditText dlno3 = ViewBindings.findChildViewById(rootView, id);
      if (dlno3 == null) {
        break missingId;
      }

      id = R.id.elocation;
      EditText elocation = ViewBindings.findChildViewById(rootView, id);
      if (elocation == null) {
        break missingId;
      }

      id = R.id.gst;
      EditText gst = ViewBindings.findChildViewById(rootView, id);
      if (gst == null) {
        break missingId;
      }

      id = R.id.pincode;
      EditText pincode = ViewBindings.findChildViewById(rootView, id);
      if (pincode == null) {
        break missingId;
      }

      id = R.id.pname;
      EditText pname = ViewBindings.findChildViewById(rootView, id);
      if (pname == null) {
        break missingId;
      }

      // The button is also required; without it the screen still fails to bind, though all text
      // fields exist.
      id = R.id.registerButton;
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.remail;
      EditText remail = ViewBindings.findChildViewById(rootView, id);
      if (remail == null) {
        break missingId;
      }

      id = R.id.retrefno;
      EditText retrefno = ViewBindings.findChildViewById(rootView, id);
      if (retrefno == null) {
        break missingId;
      }

      id = R.id.rmobile;
      EditText rmobile = ViewBindings.findChildViewById(rootView, id);
      if (rmobile == null) {
        break missingId;
      }

      id = R.id.roname;
      EditText roname = ViewBindings.findChildViewById(rootView, id);
      if (roname == null) {
        break missingId;
      }

      id = R.id.rtype;
      Spinner rtype = ViewBindings.findChildViewById(rootView, id);
      if (rtype == null) {
        break missingId;
      }

      // Snake-case ids map to camel-case fields, so screen_footer fills screenFooter, and the same
      // holds for screen_header and screen_scroll.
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

      id = R.id.screen_scroll;
      ScrollView screenScroll = ViewBindings.findChildViewById(rootView, id);
      if (screenScroll == null) {
        break missingId;
      }

      // state is looked up last. If all seventeen earlier views exist but this one does not, id is
      // still R.id.state at the break, and the message names state.
      id = R.id.state;
      Spinner state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      // The root is cast only after all eighteen lookups pass. A layout that lacks a view and also
      // has a non-LinearLayout root reports the missing view, not a ClassCastException.
      return new ActivityRegisterRetailerBinding((LinearLayout) rootView, district, dlno1, dlno2,
          dlno3, elocation, gst, pincode, pname, registerButton, remail, retrefno, rmobile, roname,
          rtype, screenFooter, screenHeader, screenScroll, state);
    }
    // getResourceName returns the package:type/entry form, so a missing gst field yields a name
    // ending in id/gst.
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent view becomes a NullPointerException at bind time carrying that name; the views
    // found before it are dropped and nothing is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
