/*
 * Stand-in for the Umeng community SDK's NetworkImageView (com.umeng.common.ui.widgets.NetworkImageView): the
 * image view that the tree's SquareImageView extends; only its constructors are used.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetworkImageView extends ImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
