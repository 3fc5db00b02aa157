/*
 * Holds one video item's text fields and original price; only originPrice, an int, has accessors
 * in this class.
 */
package com.tellenix.bean;

public class VideoItemBean extends God {
    private String title;
    private String imageUrl;
    private String videoId;
    private String subTitle;
    private String teacher;
    private String duration;
    private String audition;
    private int originPrice;

    public int getOriginPrice() {
        return originPrice;
    }

    public void setOriginPrice(int originPrice) {
        this.originPrice = originPrice;
    }
}
