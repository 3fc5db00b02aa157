package com.tellenix.ui.activity;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellenix.global.UserInfo;
import com.tellenix.testing.AppRule;

import org.robolectric.shadows.ShadowDialog;

/** What the account tests share: a stored log-in and the dialogs the screens show. */
public final class AccountTesting {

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
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Clicks a button (DialogInterface.BUTTON_…) of the alert dialog shown last. */
    public static void clickDialogButton(AppRule app, int which) {
        app.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    /** The first view of that type under view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
