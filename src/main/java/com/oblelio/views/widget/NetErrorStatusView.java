/*
 * Text status view for network errors that shows a fixed string and icon and reports NetErrorView
 * when tapped.
 */
package com.oblelio.views.widget;

import android.content.Context;

import com.oblelio.changingfaces.R;
import com.oblelio.views.ViewStatus;

/**
 * NetError的视图
 */
public class NetErrorStatusView extends TextStatusView {


    public NetErrorStatusView(Context context) {
        super(context);
        // Replaces the placeholder text that init set.
        setText(getContext().getString(R.string.viewstatusNetError));
        setDrawableRes(R.drawable.cf_ic_net_error);
    }


    @Override
    public ViewStatus getViewStatus() {
        return ViewStatus.NetErrorView;
    }
}
