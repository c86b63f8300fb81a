/*
 * Turns the fragment_profile_update layout into one object that holds typed references to its
 * input fields, spinners, header, footer, scroll area and update button. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up every required id under that root
 * and stops at the first one it cannot find. If all are found, bind passes them to the private
 * constructor, which stores them in final fields. Callers then reach views through those fields
 * and get the root from getRoot.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/**
 * Only bind creates an instance, and bind does so only after every lookup has returned a view, so
 * no field can hold null. The references are fixed for the object's life and point at the one
 * inflated tree.
 */
public final class FragmentProfileUpdateBinding implements ViewBinding {
  /**
   * This is the layout's own root, cast to ConstraintLayout in bind. It stays private and is read
   * only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled from the view whose R.id has the same name, and the fields appear
   * in the same order that bind checks them.
   */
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
  public final LinearLayout emptyDataLayout;

  @NonNull
  public final TextView emptyDataText;

  @NonNull
  public final EditText gst;

  @NonNull
  public final EditText otp;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText pincode;

  @NonNull
  public final EditText pname;

  @NonNull
  public final EditText raddress;

  @NonNull
  public final EditText raddress1;

  @NonNull
  public final EditText raddress2;

  @NonNull
  public final EditText remail;

  @NonNull
  public final EditText retrefno;

  @NonNull
  public final EditText retypepassword;

  @NonNull
  public final EditText rmobile;

  @NonNull
  public final EditText roname;

  @NonNull
  public final EditText rouser;

  @NonNull
  public final Spinner rtype;

  /**
   * The ids screen_footer, screen_header and screen_scroll use underscores, and they map to the
   * camel-case fields screenFooter, screenHeader and screenScroll.
   */
  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final ScrollView screenScroll;

  @NonNull
  public final Spinner state;

  @NonNull
  public final Button updateProfile;

  /**
   * The constructor does no checks of its own and relies on bind having already rejected any null
   * view.
   */
  private FragmentProfileUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull Spinner district, @NonNull EditText dlno1, @NonNull EditText dlno2,
      @NonNull EditText dlno3, @NonNull EditText elocation,
      @NonNull LinearLayout emptyDataLayout, @NonNull TextView emptyDataText,
      @NonNull EditText gst, @NonNull EditText otp, @NonNull EditText password,
      @NonNull EditText pincode, @NonNull EditText pname, @NonNull EditText raddress,
      @NonNull EditText raddress1, @NonNull EditText raddress2, @NonNull EditText remail,
      @NonNull EditText retrefno, @NonNull EditText retypepassword, @NonNull EditText rmobile,
      @NonNull EditText roname, @NonNull EditText rouser, @NonNull Spinner rtype,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenHeader,
      @NonNull ScrollView screenScroll, @NonNull Spinner state, @NonNull Button updateProfile) {
    this.rootView = rootView;
    this.district = district;
    this.dlno1 = dlno1;
    this.dlno2 = dlno2;
    this.dlno3 = dlno3;
    this.elocation = elocation;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.gst = gst;
    this.otp = otp;
    this.password = password;
    this.pincode = pincode;
    this.pname = pname;
    this.raddress = raddress;
    this.raddress1 = raddress1;
    this.raddress2 = raddress2;
    this.remail = remail;
    this.retrefno = retrefno;
    this.retypepassword = retypepassword;
    this.rmobile = rmobile;
    this.roname = roname;
    this.rouser = rouser;
    this.rtype = rtype;
    this.screenFooter = screenFooter;
    this.screenHeader = screenHeader;
    this.screenScroll = screenScroll;
    this.state = state;
    this.updateProfile = updateProfile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root is inflated without layout params from any container, and
   * it is left unattached.
   */
  @NonNull
  public static FragmentProfileUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than the
    // parent. That matters because bind needs the layout root. The parent is still passed so the
    // root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_profile_update, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout, since it is cast at the end, and
   * every id below must exist somewhere beneath it.
   */
  @NonNull
  public static FragmentProfileUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so a break leaves it holding the id that failed. For example,
    // if district and dlno1 are found but dlno2 is not, id is R.id.dlno2 when control reaches the
    // error code.
    missingId: {
      id = R.id.district;
      // ViewBindings.findChildViewById searches the views beneath rootView and returns null when
      // nothing matches.
      Spinner district = ViewBindings.findChildViewById(rootView, id);
      if (district == null) {
        break missingId;
      }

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

      id = R.id.emptyDataLayout;
      LinearLayout emptyDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.emptyDataText;
      TextView emptyDataText = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataText == null) {
        break missingId;
      }

      id = R.id.gst;
      EditText gst = ViewBindings.findChildViewById(rootView, id);
      if (gst == null) {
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

      id = R.id.raddress;
      EditText raddress = ViewBindings.findChildViewById(rootView, id);
      if (raddress == null) {
        break missingId;
      }

      id = R.id.raddress1;
      EditText raddress1 = ViewBindings.findChildViewById(rootView, id);
      if (raddress1 == null) {
        break missingId;
      }

      id = R.id.raddress2;
      EditText raddress2 = ViewBindings.findChildViewById(rootView, id);
      if (raddress2 == null) {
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

      id = R.id.retypepassword;
      EditText retypepassword = ViewBindings.findChildViewById(rootView, id);
      if (retypepassword == null) {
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

      id = R.id.rouser;
      EditText rouser = ViewBindings.findChildViewById(rootView, id);
      if (rouser == null) {
        break missingId;
      }

      id = R.id.rtype;
      Spinner rtype = ViewBindings.findChildViewById(rootView, id);
      if (rtype == null) {
        break missingId;
      }

      // The checks do not depend on each other, so moving one only changes which missing id is
      // reported first.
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

      id = R.id.state;
      Spinner state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.updateProfile;
      Button updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      // At this point all 27 child views have been found, and the cast fixes the root's type as
      // ConstraintLayout.
      return new FragmentProfileUpdateBinding((ConstraintLayout) rootView, district, dlno1, dlno2,
          dlno3, elocation, emptyDataLayout, emptyDataText, gst, otp, password, pincode, pname,
          raddress, raddress1, raddress2, remail, retrefno, retypepassword, rmobile, roname, rouser,
          rtype, screenFooter, screenHeader, screenScroll, state, updateProfile);
    }
    // getResourceName returns the full package:id/entry name, so the message shows a readable name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, because the views after it are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
