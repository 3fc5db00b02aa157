package com.tellenix.ui.activity;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.tellenix.global.UserInfo;
import com.tellenix.testing.AppRule;

import org.robolectric.shadows.ShadowDialog;

/** What the account tests share: a stored log-in and the dialogs the screens show. */
public final class AccountTesting {

    /**
     * Only static helpers; never instantiated.
     */
    private AccountTesting() {
    }

    /** An account logged in on this device before this start, as the app keeps it (global/UserInfo). */
    public static void storeLogin(String phone, String password) {
        UserInfo user = UserInfo.getInstance();
        user.setPhoneNum(phone);
        user.setPassword(password);
        user.updateUserInfoAndNotify();
    }

    /** The message of the dialog shown last, or "" when none shows. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dialog after it is dismissed, hence the isShowing check.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        // A dialog without the platform message view also gives "".
        return message == null ? "" : message.getText().toString();
    }

    /** Clicks a button (DialogInterface.BUTTON_…) of the alert dialog shown last. */
    public static void clickDialogButton(AppRule app, int which) {
        // Works only when the last dialog is a support AlertDialog; any other dialog throws
        // ClassCastException.
        app.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

}
