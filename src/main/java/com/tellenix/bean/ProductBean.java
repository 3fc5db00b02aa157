/*
 * Describes one product entry for the video home list, such as a course with its free sample, with
 * plain accessors over its fields. Implementing BaseVideoHomeItemBeanDef lets that list ask the
 * item for its view type. The view type is always VideoHomeAdapter's audition type.
 */
package com.tellenix.bean;

import com.tellenix.ui.adapter.VideoHomeAdapter;

public class ProductBean  extends God implements VideoHomePageBean.BaseVideoHomeItemBeanDef {

    /**
     * Fields are lowercase while setter parameters are capitalized. Default Gson mapping goes
     * through the field names, so JSON keys must be productName, courseId and so on, not
     * ProductName.
     */
    private String productName;
    private String productType;
    private int id;
    private int everydayTest;
    private String productCName;
    private int courseId;
    private int courseVId;
    private String dbName;
    private String freeCourse;
    private String freeImg;
    private String freeTeacher;
    private String freeVedio;
    /**
     * Typed Object, so whatever JSON value arrives is kept as is: a string as a String, a number
     * as a Double, an object as a map and null as null.
     */
    private Object orderName;
    private Object orderType;
    private int infoId;
    private String adImg;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String ProductName) {
        this.productName = ProductName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String ProductType) {
        this.productType = ProductType;
    }

    public int getId() {
        return id;
    }

    public void setId(int Id) {
        this.id = Id;
    }

    public int getEverydayTest() {
        return everydayTest;
    }

    public void setEverydayTest(int everydayTest) {
        this.everydayTest = everydayTest;
    }

    public String getProductCName() {
        return productCName;
    }

    public void setProductCName(String ProductCName) {
        this.productCName = ProductCName;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int CourseId) {
        this.courseId = CourseId;
    }

    public int getCourseVId() {
        return courseVId;
    }

    public void setCourseVId(int CourseVId) {
        this.courseVId = CourseVId;
    }

    public String getDbName() {
        return dbName;
    }

    public void setDbName(String DbName) {
        this.dbName = DbName;
    }

    public String getFreeCourse() {
        return freeCourse;
    }

    public void setFreeCourse(String FreeCourse) {
        this.freeCourse = FreeCourse;
    }

    public String getFreeImg() {
        return freeImg;
    }

    public void setFreeImg(String FreeImg) {
        this.freeImg = FreeImg;
    }

    public String getFreeTeacher() {
        return freeTeacher;
    }

    public void setFreeTeacher(String FreeTeacher) {
        this.freeTeacher = FreeTeacher;
    }

    public String getFreeVedio() {
        return freeVedio;
    }

    public void setFreeVedio(String FreeVedio) {
        this.freeVedio = FreeVedio;
    }

    public Object getOrderName() {
        return orderName;
    }

    public void setOrderName(Object OrderName) {
        this.orderName = OrderName;
    }

    public Object getOrderType() {
        return orderType;
    }

    public void setOrderType(Object OrderType) {
        this.orderType = OrderType;
    }

    public int getInfoId() {
        return infoId;
    }

    public void setInfoId(int InfoId) {
        this.infoId = InfoId;
    }

    public String getAdImg() {
        return adImg;
    }

    public void setAdImg(String AdImg) {
        this.adImg = AdImg;
    }

    /**
     * Returns the same constant for every instance, whatever its field values, so every
     * ProductBean is given one view type.
     */
    @Override
    public int getItemViewType() {
        return VideoHomeAdapter.TYPE_AUDITION;
    }
}
