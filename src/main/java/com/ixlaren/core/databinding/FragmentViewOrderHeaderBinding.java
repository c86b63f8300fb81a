/*
 * Wraps the inflated fragment_view_order_header layout, whose root is a LinearLayout, and exposes
 * only that root. Both inflate methods pass the inflated root to bind, which does no child lookups
 * and so cannot fail on a missing view. A root of another type fails at the cast.
 */
package com.ixlaren.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixlaren.core.R;

/**
 * ViewBinding class for fragment_view_order_header.xml
 */
public final class FragmentViewOrderHeaderBinding implements ViewBinding {

    private final LinearLayout rootView;

    private FragmentViewOrderHeaderBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentViewOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentViewOrderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_view_order_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentViewOrderHeaderBinding bind(@NonNull View rootView) {
        // @NonNull is not checked at runtime, so this test makes a null argument throw
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FragmentViewOrderHeaderBinding((LinearLayout) rootView);
    }
}
