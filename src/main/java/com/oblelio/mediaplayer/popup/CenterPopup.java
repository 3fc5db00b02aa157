/*
 * PopupWindow base that shows itself centered in the anchor's window only when not already
 * showing. Any exception from showing is logged and swallowed, so the popup simply stays hidden.
 */
package com.oblelio.mediaplayer.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.oblelio.mediaplayer.util.MediaLog;

public abstract class CenterPopup extends BasePopup {

    public CenterPopup(Context context) {
        super(context);
    }

    public void showCenter(View anchor) {
        try {
            if (!isShowing()) {
                showAtLocation(anchor, Gravity.CENTER, 0, 0);
            }
        } catch (Exception e) {
            MediaLog.logException("CenterPopWindow", e);
        }
    }
}
