/*
 * Stand-in for the GlideSlider library's DescriptionAnimation (not served by the registries). Own code
 * written from the app's callers: hides a slide's description band while slides move and slides it up
 * into view when its slide has settled. Slides without a description are left alone.
 */
package com.glide.slider.library.animations;

import android.view.View;

import com.glide.slider.library.slidertypes.BaseSliderView;

public class DescriptionAnimation implements SliderAnimationInterface {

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
            description.setVisibility(View.VISIBLE);
            description.setTranslationY(description.getHeight());
            description.animate().translationY(0f).setDuration(400).start();
        }
    }

    private static void hide(View slide) {
        View description = descriptionOf(slide);
        if (description != null) {
            description.animate().cancel();
            description.setVisibility(View.INVISIBLE);
        }
    }

    protected static View descriptionOf(View slide) {
        return slide == null ? null : slide.findViewWithTag(BaseSliderView.DESCRIPTION_LAYOUT_TAG);
    }
}
