/*
 * Describes one app product: its type, course, database names, guest login and storage folder.
 * Setters return this so calls can be chained, and equality depends on productType alone.
 */
package com.tellenix.bean;

import android.content.Context;
import android.text.TextUtils;

import com.tellenix.util.StorageUtil;

public class AppProduct extends God {

    private int id;
    private String productType;
    private String courseName;
    private String videoDbName;
    private String topicDbName;
    private String guestUserName;
    private String guestPassword;
    private String folderInSd;

    /**
     * Fills fixed defaults for the product type and guest login, then derives the storage folder
     * from the type through StorageUtil.getSubDir; the type must be set first because the folder
     * is computed from getProductType.
     */
    private void initAppProductDefault(Context context) {
        setProductType("XIAOXUEJIAOSHIZG");
        setGuestUserName("guestXIAOXUEJIAOSHIZG");
        setGuestPassword("guestXIAOXUEJIAOSHIZG");
        setFolderInSd(StorageUtil.getSubDir(context, getProductType()));
    }


    @Override
    public boolean equals(Object o) {
        // Two products are equal when their productType strings match, including when both are
        // null; every other field is ignored, so products that differ only in course or folder
        // compare equal.
        return o instanceof AppProduct && TextUtils.equals(getProductType(),((AppProduct) o).getProductType());
    }

    public String getCourseName() {
        return courseName;
    }

    public String getFolderInSd() {
        return folderInSd;
    }

    public String getGuestPassword() {
        return guestPassword;
    }

    public String getGuestUserName() {
        return guestUserName;
    }

    public String getProductType() {
        return productType;
    }

    public String getTopicDbName() {
        return topicDbName;
    }

    public String getVideoDbName() {
        return videoDbName;
    }


    /**
     * Returns this, like the other setters, so a product can be built in one chained expression.
     */
    public AppProduct setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public AppProduct setFolderInSd(String folderInSd) {
        this.folderInSd = folderInSd;
        return this;
    }

    public AppProduct setGuestPassword(String guestPassword) {
        this.guestPassword = guestPassword;
        return this;
    }

    public AppProduct setGuestUserName(String guestUserName) {
        this.guestUserName = guestUserName;
        return this;
    }

    public AppProduct setProductType(String productType) {
        this.productType = productType;
        return this;
    }

    public AppProduct setTopicDbName(String topicDbName) {
        this.topicDbName = topicDbName;
        return this;
    }

    public AppProduct setVideoDbName(String videoDbName) {
        this.videoDbName = videoDbName;
        return this;
    }
}
