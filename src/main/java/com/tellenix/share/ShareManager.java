/*
 * Builds and sends share requests through ShareSDK, either through the OnekeyShare picker UI or
 * directly to one platform's Platform.share with filled-in ShareParams. One lazily created
 * instance keeps the Context from the first getInstance call, and each share path initialises
 * ShareSDK with it before sharing. Links to the app's share pages get a ShareUserName query
 * parameter holding an MD5 of the user's name or phone number when the user counts as logged in.
 * The WeChat paths ask WechatVersionChecker whether to send a plain text share, which is counted
 * at once, or a typed share whose outcome goes to the ShareListener.
 */
package com.tellenix.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.global.UserInfo;
import com.tellenix.util.LogUtils;
import com.tellenix.util.Md5Utils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class ShareManager {
    private Context context;

    /**
     * Codes run from 0 to 3, and toString returns the code as text, so WXFriend concatenated into
     * a string gives "2" rather than its name.
     */
    public enum ShareChannel {

        QFriend(0), QZone(1), WXFriend(2), WXMoment(3);
        private int code;

        ShareChannel(int code) {
            this.code = code;
        }

        @Override
        public String toString() {
            return String.valueOf(code);
        }
    }

    private static ShareManager instance;


    private ShareManager() {
    }

    /**
     * Only the context from the first call is stored; later calls return the same instance and
     * ignore their argument, so that first context is held for as long as the instance exists.
     */
    public static synchronized ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager();
            instance.context = context;
        }
        return instance;
    }

    /**
     * Opens the picker with the given fields, and each platform reads the fields noted below; the
     * callback is set only when a listener is given.
     */
    private void showOneKeyShare(String title, String titleUrl, String text, String url, String comment, String sit, String siteUrl, ShareListener shareListener) {
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        if (shareListener != null) {
            oks.setCallback(shareListener);
        }

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(title);
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(titleUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(url);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment(comment);
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(sit);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(siteUrl);

        // 启动分享GUI
        oks.show(context);
    }

    /**
     * 分享开始软件
     */
    public void shareApp() {
        // Fills the picker with fixed literal title, text and links and sets no callback, so a
        // share from here is never counted.
        ShareSDK.initSDK(context);
        OnekeyShare oks = new OnekeyShare();

        oks.disableSSOWhenAuthorize();

        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(context.getString(R.string.share));
        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("我是分享文本");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(context.getString(com.chad.library.R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");

        // 启动分享GUI
        oks.show(context);
    }

    public void shareQuestion(int topicId, int questionID) {
        UserInfo userInfo = EverStarApplication.userInfo;
        // This URL uses the same scheme as the others in this class.
        String url = "http://www.studyhub.example/webq/XIAOXUEJIAOSHIZG/" + topicId + ".html?questionId=" + questionID;
        // A guest session uses the fixed guest username and gets no ShareUserName; any other
        // username is MD5-hashed and added with & because the URL already has a query. For
        // example, topicId 12 and questionID 5 give
        // ".../12.html?questionId=5&ShareUserName=<md5>". userInfo and its username must not be
        // null.
        if (!userInfo.username.equals("guestXIAOXUEJIAOSHIZG")) {
            String username = Md5Utils.md5(userInfo.username);
            url += ("&ShareUserName=" + username);
        }
        String title = context.getString(com.chad.library.R.string.app_name);
        // The same URL serves as title link, WeChat link and site link; no listener is passed, so
        // this share is not counted.
        showOneKeyShare(title, url, context.getString(R.string.share_language), url, null, title, url, null);
    }

    public void shareAppWithCallback(ShareListener shareListener) {
        String title = context.getString(com.chad.library.R.string.app_name);
        String url = "http://www.studyhub.example/webq/share/XIAOXUEJIAOSHIZG.html";
        // Here login is decided by hasLogin instead of the guest-name check, and the parameter
        // starts with ? because the base URL has no query.
        if (EverStarApplication.userInfo.hasLogin()) {
            String userName = Md5Utils.md5(EverStarApplication.userInfo.username);
            url = url + "?ShareUserName=" + userName;
        }
        // Adding the URL to the share text means platforms that show only text still carry the
        // link.
        String text = context.getString(R.string.share_language) + url;

        showOneKeyShare(context.getString(R.string.share), url, text, url, null, title, url, shareListener);
    }

    /**
     * Shares directly with no picker. A null channel returns early, after ShareSDK has already
     * been initialised, and this method sets no listener on any platform.
     */
    @Deprecated
    public void shareByChannel(ShareChannel channel, String text, String url) {
        ShareSDK.initSDK(context);
        String title = context.getString(com.chad.library.R.string.app_name);
        Platform.ShareParams shareParam;
        if (channel == null) {
            return;
        }
        switch (channel) {
            case QZone:
                Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                // QZone gets the text without the URL, while the WeChat-friend and QQ branches add
                // the URL to the text.
                shareParam = new QZone.ShareParams();
                shareParam.setTitle(title);
                shareParam.setTitleUrl(url); // 标题的超链接
                shareParam.setText(text);
                shareParam.setUrl(url);
                shareParam.setComment(null);
                shareParam.setSite(title);
                shareParam.setSiteUrl(url);
                qzone.share(shareParam);
                break;
            case WXFriend:
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                shareParam = new Wechat.ShareParams();
                shareParam.setTitle(title);
                shareParam.setTitleUrl(url); // 标题的超链接
                shareParam.setText(text + url);
                shareParam.setUrl(url);
                shareParam.setComment(null);
                shareParam.setSite(title);
                shareParam.setSiteUrl(url);
                weChat.share(shareParam);
                break;
            case WXMoment:
                Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                shareParam = new WechatMoments.ShareParams();
                // Moments shares only the launcher icon as an image with a fixed title and text;
                // the text and url arguments are not used in this branch.
                shareParam.setShareType(Platform.SHARE_IMAGE);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
                shareParam.setImageData(bitmap);
                shareParam.setTitle(context.getString(R.string.share));
                shareParam.setText(context.getString(com.chad.library.R.string.app_name));
                wechatMoments.share(shareParam);
                break;
            case QFriend:
                shareParam = new QQ.ShareParams();
                shareParam.setTitle(title);
                shareParam.setTitleUrl(url); // 标题的超链接
                shareParam.setText(text + url);
                shareParam.setUrl(url);
                shareParam.setComment(null);
                shareParam.setSite(title);
                shareParam.setSiteUrl(url);
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                qq.share(shareParam);
                break;
            default:
                break;
        }
    }


    /**
     * 直接分享到微信好友
     */
    public void shareWechat(String title, String _url, Bitmap bitmap, int shareType, ShareListener listener) {

        // If the version check throws while reading XML or doing IO, support is assumed and the
        // text-share path is taken.
        ShareSDK.initSDK(context);
        boolean is_wechat_version_support_sdk;
        try {
            is_wechat_version_support_sdk = WechatVersionChecker.isWechatVersionSupportSdk(context);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            is_wechat_version_support_sdk = true;
        } catch (IOException e) {
            e.printStackTrace();
            is_wechat_version_support_sdk = true;
        }
        Platform.ShareParams shareParam = null;
        String appName = context.getString(com.chad.library.R.string.app_name);

        int intShareType = shareType;

        shareParam = new Wechat.ShareParams();
        shareParam.setTitle(appName);
        shareParam.setText(title);

        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
        LogUtils.debugObject("Tag", is_wechat_version_support_sdk);

        // On the supported path, the share is sent as text and counted at once with true as the
        // flag, and the listener is not attached, so bitmap and shareType are ignored. On the
        // other path, the caller's shareType, URL and optional image are used, and counting is
        // left to the listener's onComplete.
        if (is_wechat_version_support_sdk) {

            shareParam.setShareType(Platform.SHARE_TEXT);
            // Replaces the text set above with the title followed by the URL, so the link travels
            // inside the message.
            shareParam.setText(title + _url);

            if (listener != null) {
                TopicRoleType.addShareCountInSp(context, listener.getRoleType(), true);
            }
        } else {
            shareParam.setShareType(intShareType);
            shareParam.setUrl(_url);
            if (bitmap != null)
                shareParam.setImageData(bitmap);
            if (listener != null) {
                weChat.setPlatformActionListener(listener); // 设置分享事件回调
            }
        }

        weChat.share(shareParam);// 执行图文分享

    }


    /**
     * The title sent is the app name, the caller's title plus the URL becomes the text, and the
     * image is attached only when one is given; the listener, if set, counts the share when it
     * completes.
     */
    public void shareQQ(String title, String _url, Bitmap bitmap, ShareListener listener) {

        ShareSDK.initSDK(context);
        String appName = context.getString(com.chad.library.R.string.app_name);
        Platform.ShareParams shareParam;
        shareParam = new QQ.ShareParams();
        shareParam.setTitle(appName);
        shareParam.setTitleUrl(_url); // 标题的超链接
        shareParam.setText(title+_url);
        shareParam.setUrl(_url);
        shareParam.setComment(null);
        shareParam.setSite(appName);
        shareParam.setSiteUrl(_url);

        if (bitmap != null) {
            shareParam.setImageData(bitmap);
        }
        Platform qq = ShareSDK.getPlatform(QQ.NAME);

        if (listener != null) {
            qq.setPlatformActionListener(listener); // 设置分享事件回调
        }

        qq.share(shareParam);
    }

    /**
     * Shares the site's home URL through the picker with the app name as title and site name, and
     * without a callback.
     */
    public void shareHomepage() {

        String title = context.getString(com.chad.library.R.string.app_name);
        String url = "http://www.studyhub.example";
        String text = context.getString(R.string.share_language).concat(url);

        showOneKeyShare(title, url, text, url, null, title, url, null);
    }

    /**
     * ShareUserName here is the MD5 of the phone number, not of the username used by
     * shareAppWithCallback, and the listener is passed to the platform even when it is null.
     */
    public void shareQQWithUser(ShareListener listener) {
        ShareSDK.initSDK(context);
        Platform qq = null;
        qq = ShareSDK.getPlatform(QQ.NAME);
        Platform.ShareParams shareParam = null;
        String title = context.getString(com.chad.library.R.string.app_name);
        String url = "http://www.studyhub.example/webq/share/XIAOXUEJIAOSHIZG.html";
        if (EverStarApplication.userInfo.hasLogin()) {
            String userName = Md5Utils.md5(EverStarApplication.userInfo.getPhoneNum());
            url = url + "?ShareUserName=" + userName;
        }
        String text = context.getString(R.string.share_language) + url;
        shareParam = new QQ.ShareParams();
        shareParam.setTitle(title);
        shareParam.setTitleUrl(url); // 标题的超链接
        shareParam.setText(text);
        shareParam.setUrl(url);
        shareParam.setComment(null);
        shareParam.setSite(title);
        shareParam.setSiteUrl(url);
        qq.setPlatformActionListener(listener); // 设置分享事件回调
        qq.share(shareParam);
    }

    /**
     * 分享到朋友圈
     */
    public void shareWechatMoments(String title, String url, Bitmap bitmap, int shareType, ShareListener listener) {
        ShareSDK.initSDK(context);
        boolean is_wechat_version_support_sdk;
        try {
            is_wechat_version_support_sdk = WechatVersionChecker.isWechatVersionSupportSdk(context);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            is_wechat_version_support_sdk = true;
        } catch (IOException e) {
            e.printStackTrace();
            is_wechat_version_support_sdk = true;
        }
        Platform.ShareParams shareParam;
        shareParam = new WechatMoments.ShareParams();
        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
        shareParam.setTitle(title);
        if (bitmap != null)
            shareParam.setImageData(bitmap);

        // Same version logic as shareWechat, but the supported path sends an image share with the
        // title plus URL as text, and a given bitmap is attached on both paths.
        if (is_wechat_version_support_sdk) {
            shareParam.setText(title + url);
            shareParam.setShareType(Platform.SHARE_IMAGE);
            if (listener != null) {
                TopicRoleType.addShareCountInSp(context, listener.getRoleType(), true);//先统计再分享
            }
        } else {
            shareParam.setShareType(shareType);
            shareParam.setUrl(url);
            if (listener != null) {
                wechatMoments.setPlatformActionListener(listener); // 设置分享事件回调
            }
        }
        wechatMoments.share(shareParam);

    }

    /**
     * Unlike shareQQ, the text is the title alone; the link is carried by titleUrl, url and
     * siteUrl.
     */
    public void shareQZone(String title, String url, Bitmap bitmap, ShareListener listener) {
        Platform.ShareParams shareParam;

        ShareSDK.initSDK(context);
        String appName = context.getString(com.chad.library.R.string.app_name);
        shareParam = new QZone.ShareParams();
        shareParam.setTitle(appName);
        shareParam.setTitleUrl(url); // 标题的超链接
        shareParam.setText(title);
        shareParam.setUrl(url);
        shareParam.setComment(null);
        shareParam.setSite(appName);
        shareParam.setSiteUrl(url);
        if (bitmap != null) {
            shareParam.setImageData(bitmap);
        }
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        if (listener != null) {
            qzone.setPlatformActionListener(listener); // 设置分享事件回调
        }
        qzone.share(shareParam);
    }

    /**
     * Delegates to shareHomepage, so the default share is the picker with the home URL and no
     * callback.
     */
    public void shareDefault() {
        shareHomepage();
    }


    /**
     * Always sends a plain text share and skips the WechatVersionChecker test that shareWechat
     * makes.
     */
    @Deprecated
    public void shareWechatWithUser(ShareListener listener) {
        ShareSDK.initSDK(context);
        String title = context.getString(com.chad.library.R.string.app_name);

        String url;
        if (EverStarApplication.userInfo.hasLogin()) {
            String userName = Md5Utils.md5(EverStarApplication.userInfo.getPhoneNum());
            url = "http://www.studyhub.example/webq/share/XIAOXUEJIAOSHIZG.html?ShareUserName=" + userName;
        } else {
            url = "http://www.studyhub.example/webq/share/XIAOXUEJIAOSHIZG.html";
        }
        String text = context.getString(R.string.share_language) + url;


        Wechat.ShareParams shareParam = new Wechat.ShareParams();
        shareParam.setTitle(title);
        shareParam.setText(text);
        Platform weChat = ShareSDK.getPlatform(Wechat.NAME);

        shareParam.setShareType(Platform.SHARE_TEXT);
        shareParam.setText(text);
        // No listener is attached, so the share is not counted.
        weChat.share(shareParam);

    }
}
