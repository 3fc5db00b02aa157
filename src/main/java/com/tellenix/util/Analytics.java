/*
 * Sends analytics events to the Umeng agent through ThreadUtil.runSafely under TAG. Events with an
 * empty id or a null map are skipped, and when the user is logged in the map is tagged with their
 * phone number before it is sent.
 */
package com.tellenix.util;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.tellenix.global.EverStarApplication;

import java.util.HashMap;

/**
 * 友盟 统计事件工具类
 */
public class Analytics {
    public static final String TAG = "UmengEventUtil";

    /**
     * 上报统计事件
     * @param eventId 事件对应的事件ID
     * @param value 事件对应的值
     */
    public static void reportEvent(final String eventId, final HashMap<String, String> value) {
        ThreadUtil.runSafely(TAG, new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(eventId)
                        && value != null){
					// This mutates the caller's map, so a map that is reused keeps the username
					// entry.
					if(EverStarApplication.userInfo.hasLogin()){
						value.put("username",EverStarApplication.userInfo.getPhoneNum());
					}
                    MobclickAgent.onEvent(EverStarApplication.getInstance(), eventId, value);
                }
            }
        });
    }
}
