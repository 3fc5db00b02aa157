/*
 * Stand-in for ShareSDK's QQ platform (a share service, not rebuilt): its name and sort id (the
 * ones the app's SharePlatform matches) and its ShareParams; sharing is the stand-in Platform's.
 */
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

    public static final String NAME = "QQ";

    public QQ() {
        super(NAME, 7);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
