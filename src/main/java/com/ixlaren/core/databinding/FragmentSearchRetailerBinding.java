/*
 * Binds the fragment_search_retailer layout. The layout holds a retailer search field with a
 * loading indicator, six text views for retailer details, six salesman view blocks, a RecyclerView
 * body, header rows and a receipt entry button. inflate builds the tree and bind looks up 20
 * required views beneath the root. When all are found, bind passes them with the ConstraintLayout
 * root to the private constructor. When one is missing, bind throws with that view's resource
 * name.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;
import com.ixlaren.core.appUtils.DelayAutoCompleteTextView;

/**
 * Every public field is final and non-null, because the only way to get an instance is through
 * bind after all of its lookups have succeeded.
 */
public final class FragmentSearchRetailerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView displayContactNo;

  @NonNull
  public final TextView displayDetailsAsOnDate;

  @NonNull
  public final TextView displayOutstandingDays;

  @NonNull
  public final TextView displayRetailerLocation;

  @NonNull
  public final TextView displayRetailerName;

  @NonNull
  public final TextView displayTotalOutstanding;

  @NonNull
  public final Button receiptEntryPopupButton;

  /**
   * This field has the custom type DelayAutoCompleteTextView from com.ixlaren.core.appUtils
   * instead of a platform widget. The view under retailerListTextView in the layout must therefore
   * be of that type.
   */
  @NonNull
  public final DelayAutoCompleteTextView retailerListTextView;

  @NonNull
  public final ProgressBar retailerLoadingIndicator;

  /**
   * salesmanViewBlock1 through salesmanViewBlock6 come from the ids salesman_view_block1 through
   * salesman_view_block6. Each one is a separate required LinearLayout.
   */
  @NonNull
  public final LinearLayout salesmanViewBlock1;

  @NonNull
  public final LinearLayout salesmanViewBlock2;

  @NonNull
  public final LinearLayout salesmanViewBlock3;

  @NonNull
  public final LinearLayout salesmanViewBlock4;

  @NonNull
  public final LinearLayout salesmanViewBlock5;

  @NonNull
  public final LinearLayout salesmanViewBlock6;

  @NonNull
  public final RecyclerView screenBody;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final LinearLayout screenSubHeader;

  @NonNull
  public final RelativeLayout screenSubHeader2;

  @NonNull
  public final LinearLayout screenSubHeader2Data;

  /**
   * The constructor only stores the 21 references it is given. It checks nothing, because bind has
   * already ruled out nulls.
   */
  private FragmentSearchRetailerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView displayContactNo, @NonNull TextView displayDetailsAsOnDate,
      @NonNull TextView displayOutstandingDays, @NonNull TextView displayRetailerLocation,
      @NonNull TextView displayRetailerName, @NonNull TextView displayTotalOutstanding,
      @NonNull Button receiptEntryPopupButton,
      @NonNull DelayAutoCompleteTextView retailerListTextView,
      @NonNull ProgressBar retailerLoadingIndicator, @NonNull LinearLayout salesmanViewBlock1,
      @NonNull LinearLayout salesmanViewBlock2, @NonNull LinearLayout salesmanViewBlock3,
      @NonNull LinearLayout salesmanViewBlock4, @NonNull LinearLayout salesmanViewBlock5,
      @NonNull LinearLayout salesmanViewBlock6, @NonNull RecyclerView screenBody,
      @NonNull LinearLayout screenHeader, @NonNull LinearLayout screenSubHeader,
      @NonNull RelativeLayout screenSubHeader2, @NonNull LinearLayout screenSubHeader2Data) {
    this.rootView = rootView;
    this.displayContactNo = displayContactNo;
    this.displayDetailsAsOnDate = displayDetailsAsOnDate;
    this.displayOutstandingDays = displayOutstandingDays;
    this.displayRetailerLocation = displayRetailerLocation;
    this.displayRetailerName = displayRetailerName;
    this.displayTotalOutstanding = displayTotalOutstanding;
    this.receiptEntryPopupButton = receiptEntryPopupButton;
    this.retailerListTextView = retailerListTextView;
    this.retailerLoadingIndicator = retailerLoadingIndicator;
    this.salesmanViewBlock1 = salesmanViewBlock1;
    this.salesmanViewBlock2 = salesmanViewBlock2;
    this.salesmanViewBlock3 = salesmanViewBlock3;
    this.salesmanViewBlock4 = salesmanViewBlock4;
    this.salesmanViewBlock5 = salesmanViewBlock5;
    this.salesmanViewBlock6 = salesmanViewBlock6;
    this.screenBody = screenBody;
    this.screenHeader = screenHeader;
    this.screenSubHeader = screenSubHeader;
    this.screenSubHeader2 = screenSubHeader2;
    this.screenSubHeader2Data = screenSubHeader2Data;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without container layout params and is left unattached.
   */
  @NonNull
  public static FragmentSearchRetailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchRetailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so that it returns the layout root, which is what
    // bind needs. The parent is still passed, so the root gets layout params that fit it. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_search_retailer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchRetailerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each search, so after a break it names the view that failed. For example,
    // if the first six text views and the button are found but retailerListTextView is not, the
    // message names retailerListTextView.
    missingId: {
      id = R.id.displayContactNo;
      TextView displayContactNo = ViewBindings.findChildViewById(rootView, id);
      if (displayContactNo == null) {
        break missingId;
      }

      id = R.id.displayDetailsAsOnDate;
      TextView displayDetailsAsOnDate = ViewBindings.findChildViewById(rootView, id);
      if (displayDetailsAsOnDate == null) {
        break missingId;
      }

      id = R.id.displayOutstandingDays;
      TextView displayOutstandingDays = ViewBindings.findChildViewById(rootView, id);
      if (displayOutstandingDays == null) {
        break missingId;
      }

      id = R.id.displayRetailerLocation;
      TextView displayRetailerLocation = ViewBindings.findChildViewById(rootView, id);
      if (displayRetailerLocation == null) {
        break missingId;
      }

      id = R.id.displayRetailerName;
      TextView displayRetailerName = ViewBindings.findChildViewById(rootView, id);
      if (displayRetailerName == null) {
        break missingId;
      }

      id = R.id.displayTotalOutstanding;
      TextView displayTotalOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (displayTotalOutstanding == null) {
        break missingId;
      }

      id = R.id.receiptEntryPopupButton;
      Button receiptEntryPopupButton = ViewBindings.findChildViewById(rootView, id);
      if (receiptEntryPopupButton == null) {
        break missingId;
      }

      id = R.id.retailerListTextView;
      // The lookup result is assigned straight to the DelayAutoCompleteTextView type. A view of
      // another class under this id fails the cast rather than returning null.
      DelayAutoCompleteTextView retailerListTextView = ViewBindings.findChildViewById(rootView, id);
      if (retailerListTextView == null) {
        break missingId;
      }

      // The id retailer_loading_indicator maps to the camel-case field retailerLoadingIndicator.
      id = R.id.retailer_loading_indicator;
      ProgressBar retailerLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (retailerLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.salesman_view_block1;
      LinearLayout salesmanViewBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (salesmanViewBlock1 == null) {
        break missingId;
      }

      id = R.id.salesman_view_block2;
      LinearLayout salesmanViewBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (salesmanViewBlock2 == null) {
        break missingId;
      }

      id = R.id.salesman_view_block3;
      LinearLayout salesmanViewBlock3 = ViewBindings.findChildViewById(rootView, id);
      if (salesmanViewBlock3 == null) {
        break missingId;
      }

      id = R.id.salesman_view_block4;
      LinearLayout salesmanViewBlock4 = ViewBindings.findChildViewById(rootView, id);
      if (salesmanViewBlock4 == null) {
        break missingId;
      }

      id = R.id.salesman_view_block5;
      LinearLayout salesmanViewBlock5 = ViewBindings.findChildViewById(rootView, id);
      if (salesmanViewBlock5 == null) {
        break missingId;
      }

      id = R.id.salesman_view_block6;
      LinearLayout salesmanViewBlock6 = ViewBindings.findChildViewById(rootView, id);
      if (salesmanViewBlock6 == null) {
        break missingId;
      }

      id = R.id.screen_body;
      RecyclerView screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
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

      // The ids screen_sub_header_2 and screen_sub_header_2_data become screenSubHeader2, a
      // RelativeLayout, and screenSubHeader2Data, a LinearLayout.
      id = R.id.screen_sub_header_2;
      RelativeLayout screenSubHeader2 = ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader2 == null) {
        break missingId;
      }

      id = R.id.screen_sub_header_2_data;
      LinearLayout screenSubHeader2Data = ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader2Data == null) {
        break missingId;
      }

      // By this point all 20 child views have been found, and the root is cast to ConstraintLayout
      // before construction.
      return new FragmentSearchRetailerBinding((ConstraintLayout) rootView, displayContactNo,
          displayDetailsAsOnDate, displayOutstandingDays, displayRetailerLocation,
          displayRetailerName, displayTotalOutstanding, receiptEntryPopupButton,
          retailerListTextView, retailerLoadingIndicator, salesmanViewBlock1, salesmanViewBlock2,
          salesmanViewBlock3, salesmanViewBlock4, salesmanViewBlock5, salesmanViewBlock6,
          screenBody, screenHeader, screenSubHeader, screenSubHeader2, screenSubHeader2Data);
    }
    // Only the first missing id is reported, as its full package:id/entry resource name, and the
    // views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
