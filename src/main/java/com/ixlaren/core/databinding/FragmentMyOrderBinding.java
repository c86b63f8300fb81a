/*
 * Gives typed access to the views of the fragment_my_order layout. The inflate overloads create
 * the tree and pass its root to bind. bind looks up eight child views in a fixed order and builds
 * the binding only when all are present. The first missing one ends the lookup and causes a
 * NullPointerException naming its id.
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
import com.ixlaren.core.R;

public final class FragmentMyOrderBinding implements ViewBinding {
  /**
   * Layout root, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and non-null, because construction happens only after every lookup
   * succeeds.
   */
  @NonNull
  public final LinearLayout emptyDataLayout;

  @NonNull
  public final TextView emptyDataText;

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

  /**
   * Only bind calls this, passing views already checked for null in this order.
   */
  private FragmentMyOrderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout emptyDataLayout, @NonNull TextView emptyDataText,
      @NonNull RecyclerView list, @NonNull SpinKitView progressLoader,
      @NonNull LinearLayout screenBody, @NonNull LinearLayout screenHeader,
      @NonNull SliderLayout slider, @NonNull SwipeRefreshLayout swipeContainer) {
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
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent-based layout params are applied and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_my_order, parent, false);
    // Attaching by hand keeps bind working on the layout root; with attachToParent true, parent
    // must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrderBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the error path can name the first one that failed.
    int id;
    // A failed lookup breaks out of this block to the error path, skipping later lookups and the
    // constructor.
    missingId: {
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

      id = R.id.progressLoader;
      SpinKitView progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      // The resource id is screen_body while the field is screenBody; the error message uses the
      // id name.
      id = R.id.screen_body;
      LinearLayout screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      // Example: if every view before this one is found but screenHeader is absent, id is
      // R.id.screenHeader at the break, and slider and swipeContainer are never looked up.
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

      // Reached only when all eight lookups succeeded; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentMyOrderBinding((RelativeLayout) rootView, emptyDataLayout, emptyDataText,
          list, progressLoader, screenBody, screenHeader, slider, swipeContainer);
    }
    // getResourceName gives the id's full package:type/entry name, which becomes part of the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
