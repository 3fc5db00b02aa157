/*
 * Stand-in for ShareSDK's ShareSDK entry class (a share service, not rebuilt): a plain stand-in.
 * getPlatform hands out the stand-in platforms by name. Every share reports cancelled
 * (OUTCOME_CANCEL) unless a test's own call to setShareOutcome (OUTCOME_COMPLETE or
 * OUTCOME_ERROR) says otherwise.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static final int OUTCOME_CANCEL = 0;
    public static final int OUTCOME_COMPLETE = 1;
    public static final int OUTCOME_ERROR = 2;

    private static int outcome = OUTCOME_CANCEL;

    private ShareSDK() {
    }

    /**
     * Does nothing here; ShareSDK sets up its platforms here.
     */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(String name) {
        if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        }
        return null;
    }

    /** For tests only: sets what every later share reports to its listener. */
    public static void setShareOutcome(int shareOutcome) {
        outcome = shareOutcome;
    }

    static int getShareOutcome() {
        return outcome;
    }
}
