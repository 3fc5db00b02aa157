/*
 * A RecyclerView subclass with no behaviour of its own; its three constructors pass context,
 * attributes and default style straight to RecyclerView.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class CcRecyclerView extends RecyclerView {
    public CcRecyclerView(Context context) {
        super(context);
    }

    public CcRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CcRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
