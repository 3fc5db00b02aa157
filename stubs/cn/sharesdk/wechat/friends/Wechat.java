/*
 * Stand-in for ShareSDK's Wechat platform (a share service, not rebuilt): its name and sort id (the
 * ones the app's SharePlatform matches) and its ShareParams; sharing is the stand-in Platform's.
 */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, 4);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
