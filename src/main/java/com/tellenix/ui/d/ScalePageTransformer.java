/*
 * Page transformer where the left page scrolls normally. The page entering from the right stays in
 * place while it fades in and grows from 0.75 scale.
 */
package com.tellenix.ui.d;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScalePageTransformer implements ViewPager.PageTransformer {
    private static float MIN_SCALE = 0.75f;


    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) {
            view.setAlpha(0);
        } else if (position <= 0) {
            // These values are reset because the same page may earlier have been faded and scaled
            // while it was on the right.
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) {
            view.setAlpha(1 - position);
            // This cancels the pager's own scroll. At position 0.5, alpha is 0.5 and scale is 0.75
            // + 0.25*0.5 = 0.875.
            view.setTranslationX(-position * pageWidth);

            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        } else {
            view.setAlpha(0);
        }
    }

}
