/*
 * Callback passed to ShareSDK share actions. A completed share increments the share count stored
 * for the held role type through TopicRoleType, while a cancel or an error is only logged. The
 * context and role type are taken in the constructor, and the role type can be changed later
 * through its setter.
 */
package com.tellenix.share;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.util.LogUtils;

import java.util.HashMap;

public class ShareListener implements PlatformActionListener {
    private int roleType;
    private Context context;
    private boolean counted;

    public ShareListener(int roleType, Context context, boolean counted) {
        this.roleType = roleType;
        this.context = context;
        this.counted = counted;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    /**
     * Logs the platform name, then the platform's sort id and name once for each SharePlatform
     * value; a cancel never changes the count.
     */
    @Override
    public void onCancel(Platform platform, int i) {
        //取消
        LogUtils.logDebug("ShareManager", platform.getName());
        for (SharePlatform sharePlatform : SharePlatform.values()) {
            LogUtils.logDebug("ShareManager", "SortId和platform.getName" + platform.getSortId() + "----" + platform.getName());
            LogUtils.logDebug("ShareManager", sharePlatform.name());
        }
    }

    /**
     * Passes false as the last argument, while ShareManager passes true when it counts a text
     * share itself before sending it.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        //成功
        TopicRoleType.addShareCountInSp(context, roleType, false);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        //错误
        LogUtils.logDebug("ShareManager", platform.getName());
        // Finds the failed platform in SharePlatform by sort id. For example, sort id 4 logs
        // "WechatonError"; if no value matches, no error line is written.
        for (SharePlatform sharePlatform : SharePlatform.values()) {
            if (sharePlatform.getSortId() == platform.getSortId()) {
                String result = sharePlatform.name() + "onError";
                LogUtils.logError(getClass().getSimpleName(), result);
            }
        }
    }

}
