/*
 * Gives typed access to the about-us fragment layout, which has one text view and one image.
 * inflate builds the tree from R.layout.fragment_about_us and passes the root to bind. bind
 * resolves both children by id and casts the root to ConstraintLayout. A missing child makes bind
 * throw a NullPointerException that names that id.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView displayText;

  @NonNull
  public final ImageView imageView2;

  private FragmentAboutUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView displayText, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.displayText = displayText;
    this.imageView2 = imageView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind receives the layout's own root. A non-null
    // parent is attached by addView below and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // The two lookups run in order, and a null from either breaks to the throw below. If both are
    // missing, id still holds R.id.displayText, so displayText is the name reported.
    missingId: {
      id = R.id.displayText;
      TextView displayText = ViewBindings.findChildViewById(rootView, id);
      if (displayText == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the layout's root
      // is another type. Unlike the popup bindings, this one exposes the root only through
      // getRoot.
      return new FragmentAboutUsBinding((ConstraintLayout) rootView, displayText, imageView2);
    }
    // This line is reached only by a break. getResourceName converts the failed id into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
