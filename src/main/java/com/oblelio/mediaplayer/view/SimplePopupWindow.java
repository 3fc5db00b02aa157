/*
 * A PopupWindow subclass that adds nothing beyond a constructor taking a Context.
 */
package com.oblelio.mediaplayer.view;

import android.content.Context;
import android.widget.PopupWindow;

public class SimplePopupWindow extends PopupWindow {
    public SimplePopupWindow(Context context) {
        super(context);
    }
}
