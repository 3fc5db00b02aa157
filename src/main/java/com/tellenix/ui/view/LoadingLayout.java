package com.tellenix.ui.view;

import android.view.View;

/**
 * 加载数据的页面：数据与视图的来源。
 */
public final class LoadingLayout {

    /**
     * Private because the class only holds StateProvider and is never instantiated.
     */
    private LoadingLayout() {
    }

    /**
     * The success view (built once, before any data), the load (on a worker thread; null or empty
     * shows the empty view), and what runs once the success or error state shows.
     */
    public interface StateProvider {
        View createSuccessView();

        Object loadData();

        void onSuccessShown();

        CharSequence getErrorMessage();

        void onErrorShown();
    }
}
