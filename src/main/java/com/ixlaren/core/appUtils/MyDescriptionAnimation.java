package com.ixlaren.core.appUtils;

import android.view.View;

import com.glide.slider.library.animations.SliderAnimationInterface;
import com.glide.slider.library.slidertypes.BaseSliderView;

/**
 * Slider animation for the offer and banner sliders: a slide's description band is hidden while
 * slides move and fades in once its slide is the one shown. Slides without a description band
 * are left alone.
 */
public class MyDescriptionAnimation implements SliderAnimationInterface {

    private static final long FADE_IN_DURATION = 500;

    @Override
    public void onPrepareCurrentItemLeaveScreen(View current) {
        hide(current);
    }

    @Override
    public void onPrepareNextItemShowInScreen(View next) {
        hide(next);
    }

    @Override
    public void onCurrentItemDisappear(View view) {
    }

    @Override
    public void onNextItemAppear(View view) {
        View description = descriptionOf(view);
        if (description != null) {
            description.setAlpha(0f);
            description.setVisibility(View.VISIBLE);
            description.animate().alpha(1f).setDuration(FADE_IN_DURATION).start();
        }
    }

    private static void hide(View slide) {
        View description = descriptionOf(slide);
        if (description != null) {
            description.animate().cancel();
            description.setVisibility(View.INVISIBLE);
        }
    }

    private static View descriptionOf(View slide) {
        return slide == null ? null : slide.findViewWithTag(BaseSliderView.DESCRIPTION_LAYOUT_TAG);
    }
}
