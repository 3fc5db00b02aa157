/*
 * Lists the states ChangingFaces can show. The first four carry default text and icon resources,
 * and the rest use -1 for none. Declaration order matters, because ChangingFaces reads its XML
 * initStatus as an index into values(), so 0 selects LoadingView.
 */
package com.oblelio.views;

import com.oblelio.changingfaces.R;

public enum ViewStatus {
    LoadingView(R.string.viewstatusLoading, R.drawable.cf_ic_loading_anim),
    ErrorView(R.string.viewstatusError, R.drawable.cf_ic_error),
    NetErrorView(R.string.viewstatusNetError, R.drawable.cf_ic_net_error),
    EmptyView(R.string.viewstatusEmpty, R.drawable.cf_ic_empty),
    SuccessView(-1, -1),
    CustomView1(-1, -1),
    CustomView2(-1, -1),
    CustomView3(-1, -1),
    CustomView4(-1, -1),
    CustomView5(-1, -1),
    ;

    private final int textResId;
    private final int iconResId;

    ViewStatus(int textResId, int iconResId) {
        this.textResId = textResId;
        this.iconResId = iconResId;
    }

    public int getTextResId() {
        return textResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
