/*
 * Loading view built from an inflated layout that holds a progress bar and a message, with
 * setDrawable and setText passing on to those two children. It takes no reload listener.
 */
package com.oblelio.views.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblelio.changingfaces.R;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.contract.DrawableTarget;
import com.oblelio.views.contract.TextTarget;

/**
 * 加载中的视图
 */
public class LoadingStatusView extends BaseStatusView implements DrawableTarget, TextTarget {

    private ProgressBar progressBar;
    private TextView messageView;

    public LoadingStatusView(Context context) {
        super(context);
    }


    @Override
    protected void init() {
        // Inflates with this view as root, so the layout's views become children here and the
        // findViewById calls below can find them.
        View.inflate(getContext(), R.layout.cc_loadingview, this);
        progressBar = (ProgressBar) findViewById(R.id.cc_loading_progressbar);
        messageView = (TextView) findViewById(R.id.cc_loading_message);
    }

    public ViewStatus getViewStatus() {
        return ViewStatus.SuccessView;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        // Changes only the bar's indeterminate animation drawable.
        progressBar.setIndeterminateDrawable(drawable);
    }

    @Override
    public void setText(CharSequence text) {
        messageView.setText(text);
    }
}
