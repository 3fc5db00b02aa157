/*
 * Holds a mail recipient's name, phone and address for an order. It has only the implicit no-arg
 * constructor, so all three fields start null and are filled by setters. knockTheDoor keeps the
 * base null result.
 */
package com.tellenix.bean.doorbell;

import android.content.Context;
import android.content.Intent;

public class OrderAddressDoorBell extends BaseDoorBell{
    private String mMailName;
    private String mMailPhone;
    private String mMailAddress;

    @Override
    public Intent knockTheDoor(Context fromWho) {
        return null;
    }

    public String getMailAddress() {
        return mMailAddress;
    }

    public String getMailName() {
        return mMailName;
    }

    public String getMailPhone() {
        return mMailPhone;
    }

    public void setMailAddress(String mMailAddress) {
        this.mMailAddress = mMailAddress;
    }

    public void setMailName(String mailName) {
        this.mMailName = mailName;
    }

    public void setMailPhone(String mailPhone) {
        this.mMailPhone = mailPhone;
    }
}
