/*
 * Stand-in for the GlideSlider library's SliderLayout (com.github.firdausmaulan:GlideSlider, not served
 * by the registries). Own code written from the app's callers: a frame holding a pager of slides
 * (BaseSliderView) and a dot indicator; it moves to the next slide every setDuration milliseconds while
 * auto-cycling, runs the page transformer and the slide animation chosen by the caller.
 */
package com.glide.slider.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.glide.slider.library.animations.SliderAnimationInterface;
import com.glide.slider.library.indicators.PagerIndicator;
import com.glide.slider.library.slidertypes.BaseSliderView;
import com.glide.slider.library.tricks.ViewPagerEx;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    /** Stack: the next slide moves in over the one shown; Accordion: both squeeze at the seam. */
    public enum Transformer { Stack, Accordion }

    /**
     * Only Center_Bottom exists in this stub; the library's PresetIndicators also offers other
     * positions, such as Right_Bottom.
     */
    public enum PresetIndicators { Center_Bottom }

    private final List<BaseSliderView> mSliders = new ArrayList<>();
    private final ViewPagerEx mPager;
    private final PagerIndicator mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mDuration = 4000;
    private boolean mCycling;
    private SliderAnimationInterface mAnimation;
    private int mShown, mTarget;
    private boolean mMoving;

    private final Runnable mCycle = new Runnable() {
        @Override
        public void run() {
            if (!mCycling || !isAttachedToWindow()) return; // onAttachedToWindow starts it again
            if (mSliders.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSliders.size(), true);
            mHandler.postDelayed(this, mDuration);
        }
    };

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mSliders.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((BaseSliderView) object).getView();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BaseSliderView slider = mSliders.get(position);
            View view = slider.getView();
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);
            return slider;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((BaseSliderView) object).getView());
        }

        @Override
        public int getItemPosition(Object object) {
            int index = mSliders.indexOf(object);
            return index < 0 ? POSITION_NONE : index;
        }
    };

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPagerEx(context);
        mPager.setAdapter(mAdapter);
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new PagerIndicator(context);
        mIndicator.setViewPager(mPager);
        addView(mIndicator);
        setPresetIndicator(PresetIndicators.Center_Bottom);
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                moving();
                mTarget = position;
                if (mAnimation != null) mAnimation.onPrepareNextItemShowInScreen(viewAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    moving();
                } else if (mMoving) {
                    mMoving = false;
                    if (mAnimation != null) {
                        if (mTarget != mShown) mAnimation.onCurrentItemDisappear(viewAt(mShown));
                        mAnimation.onNextItemAppear(viewAt(mTarget));
                    }
                    mShown = mTarget;
                }
            }
        });
    }

    private void moving() {
        if (mMoving) return;
        mMoving = true;
        mTarget = mShown;
        if (mAnimation != null) mAnimation.onPrepareCurrentItemLeaveScreen(viewAt(mShown));
    }

    private View viewAt(int position) {
        return position >= 0 && position < mSliders.size() ? mSliders.get(position).getView() : null;
    }

    public <T extends BaseSliderView> void addSlider(T slider) {
        mSliders.add(slider);
        mAdapter.notifyDataSetChanged();
    }

    public void removeAllSliders() {
        mSliders.clear();
        mAdapter.notifyDataSetChanged();
        mShown = mTarget = 0;
        mMoving = false;
    }

    /**
     * Only Stack and Accordion exist here, and any value other than Stack gets the Accordion
     * transform; the library offers many more presets, such as Default, Fade and ZoomOut.
     */
    public void setPresetTransformer(Transformer transformer) {
        mPager.setPageTransformer(false, transformer == Transformer.Stack ? (page, position) -> {
            // the slide moving out to the left stays in place; the next one is drawn over it
            page.setScaleX(1f);
            page.setTranslationX(position < 0 && position > -1 ? -position * page.getWidth() : 0f);
        } : (page, position) -> {
            page.setTranslationX(0f);
            page.setPivotX(position < 0 ? page.getWidth() : 0f);
            page.setScaleX(Math.max(0f, position < 0 ? 1f + position : 1f - position));
        });
    }

    /** Puts the slider's own dot indicator at the given place. */
    public void setPresetIndicator(PresetIndicators presetIndicator) {
        // The argument is ignored, and the indicator always goes bottom-center with an 8 dp
        // margin. The library instead places its indicator according to the chosen preset.
        int margin = Math.round(8 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        params.bottomMargin = margin;
        mIndicator.setLayoutParams(params);
    }

    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
        mIndicator.setIndicatorVisibility(visibility);
    }

    /** Hooks called around every page change; null for none. */
    public void setCustomAnimation(SliderAnimationInterface animation) {
        mAnimation = animation;
    }

    /** Time in milliseconds each slide stays while auto-cycling. */
    public void setDuration(long duration) {
        mDuration = duration;
        if (mCycling) startAutoCycle();
    }

    public void startAutoCycle() {
        mCycling = true;
        mHandler.removeCallbacks(mCycle);
        mHandler.postDelayed(mCycle, mDuration);
    }

    public void stopAutoCycle() {
        mCycling = false;
        mHandler.removeCallbacks(mCycle);
    }

    public void addOnPageChangeListener(ViewPagerEx.OnPageChangeListener listener) {
        mPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCycling) startAutoCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mCycle);
        super.onDetachedFromWindow();
    }
}
