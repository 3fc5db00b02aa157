/*
 * Pull-to-refresh layout that, in both constructors, sets a four-colour cycle for the refresh
 * indicator from app colour resources and requires a pull of 100 pixels before a refresh fires.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.oblelio.ccvideo.R;

public class BaseSwipeRefreshLayout extends SwipeRefreshLayout {
    public BaseSwipeRefreshLayout(Context context) {
        super(context);
        initColors();
    }

    public BaseSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    private void initColors() {
        this.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.yellow),
                getResources().getColor(com.tellenix.xiaoxuejiaoshizg.R.color.purple),
                getResources().getColor(com.tellenix.xiaoxuejiaoshizg.R.color.wechatGreen));
        // The distance is in pixels, so the physical pull length differs between screen densities.
        setDistanceToTriggerSync(100);
    }
}
