/*
 * Holds typed references to the seven child views of the create-order customer list-item layout: a
 * delete image, file name text, file-type image, progress bar, title section, and upload-done and
 * upload-failed images. inflate builds the tree and passes it to bind. bind looks up each child in
 * order, then either returns the holder or throws, naming the first missing id.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class FragmentCreateOrderCustomerListItemBinding implements ViewBinding {
  /**
   * Root of the item layout, exposed only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ImageView fileType;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout titleSection;

  @NonNull
  public final ImageView uploadDoneImage;

  @NonNull
  public final ImageView uploadFailedImage;

  /**
   * Reachable only from bind, which passes views already checked to be non-null.
   */
  private FragmentCreateOrderCustomerListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteButton, @NonNull TextView fileName, @NonNull ImageView fileType,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout titleSection,
      @NonNull ImageView uploadDoneImage, @NonNull ImageView uploadFailedImage) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.fileName = fileName;
    this.fileType = fileType;
    this.progressBar = progressBar;
    this.titleSection = titleSection;
    this.uploadDoneImage = uploadDoneImage;
    this.uploadFailedImage = uploadFailedImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateOrderCustomerListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrderCustomerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only to build layout params and never attaches during inflation. When
    // attachToParent is true the view is added explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_order_customer_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all seven children. A missing child ends the search
   * with id set to that child, and any other root type fails the final cast.
   */
  @NonNull
  public static FragmentCreateOrderCustomerListItemBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The layout id title_section is bound to the field titleSection.
      id = R.id.title_section;
      LinearLayout titleSection = ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      id = R.id.uploadDoneImage;
      ImageView uploadDoneImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadDoneImage == null) {
        break missingId;
      }

      id = R.id.uploadFailedImage;
      ImageView uploadFailedImage = ViewBindings.findChildViewById(rootView, id);
      if (uploadFailedImage == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; argument order follows the constructor's
      // parameter list.
      return new FragmentCreateOrderCustomerListItemBinding((LinearLayout) rootView, deleteButton,
          fileName, fileType, progressBar, titleSection, uploadDoneImage, uploadFailedImage);
    }
    // The resource name replaces the bare integer id in the error so the missing child can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
