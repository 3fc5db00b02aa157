/*
 * Holds a version-check result and answers questions about it. It checks whether its code exceeds
 * the one from VersionUtils, whether the user has ignored that code, and which of four update
 * types it carries. saveIgnoreVersion and isVersionNotIgnored share the "new_ignore_version"
 * preference key, so saving first makes the later check return false for the same code.
 */
package com.tellenix.bean;

import com.tellenix.util.SpUtil;
import com.tellenix.util.VersionUtils;

public class VersionBean extends God {
    private String apkName;
    private String apkVersion;
    private String apkVersionDesc;
    private int apkVersionType;
    private int apkVersionCode;
    private boolean showInMain;

    /**
     * 本次新版本是否未被忽略
     */
    public boolean isVersionNotIgnored() {
        // The key defaults to 0 when nothing is saved. For example, code 25 with no saved value
        // gives 0 != 25, so true. A bean whose code is 0 reads as ignored until some other code is
        // saved.
        int ignoreVersion = SpUtil.getInt("new_ignore_version", 0);
        return ignoreVersion != getApkVersionCode();
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkVersion() {
        return apkVersion;
    }

    public int getApkVersionCode() {
        return apkVersionCode;
    }

    public String getApkVersionDesc() {
        return apkVersionDesc;
    }

    public int getApkVersionType() {
        return apkVersionType;
    }

    public boolean hasNewVersion() {
        // Strict greater-than: equal codes mean no new version, e.g. 30 against 30 gives false.
        return getApkVersionCode() > VersionUtils.getVersionCode();
    }

    public boolean isShowInMain() {
        return this.showInMain;
    }

    /**
     * 将当前版本号作为忽略版本号
     */
    public void saveIgnoreVersion() {
        // Only one ignored code is kept. Saving overwrites any earlier one, so a newer code such
        // as 31 after ignoring 30 is not ignored.
        SpUtil.putInt("new_ignore_version", getApkVersionCode());
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    public void setApkVersionDesc(String apkVersionDesc) {
        this.apkVersionDesc = apkVersionDesc;
    }

    public void setApkVersionType(int apkVersionType) {
        this.apkVersionType = apkVersionType;
    }

    public void setShowInMain(boolean showInMain) {
        this.showInMain = showInMain;
    }

    /**
     * 是否为弹窗提示更新
     */
    public boolean updateTypeAlert() {
        // Each of the four type checks compares against one constant below. A type outside 1 to 4
        // matches none of them, and all four return false.
        return getApkVersionType() == VERSION_UPDATE_ALERT;
    }

    /**
     * 是否为后台更新
     */
    public boolean updateTypeBackground() {
        return getApkVersionType() == VERSION_UPDATE_BACKGROUND;
    }

    /**
     * 是否强制更新
     */
    public boolean updateTypeForce() {
        return getApkVersionType() == VERSION_UPDATE_FORCE;
    }

    /**
     * 是否为进度更新类型
     */
    public boolean updateTypeProgress() {
        return getApkVersionType() == VERSION_UPDATE_PROGRESS;
    }

    public static final int VERSION_UPDATE_ALERT = 1;

    public static final int VERSION_UPDATE_BACKGROUND = 4;
    public static final int VERSION_UPDATE_FORCE = 2;
    public static final int VERSION_UPDATE_PROGRESS = 3;
}
