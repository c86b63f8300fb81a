/*
 * Holds typed references to the views of the fragment_customer_order_view_retailer_list_item
 * layout, whose root is a LinearLayout. Either inflate overload builds the view tree and passes it
 * to bind. bind looks up four required children by id and either wraps them with the root or
 * throws, naming the first one it could not find. Fields are final and set once in the private
 * constructor, so a binding keeps pointing at the tree it was bound to.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentCustomerOrderViewRetailerListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView downloadImage;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView fileType;

  @NonNull
  public final LinearLayout titleSection;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentCustomerOrderViewRetailerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView downloadImage, @NonNull TextView fileName, @NonNull ImageView fileType,
      @NonNull LinearLayout titleSection) {
    this.rootView = rootView;
    this.downloadImage = downloadImage;
    this.fileName = fileName;
    this.fileType = fileType;
    this.titleSection = titleSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomerOrderViewRetailerListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params. Use the three-argument form when the view will sit in a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomerOrderViewRetailerListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attaching is left
    // false here and done below, so passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_customer_order_view_retailer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomerOrderViewRetailerListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.downloadImage;
      ImageView downloadImage = ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileType;
      ImageView fileType = ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      id = R.id.title_section;
      LinearLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a tree whose root is not a LinearLayout
      // throws ClassCastException, even after all four children were found.
      return new FragmentCustomerOrderViewRetailerListItemBinding((LinearLayout) rootView,
          downloadImage, fileName, fileType, titleSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
