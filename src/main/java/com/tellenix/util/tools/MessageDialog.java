package com.tellenix.util.tools;

import android.content.Context;

import com.oblelio.views.LoadingDialog;

/**
 * The loading dialog with a message given at show time.
 */
public class MessageDialog extends LoadingDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public void showDialog(String message) {
        // The message is set before show, so the dialog opens with it already in place.
        setMessage(message);
        show();
    }
}
