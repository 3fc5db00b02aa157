/*
 * WebView that reports each scroll change, after its own handling, to one optional callback with
 * the new horizontal and vertical offsets; the previous offsets are not passed on.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 滚动时回调位置的WebView
 */

public class EverStarCustomWebView extends WebView {

    public interface OnScrollChangedCallback {
        public void onScrollChanged2(int l, int t);
    }

    public EverStarCustomWebView(Context context) {
        super(context);
    }

    public EverStarCustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EverStarCustomWebView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollChangedCallback getOnScrollChangedCallback() {
        return mOnScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Skipped while no callback is set, so scrolling works without one.
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScrollChanged2(l, t);
        }
    }

    /**
     * Replaces any earlier callback; passing null stops the reports.
     */
    public void setOnScrollChangedCallback(
            final OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }

    private OnScrollChangedCallback mOnScrollChangedCallback;
}
