package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

/** 
 * The class used for handling the layout data in the views
 */
public final class FragmentCustomerOrderViewCustomerListItemBinding implements ViewBinding {
  /**
   * Holds the inflated list row and its four child views. All are non-null once built, since only
   * bind calls the constructor.
   */
  private final LinearLayout rootView;

  public final ImageView downloadImage;

  public final TextView fileName;

  public final ImageView fileType;

  public final LinearLayout titleSection;

  private FragmentCustomerOrderViewCustomerListItemBinding(LinearLayout rootView,
      ImageView downloadImage, TextView fileName, ImageView fileType, LinearLayout titleSection) {
    this.rootView = rootView;
    this.downloadImage = downloadImage;
    this.fileName = fileName;
    this.fileType = fileType;
    this.titleSection = titleSection;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /** 
   * The method used for inflating the layout xml
   * @param inflater holds the layout inflater
   * @return returns this binding class 
   */
  public static FragmentCustomerOrderViewCustomerListItemBinding inflate(
      LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved and the row is not attached.
    return inflate(inflater, null, false);
  }

  /** 
   * The method used for inflating the layout xml
   * @param inflater holds the layout inflater
   * @param parent holds the parent view object
   * @param attachToParent boolean which is used for check and update attach to parent true or false
   * @return returns this binding class 
   */
  public static FragmentCustomerOrderViewCustomerListItemBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attaching is done below so bind gets the row root
    // itself.
    View root = inflater.inflate(R.layout.fragment_customer_order_view_customer_list_item, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true. A null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCustomerOrderViewCustomerListItemBinding bind(View rootView) {
    // Looks up each required child view; the first missing one fails with its resource name.
    int id;
    // A failed lookup breaks out with id still set to that resource, so the error names the first
    // missing view in field order.
    missingId: {
      id = R.id.downloadImage;
      ImageView downloadImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (downloadImage == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.fileType;
      ImageView fileType = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (fileType == null) {
        break missingId;
      }

      // The id uses an underscore while the field is camelCase, and a layout rename must keep them
      // matching.
      id = R.id.title_section;
      LinearLayout titleSection = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleSection == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws after every child was found.
      return new FragmentCustomerOrderViewCustomerListItemBinding((LinearLayout) rootView, downloadImage, fileName, fileType, titleSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view as a NullPointerException carrying its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
