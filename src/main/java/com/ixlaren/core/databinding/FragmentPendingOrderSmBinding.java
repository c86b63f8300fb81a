/*
 * Binds the views of the fragment_pending_order_sm layout to typed fields so callers reach them
 * without their own lookups. Both inflate overloads build the layout and pass its root to bind,
 * which looks up six child views by id, casts the root to RelativeLayout and hands them all to the
 * private constructor. bind also accepts a root inflated elsewhere; it throws NullPointerException
 * naming the first id it cannot find, so a returned instance never holds a null view.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public final class FragmentPendingOrderSmBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; bind casts it to RelativeLayout, so any other
   * root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PagerIndicator customIndicator;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LinearLayout screenSubHeader;

  @NonNull
  public final SliderLayout slider;

  @NonNull
  public final SpinKitView sliderSpinKit;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Private so instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentPendingOrderSmBinding(@NonNull RelativeLayout rootView,
      @NonNull PagerIndicator customIndicator, @NonNull RecyclerView list,
      @NonNull LinearLayout screenSubHeader, @NonNull SliderLayout slider,
      @NonNull SpinKitView sliderSpinKit, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.customIndicator = customIndicator;
    this.list = list;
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
  public static FragmentPendingOrderSmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingOrderSmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root for bind, while parent
    // still supplies layout params; attaching, when asked for, is done by the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pending_order_sm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingOrderSmBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out here with id still set to the id that failed; if custom_indicator
    // and list are found but screen_sub_header is not, the throw reports screen_sub_header and the
    // last three ids are never tried.
    missingId: {
      id = R.id.custom_indicator;
      PagerIndicator customIndicator = ViewBindings.findChildViewById(rootView, id);
      if (customIndicator == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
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

      return new FragmentPendingOrderSmBinding((RelativeLayout) rootView, customIndicator, list,
          screenSubHeader, slider, sliderSpinKit, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
