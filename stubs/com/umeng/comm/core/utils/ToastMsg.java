/*
 * Stand-in for the Umeng community SDK's ToastMsg (com.umeng.comm.core.utils.ToastMsg): a short toast of a string
 * resource given by name.
 */
package com.umeng.comm.core.utils;

import android.widget.Toast;

public class ToastMsg {

    public static void showShortMsgByResName(String resName) {
        if (ResFinder.getContext() != null) {
            Toast.makeText(ResFinder.getContext(), ResFinder.getString(resName), Toast.LENGTH_SHORT).show();
        }
    }
}
