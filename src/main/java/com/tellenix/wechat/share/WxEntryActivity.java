/*
 * WeChat callback activity built on the ShareSDK handler. A content request from WeChat relaunches
 * the app's launch activity. An incoming message whose media is a WXAppExtendObject shows its
 * extInfo in a short toast, and any other media type is ignored.
 */
package com.tellenix.wechat.share;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

/**
 * 微信接口回调Activity
 */
public class WxEntryActivity extends WechatHandlerActivity {

	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) {
		//微信请求App提供内容，直接跳转到主页面
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		startActivity(intent);

	}

	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		//从微信消息进入app，显示微信带过来的消息内容
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
