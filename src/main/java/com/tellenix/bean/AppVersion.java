/*
 * Version-check reply parsed by objectFromData with Gson, plus one client-side flag. The server
 * fields give the latest version code and name, a download string, a message and whether the
 * update is forced; missing keys leave 0, null or false.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

/**
 * Comments: 版本实体类
 */

public class AppVersion extends God {


    /**
     * versionCode : 0
     * versionName : 0
     * download : 0
     * message : 0
     * forceUpdate : true
     */

    private int versionCode;
    private String versionName;
    private String download;
    private String message;
    private boolean forceUpdate;


    /**
     * Not among the documented server fields; callers set it with setManual, and after parsing it
     * stays false unless the JSON has an isManual key.
     */
    private boolean isManual;//是否是手动更新。

    public static AppVersion objectFromData(String str) {

        return new Gson().fromJson(str, AppVersion.class);
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isManual() {
        return isManual;
    }

    public void setManual(boolean manual) {
        this.isManual = manual;
    }
}
