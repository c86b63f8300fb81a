/*
 * Binds the pending-order screen layout to typed view references. inflate builds
 * R.layout.fragment_pending_order_rt and passes its root to bind. bind looks up six required
 * children, throws on the first one absent, and otherwise builds an instance through the private
 * constructor. The root must be a RelativeLayout because bind casts to it.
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
import com.ixlaren.core.R;

public final class FragmentPendingOrderRtBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SpinKitView progressLoader;

  @NonNull
  public final LinearLayout screenBody;

  @NonNull
  public final LinearLayout screenHeader;

  @NonNull
  public final SliderLayout slider;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentPendingOrderRtBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView list, @NonNull SpinKitView progressLoader,
      @NonNull LinearLayout screenBody, @NonNull LinearLayout screenHeader,
      @NonNull SliderLayout slider, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.list = list;
    this.progressLoader = progressLoader;
    this.screenBody = screenBody;
    this.screenHeader = screenHeader;
    this.slider = slider;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingOrderRtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingOrderRtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root is returned; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_pending_order_rt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingOrderRtBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by resource name.
    int id;
    // Lookups run in field order, and the first null breaks out with id pointing at the missing
    // view.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      SpinKitView progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.screen_body;
      LinearLayout screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      // This header id is camel case (screenHeader) while the body id stays screen_body, unlike
      // the payment-plan layout.
      id = R.id.screenHeader;
      LinearLayout screenHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenHeader == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderLayout slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only when all six views exist; the cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentPendingOrderRtBinding((RelativeLayout) rootView, list, progressLoader,
          screenBody, screenHeader, slider, swipeContainer);
    }
    // Reached only through a break; the resource name of the missing id goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
