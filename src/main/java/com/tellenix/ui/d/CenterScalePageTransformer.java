/*
 * Page transformer that shrinks and fades pages as they move away from the center. Within one page
 * of the center, scale falls from 1 to a 0.85 floor and alpha falls from 1 to 0.5. Pages farther
 * out are hidden.
 */
package com.tellenix.ui.d;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CenterScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float BASE_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0.0f);

        } else if (position <= 1) { // a页滑动至b页 ； a页从 0.0 ~ -1 ；b页从1 ~ 0.0

            // 缩放系数
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));

            // 边距调整
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            // Example: a 1000x1600 page at position 0.1 gets scale 0.9, horzMargin 50 and
            // vertMargin 80, so the page shifts by -50 + 40 = -10 pixels.
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;


            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }

            // 缩放
            view.setScaleX(scaleFactor);
            // Alpha maps scale 0.85..1 linearly onto 0.5..1, so at scale 0.9 it is 0.5 +
            // (0.05/0.15)*0.5, about 0.67.
            view.setScaleY(scaleFactor);

            // 透明度
            view.setAlpha(
                    BASE_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - BASE_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0.0f);
        }
    }
}
