package com.tellenix.ui.fragment.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * Main-screen tab fragment: an optional toolbar above the content view, onShow/onHide while the
 * tab is in front (resumed with a true visible hint, which the main screen sets on tab switches),
 * and a data fetch that runs fetchDataInBackground on a worker thread, then onDataFetched and
 * refreshLocalData on the main thread.
 */
public abstract class BaseFragment2 extends BaseFragment {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean resumed;
    /**
     * The state last reported, so onShow and onHide only fire on a change.
     */
    private boolean shown;

    /**
     * The main screen's toolbar, titled with the app name.
     */
    public static Toolbar createToolbar(Context context) {
        // Inflated without a parent, so layout params in the toolbar layout's root are dropped;
        // onCreateView supplies its own.
        return (Toolbar) LayoutInflater.from(context).inflate(R.layout.toolbar_main, null);
    }

    /**
     * The header that list tabs put above their content: the same toolbar.
     */
    public static View createHeaderView(Context context) {
        // Each call inflates a new toolbar.
        return createToolbar(context);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * The view put above the content, or null for none.
     */
    public View onCreateToolbar() {
        return null;
    }

    /**
     * Runs on a worker thread; the result is only a marker.
     */
    public abstract Object fetchDataInBackground();

    /**
     * Runs on the main thread after fetchDataInBackground returned.
     */
    protected abstract void onDataFetched();

    /**
     * Reloads what the tab shows from local storage; runs after each fetch.
     */
    protected abstract void refreshLocalData();

    public void fetchData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The result is not looked at; the main-thread steps run whatever it returns.
                fetchDataInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // onDataFetched always runs before refreshLocalData.
                        onDataFetched();
                        refreshLocalData();
                    }
                });
            }
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        View toolbar = onCreateToolbar();
        if (toolbar != null) {
            root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        View content = createContentView(inflater, container, savedInstanceState);
        // A content view made ahead of time may still sit in the root of an earlier view.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // Height 0 with weight 1 lets the content fill the space left under the toolbar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * Called when the tab comes to the front.
     */
    public void onShow() {
    }

    /**
     * Called when the tab leaves the front.
     */
    public void onHide() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before the fragment resumes; updateShown then sees resumed as false
        // and reports nothing.
        updateShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateShown();
    }

    private void updateShown() {
        // Both are needed: a resumed tab in the back is not shown, nor is a visible tab whose
        // screen is paused.
        boolean nowShown = resumed && getUserVisibleHint();
        if (nowShown == shown) {
            return;
        }
        shown = nowShown;
        if (nowShown) {
            onShow();
        } else {
            onHide();
        }
    }
}
