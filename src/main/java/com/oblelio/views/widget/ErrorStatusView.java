/*
 * Text status view for errors that shows a fixed string and icon and reports ErrorView when
 * tapped.
 */
package com.oblelio.views.widget;

import android.content.Context;

import com.oblelio.changingfaces.R;
import com.oblelio.views.ViewStatus;

/**
 * 出错的视图
 */
public class ErrorStatusView extends TextStatusView {


    public ErrorStatusView(Context context) {
        super(context);
        // Replaces the placeholder text that init set.
        setText(getContext().getString(R.string.viewstatusError));
        setDrawableRes(R.drawable.cf_ic_error);
    }

    @Override
    public ViewStatus getViewStatus() {
        return ViewStatus.ErrorView;
    }
}
