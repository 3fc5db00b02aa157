/*
 * AlertDialog whose builder recolors the two standard buttons after showing the dialog: the
 * positive button gets the primary color and the negative button gets gray.
 */
package com.tellenix.ui.d;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Window;
import android.widget.Button;

import com.oblelio.ccvideo.R;

public class CustomDialog extends AlertDialog {
    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class CustomDialogBuilder extends AlertDialog.Builder {
        public CustomDialogBuilder(Context context) {
            super(context);
        }

        /**
         * The buttons are looked up only after dialog.show(), because AlertDialog creates its
         * button views when it is first shown. The built dialog is returned so callers can still
         * dismiss it.
         */
        @Override
        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();

            Window window = dialog.getWindow();

            Button btn1 = (Button) window.findViewById(android.R.id.button1);
            btn1.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));

            Button btn2 = (Button) window.findViewById(android.R.id.button2);
            btn2.setTextColor(getContext().getResources().getColor(com.tellenix.xiaoxuejiaoshizg.R.color.gray));

            return dialog;
        }
    }
}
