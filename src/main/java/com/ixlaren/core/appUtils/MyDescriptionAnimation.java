package com.ixlaren.core.appUtils;

import android.view.View;

import com.glide.slider.library.animations.DescriptionAnimation;

/**
 * Slider animation for the offer and banner sliders: a slide's description band is hidden while
 * slides move and fades in once its slide is the one shown. Slides without a description band
 * are left alone.
 */
public class MyDescriptionAnimation extends DescriptionAnimation {

    private static final long FADE_IN_DURATION = 500;

    @Override
    public void onNextItemAppear(View view) {
        View description = descriptionOf(view);
        if (description != null) {
            description.setAlpha(0f);
            description.setVisibility(View.VISIBLE);
            description.animate().alpha(1f).setDuration(FADE_IN_DURATION).start();
        }
    }
}
