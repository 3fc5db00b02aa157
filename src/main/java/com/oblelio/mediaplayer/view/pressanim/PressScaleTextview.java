/*
 * A TextView that forwards every touch event to PressAnimator.onTouch before TextView's own
 * handling and returns TextView's result. It also clears any view animation before each visibility
 * change; its constructors add nothing else.
 */
package com.oblelio.mediaplayer.view.pressanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 点击时缩小
 *
 */
public class PressScaleTextview extends TextView {

    public PressScaleTextview(Context context) {
        super(context);
    }

    public PressScaleTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PressScaleTextview(Context context, AttributeSet attrs, int defStyleAttr) {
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
