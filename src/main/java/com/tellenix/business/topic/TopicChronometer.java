/*
 * A Chronometer subclass for the topic screens that adds no behaviour of its own; each of its
 * three constructors only forwards its arguments to the matching Chronometer constructor.
 */
package com.tellenix.business.topic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * 题目模块使用的计时控件。
 */

public class TopicChronometer extends Chronometer {

    public TopicChronometer( Context context) {
        super(context);
    }

    public TopicChronometer( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicChronometer( Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


}
