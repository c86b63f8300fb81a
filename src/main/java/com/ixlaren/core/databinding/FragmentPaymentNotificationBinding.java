/*
 * Gives typed access to the payment notification layout's image and its SpinKit loading indicator.
 * Inflation goes through the inflate overloads into bind. bind finds both children by ID under the
 * RelativeLayout root and passes them to the private constructor. A binding is created only when
 * both views are found; otherwise bind throws, so neither field is ever null.
 */
package com.ixlaren.core.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;
import com.ixlaren.core.R;

/**
 * View binding for the fragment_payment_notification layout.
 */
@SuppressWarnings("unused")
@SuppressLint("ResourceType")
public final class FragmentPaymentNotificationBinding implements ViewBinding {
    /**
     * Top of the view tree; getRoot returns it as the view to display or attach.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageNotification;

    @NonNull
    public final SpinKitView progressLoader;

    private FragmentPaymentNotificationBinding(@NonNull RelativeLayout rootView,
                                       @NonNull ImageView imageNotification,
                                       @NonNull SpinKitView progressLoader) {
        this.rootView = rootView;
        this.imageNotification = imageNotification;
        this.progressLoader = progressLoader;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentNotificationBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the call returns the layout's root; when attachToParent is true,
        // addView attaches it afterwards.
        View root = inflater.inflate(R.layout.fragment_payment_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @SuppressLint("ResourceType")
    @NonNull
    public static FragmentPaymentNotificationBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first required child view that is missing.
        int id;
        // imageNotification is checked before progressLoader, so if both are missing the exception
        // names only imageNotification.
        missingId: {
            id = R.id.imageNotification;
            ImageView imageNotification = ViewBindings.findChildViewById(rootView, id);
            if (imageNotification == null) {
                break missingId;
            }

            id = R.id.progressLoader;
            SpinKitView progressLoader = ViewBindings.findChildViewById(rootView, id);
            if (progressLoader == null) {
                break missingId;
            }

            return new FragmentPaymentNotificationBinding((RelativeLayout) rootView, imageNotification,
                    progressLoader);
        }
        // getResourceName gives the full package:id/name string. For example, it ends in
        // id/progressLoader when the loader view is the one missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
