/*
 * Stand-in for the SpinKit library's SpinKitView (com.github.ybq:Android-SpinKit, not served by the
 * registries). Own code written from the app's callers: the app only uses it as an indeterminate
 * progress view (findViewById, setVisibility), so it is a plain indeterminate ProgressBar.
 */
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar {

    public SpinKitView(Context context) {
        this(context, null);
    }

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
