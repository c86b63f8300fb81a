package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.glide.slider.library.SliderLayout;
import com.ixlaren.core.R;

/** 
 * The class used for handling the layout data in the views
 */
public final class FragmentCustomerOrderRetailerScreenBinding implements ViewBinding {
  /**
   * Holds the inflated screen and its child views. All fields are non-null because only bind
   * reaches the private constructor.
   */
  private final RelativeLayout rootView;

  public final LinearLayout emptyDataLayout;

  public final TextView emptyDataText;

  public final RecyclerView list;

  public final SpinKitView progressLoader;

  public final LinearLayout screenBody;

  public final LinearLayout screenHeader;

  public final SliderLayout slider;

  public final SwipeRefreshLayout swipeContainer;

  private FragmentCustomerOrderRetailerScreenBinding(RelativeLayout rootView,
      LinearLayout emptyDataLayout, TextView emptyDataText, RecyclerView list,
      SpinKitView progressLoader, LinearLayout screenBody, LinearLayout screenHeader,
      SliderLayout slider, SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.list = list;
    this.progressLoader = progressLoader;
    this.screenBody = screenBody;
    this.screenHeader = screenHeader;
    this.slider = slider;
    this.swipeContainer = swipeContainer;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /** 
   * The method used for inflating the layout xml
   * @param inflater holds the layout inflater
   * @return returns this binding class 
   */
  public static FragmentCustomerOrderRetailerScreenBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  /** 
   * The method used for inflating the layout xml
   * @param inflater holds the layout inflater
   * @param parent holds the parent view object
   * @param attachToParent boolean which is used for check and update attach to parent true or false
   * @return returns this binding class 
   */
  public static FragmentCustomerOrderRetailerScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below, so bind works on the
    // screen root and not on the parent.
    View root = inflater.inflate(R.layout.fragment_customer_order_retailer_screen, parent, false);
    if (attachToParent) {
      // Only when attachToParent is true. A null parent then fails with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCustomerOrderRetailerScreenBinding bind(View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // Each break leaves id set to the lookup that failed, so the message names that resource. Only
    // the first missing view in this order is reported.
    missingId: {
      id = R.id.emptyDataLayout;
      LinearLayout emptyDataLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyDataLayout == null) {
        break missingId;
      }

      id = R.id.emptyDataText;
      TextView emptyDataText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyDataText == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      // The cast assumes the layout declares this id as a SpinKitView. A different widget type
      // fails with ClassCastException, not the missing-view error.
      SpinKitView progressLoader = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      // This layout mixes id styles: screen_body uses an underscore while screenHeader does not.
      // Both must match the layout exactly.
      id = R.id.screen_body;
      LinearLayout screenBody = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screenHeader;
      LinearLayout screenHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (screenHeader == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderLayout slider = (SliderLayout) ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws after all child lookups have
      // passed.
      return new FragmentCustomerOrderRetailerScreenBinding((RelativeLayout) rootView, emptyDataLayout, emptyDataText, list, progressLoader, screenBody, screenHeader, slider, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
