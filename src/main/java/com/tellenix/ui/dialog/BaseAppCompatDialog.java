/*
 * Abstract base dialog built on the support AppCompatDialog. Its constructors only forward to the
 * matching superclass constructors, so subclasses share one type without added behavior.
 */
package com.tellenix.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;

public abstract class BaseAppCompatDialog extends AppCompatDialog {
    public BaseAppCompatDialog(Context context) {
        super(context);
    }

    /**
     * Protected, so only subclasses can pass the cancelable flag and the cancel listener.
     */
    protected BaseAppCompatDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseAppCompatDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
