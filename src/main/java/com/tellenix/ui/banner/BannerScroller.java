/*
 * A Scroller whose scrolls all take a duration stored in the object, whatever duration the caller
 * asks for. This lets Banner control how fast the ViewPager that owns it pages.
 */
package com.tellenix.ui.banner;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 控制viewpager滚动速度
 */
public class BannerScroller extends Scroller {

    public static final int DURATION_SLOW = 1000;
    public static final int DURATION_FAST = 250;
    /**
     * Defaults to 5000 ms until setDuration or setSlowMode changes it. Banner sets 800 right after
     * construction.
     */
    private int duration = 5000;

    public BannerScroller(Context context) {
        super(context);
    }

    public BannerScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public BannerScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSlowMode(boolean isSlow) {
        setDuration(isSlow ? DURATION_SLOW : DURATION_FAST);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The requested duration is ignored, so ViewPager's own computed timing never applies.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
