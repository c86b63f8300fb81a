/*
 * Binds the fragment_salesman_preference layout, which contains an empty-data panel, a
 * RecyclerView body, a sub-header, a footer and a save button. inflate builds the tree and passes
 * its root to bind. bind finds each of the six required views by id, then either builds the object
 * or throws with the name of the first view it could not find.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/**
 * Instances exist only after bind has found all six views, so every public field is non-null.
 */
public final class FragmentSalesmanPreferenceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout emptyDataLayout;

  @NonNull
  public final TextView emptyDataText;

  @NonNull
  public final Button saveSalesmanBtn;

  @NonNull
  public final RecyclerView screenBody;

  @NonNull
  public final LinearLayout screenFooter;

  @NonNull
  public final LinearLayout screenSubHeader;

  private FragmentSalesmanPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout emptyDataLayout, @NonNull TextView emptyDataText,
      @NonNull Button saveSalesmanBtn, @NonNull RecyclerView screenBody,
      @NonNull LinearLayout screenFooter, @NonNull LinearLayout screenSubHeader) {
    this.rootView = rootView;
    this.emptyDataLayout = emptyDataLayout;
    this.emptyDataText = emptyDataText;
    this.saveSalesmanBtn = saveSalesmanBtn;
    this.screenBody = screenBody;
    this.screenFooter = screenFooter;
    this.screenSubHeader = screenSubHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSalesmanPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSalesmanPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that the returned view is the layout root. Attaching is
    // done afterwards with addView, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_salesman_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSalesmanPreferenceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so after a break the id names the view that was
    // missing. For example, if emptyDataLayout and emptyDataText are found but saveSalesmanBtn is
    // not, the error names saveSalesmanBtn.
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

      id = R.id.saveSalesmanBtn;
      Button saveSalesmanBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveSalesmanBtn == null) {
        break missingId;
      }

      // The id screen_body is held in the field screenBody. Like screen_footer and
      // screen_sub_header, it maps from underscores to camel case.
      id = R.id.screen_body;
      RecyclerView screenBody = ViewBindings.findChildViewById(rootView, id);
      if (screenBody == null) {
        break missingId;
      }

      id = R.id.screen_footer;
      LinearLayout screenFooter = ViewBindings.findChildViewById(rootView, id);
      if (screenFooter == null) {
        break missingId;
      }

      id = R.id.screen_sub_header;
      LinearLayout screenSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (screenSubHeader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast fails after all the lookups have
      // already succeeded.
      return new FragmentSalesmanPreferenceBinding((ConstraintLayout) rootView, emptyDataLayout,
          emptyDataText, saveSalesmanBtn, screenBody, screenFooter, screenSubHeader);
    }
    // The full resource name is turned into a NullPointerException message, so a layout that is
    // missing a view fails as soon as bind runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
