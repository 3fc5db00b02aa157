/*
 * A TextView subclass whose two constructors pass straight to the platform and add no behaviour of
 * their own.
 */
package com.tellenix.util.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 滚动显示的文本控件
 */
public class ScrollingTextView extends TextView {

    public ScrollingTextView(Context context) {
        super(context);
    }

    public ScrollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
