package com.tellenix.enumerate;

/**
 * The kind of ad under a news article, by the name the server gives ("adtype"); the description
 * titles the ad area.
 */
public enum AdType {
    /**
     * Constant names must equal the server's adtype strings, since NewsDetailBean uses valueOf.
     */
    COURSE("相关课程"),
    AD("推广");

    private final String desc;

    AdType(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
