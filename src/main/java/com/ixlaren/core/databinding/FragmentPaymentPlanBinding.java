/*
 * Binds the payment-plan screen layout to typed view references. inflate builds the view tree from
 * R.layout.fragment_payment_plan and passes its root to bind. bind looks up each required child by
 * resource id, stops at the first one not found and throws, and otherwise hands them all to the
 * private constructor. The resulting object holds only final references, so callers read views
 * through its public fields and getRoot instead of repeated findViewById calls. The root passed to
 * bind must be a ConstraintLayout, because bind casts it to that type before the constructor
 * stores it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ixlaren.core.R;

/**
 * Instances come only from bind, since the constructor is private, so a returned instance means
 * every field below was found in the tree.
 */
public final class FragmentPaymentPlanBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind casts its argument to this type, so a layout whose root is
   * another class fails with ClassCastException inside bind, never in getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The two support icons are checked first in bind, so when several views are absent, one of
   * these is the one named in the error.
   */
  @NonNull
  public final ImageView callCustomerSupport;

  @NonNull
  public final ImageView chatCustomerSupport;

  /**
   * Fields for the numbered view blocks, one to six: each has a LinearLayout, a label TextView and
   * a text TextView, and all eighteen are required by bind.
   */
  @NonNull
  public final LinearLayout fiveViewBlock;

  @NonNull
  public final TextView fiveViewBlockLabel;

  @NonNull
  public final TextView fiveViewBlockText;

  /**
   * Fields for the numbered buttons, one to four: each is a LinearLayout, not a Button, plus an
   * ImageView and three TextViews named ImageText, SubText and Text.
   */
  @NonNull
  public final LinearLayout fourButton;

  @NonNull
  public final ImageView fourButtonImage;

  @NonNull
  public final TextView fourButtonImageText;

  @NonNull
  public final TextView fourButtonSubText;

  @NonNull
  public final TextView fourButtonText;

  @NonNull
  public final LinearLayout fourViewBlock;

  @NonNull
  public final TextView fourViewBlockLabel;

  @NonNull
  public final TextView fourViewBlockText;

  @NonNull
  public final LinearLayout oneButton;

  @NonNull
  public final ImageView oneButtonImage;

  @NonNull
  public final TextView oneButtonImageText;

  @NonNull
  public final TextView oneButtonSubText;

  @NonNull
  public final TextView oneButtonText;

  @NonNull
  public final LinearLayout oneViewBlock;

  @NonNull
  public final TextView oneViewBlockLabel;

  @NonNull
  public final TextView oneViewBlockText;

  /**
   * payNowButton is the only field typed as android.widget.Button. If the view with this id is
   * another class, the assignment in bind throws ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final Button payNowButton;

  /**
   * Loading indicator from the SpinKit library; like every other field it must exist in the
   * layout, whether or not it is shown.
   */
  @NonNull
  public final SpinKitView progressLoader;

  /**
   * The four screen section containers. Their ids use underscores (screen_body and so on) while
   * the fields use camel case, so searching the layout for the field name will not find them.
   */
  @NonNull
  public final LinearLayout screenBody;

  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final LinearLayout screenSubHeader;

  @NonNull
  public final LinearLayout sixViewBlock;

  @NonNull
  public final TextView sixViewBlockLabel;

  @NonNull
  public final TextView sixViewBlockText;

  /**
   * supportedApps is a lone TextView with no block or button fields grouped around it.
   */
  @NonNull
  public final TextView supportedApps;

  @NonNull
  public final LinearLayout threeButton;

  @NonNull
  public final ImageView threeButtonImage;

  @NonNull
  public final TextView threeButtonImageText;

  @NonNull
  public final TextView threeButtonSubText;

  @NonNull
  public final TextView threeButtonText;

  @NonNull
  public final LinearLayout threeViewBlock;

  @NonNull
  public final TextView threeViewBlockLabel;

  @NonNull
  public final TextView threeViewBlockText;

  @NonNull
  public final LinearLayout twoButton;

  @NonNull
  public final ImageView twoButtonImage;

  @NonNull
  public final TextView twoButtonImageText;

  @NonNull
  public final TextView twoButtonSubText;

  @NonNull
  public final TextView twoButtonText;

  @NonNull
  public final LinearLayout twoViewBlock;

  @NonNull
  public final TextView twoViewBlockLabel;

  @NonNull
  public final TextView twoViewBlockText;

  /**
   * Takes the root and all 47 children in alphabetical field order, the same order bind passes
   * them. Many parameters share a type, so swapping two TextView arguments still compiles. Adding
   * a view means updating the fields, this list, the assignments and the call in bind together.
   */
  private FragmentPaymentPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView callCustomerSupport, @NonNull ImageView chatCustomerSupport,
      @NonNull LinearLayout fiveViewBlock, @NonNull TextView fiveViewBlockLabel,
      @NonNull TextView fiveViewBlockText, @NonNull LinearLayout fourButton,
      @NonNull ImageView fourButtonImage, @NonNull TextView fourButtonImageText,
      @NonNull TextView fourButtonSubText, @NonNull TextView fourButtonText,
      @NonNull LinearLayout fourViewBlock, @NonNull TextView fourViewBlockLabel,
      @NonNull TextView fourViewBlockText, @NonNull LinearLayout oneButton,
      @NonNull ImageView oneButtonImage, @NonNull TextView oneButtonImageText,
      @NonNull TextView oneButtonSubText, @NonNull TextView oneButtonText,
      @NonNull LinearLayout oneViewBlock, @NonNull TextView oneViewBlockLabel,
      @NonNull TextView oneViewBlockText, @NonNull Button payNowButton,
      @NonNull SpinKitView progressLoader, @NonNull LinearLayout screenBody,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenHeader,
      @NonNull LinearLayout screenSubHeader, @NonNull LinearLayout sixViewBlock,
      @NonNull TextView sixViewBlockLabel, @NonNull TextView sixViewBlockText,
      @NonNull TextView supportedApps, @NonNull LinearLayout threeButton,
      @NonNull ImageView threeButtonImage, @NonNull TextView threeButtonImageText,
      @NonNull TextView threeButtonSubText, @NonNull TextView threeButtonText,
      @NonNull LinearLayout threeViewBlock, @NonNull TextView threeViewBlockLabel,
      @NonNull TextView threeViewBlockText, @NonNull LinearLayout twoButton,
      @NonNull ImageView twoButtonImage, @NonNull TextView twoButtonImageText,
      @NonNull TextView twoButtonSubText, @NonNull TextView twoButtonText,
      @NonNull LinearLayout twoViewBlock, @NonNull TextView twoViewBlockLabel,
      @NonNull TextView twoViewBlockText) {
    this.rootView = rootView;
    this.callCustomerSupport = callCustomerSupport;
    this.chatCustomerSupport = chatCustomerSupport;
    this.fiveViewBlock = fiveViewBlock;
    this.fiveViewBlockLabel = fiveViewBlockLabel;
    this.fiveViewBlockText = fiveViewBlockText;
    this.fourButton = fourButton;
    this.fourButtonImage = fourButtonImage;
    this.fourButtonImageText = fourButtonImageText;
    this.fourButtonSubText = fourButtonSubText;
    this.fourButtonText = fourButtonText;
    this.fourViewBlock = fourViewBlock;
    this.fourViewBlockLabel = fourViewBlockLabel;
    this.fourViewBlockText = fourViewBlockText;
    this.oneButton = oneButton;
    this.oneButtonImage = oneButtonImage;
    this.oneButtonImageText = oneButtonImageText;
    this.oneButtonSubText = oneButtonSubText;
    this.oneButtonText = oneButtonText;
    this.oneViewBlock = oneViewBlock;
    this.oneViewBlockLabel = oneViewBlockLabel;
    this.oneViewBlockText = oneViewBlockText;
    this.payNowButton = payNowButton;
    this.progressLoader = progressLoader;
    this.screenBody = screenBody;
    this.screenFooter = screenFooter;
    this.screenHeader = screenHeader;
    this.screenSubHeader = screenSubHeader;
    this.sixViewBlock = sixViewBlock;
    this.sixViewBlockLabel = sixViewBlockLabel;
    this.sixViewBlockText = sixViewBlockText;
    this.supportedApps = supportedApps;
    this.threeButton = threeButton;
    this.threeButtonImage = threeButtonImage;
    this.threeButtonImageText = threeButtonImageText;
    this.threeButtonSubText = threeButtonSubText;
    this.threeButtonText = threeButtonText;
    this.threeViewBlock = threeViewBlock;
    this.threeViewBlockLabel = threeViewBlockLabel;
    this.threeViewBlockText = threeViewBlockText;
    this.twoButton = twoButton;
    this.twoButtonImage = twoButtonImage;
    this.twoButtonImageText = twoButtonImageText;
    this.twoButtonSubText = twoButtonSubText;
    this.twoButtonText = twoButtonText;
    this.twoViewBlock = twoViewBlock;
    this.twoViewBlockLabel = twoViewBlockLabel;
    this.twoViewBlockText = twoViewBlockText;
  }

  /**
   * Narrows ViewBinding.getRoot's View return type to ConstraintLayout so callers need no cast; it
   * returns the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentPaymentPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent,
   * parent.addView throws NullPointerException.
   */
  @NonNull
  public static FragmentPaymentPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout's own root,
    // which bind needs; with true, LayoutInflater would return parent instead. Passing parent
    // still lets the inflater derive layout params for the root.
    View root = inflater.inflate(R.layout.fragment_payment_plan, parent, false);
    // Attaching is done by hand after inflation, so the root is added as the last child of parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and lookup share one path: a layout lacking a required id fails here with the same
    // exception as a direct bind call.
    return bind(root);
  }

  /**
   * Can wrap a view tree inflated elsewhere, but rootView must be the layout root itself, since
   * lookups search below it and the return casts it.
   */
  @NonNull
  public static FragmentPaymentPlanBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // The labeled block is a single exit for every failed lookup. Each null check breaks out with
    // id still set to the view that was missing, and only a run that finds all 47 views reaches
    // the return inside.
    missingId: {
      // Lookups run in field order and stop at the first absent view. For example, if both
      // fiveViewBlock and payNowButton are missing, only fiveViewBlock is reported.
      id = R.id.callCustomerSupport;
      ImageView callCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this id exists below rootView. A view that is present but
      // of another class fails instead with ClassCastException on the assignment above.
      if (callCustomerSupport == null) {
        break missingId;
      }

      id = R.id.chatCustomerSupport;
      ImageView chatCustomerSupport = ViewBindings.findChildViewById(rootView, id);
      if (chatCustomerSupport == null) {
        break missingId;
      }

      id = R.id.fiveViewBlock;
      LinearLayout fiveViewBlock = ViewBindings.findChildViewById(rootView, id);
      if (fiveViewBlock == null) {
        break missingId;
      }

      id = R.id.fiveViewBlockLabel;
      TextView fiveViewBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (fiveViewBlockLabel == null) {
        break missingId;
      }

      id = R.id.fiveViewBlockText;
      TextView fiveViewBlockText = ViewBindings.findChildViewById(rootView, id);
      if (fiveViewBlockText == null) {
        break missingId;
      }

      id = R.id.fourButton;
      LinearLayout fourButton = ViewBindings.findChildViewById(rootView, id);
      if (fourButton == null) {
        break missingId;
      }

      id = R.id.fourButtonImage;
      ImageView fourButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (fourButtonImage == null) {
        break missingId;
      }

      id = R.id.fourButtonImageText;
      TextView fourButtonImageText = ViewBindings.findChildViewById(rootView, id);
      if (fourButtonImageText == null) {
        break missingId;
      }

      id = R.id.fourButtonSubText;
      TextView fourButtonSubText = ViewBindings.findChildViewById(rootView, id);
      if (fourButtonSubText == null) {
        break missingId;
      }

      id = R.id.fourButtonText;
      TextView fourButtonText = ViewBindings.findChildViewById(rootView, id);
      if (fourButtonText == null) {
        break missingId;
      }

      id = R.id.fourViewBlock;
      LinearLayout fourViewBlock = ViewBindings.findChildViewById(rootView, id);
      if (fourViewBlock == null) {
        break missingId;
      }

      id = R.id.fourViewBlockLabel;
      TextView fourViewBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourViewBlockLabel == null) {
        break missingId;
      }

      id = R.id.fourViewBlockText;
      TextView fourViewBlockText = ViewBindings.findChildViewById(rootView, id);
      if (fourViewBlockText == null) {
        break missingId;
      }

      // Each button group is checked as five consecutive lookups, container first, so a missing
      // container is reported before its inner views.
      id = R.id.oneButton;
      LinearLayout oneButton = ViewBindings.findChildViewById(rootView, id);
      if (oneButton == null) {
        break missingId;
      }

      id = R.id.oneButtonImage;
      ImageView oneButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (oneButtonImage == null) {
        break missingId;
      }

      id = R.id.oneButtonImageText;
      TextView oneButtonImageText = ViewBindings.findChildViewById(rootView, id);
      if (oneButtonImageText == null) {
        break missingId;
      }

      id = R.id.oneButtonSubText;
      TextView oneButtonSubText = ViewBindings.findChildViewById(rootView, id);
      if (oneButtonSubText == null) {
        break missingId;
      }

      id = R.id.oneButtonText;
      TextView oneButtonText = ViewBindings.findChildViewById(rootView, id);
      if (oneButtonText == null) {
        break missingId;
      }

      id = R.id.oneViewBlock;
      LinearLayout oneViewBlock = ViewBindings.findChildViewById(rootView, id);
      if (oneViewBlock == null) {
        break missingId;
      }

      id = R.id.oneViewBlockLabel;
      TextView oneViewBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (oneViewBlockLabel == null) {
        break missingId;
      }

      id = R.id.oneViewBlockText;
      TextView oneViewBlockText = ViewBindings.findChildViewById(rootView, id);
      if (oneViewBlockText == null) {
        break missingId;
      }

      id = R.id.payNowButton;
      Button payNowButton = ViewBindings.findChildViewById(rootView, id);
      if (payNowButton == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      SpinKitView progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      // These four ids are snake_case in the layout, unlike the camel-case ids checked around
      // them.
      id = R.id.screen_body;
      LinearLayout screenBody = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.sixViewBlock;
      LinearLayout sixViewBlock = ViewBindings.findChildViewById(rootView, id);
      if (sixViewBlock == null) {
        break missingId;
      }

      id = R.id.sixViewBlockLabel;
      TextView sixViewBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (sixViewBlockLabel == null) {
        break missingId;
      }

      id = R.id.sixViewBlockText;
      TextView sixViewBlockText = ViewBindings.findChildViewById(rootView, id);
      if (sixViewBlockText == null) {
        break missingId;
      }

      id = R.id.supportedApps;
      TextView supportedApps = ViewBindings.findChildViewById(rootView, id);
      if (supportedApps == null) {
        break missingId;
      }

      id = R.id.threeButton;
      LinearLayout threeButton = ViewBindings.findChildViewById(rootView, id);
      if (threeButton == null) {
        break missingId;
      }

      id = R.id.threeButtonImage;
      ImageView threeButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (threeButtonImage == null) {
        break missingId;
      }

      id = R.id.threeButtonImageText;
      TextView threeButtonImageText = ViewBindings.findChildViewById(rootView, id);
      if (threeButtonImageText == null) {
        break missingId;
      }

      id = R.id.threeButtonSubText;
      TextView threeButtonSubText = ViewBindings.findChildViewById(rootView, id);
      if (threeButtonSubText == null) {
        break missingId;
      }

      id = R.id.threeButtonText;
      TextView threeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (threeButtonText == null) {
        break missingId;
      }

      id = R.id.threeViewBlock;
      LinearLayout threeViewBlock = ViewBindings.findChildViewById(rootView, id);
      if (threeViewBlock == null) {
        break missingId;
      }

      id = R.id.threeViewBlockLabel;
      TextView threeViewBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (threeViewBlockLabel == null) {
        break missingId;
      }

      id = R.id.threeViewBlockText;
      TextView threeViewBlockText = ViewBindings.findChildViewById(rootView, id);
      if (threeViewBlockText == null) {
        break missingId;
      }

      id = R.id.twoButton;
      LinearLayout twoButton = ViewBindings.findChildViewById(rootView, id);
      if (twoButton == null) {
        break missingId;
      }

      id = R.id.twoButtonImage;
      ImageView twoButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonImage == null) {
        break missingId;
      }

      id = R.id.twoButtonImageText;
      TextView twoButtonImageText = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonImageText == null) {
        break missingId;
      }

      id = R.id.twoButtonSubText;
      TextView twoButtonSubText = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonSubText == null) {
        break missingId;
      }

      id = R.id.twoButtonText;
      TextView twoButtonText = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonText == null) {
        break missingId;
      }

      id = R.id.twoViewBlock;
      LinearLayout twoViewBlock = ViewBindings.findChildViewById(rootView, id);
      if (twoViewBlock == null) {
        break missingId;
      }

      id = R.id.twoViewBlockLabel;
      TextView twoViewBlockLabel = ViewBindings.findChildViewById(rootView, id);
      if (twoViewBlockLabel == null) {
        break missingId;
      }

      // Last lookup; once it succeeds no further checks remain and the binding is built.
      id = R.id.twoViewBlockText;
      TextView twoViewBlockText = ViewBindings.findChildViewById(rootView, id);
      if (twoViewBlockText == null) {
        break missingId;
      }

      // The null checks do not cover this cast: if rootView is not a ConstraintLayout, it throws
      // ClassCastException after all 47 lookups have succeeded.
      return new FragmentPaymentPlanBinding((ConstraintLayout) rootView, callCustomerSupport,
          chatCustomerSupport, fiveViewBlock, fiveViewBlockLabel, fiveViewBlockText, fourButton,
          fourButtonImage, fourButtonImageText, fourButtonSubText, fourButtonText, fourViewBlock,
          fourViewBlockLabel, fourViewBlockText, oneButton, oneButtonImage, oneButtonImageText,
          oneButtonSubText, oneButtonText, oneViewBlock, oneViewBlockLabel, oneViewBlockText,
          payNowButton, progressLoader, screenBody, screenFooter, screenHeader, screenSubHeader,
          sixViewBlock, sixViewBlockLabel, sixViewBlockText, supportedApps, threeButton,
          threeButtonImage, threeButtonImageText, threeButtonSubText, threeButtonText,
          threeViewBlock, threeViewBlockLabel, threeViewBlockText, twoButton, twoButtonImage,
          twoButtonImageText, twoButtonSubText, twoButtonText, twoViewBlock, twoViewBlockLabel,
          twoViewBlockText);
    }
    // Reached only through a break, so id holds the missing view's id. getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return contract, so a layout mismatch
    // surfaces at bind or inflate time, not at first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
