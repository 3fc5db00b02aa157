/*
 * Parses the latest-price data into a code, a basepath string and one PriceBean, and lets a
 * PriceBean expand its memo text into Describe entries. Parsing goes through Gson with field names
 * matching JSON keys. getDescribes hands memo to JsonUtils.parseList as a second JSON document, so
 * memo is expected to hold an array of objects with name and desc keys.
 */
package com.tellenix.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tellenix.util.JsonUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.TextUtil;

import java.lang.reflect.Type;
import java.util.List;

/**
 * “刷题”，有测试卷 界面，的 最新价格数据
 */

public class TopicPriceBean extends God {

    private int code;
    private String basepath;
    /**
     * A single object here, not a list as in Test; null when the key is missing.
     */
    private PriceBean price;

    /**
     * Returns null for null or empty input and throws JsonSyntaxException for malformed JSON.
     */
    public static TopicPriceBean objectFromData(String str) {

        return new Gson().fromJson(str, TopicPriceBean.class);
    }


    public int getCode() {
        return code;
    }

    public String getBasepath() {
        return basepath;
    }

    public PriceBean getPrice() {
        return price;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setBasepath(String basepath) {
        this.basepath = basepath;
    }

    public void setPrice(PriceBean price) {
        this.price = price;
    }

    public static class PriceBean extends God {

        private int id;
        private String status;
        private String isshu;
        private String isxiti;
        private boolean ishot;
        private String zhuanye;
        private String crmMemo;
        /**
         * An int in this bean, so the JSON value must be a number or a numeric string; anything
         * else makes Gson throw for the whole document.
         */
        private int discount;
        private double price;
        private int clickNum;
        private double appleprice;
        /**
         * Object-typed, so appleid and adpic hold whatever JSON value arrives and need a runtime
         * type check before use.
         */
        private Object appleid;
        private Object adpic;
        private String memo;
        private boolean goumai;
        private String name;
        private String srange;


        public static PriceBean objectFromData(String str) {
            return new Gson().fromJson(str, PriceBean.class);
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

        public int getDiscount() {
            return discount;
        }

        public double getPrice() {
            return price;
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

        public Object getAdpic() {
            return adpic;
        }

        public boolean isGoumai() {
            return goumai;
        }

        public String getName() {
            return name;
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

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setPrice(double price) {
            this.price = price;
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

        public void setAdpic(Object adpic) {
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

        public void setSrange(String srange) {
            this.srange = srange;
        }

        /**
         * 把 memo 解析成详细信息列表
         *
         * @return null 或 describes
         */
        public List<Describe> getDescribes() {
            // Returns null, not an empty list, when TextUtil.isNullText reports memo as empty, so
            // callers must handle null for both a missing and an unparsable memo.
            if (TextUtil.isNullText(memo)) return null;
            try {
                // The anonymous TypeToken subclass keeps the generic type List<Describe> at run
                // time, which a plain List.class could not carry; the cast below is unchecked and
                // relies on JsonUtils.parseList building that type.
                Type listType = new TypeToken<List<Describe>>() {
                }.getType();
                return (List<Describe>) JsonUtils.parseList(memo, listType);
            } catch (Exception e) {
                LogUtils.exceptionFor(TopicPriceBean.class, e);
                return null;
            }
        }
    }

    /**
     * One name and desc pair from a parsed memo array; it can also be parsed on its own through
     * objectFromData.
     */
    public static class Describe extends God {

        private String name;
        private String desc;


        public static Describe objectFromData(String str) {
            return new Gson().fromJson(str, Describe.class);
        }


        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
