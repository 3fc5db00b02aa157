/*
 * An ImageButton with the same touch and visibility handling as the other press-scale views. Each
 * touch event goes to PressAnimator.onTouch and then to ImageButton's own handling, and any view
 * animation is cleared before a visibility change.
 */
package com.oblelio.mediaplayer.view.pressanim;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/**
 * 点击后缩放的ImageButton
 *
 */
public class PressScaleImageButton extends ImageButton {
    public PressScaleImageButton(Context context) {
        super(context);
        initPressScale();
    }

    public PressScaleImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPressScale();
    }

    public PressScaleImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPressScale();
    }

    /**
     * Every constructor calls this after super, so the transparent color replaces whatever
     * background the theme or XML gave the ImageButton, leaving only the image drawn.
     */
    private void initPressScale() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PressAnimator.onTouch(this,event);
        return super.onTouchEvent(event);
    }

    @Override
    public void setVisibility(int visibility) {
        clearAnimation();
        super.setVisibility(visibility);
    }
}
