/*
 * ViewPager page transformer that only sets each page's alpha: pages past the left edge become
 * invisible and pages within one page width of the center are fully opaque.
 */
package com.tellenix.ui.d;

import android.support.v4.view.ViewPager;
import android.view.View;

public class AlphaPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        final float alpha;
        int pageWidth = page.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            alpha = 0;
        } else if (position <= 1) { // [-1,1]
            alpha = 1;
        } else { // (1,+Infinity]
            // To the right of the visible range, the position itself, which is above 1 here, is
            // used as the alpha.
            alpha = position;
        }
        page.setAlpha(alpha);
    }
}
