/*
 * Stand-in for the GlideSlider library's BaseSliderView (not served by the registries). Own code written
 * from the app's callers: one slide of a SliderLayout. It holds the image URL, an optional description,
 * Glide RequestOptions, a Bundle for the caller's data and a click listener; the image is loaded with
 * the real Glide.
 */
package com.glide.slider.library.slidertypes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public abstract class BaseSliderView {

    /** Tag of a slide's description band (found by the slider animations with findViewWithTag). */
    public static final String DESCRIPTION_LAYOUT_TAG = "description_layout";

    protected final Context mContext;
    private String mUrl;
    private String mDescription;
    private Bundle mBundle;
    private RequestOptions mRequestOptions;
    private boolean mProgressBarVisible = true;
    private OnSliderClickListener mOnSliderClickListener;
    private View mView;

    protected BaseSliderView(Context context) {
        mContext = context;
    }

    public BaseSliderView image(String url) {
        mUrl = url;
        return this;
    }

    public BaseSliderView description(String description) {
        mDescription = description;
        return this;
    }

    public BaseSliderView setRequestOption(RequestOptions requestOptions) {
        mRequestOptions = requestOptions;
        return this;
    }

    /** Whether a spinner shows over the slide while its image loads (default true). */
    public BaseSliderView setProgressBarVisible(boolean visible) {
        mProgressBarVisible = visible;
        return this;
    }

    public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
        mOnSliderClickListener = listener;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        mBundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getDescription() {
        return mDescription;
    }

    public Context getContext() {
        return mContext;
    }

    /** The slide's view: made on first use by createView, then the same view each time it is shown. */
    public final View getView() {
        if (mView == null) mView = createView();
        return mView;
    }

    protected abstract View createView();

    /** Makes view fire the click listener with this slide, and loads the image into target. */
    protected void bindEventAndShow(View view, ImageView target, final ProgressBar progressBar) {
        view.setOnClickListener(v -> {
            if (mOnSliderClickListener != null) mOnSliderClickListener.onSliderClick(BaseSliderView.this);
        });
        if (progressBar != null) progressBar.setVisibility(mProgressBarVisible ? View.VISIBLE : View.GONE);
        RequestBuilder<Drawable> request = Glide.with(mContext).load(mUrl);
        if (mRequestOptions != null) request = request.apply(mRequestOptions);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> t, boolean isFirstResource) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> t, DataSource dataSource, boolean isFirstResource) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(target);
    }

    public interface OnSliderClickListener {
        void onSliderClick(BaseSliderView slider);
    }
}
