/*
 * Banner categories; the trailing notes tie PAYMENT to vip and COURSE to video.
 */
package com.tellenix.enumerate;

public enum BannerType {
    PAYMENT,//vip
    COURSE,//video
    INFO,
    Web,
    QQGROUP
}
