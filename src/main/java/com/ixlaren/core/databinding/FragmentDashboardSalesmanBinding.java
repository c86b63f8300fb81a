/*
 * Gives typed access to the views of the fragment_dashboard_salesman layout. The inflate overloads
 * build the tree and pass its root to bind. bind resolves nine child views in a fixed order and
 * builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.glide.slider.library.SliderLayout;
import com.glide.slider.library.indicators.PagerIndicator;
import com.ixlaren.core.R;

public final class FragmentDashboardSalesmanBinding implements ViewBinding {
  /**
   * Layout root, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All public fields are final and non-null, since bind builds the object only after each lookup
   * succeeds.
   */
  @NonNull
  public final PagerIndicator customIndicator;

  @NonNull
  public final LinearLayout emptyDataLayout;

  @NonNull
  public final TextView emptyDataText;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout screenBody;

  @NonNull
  public final LinearLayout screenSubHeader;

  @NonNull
  public final SliderLayout slider;

  @NonNull
  public final SpinKitView sliderSpinKit;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentDashboardSalesmanBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerIndicator customIndicator, @NonNull LinearLayout emptyDataLayout,
      @NonNull TextView emptyDataText, @NonNull RecyclerView list, @NonNull LinearLayout screenBody,
      @NonNull LinearLayout screenSubHeader, @NonNull SliderLayout slider,
      @NonNull SpinKitView sliderSpinKit, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.customIndicator = customIndicator;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.list = list;
    this.screenBody = screenBody;
    this.screenSubHeader = screenSubHeader;
    this.slider = slider;
    this.sliderSpinKit = sliderSpinKit;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardSalesmanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no parent layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardSalesmanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root itself; the parent, if any,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dashboard_salesman, parent, false);
    // Manual attach; a null parent with attachToParent true throws a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardSalesmanBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the error path can name the view that failed.
    int id;
    missingId: {
      // The ids custom_indicator, screen_body, screen_sub_header and slider_spin_kit differ in
      // form from their field names; error messages use the id names.
      id = R.id.custom_indicator;
      PagerIndicator customIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customIndicator == null) {
        // A break skips every later lookup and jumps straight to the error path after the block.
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

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.screen_body;
      LinearLayout screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screen_sub_header;
      LinearLayout screenSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.slider_spin_kit;
      SpinKitView sliderSpinKit = ViewBindings.findChildViewById(rootView, id);
      if (sliderSpinKit == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Runs only when all nine views were found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentDashboardSalesmanBinding((RelativeLayout) rootView, customIndicator,
          emptyDataLayout, emptyDataText, list, screenBody, screenSubHeader, slider, sliderSpinKit,
          swipeContainer);
    }
    // Example: if slider is absent, id is R.id.slider, so the message ends with its full
    // package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
