/*
 * Stand-in for ShareSDK's ShareSDK entry class (a share service, not rebuilt): a plain stand-in.
 * getPlatform hands out the stand-in platforms by name. A run chooses what every share reports
 * with setShareOutcome (OUTCOME_COMPLETE, the default, OUTCOME_ERROR or OUTCOME_CANCEL); the
 * system property "sharesdk.outcome" (complete / error / cancel) sets the same at start.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    public static final int OUTCOME_COMPLETE = 0;
    public static final int OUTCOME_ERROR = 1;
    public static final int OUTCOME_CANCEL = 2;

    private static int outcome = outcomeFromSetting(System.getProperty("sharesdk.outcome"));

    private ShareSDK() {
    }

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

    /** Sets what every later share reports to its listener. */
    public static void setShareOutcome(int shareOutcome) {
        outcome = shareOutcome;
    }

    static int getShareOutcome() {
        return outcome;
    }

    private static int outcomeFromSetting(String setting) {
        if ("error".equals(setting)) {
            return OUTCOME_ERROR;
        } else if ("cancel".equals(setting)) {
            return OUTCOME_CANCEL;
        }
        return OUTCOME_COMPLETE;
    }
}
