/*
 * Payment request parameters for a purchase. Instances come only from getInstance, because the
 * constructor is private. getInstance copies recipient name, phone and address from an
 * OrderMailFgtDoorBell, and toString flattens everything into one comma-separated line.
 */
package com.tellenix.bean;

import com.tellenix.bean.doorbell.OrderMailFgtDoorBell;

/**
 * 付费  参数类
 */

public class OrderBody extends God{
    private String priceId;
    private String accoutName;
    private int productType;
    private String mailName = "";
    private String mailPhone = "";
    private String mailAddress = "";
    private OrderBody(){}

    /**
     * doorBell must be non-null, since its getters are called right away. The address is the
     * country followed directly by the street with no separator, so "X" and "Y" give "XY".
     */
    public static OrderBody getInstance(String accoutName,String priceId, int productType, OrderMailFgtDoorBell doorBell){
        OrderBody body = new OrderBody();
        body.setMailName(doorBell.getMailUserName());
        body.setMailPhone(doorBell.getMailPhoneNum());
        body.setMailAddress(doorBell.getMailAddressCountry()+doorBell.getMailAddressStreet());
        body.setAccoutName(accoutName);
        body.setPriceId(priceId);
        body.setProductType(productType);
        return body;
    }

    public String getAccoutName() {
        return accoutName;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public String getMailName() {
        return mailName;
    }

    public String getMailPhone() {
        return mailPhone;
    }

    public String getPriceId() {
        return priceId;
    }

    public int getProductType() {
        return productType;
    }

    public void setAccoutName(String accoutName) {
        this.accoutName = accoutName;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public void setMailName(String mailName) {
        this.mailName = mailName;
    }

    public void setMailPhone(String mailPhone) {
        this.mailPhone = mailPhone;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    @Override
    public String toString() {
        // The field order differs from getInstance's parameters because productType comes before
        // priceId. For example ("u", "p1", 3, ...) yields "u,3,p1,phone,name,address,ANDROID", and
        // a null field prints as null.
        return accoutName + "," + productType + "," + priceId + ","
                + mailPhone + ","
                + mailName + ","
                + mailAddress + ",ANDROID";
    }

}
