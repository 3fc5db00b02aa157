/*
 * Outcomes of the startup resource check, each carrying a fixed Chinese label that getDescribe
 * returns.
 */
package com.tellenix.enumerate;

/**
 * 进入程序时，资源释放校验、安装、修复的状态
 */
public enum CheckResourceStatus {
    InstallResource("安装资源"),

    FixResource("修复资源"),

    SkipUpdate("跳过更新"),//版本更新，或者资源修复

    UpdateResource("更新资源");

    /**
     * Set only by the constructor.
     */
    private String describe;

    CheckResourceStatus(String describe) {
        this.describe = describe;
    }

    public String getDescribe() {
        return describe;
    }
}
