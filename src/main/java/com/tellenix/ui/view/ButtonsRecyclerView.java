/*
 * RecyclerView that keeps its gestures from being taken by its containers: while a touch is in
 * progress it asks every ancestor not to intercept and disables any SwipyRefreshLayout above it,
 * and when the finger lifts it re-enables refreshing. Both walks start at the direct parent and
 * recurse through getParent until it returns null.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

public class ButtonsRecyclerView extends RecyclerView {

    public ButtonsRecyclerView(Context context) {
        super(context);
    }

    public ButtonsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonsRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Recurses before disabling the current parent, so SwipyRefreshLayout ancestors are switched
     * off from the outermost inward, and every one on the path is disabled, not just the nearest.
     */
    public void disableParentScroll(ViewParent parent) {
        if (parent == null) // 从recyclerView开始向上递归，直到没有parent
            return;
        if (parent instanceof ViewParent) {

            parent.requestDisallowInterceptTouchEvent(true); // 禁止父控件拦截触摸事件

            disableParentScroll(parent.getParent());

            if (parent instanceof SwipyRefreshLayout) {
                ((SwipyRefreshLayout) parent).setEnabled(false); // 禁止SwipyRefreshLayout刷新
            }
        }
    }

    /**
     * Stops at the nearest SwipyRefreshLayout; ancestors above it are not visited.
     */
    public void enableParentScroll(ViewParent parent) {
        if (parent == null)
            return;
        if (parent instanceof SwipyRefreshLayout)
            ((SwipyRefreshLayout) parent).setEnabled(true);
        else
            enableParentScroll(parent.getParent());
    }

    /**
     * 触摸时禁止父控件拦截事件并禁用SwipyRefreshLayout刷新，手指抬起时恢复刷新。
     * 事件总是被消费。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Re-enabling starts at the parent, the same place disabling starts.
        if (event.getAction() == MotionEvent.ACTION_UP) {// 手指抬起时恢复上下滑动刷新
            enableParentScroll(getParent());
        } else
            disableParentScroll(getParent());

        super.dispatchTouchEvent(event);
        return true;
    }
}
