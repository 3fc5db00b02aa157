/*
 * Day and night reading themes. switchSkin applies the matching style to an Activity, and
 * saveSkinMode stores the choice by name in preferences.
 */
package com.tellenix.enumerate;

import android.app.Activity;

import com.tellenix.util.SpUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 皮肤类型
 */
public enum SkinMode {

    Night,
    Day;

    public static void switchSkin(Activity activity, SkinMode skin) {
        // Every value other than Night, which here means Day, gets the day theme. setTheme
        // generally has to run before the activity's views are created.
        switch (skin) {
            case Night:
                activity.setTheme(R.style.TopicThemeNight);
                break;
            default:
                activity.setTheme(R.style.TopicThemeDay);
        }
    }

    /**
     * 将 皮肤模式 保存到偏好设置中
     */
    public static void saveSkinMode(Activity mActivity, SkinMode skinmode) {

        // Stores name(), for example "Night", so a saved value only maps back while the constant
        // keeps its name.
        SpUtil.putString("TopicSkinMode", skinmode.name());
    }

    public boolean isNightMode() {
        return this == Night;
    }

}
