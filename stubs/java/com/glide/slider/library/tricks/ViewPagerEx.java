/*
 * Stand-in for the GlideSlider library's ViewPagerEx (not served by the registries). Own code written
 * from the app's callers: the pager inside SliderLayout, built on AndroidX's ViewPager. The app
 * implements ViewPagerEx.OnPageChangeListener, which is the ViewPager listener, so it can be added to
 * the pager as it is.
 */
package com.glide.slider.library.tricks;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerEx extends ViewPager {

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** onPageScrolled(int, float, int), onPageSelected(int), onPageScrollStateChanged(int). */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
