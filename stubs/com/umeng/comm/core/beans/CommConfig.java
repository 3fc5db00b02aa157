/*
 * Stand-in for the Umeng community SDK's CommConfig (com.umeng.comm.core.beans.CommConfig): the SDK's settings;
 * loginedUser is the community user logged in now, or null.
 */
package com.umeng.comm.core.beans;

public class CommConfig {

    private static final CommConfig config = new CommConfig();

    public volatile CommUser loginedUser;

    public static CommConfig getConfig() {
        return config;
    }
}
