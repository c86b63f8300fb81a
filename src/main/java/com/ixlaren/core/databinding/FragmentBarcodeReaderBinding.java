/*
 * Gives typed access to the barcode-reader fragment layout, whose children are the project's own
 * GraphicOverlay and CameraSourcePreview views. inflate builds the tree from
 * R.layout.fragment_barcode_reader and passes the root to bind. bind looks up both children by id,
 * binds the LinearLayout root as topLayout, and creates the binding only when both lookups
 * succeed. Otherwise it throws a NullPointerException that names the missing id.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;
import com.ixlaren.core.barcode.camera.CameraSourcePreview;
import com.ixlaren.core.barcode.camera.GraphicOverlay;

public final class FragmentBarcodeReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final CameraSourcePreview preview;

  @NonNull
  public final LinearLayout topLayout;

  private FragmentBarcodeReaderBinding(@NonNull LinearLayout rootView,
      @NonNull GraphicOverlay graphicOverlay, @NonNull CameraSourcePreview preview,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.graphicOverlay = graphicOverlay;
    this.preview = preview;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBarcodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, without parent layout params, and the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBarcodeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that the inflater returns the layout's root rather than the parent,
    // because bind casts that root to LinearLayout. Attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_barcode_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBarcodeReaderBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    // graphicOverlay is looked up before preview, so if both are missing, the message names
    // graphicOverlay.
    missingId: {
      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // The root is bound as topLayout by a cast, so topLayout and getRoot() return the same view.
      // The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout topLayout = (LinearLayout) rootView;

      return new FragmentBarcodeReaderBinding((LinearLayout) rootView, graphicOverlay, preview,
          topLayout);
    }
    // This line is reached only when a lookup breaks. id then holds that lookup's id, which
    // getResourceName turns into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
