/*
 * Gives typed access to the views of the fragment_dashboard_retailer layout. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks up nineteen child views by
 * id and, only when every one is found, passes them with the root to the private constructor. If
 * an id is absent, bind stops at the first gap in lookup order and throws a NullPointerException
 * naming that resource. The object holds only these references, and the views stay part of the
 * hierarchy they came from.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class FragmentDashboardRetailerBinding implements ViewBinding {
  /**
   * Top view of the layout, typed as RelativeLayout because bind casts the root it receives;
   * getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field is final and set once from a lookup that succeeded, so none is ever null.
   */
  @NonNull
  public final LinearLayout buttonChat;

  @NonNull
  public final LinearLayout buttonContact;

  @NonNull
  public final LinearLayout buttonCreateOrder;

  @NonNull
  public final LinearLayout buttonDraft;

  @NonNull
  public final LinearLayout buttonMyOrder;

  @NonNull
  public final LinearLayout buttonPrescription;

  @NonNull
  public final LinearLayout dashboardMenu;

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
  public final LinearLayout screenHeaderOne;

  @NonNull
  public final LinearLayout screenHeaderTwo;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final EditText searchProduct;

  @NonNull
  public final SliderLayout sliderOne;

  @NonNull
  public final SliderLayout sliderTwo;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  /**
   * Stores views that are already resolved and checks nothing, so its only caller, bind, must pass
   * non-null views in this parameter order.
   */
  private FragmentDashboardRetailerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonChat, @NonNull LinearLayout buttonContact,
      @NonNull LinearLayout buttonCreateOrder, @NonNull LinearLayout buttonDraft,
      @NonNull LinearLayout buttonMyOrder, @NonNull LinearLayout buttonPrescription,
      @NonNull LinearLayout dashboardMenu, @NonNull LinearLayout emptyDataLayout,
      @NonNull TextView emptyDataText, @NonNull RecyclerView list,
      @NonNull SpinKitView progressLoader, @NonNull LinearLayout screenBody,
      @NonNull LinearLayout screenHeaderOne, @NonNull LinearLayout screenHeaderTwo,
      @NonNull LinearLayout searchLayout, @NonNull EditText searchProduct,
      @NonNull SliderLayout sliderOne, @NonNull SliderLayout sliderTwo,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.buttonChat = buttonChat;
    this.buttonContact = buttonContact;
    this.buttonCreateOrder = buttonCreateOrder;
    this.buttonDraft = buttonDraft;
    this.buttonMyOrder = buttonMyOrder;
    this.buttonPrescription = buttonPrescription;
    this.dashboardMenu = dashboardMenu;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.list = list;
    this.progressLoader = progressLoader;
    this.screenBody = screenBody;
    this.screenHeaderOne = screenHeaderOne;
    this.screenHeaderTwo = screenHeaderTwo;
    this.searchLayout = searchLayout;
    this.searchProduct = searchProduct;
    this.sliderOne = sliderOne;
    this.sliderTwo = sliderTwo;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, no parent-based layout params are applied to the root and the view is left
   * detached for the caller to add.
   */
  @NonNull
  public static FragmentDashboardRetailerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardRetailerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // without adding it, and returns the new root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_retailer, parent, false);
    // Attaching by hand means bind still gets the layout's own root; on this path parent must be
    // non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root, or the cast when the binding is built
   * throws ClassCastException.
   */
  @NonNull
  public static FragmentDashboardRetailerBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Labeled block: any failed lookup breaks to the error path below, which skips all later
    // lookups and the constructor.
    missingId: {
      // findChildViewById searches the views under rootView and returns null when none has the id;
      // a view of the wrong type fails here with ClassCastException.
      id = R.id.buttonChat;
      LinearLayout buttonChat = ViewBindings.findChildViewById(rootView, id);
      if (buttonChat == null) {
        break missingId;
      }

      id = R.id.buttonContact;
      LinearLayout buttonContact = ViewBindings.findChildViewById(rootView, id);
      // Example: if buttonChat is found but buttonContact is absent, id still holds
      // R.id.buttonContact at the break, so the error names buttonContact.
      if (buttonContact == null) {
        break missingId;
      }

      id = R.id.buttonCreateOrder;
      LinearLayout buttonCreateOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreateOrder == null) {
        break missingId;
      }

      id = R.id.buttonDraft;
      LinearLayout buttonDraft = ViewBindings.findChildViewById(rootView, id);
      if (buttonDraft == null) {
        break missingId;
      }

      id = R.id.buttonMyOrder;
      LinearLayout buttonMyOrder = ViewBindings.findChildViewById(rootView, id);
      if (buttonMyOrder == null) {
        break missingId;
      }

      id = R.id.buttonPrescription;
      LinearLayout buttonPrescription = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrescription == null) {
        break missingId;
      }

      id = R.id.dashboardMenu;
      LinearLayout dashboardMenu = ViewBindings.findChildViewById(rootView, id);
      if (dashboardMenu == null) {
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

      id = R.id.screenHeaderOne;
      LinearLayout screenHeaderOne = ViewBindings.findChildViewById(rootView, id);
      if (screenHeaderOne == null) {
        break missingId;
      }

      id = R.id.screenHeaderTwo;
      LinearLayout screenHeaderTwo = ViewBindings.findChildViewById(rootView, id);
      if (screenHeaderTwo == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchProduct;
      EditText searchProduct = ViewBindings.findChildViewById(rootView, id);
      if (searchProduct == null) {
        break missingId;
      }

      id = R.id.sliderOne;
      SliderLayout sliderOne = ViewBindings.findChildViewById(rootView, id);
      if (sliderOne == null) {
        break missingId;
      }

      id = R.id.sliderTwo;
      SliderLayout sliderTwo = ViewBindings.findChildViewById(rootView, id);
      if (sliderTwo == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded.
      return new FragmentDashboardRetailerBinding((RelativeLayout) rootView, buttonChat,
          buttonContact, buttonCreateOrder, buttonDraft, buttonMyOrder, buttonPrescription,
          dashboardMenu, emptyDataLayout, emptyDataText, list, progressLoader, screenBody,
          screenHeaderOne, screenHeaderTwo, searchLayout, searchProduct, sliderOne, sliderTwo,
          swipeContainer);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
