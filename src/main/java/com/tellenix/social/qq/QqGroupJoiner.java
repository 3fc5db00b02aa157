package com.tellenix.social.qq;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tellenix.util.ToastUtil;

/**
 * Opens the QQ app: to join the app's QQ group (by the group's key) or to chat with a QQ number
 * (the consult buttons). Without QQ on the device a toast says so.
 */
public class QqGroupJoiner {

    public static void joinGroup(Context context, String key) {
        // The key is percent-encoded so that its reserved characters stay inside the url
        // parameter.
        open(context, "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                + Uri.encode(key));
    }

    public static void startConsult(Context context, String qq) {
        open(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + Uri.encode(qq));
    }

    private static void open(Context context, String uri) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast("未安装手机QQ");
        }
    }
}
