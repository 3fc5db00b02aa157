/*
 * Parsed JSON reply listing purchasable price entries, advertisement entries and a vips list, plus
 * a status code and a base path. Two factories run a new Gson over either a whole string or a
 * Reader, filling fields by reflection under their exact names. Unlike the other reply types in
 * this package it extends nothing. Its PricesBean carries the same field names as
 * NewsFgtBean.AdinfoBean, but with some different types.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.io.Reader;
import java.util.List;

public class PricesAndAdsBean {


    /**
     * Gson throws JsonSyntaxException on malformed JSON. Absent keys leave code at 0 and the three
     * lists at null.
     */
    public static PricesAndAdsBean objectFromDate(String str) {

        return new Gson().fromJson(str, PricesAndAdsBean.class);
    }

    /**
     * Parses straight from the Reader instead of from a string held in memory. The caller supplies
     * the Reader and keeps ownership of it.
     */
    public static PricesAndAdsBean objectFromReader(Reader reader) {

        return new Gson().fromJson(reader, PricesAndAdsBean.class);
    }

    private int code;
    private String basepath;
    private List<PricesBean> prices;
    private List<AdsBean> ads;
    /**
     * The element type is unspecified, so Gson builds generic values: JSON objects become maps,
     * numbers become Double and strings stay String. Callers must cast each element themselves.
     */
    private List<?> vips;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getBasepath() {
        return basepath;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public List<?> getVips() {
        return vips;
    }

    public void setVips(List<?> vips) {
        this.vips = vips;
    }

    /**
     * One priced product. isshu and isxiti are booleans here but Strings in
     * NewsFgtBean.AdinfoBean, and appleid and discount are Strings here but Object there. So a
     * JSON object that parses into one class is not guaranteed to parse into the other.
     */
    public static class PricesBean {

        private int id;
        private String name;
        private String adpic;
        private String zhuanye;
        private boolean ishot;
        /**
         * A JSON true or false fills these directly; a missing key leaves them false, the same as
         * an explicit false.
         */
        private boolean isshu;
        private boolean isxiti;
        private String srange;
        /**
         * price and appleprice are ints, so a fractional JSON number such as 9.9 makes Gson throw,
         * while a missing key leaves 0.
         */
        private int price;
        private int appleprice;
        private String appleid;
        private String memo;
        private boolean goumai;
        private int clickNum;
        private String discount;
        private String crmMemo;
        private String status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAdpic() {
            return adpic;
        }

        public void setAdpic(String adpic) {
            this.adpic = adpic;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public void setZhuanye(String zhuanye) {
            this.zhuanye = zhuanye;
        }

        public boolean isIshot() {
            return ishot;
        }

        public void setIshot(boolean ishot) {
            this.ishot = ishot;
        }

        public boolean isIsshu() {
            return isshu;
        }

        public void setIsshu(boolean isshu) {
            this.isshu = isshu;
        }

        public boolean isIsxiti() {
            return isxiti;
        }

        public void setIsxiti(boolean isxiti) {
            this.isxiti = isxiti;
        }

        public String getSrange() {
            return srange;
        }

        public void setSrange(String srange) {
            this.srange = srange;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getAppleprice() {
            return appleprice;
        }

        public void setAppleprice(int appleprice) {
            this.appleprice = appleprice;
        }

        public String getAppleid() {
            return appleid;
        }

        public void setAppleid(String appleid) {
            this.appleid = appleid;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public boolean isGoumai() {
            return goumai;
        }

        public void setGoumai(boolean goumai) {
            this.goumai = goumai;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getCrmMemo() {
            return crmMemo;
        }

        public void setCrmMemo(String crmMemo) {
            this.crmMemo = crmMemo;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One advertisement with an image, a title and a link. zhuanye is kept as a string and is not
     * interpreted here.
     */
    public static class AdsBean {

        private int id;
        private String adpic;
        private String title;
        private String link;
        private String zhuanye;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAdpic() {
            return adpic;
        }

        public void setAdpic(String adpic) {
            this.adpic = adpic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public void setZhuanye(String zhuanye) {
            this.zhuanye = zhuanye;
        }
    }
}
