/*
 * Turns JSON text for the “我要测试” screen into plain objects: Test carries a code, a basepath string
 * and two lists whose elements are AdsBean and PricesBean. Each class has a static objectFromData
 * that builds a new Gson and fills fields by matching JSON keys to field names, so renaming a
 * field stops it from being read. Nothing here validates or transforms values; callers read them
 * back through the getters after parsing.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * “我要测试”接口的数据 bean
 */
public class Test {

    private int code;
    private String basepath;
    /**
     * Null, not empty, when the JSON has no ads key or gives it null, because Gson only assigns
     * keys it finds; check before iterating.
     */
    private List<AdsBean> ads;
    private List<PricesBean> prices;


    /**
     * Returns null for a null or empty string, as Gson does, and throws JsonSyntaxException for
     * malformed JSON; keys absent from the text leave code at 0 and the other fields null.
     */
    public static Test objectFromData(String str) {
        return new Gson().fromJson(str, Test.class);
    }


    public int getCode() {
        return code;
    }

    public String getBasepath() {
        return basepath;
    }

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public void setAds(List<AdsBean> ads) {
        this.ads = ads;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    /**
     * One element of the ads array; its fields are read only when the JSON keys are spelled
     * exactly id, zhuanye, adpic, title and link.
     */
    public static class AdsBean {

        private int id;
        private String zhuanye;
        private String adpic;
        private String title;
        private String link;


        /**
         * Parses a single ad object on its own, for text that holds one element rather than the
         * whole response; null and failure behaviour match Test.objectFromData.
         */
        public static AdsBean objectFromData(String str) {

            return new Gson().fromJson(str, AdsBean.class);
        }


        public int getId() {
            return id;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public String getAdpic() {
            return adpic;
        }

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setZhuanye(String zhuanye) {
            this.zhuanye = zhuanye;
        }

        public void setAdpic(String adpic) {
            this.adpic = adpic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * One element of the prices array. Gson sets fields directly, so the boolean getters being
     * named isIshot and isGoumai has no effect on parsing.
     */
    public static class PricesBean {

        private int id;
        private String status;
        private String isshu;
        private String isxiti;
        private boolean ishot;
        private String zhuanye;
        private String crmMemo;
        /**
         * Typed as Object, so it takes whatever JSON value arrives (a number, a string, a nested
         * object or null), and callers must check the runtime type before using it; appleid below
         * works the same way.
         */
        private Object discount;
        private int clickNum;
        /**
         * Parsed as a double, so a JSON integer such as 30 arrives as 30.0; a missing key leaves
         * 0.0, which cannot be told apart from a real zero.
         */
        private double appleprice;
        private Object appleid;
        private String adpic;
        private String memo;
        private boolean goumai;
        private String name;
        private double price;
        private String srange;

        /**
         * Parses one price object alone; returns null on null or empty input and throws on
         * malformed JSON.
         */
        public static PricesBean objectFromData(String str) {

            return new Gson().fromJson(str, PricesBean.class);
        }


        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getIsshu() {
            return isshu;
        }

        public String getIsxiti() {
            return isxiti;
        }

        public boolean isIshot() {
            return ishot;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public String getCrmMemo() {
            return crmMemo;
        }

        public Object getDiscount() {
            return discount;
        }

        public int getClickNum() {
            return clickNum;
        }

        public double getAppleprice() {
            return appleprice;
        }

        public Object getAppleid() {
            return appleid;
        }

        public String getAdpic() {
            return adpic;
        }

        public String getMemo() {
            return memo;
        }

        public boolean isGoumai() {
            return goumai;
        }

        public String getName() {
            return name;
        }

        public double getPrice() {
            return price;
        }

        public String getSrange() {
            return srange;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setIsshu(String isshu) {
            this.isshu = isshu;
        }

        public void setIsxiti(String isxiti) {
            this.isxiti = isxiti;
        }

        public void setIshot(boolean ishot) {
            this.ishot = ishot;
        }

        public void setZhuanye(String zhuanye) {
            this.zhuanye = zhuanye;
        }

        public void setCrmMemo(String crmMemo) {
            this.crmMemo = crmMemo;
        }

        public void setDiscount(Object discount) {
            this.discount = discount;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public void setAppleprice(double appleprice) {
            this.appleprice = appleprice;
        }

        public void setAppleid(Object appleid) {
            this.appleid = appleid;
        }

        public void setAdpic(String adpic) {
            this.adpic = adpic;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public void setGoumai(boolean goumai) {
            this.goumai = goumai;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setSrange(String srange) {
            this.srange = srange;
        }
    }
}
