/*
 * Binds the 26 child views of the fragment_profile layout, twenty of them TextViews, to public
 * final fields. Either inflate overload builds the layout and passes its root to bind; bind looks
 * up the ids one by one in the order the fields are declared, casts the root to ConstraintLayout
 * and hands every view to the private constructor. The constructor is reached only after all 26
 * lookups succeed, so no field of a returned instance is null; a missing view instead ends bind
 * with a NullPointerException naming it.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, returned by getRoot; it reaches this field only through the
   * ConstraintLayout cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public views are handed out as found: this class sets no text, visibility or listeners on
   * any of them, so filling the text views and handling the two buttons is left to the caller.
   */
  @NonNull
  public final Button changePassword;

  @NonNull
  public final TextView district;

  @NonNull
  public final TextView dlno1;

  @NonNull
  public final TextView dlno2;

  @NonNull
  public final TextView dlno3;

  @NonNull
  public final TextView elocation;

  @NonNull
  public final LinearLayout emptyDataLayout;

  @NonNull
  public final TextView emptyDataText;

  @NonNull
  public final TextView gst;

  @NonNull
  public final TextView password;

  @NonNull
  public final TextView pincode;

  @NonNull
  public final TextView pname;

  @NonNull
  public final TextView raddress;

  @NonNull
  public final TextView raddress1;

  @NonNull
  public final TextView raddress2;

  @NonNull
  public final TextView remail;

  @NonNull
  public final TextView retrefno;

  @NonNull
  public final TextView rmobile;

  @NonNull
  public final TextView roname;

  @NonNull
  public final TextView rouser;

  @NonNull
  public final TextView rtype;

  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final ScrollView screenScroll;

  @NonNull
  public final TextView state;

  @NonNull
  public final Button updateProfile;

  /**
   * Takes the root and 26 views in declaration order and only stores them. Twenty of the
   * parameters are TextViews, so swapping two of them in the call from bind would still compile
   * and silently bind each field to the other's view; keep that call in the same order as this
   * list.
   */
  private FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button changePassword, @NonNull TextView district, @NonNull TextView dlno1,
      @NonNull TextView dlno2, @NonNull TextView dlno3, @NonNull TextView elocation,
      @NonNull LinearLayout emptyDataLayout, @NonNull TextView emptyDataText, @NonNull TextView gst,
      @NonNull TextView password, @NonNull TextView pincode, @NonNull TextView pname,
      @NonNull TextView raddress, @NonNull TextView raddress1, @NonNull TextView raddress2,
      @NonNull TextView remail, @NonNull TextView retrefno, @NonNull TextView rmobile,
      @NonNull TextView roname, @NonNull TextView rouser, @NonNull TextView rtype,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenHeader,
      @NonNull ScrollView screenScroll, @NonNull TextView state, @NonNull Button updateProfile) {
    this.rootView = rootView;
    this.changePassword = changePassword;
    this.district = district;
    this.dlno1 = dlno1;
    this.dlno2 = dlno2;
    this.dlno3 = dlno3;
    this.elocation = elocation;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.gst = gst;
    this.password = password;
    this.pincode = pincode;
    this.pname = pname;
    this.raddress = raddress;
    this.raddress1 = raddress1;
    this.raddress2 = raddress2;
    this.remail = remail;
    this.retrefno = retrefno;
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

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // bind requires; parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Attaching is done here instead of by the inflater, and addView requires a non-null parent
    // whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed, and the later lookups are skipped. If a layout lacked both gst and state, the chain
    // would stop at gst, so only gst is named, and the state problem shows up only after gst is
    // restored.
    missingId: {
      id = R.id.changePassword;
      // findChildViewById infers its return type from this variable, so a view of another class
      // under this id would fail with ClassCastException at the assignment rather than reach the
      // null check.
      Button changePassword = ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.district;
      TextView district = ViewBindings.findChildViewById(rootView, id);
      if (district == null) {
        break missingId;
      }

      id = R.id.dlno1;
      TextView dlno1 = ViewBindings.findChildViewById(rootView, id);
      if (dlno1 == null) {
        break missingId;
      }

      id = R.id.dlno2;
      TextView dlno2 = ViewBindings.findChildViewById(rootView, id);
      if (dlno2 == null) {
        break missingId;
      }

      id = R.id.dlno3;
      TextView dlno3 = ViewBindings.findChildViewById(rootView, id);
      if (dlno3 == null) {
        break missingId;
      }

      id = R.id.elocation;
      TextView elocation = ViewBindings.findChildViewById(rootView, id);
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
      TextView gst = ViewBindings.findChildViewById(rootView, id);
      if (gst == null) {
        break missingId;
      }

      id = R.id.password;
      TextView password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.pincode;
      TextView pincode = ViewBindings.findChildViewById(rootView, id);
      if (pincode == null) {
        break missingId;
      }

      id = R.id.pname;
      TextView pname = ViewBindings.findChildViewById(rootView, id);
      if (pname == null) {
        break missingId;
      }

      id = R.id.raddress;
      TextView raddress = ViewBindings.findChildViewById(rootView, id);
      if (raddress == null) {
        break missingId;
      }

      id = R.id.raddress1;
      TextView raddress1 = ViewBindings.findChildViewById(rootView, id);
      if (raddress1 == null) {
        break missingId;
      }

      id = R.id.raddress2;
      TextView raddress2 = ViewBindings.findChildViewById(rootView, id);
      if (raddress2 == null) {
        break missingId;
      }

      id = R.id.remail;
      TextView remail = ViewBindings.findChildViewById(rootView, id);
      if (remail == null) {
        break missingId;
      }

      id = R.id.retrefno;
      TextView retrefno = ViewBindings.findChildViewById(rootView, id);
      if (retrefno == null) {
        break missingId;
      }

      id = R.id.rmobile;
      TextView rmobile = ViewBindings.findChildViewById(rootView, id);
      if (rmobile == null) {
        break missingId;
      }

      id = R.id.roname;
      TextView roname = ViewBindings.findChildViewById(rootView, id);
      if (roname == null) {
        break missingId;
      }

      id = R.id.rouser;
      TextView rouser = ViewBindings.findChildViewById(rootView, id);
      if (rouser == null) {
        break missingId;
      }

      id = R.id.rtype;
      TextView rtype = ViewBindings.findChildViewById(rootView, id);
      if (rtype == null) {
        break missingId;
      }

      // The header, footer and scroll views come after all text fields in this chain, so a layout
      // missing one of them is reported only when every earlier view is present.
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
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.updateProfile;
      Button updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      // Every local here is non-null, since each was checked before control could reach this line;
      // the cast assumes the layout's top view is a ConstraintLayout.
      return new FragmentProfileBinding((ConstraintLayout) rootView, changePassword, district, dlno1,
          dlno2, dlno3, elocation, emptyDataLayout, emptyDataText, gst, password, pincode, pname,
          raddress, raddress1, raddress2, remail, retrefno, rmobile, roname, rouser, rtype,
          screenFooter, screenHeader, screenScroll, state, updateProfile);
    }
    // Converts the numeric id into its full resource name so the message says which view is
    // missing rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
