/*
 * Stand-in for ShareSDK's OnekeyShare (the one-tap share panel of a share service, not rebuilt):
 * a plain stand-in with no panel. show() shares the content to QQ, the first of the app's share
 * channels, through the stand-in Platform, which reports the outcome a run has set to the callback.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

public class OnekeyShare {

    private final Platform.ShareParams params = new QQ.ShareParams();
    private PlatformActionListener callback;

    /**
     * Ignored here; OnekeyShare would then authorize through a web page rather than the platform's
     * app.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.setTitleUrl(titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setComment(String comment) {
        params.setComment(comment);
    }

    public void setSite(String site) {
        params.setSite(site);
    }

    public void setSiteUrl(String siteUrl) {
        params.setSiteUrl(siteUrl);
    }

    public void show(Context context) {
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        platform.setPlatformActionListener(callback);
        platform.share(params);
    }
}
