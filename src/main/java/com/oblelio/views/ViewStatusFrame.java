/*
 * A FrameLayout subclass that adds no behavior; each constructor only forwards its arguments to
 * the matching FrameLayout constructor.
 */
package com.oblelio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewStatusFrame extends FrameLayout{
    public ViewStatusFrame(Context context) {
        super(context);
    }

    public ViewStatusFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewStatusFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
