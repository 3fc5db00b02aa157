/*
 * Stand-in for ShareSDK's WechatMoments platform (a share service, not rebuilt): its name and sort id (the
 * ones the app's SharePlatform matches) and its ShareParams; sharing is the stand-in Platform's.
 */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, 5);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
