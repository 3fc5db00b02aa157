/*
 * Parallax page transformer that shifts each direct child of a page horizontally by a distance
 * that shrinks geometrically with the child's index. It also reports every page position to an
 * optional listener.
 */
package com.tellenix.ui.d;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class PageTransformer implements ViewPager.PageTransformer {

    public static final float DEFAULT_FIRST_FACTOR = 1.2f;
    public static final float DEFAULT_SECOND_FACTOR = 0.5f;

    private float firstFactor;
    private float secondFactor;
    private PageScrollListener listener;

    public PageTransformer(float firstFactor, float secondFactor) {
        // A zero factor falls back to its default, so passing 0 selects 1.2 for the first factor
        // or 0.5 for the second.
        this.firstFactor = firstFactor != 0 ? firstFactor : DEFAULT_FIRST_FACTOR;
        this.secondFactor = secondFactor != 0 ? secondFactor : DEFAULT_SECOND_FACTOR;
    }

    public PageTransformer setListener(PageScrollListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void transformPage(View page, float position) {
        // This runs once per page per frame, so the listener receives the positions of all
        // attached pages, not just the current one.
        if (listener != null) {
            listener.onScroll(position);
        }

        float translation = page.getWidth() * firstFactor;

        if (page instanceof ViewGroup) {
            ViewGroup pageView = (ViewGroup) page;
            for (int i = 0; i < pageView.getChildCount(); i++) {
                View child = pageView.getChildAt(i);
                if (child != null) {
                    child.setTranslationX(position * translation);
                }
                // Example with width 1000 and the defaults: child 0 moves position*1200, child 1
                // moves position*600 and child 2 moves position*300. A null child still halves the
                // next distance.
                translation = translation * secondFactor;
            }
        }
    }

    public interface PageScrollListener {
        void onScroll(float position);
    }

}
