/*
 * An ImageView that keeps its scale type at CENTER. The attribute-taking constructors set it, and
 * onMeasure sets it again on every measure pass, so a scale type set from XML or code is replaced
 * at the next layout.
 */
package com.oblelio.mediaplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CenterImageView extends ImageView {
    public CenterImageView(Context context) {
        super(context);
    }

    public CenterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCenterScale();
    }

    public CenterImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCenterScale();
    }

    private void applyCenterScale(){
        setScaleType(ScaleType.CENTER);
    }

    /**
     * This also covers the Context-only constructor, which does not call applyCenterScale itself.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        applyCenterScale();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }
}
