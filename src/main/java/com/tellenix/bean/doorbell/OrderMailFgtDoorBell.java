/*
 * Collects a user's mailing details: name, phone, a country-level address part, street, and
 * province, city and area. Some setters return this so they can be chained, while others return
 * void and must be called as separate statements. Both userHasInputAddress and toString read these
 * same fields.
 */
package com.tellenix.bean.doorbell;

import android.text.TextUtils;

/**
 *
 *  收集用户邮寄的信息
 */

public class OrderMailFgtDoorBell extends BaseDoorBell {
    private String mMailUserName;
    private String mMailAddressCountry;
    private String mMailPhoneNum;
    private String mMailAddressStreet;

    private String Province;
    private String City;
    private String Area;

    public OrderMailFgtDoorBell() {
    }

    /**
     * True only when street and country are both non-null and non-empty. TextUtils.isEmpty treats
     * null and "" alike. Name, phone, province, city and area are not checked.
     */
    public boolean userHasInputAddress() {
        return !TextUtils.isEmpty(mMailAddressStreet) && !TextUtils.isEmpty(mMailAddressCountry);
    }

    public String getArea() {
        return Area;
    }

    public String getCity() {
        return City;
    }

    public String getMailAddressCountry() {
        return mMailAddressCountry;
    }

    public String getMailAddressStreet() {
        return mMailAddressStreet;
    }

    public String getMailPhoneNum() {
        return mMailPhoneNum;
    }

    public String getMailUserName() {
        return mMailUserName;
    }

    public String getProvince() {
        return Province;
    }

    public OrderMailFgtDoorBell setArea(String area) {
        Area = area;
        return this;
    }

    public OrderMailFgtDoorBell setCity(String city) {
        City = city;
        return this;
    }

    public OrderMailFgtDoorBell setMailAddressCountry(String mailAddressCountry) {
        mMailAddressCountry = mailAddressCountry;
        return this;
    }

    public void setMailAddressStreet(String mailAddressStreet) {
        mMailAddressStreet = mailAddressStreet;
    }

    public void setMailPhoneNum(String mailPhoneNum) {
        mMailPhoneNum = mailPhoneNum;
    }

    public void setMailUserName(String mailUserName) {
        mMailUserName = mailUserName;
    }

    public OrderMailFgtDoorBell setProvince(String province) {
        Province = province;
        return this;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Puts commas between name, phone and country, but nothing between country and street.
        // Province, city and area are left out. A null field prints as the text null, e.g. name
        // "A" with all else unset gives "A,null,nullnull".
        builder.append(mMailUserName).append(",").append(mMailPhoneNum).append(",").append(mMailAddressCountry).append(mMailAddressStreet);
        return builder.toString();
    }
}
