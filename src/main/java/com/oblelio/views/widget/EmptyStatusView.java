/*
 * Text status view for empty data that shows a fixed string and icon and reports EmptyView when
 * tapped.
 */
package com.oblelio.views.widget;

import android.content.Context;

import com.oblelio.changingfaces.R;
import com.oblelio.views.ViewStatus;

/**
 * 数据空视图
 */
public class EmptyStatusView extends TextStatusView {


    public EmptyStatusView(Context context) {
        super(context);
        // Replaces the placeholder text that init set.
        setText(getContext().getString(R.string.viewstatusEmpty));
        setDrawableRes(R.drawable.cf_ic_empty);
    }

    @Override
    public ViewStatus getViewStatus() {
        return ViewStatus.EmptyView;
    }
}
