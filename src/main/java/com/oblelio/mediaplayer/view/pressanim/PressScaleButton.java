/*
 * A Button that hands every touch event to PressAnimator.onTouch and then to the normal Button
 * handling, returning Button's result unchanged so clicks behave as usual. Changing visibility
 * first clears any view animation still attached.
 */
package com.oblelio.mediaplayer.view.pressanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 点击后缩小效果
 *
 */
public class PressScaleButton extends Button {
    public PressScaleButton(Context context) {
        super(context);
    }

    public PressScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressScaleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
