/*
 * Binds cart_icon, a RelativeLayout root with a single TextView, cartCounter. inflate goes through
 * bind, which looks the counter up once and throws with its resource name if it is missing.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixlaren.core.R;

public final class CartIconBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child the binding holds; the root itself comes from getRoot.
   */
  @NonNull
  public final TextView cartCounter;

  private CartIconBinding(@NonNull RelativeLayout rootView, @NonNull TextView cartCounter) {
    this.rootView = rootView;
    this.cartCounter = cartCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartIconBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id to the error below.
    int id;
    // With one lookup, a break here can only mean cartCounter is absent, so id always names it in
    // the error.
    missingId: {
      id = R.id.cartCounter;
      TextView cartCounter = ViewBindings.findChildViewById(rootView, id);
      if (cartCounter == null) {
        break missingId;
      }

      // ClassCastException follows if the root passed to bind is not a RelativeLayout.
      return new CartIconBinding((RelativeLayout) rootView, cartCounter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
