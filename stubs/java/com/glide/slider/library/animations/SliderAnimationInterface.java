/*
 * Stand-in for the GlideSlider library's SliderAnimationInterface (com.github.firdausmaulan:GlideSlider,
 * not served by the registries). Own code written from the app's callers: SliderLayout.setCustomAnimation
 * takes it; SliderLayout calls these hooks with the slide views around every page change.
 */
package com.glide.slider.library.animations;

import android.view.View;

public interface SliderAnimationInterface {

    /** The shown slide is about to move away (a drag, a fling or an auto-cycle step starts). */
    void onPrepareCurrentItemLeaveScreen(View current);

    /** The slide that will be shown next has been chosen; it is still moving in. */
    void onPrepareNextItemShowInScreen(View next);

    /** The move has ended and the former slide is gone. */
    void onCurrentItemDisappear(View view);

    /** The move has ended and this slide is the one shown (also called when a drag springs back). */
    void onNextItemAppear(View view);
}
