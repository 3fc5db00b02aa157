/*
 * Models the video home page response that Gson builds from JSON by matching field names: banner
 * ads, price entries, VIP packages, books, one product, an image base path and a status code. The
 * nested VIP, book, price and divider types each implement the shared item interface, so a single
 * list can hold them side by side and an adapter can choose a layout per element from
 * getItemViewType. Divider entries carry Android string and drawable resource ids rather than
 * server data and are built in code through their constructor. Fields the JSON leaves out keep
 * Java defaults: null for lists, objects and strings, 0 for numbers and false for flags.
 */
package com.tellenix.bean;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.google.gson.Gson;
import com.tellenix.ui.adapter.VideoHomeAdapter;
import com.tellenix.video.model.VideoPlayInfoBean;

import java.util.List;

public class VideoHomePageBean extends God {
    private List<BannerItemBean> ads;
    private List<PricesBean> prices;
    private List<VipsBean> vips;
    private List<BooksBean> books;
    private ProductBean product;
    /**
     * 基地址，用于拼接图片地址
     */
    private String basepath;
    /**
     * Response status code copied from the JSON; nothing in this class checks it, so callers
     * decide what each value means.
     */
    private int code;

    /**
     * Parses the whole page in one call with a fresh Gson; malformed JSON makes Gson throw a
     * JsonSyntaxException, and each list is filled with instances of the element type named in the
     * field's generic signature, e.g. ads becomes a List of BannerItemBean.
     */
    public static VideoHomePageBean objectFromData(String str) {

        return new Gson().fromJson(str, VideoHomePageBean.class);
    }

    public List<BannerItemBean> getAds() {
        return ads;
    }

    public void setAds(List<BannerItemBean> ads) {
        this.ads = ads;
    }

    public List<PricesBean> getPrices() {
        return prices;
    }

    public void setPrices(List<PricesBean> prices) {
        this.prices = prices;
    }

    public List<VipsBean> getVips() {
        return vips;
    }

    public void setVips(List<VipsBean> vips) {
        this.vips = vips;
    }

    public List<BooksBean> getBooks() {
        return books;
    }

    public void setBooks(List<BooksBean> books) {
        this.books = books;
    }

    public ProductBean getProduct() {
        return product;
    }

    public void setProduct(ProductBean product) {
        this.product = product;
    }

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

    /**
     * Common contract for home page list entries: each implementation here returns one fixed
     * view-type constant from VideoHomeAdapter, so code walking a mixed list can branch on that
     * number instead of on the class, and a new entry kind needs its own constant.
     */
    public static interface BaseVideoHomeItemBeanDef {
        int getItemViewType();
    }

    /**
     * VIP package entry made of one price entry and a list of catalog groups, drawn with the VIP
     * view type.
     */
    public static class VipsBean extends God implements BaseVideoHomeItemBeanDef {
        private PricesBean price;
        //本机，仅仅只用来标记
        private VideoPlayInfoBean mLastVideoPlayInfoBean;

        public VideoPlayInfoBean getLastVideoPlayInfoBean() {
            return mLastVideoPlayInfoBean;
        }

        public void setLastVideoPlayInfoBean(VideoPlayInfoBean lastVideoPlayInfoBean) {
            mLastVideoPlayInfoBean = lastVideoPlayInfoBean;
        }

        /**
         * Each catalog group holds only a parent id and a parent name; the list stays null when
         * the JSON has no catalogs key.
         */
        private List<CatalogsBean> catalogs;

        public PricesBean getPrice() {
            return price;
        }

        public void setPrice(PricesBean price) {
            this.price = price;
        }

        public List<CatalogsBean> getCatalogs() {
            return catalogs;
        }

        public void setCatalogs(List<CatalogsBean> catalogs) {
            this.catalogs = catalogs;
        }

        @Override
        public int getItemViewType() {
            // The value never depends on the fields, so every VIP entry gets the same layout.
            return VideoHomeAdapter.TYPE_VIP;
        }

        /**
         * Catalog group reference with just an int id and a display name; a missing id reads as 0.
         */
        public static class CatalogsBean extends God {
            private int parentId;
            private String parentName;

            public int getParentId() {
                return parentId;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public String getParentName() {
                return parentName;
            }

            public void setParentName(String parentName) {
                this.parentName = parentName;
            }
        }
    }

    /**
     * Book entry with nearly the same fields as PricesBean, except that it adds paymode and swaps
     * the declared types of srange (String here, Object there) and appleid (Object here, String
     * there).
     */
    public static class BooksBean extends God implements BaseVideoHomeItemBeanDef {
        private int id;
        private String name;
        private String memo;
        private double price;
        private String zhuanye;
        private String adpic;
        private String status;
        private int paymode;
        private int discount;
        private String srange;
        private int clickNum;
        /**
         * Declared as Object, so Gson keeps whatever JSON type arrives: a String for a string, a
         * Double for any number, a Map for an object, or null, and readers must check the type
         * before casting.
         */
        private Object appleid;
        private double appleprice;
        private boolean isshu;
        private boolean isxiti;
        private boolean ishot;
        private String crmMemo;
        private boolean goumai;

        public boolean isGoumai() {
            return goumai;
        }

        public void setGoumai(boolean goumai) {
            this.goumai = goumai;
        }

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

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public void setZhuanye(String zhuanye) {
            this.zhuanye = zhuanye;
        }

        public String getAdpic() {
            return adpic;
        }

        public void setAdpic(String adpic) {
            this.adpic = adpic;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getPaymode() {
            return paymode;
        }

        public void setPaymode(int paymode) {
            this.paymode = paymode;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getSrange() {
            return srange;
        }

        public void setSrange(String srange) {
            this.srange = srange;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public Object getAppleid() {
            return appleid;
        }

        public void setAppleid(Object appleid) {
            this.appleid = appleid;
        }

        public double getAppleprice() {
            return appleprice;
        }

        public void setAppleprice(double appleprice) {
            this.appleprice = appleprice;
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

        public boolean isIshot() {
            return ishot;
        }

        public void setIshot(boolean ishot) {
            this.ishot = ishot;
        }

        public String getCrmMemo() {
            return crmMemo;
        }

        public void setCrmMemo(String crmMemo) {
            this.crmMemo = crmMemo;
        }

        @Override
        public int getItemViewType() {
            // Every book entry uses the book view type regardless of its fields.
            return VideoHomeAdapter.TYPE_BOOK;
        }
    }

    /**
     * Price entry that also acts as ad data through BaseAdInfo, overriding the inherited getAdpic
     * to return this entry's own adpic; it is filled either inside the page response or on its own
     * through objectFromData.
     */
    public static class PricesBean extends BaseAdInfo implements BaseVideoHomeItemBeanDef {
        private int id;
        private String name;
        private String memo;
        private double price;
        private String zhuanye;
        private String adpic;
        private String status;
        private int discount;
        /**
         * Object here but String in BooksBean, so Gson stores the raw JSON type and code copying
         * this value between the two classes must convert it.
         */
        private Object srange;
        private int clickNum;
        private String appleid;
        private double appleprice;
        private boolean isshu;
        private boolean isxiti;
        private boolean ishot;
        private String crmMemo;
        private boolean goumai;

        public boolean isGoumai() {
            return goumai;
        }

        public void setGoumai(boolean goumai) {
            this.goumai = goumai;
        }

        /**
         * Parses a single price entry; the page-level parse fills the prices list and the VipsBean
         * price field with this same type without going through this method.
         */
        public static PricesBean objectFromData(String str) {

            return new Gson().fromJson(str, PricesBean.class);
        }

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

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public void setZhuanye(String zhuanye) {
            this.zhuanye = zhuanye;
        }

        @Override
        public String getAdpic() {
            return adpic;
        }

        public void setAdpic(String adpic) {
            this.adpic = adpic;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public Object getSrange() {
            return srange;
        }

        public void setSrange(Object srange) {
            this.srange = srange;
        }

        public int getClickNum() {
            return clickNum;
        }

        public void setClickNum(int clickNum) {
            this.clickNum = clickNum;
        }

        public String getAppleid() {
            return appleid;
        }

        public void setAppleid(String appleid) {
            this.appleid = appleid;
        }

        public double getAppleprice() {
            return appleprice;
        }

        public void setAppleprice(double appleprice) {
            this.appleprice = appleprice;
        }

        /**
         * isshu() and getIsshu() read the same flag; getIsshu hands it back autoboxed as a Boolean
         * behind an Object type, so callers must cast before using it as a condition.
         */
        public boolean isshu() {
            return isshu;
        }

        public Object getIsshu() {
            return isshu;
        }

        public void setIsshu(boolean isshu) {
            this.isshu = isshu;
        }

        /**
         * getIsxiti and isxiti return the same field with the same type, so either name gives the
         * same result.
         */
        public boolean getIsxiti() {
            return isxiti;
        }

        public boolean isxiti() {
            return isxiti;
        }

        public void setIsxiti(boolean isxiti) {
            this.isxiti = isxiti;
        }

        public boolean ishot() {
            return ishot;
        }

        public void setIshot(boolean ishot) {
            this.ishot = ishot;
        }

        public String getCrmMemo() {
            return crmMemo;
        }

        public void setCrmMemo(String crmMemo) {
            this.crmMemo = crmMemo;
        }

        @Override
        public int getItemViewType() {
            // Price entries use the normal view type.
            return VideoHomeAdapter.TYPE_NORMAL;
        }
    }

    /**
     * 分割条目
     */
    public static class VideoDividerBean extends God implements BaseVideoHomeItemBeanDef {
        /**
         * String resource id for the divider's label; the annotation lets lint check values
         * assigned to it.
         */
        @StringRes
        private int strId;
        /**
         * Drawable resource id for the divider's icon, checked by lint the same way.
         */
        @DrawableRes
        private int drawId;

        public int getDrawId() {
            return drawId;
        }

        public void setDrawId(int drawId) {
            this.drawId = drawId;
        }

        public boolean isNeedLine() {
            return needLine;
        }

        public void setNeedLine(boolean needLine) {
            this.needLine = needLine;
        }

        /**
         * Starts as true through this initializer, which runs before the constructor body although
         * it is declared below the accessors, so each divider shows its line until
         * setNeedLine(false) is called.
         */
        private boolean needLine = true;

        /**
         * Only constructor, so both resource ids must be known at creation; neither is checked, so
         * 0 is accepted.
         */
        public VideoDividerBean(int strId, int drawId) {
            this.strId = strId;
            this.drawId = drawId;
        }

        @Override
        public int getItemViewType() {
            // Every divider uses the divider view type.
            return VideoHomeAdapter.TYPE_DIVIDER;
        }

        public int getStrId() {
            return strId;
        }

        public void setStrId(int strId) {
            this.strId = strId;
        }
    }

}
