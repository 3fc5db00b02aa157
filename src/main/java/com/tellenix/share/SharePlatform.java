/*
 * Maps platform names to the numeric sort ids that ShareListener compares with Platform.getSortId
 * to name the platform that failed.
 */
package com.tellenix.share;

public enum SharePlatform {
    SinaWeibo(1),
    QZone(3),
    Wechat(4),
    WechatMoments(5),
    WechatFavorite(6),
    QQ(7),
    ShortMessage(13),
    Alipay(52);

    private int sortId;

    SharePlatform(int sortId) {
        this.sortId = sortId;
    }

    public int getSortId() {
        return sortId;
    }


    public void setSortId(int sortId) {
        this.sortId = sortId;
    }
}
