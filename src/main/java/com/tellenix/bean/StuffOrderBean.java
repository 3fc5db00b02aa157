/*
 * Parsed reply listing exchange order entries, each with item details, payment contact data,
 * logistics fields and a numeric status. BookOrderBean turns that status into an OrderRouteStatus
 * on each call. It can also hold an EbusinessOrderHandleBean set through a chaining setter.
 */
package com.tellenix.bean;

import com.tellenix.enumerate.OrderRouteStatus;

import java.util.List;

public class StuffOrderBean extends God {

    private String basepath;
    private int code;
    private List<BookOrderBean> list;

    public String getBasepath() {
        return basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<BookOrderBean> getList() {
        return list;
    }

    public void setList(List<BookOrderBean> list) {
        this.list = list;
    }

    /**
     * Three setters, those for exchangeImg, logisticCode and the handle bean, return this so they
     * can be chained, as in order.setExchangeImg(a).setLogisticCode(b); the rest return void.
     */
    public static class BookOrderBean extends God {

        private String description;
        private String exchangeImg;
        private String exchangeName;
        private int exchangeNo;
        /**
         * A long, so values beyond the int range parse without overflow; how the number is
         * formatted is left to callers.
         */
        private long exchangeTime;
        private int id;
        private String logisticCode;
        private String logisticName;
        private String logisticNo;
        /**
         * A double, so amounts such as 12.5 are kept, subject to binary rounding; 0.1 + 0.2, for
         * example, is not exactly 0.3.
         */
        private double money;
        private String payment;
        private String paymentAddr;
        private String paymentPhone;
        /**
         * Typed Object, so a null send time stays null and a present one keeps its JSON type, such
         * as a Double for a number or a String for text.
         */
        private Object sendTime;
        private int status;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getExchangeImg() {
            return exchangeImg;
        }

        public BookOrderBean setExchangeImg(String exchangeImg) {
            this.exchangeImg = exchangeImg;
            return this;
        }

        public String getExchangeName() {
            return exchangeName;
        }

        public void setExchangeName(String exchangeName) {
            this.exchangeName = exchangeName;
        }

        public int getExchangeNo() {
            return exchangeNo;
        }

        public void setExchangeNo(int exchangeNo) {
            this.exchangeNo = exchangeNo;
        }

        public long getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(long exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLogisticCode() {
            return logisticCode;
        }

        public BookOrderBean setLogisticCode(String logisticCode) {
            this.logisticCode = logisticCode;
            return this;
        }

        public String getLogisticName() {
            return logisticName;
        }

        public void setLogisticName(String logisticName) {
            this.logisticName = logisticName;
        }

        public String getLogisticNo() {
            return logisticNo;
        }

        public void setLogisticNo(String logisticNo) {
            this.logisticNo = logisticNo;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getPaymentAddr() {
            return paymentAddr;
        }

        public void setPaymentAddr(String paymentAddr) {
            this.paymentAddr = paymentAddr;
        }

        public String getPaymentPhone() {
            return paymentPhone;
        }

        public void setPaymentPhone(String paymentPhone) {
            this.paymentPhone = paymentPhone;
        }

        public Object getSendTime() {
            return sendTime;
        }

        public void setSendTime(Object sendTime) {
            this.sendTime = sendTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Converted afresh on every call rather than stored, so the result reflects a later
         * setStatus immediately.
         */
        public OrderRouteStatus getOrderRouteStatus() {
            return OrderRouteStatus.convert(status);
        }

        /**
         * Under default Gson naming this field only matches a JSON key named
         * mEbusinessOrderHandleBean. Without such a key it stays null until
         * setEbusinessOrderHandleBean is called.
         */
        private EbusinessOrderHandleBean mEbusinessOrderHandleBean;

        public EbusinessOrderHandleBean getEbusinessOrderHandleBean() {
            return mEbusinessOrderHandleBean;
        }

        public BookOrderBean setEbusinessOrderHandleBean(EbusinessOrderHandleBean ebusinessOrderHandleBean) {
            mEbusinessOrderHandleBean = ebusinessOrderHandleBean;
            return this;
        }
    }
}
