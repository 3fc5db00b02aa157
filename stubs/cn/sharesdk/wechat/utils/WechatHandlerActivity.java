/*
 * Stand-in for ShareSDK's WechatHandlerActivity (the WeChat entry screen of a share service, not
 * rebuilt): a plain stand-in. WeChat is not there to start it; when it is started with the extra
 * EXTRA_REQUEST ("get": WeChat asks the app for content; "show": WeChat hands the app a message,
 * whose app content is the extra EXTRA_EXT_INFO) it calls the matching callback, then closes.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public abstract class WechatHandlerActivity extends Activity {

    public static final String EXTRA_REQUEST = "wechat_request";
    public static final String EXTRA_EXT_INFO = "wechat_ext_info";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String request = intent == null ? null : intent.getStringExtra(EXTRA_REQUEST);
        if ("get".equals(request)) {
            onGetMessageFromWXReq(new WXMediaMessage(null));
        } else if ("show".equals(request)) {
            String extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
            onShowMessageFromWXReq(new WXMediaMessage(
                    extInfo == null ? null : new WXAppExtendObject(extInfo)));
        }
        finish();
    }

    public abstract void onGetMessageFromWXReq(WXMediaMessage msg);

    public abstract void onShowMessageFromWXReq(WXMediaMessage msg);
}
