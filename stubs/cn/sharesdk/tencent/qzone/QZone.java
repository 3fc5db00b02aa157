/*
 * Stand-in for ShareSDK's QZone platform (a share service, not rebuilt): its name and sort id (the
 * ones the app's SharePlatform matches) and its ShareParams; sharing is the stand-in Platform's.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, 3);
    }

    public static class ShareParams extends Platform.ShareParams {
    }
}
