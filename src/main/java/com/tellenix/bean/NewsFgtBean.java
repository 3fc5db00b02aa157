/*
 * Holds the parsed JSON reply of a news feed: a status code, a base path, channel entries,
 * headline items, ordinary news items and one ad block with its ad type. Each class here has an
 * objectFromData factory that runs a new Gson over a JSON string. Gson fills fields directly by
 * reflection under their exact names, so the setters play no part in parsing. HeadlineBean reuses
 * every field of NewsItemBean. NewsItemBean.showLabel turns its ztype number into a label image on
 * a caller's ImageView.
 */
package com.tellenix.bean;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class NewsFgtBean extends God {

    public static NewsFgtBean objectFromData(String str) {

        // Gson throws a JsonSyntaxException for malformed JSON. Keys absent from the JSON leave
        // ints at 0 and references at null, so code reads 0 and the lists read null rather than
        // empty when the reply omits them.
        return new Gson().fromJson(str, NewsFgtBean.class);
    }

    /**
     * A single object, unlike the three list fields, so the JSON value under the adinfo key must
     * be an object; a JSON array there makes Gson throw.
     */
    private AdinfoBean adinfo;
    private String adtype;
    private String basepath;
    private int code;
    private List<ChannelsBean> channels;
    private List<HeadlineBean> headline;
    private List<NewsItemBean> list;

    public AdinfoBean getAdinfo() {
        return adinfo;
    }

    public void setAdinfo(AdinfoBean adinfo) {
        this.adinfo = adinfo;
    }

    public String getAdtype() {
        return adtype;
    }

    public void setAdtype(String adtype) {
        this.adtype = adtype;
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

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public List<HeadlineBean> getHeadline() {
        return headline;
    }

    public void setHeadline(List<HeadlineBean> headline) {
        this.headline = headline;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }

    /**
     * One channel entry. ctype has no getter or setter, so it is filled only through Gson's
     * reflection and read only by isExamRemind.
     */
    public static class ChannelsBean {
        public static ChannelsBean objectFromData(String str) {

            return new Gson().fromJson(str, ChannelsBean.class);
        }

        private int id;
        private String img;
        private String title;
        private int ctype;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * True only when ctype is exactly 2. A reply without a ctype key leaves it at 0, so ctype
         * 0, 1 or 3 all give false.
         */
        public boolean isExamRemind() {
            return ctype == 2;
        }
    }

    /**
     * Ad block whose appleid and discount are typed Object, so Gson keeps whatever JSON type
     * arrives: a string stays a String, a number becomes a Double, an object becomes a map and
     * null stays null.
     */
    public static class AdinfoBean extends God{

        public static AdinfoBean objectFromData(String str) {

            return new Gson().fromJson(str, AdinfoBean.class);
        }

        private int id;
        private String adpic;
        private String status;
        private String name;
        private String zhuanye;
        private boolean ishot;
        private String isshu;
        private String isxiti;
        private String srange;
        private int price;
        private int appleprice;
        private Object appleid;
        private String memo;
        private boolean goumai;
        private int clickNum;
        private Object discount;
        private String crmMemo;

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getIsshu() {
            return isshu;
        }

        public void setIsshu(String isshu) {
            this.isshu = isshu;
        }

        public String getIsxiti() {
            return isxiti;
        }

        public void setIsxiti(String isxiti) {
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

        public Object getAppleid() {
            return appleid;
        }

        public void setAppleid(Object appleid) {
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

        public Object getDiscount() {
            return discount;
        }

        public void setDiscount(Object discount) {
            this.discount = discount;
        }

        public String getCrmMemo() {
            return crmMemo;
        }

        public void setCrmMemo(String crmMemo) {
            this.crmMemo = crmMemo;
        }
    }
    /**
     * Adds no fields of its own, so a headline entry is parsed exactly like a news item; its
     * factory only fixes the returned type.
     */
    public static class HeadlineBean  extends NewsItemBean{

        public static HeadlineBean objectFromData(String str) {

            return new Gson().fromJson(str, HeadlineBean.class);
        }

    }
    /**
     * One feed entry. stype and ztype are plain ints, and only ztype is interpreted here, by
     * showLabel.
     */
    public static class NewsItemBean extends BaseAdInfo{
        public static NewsItemBean objectFromData(String str) {

            return new Gson().fromJson(str, NewsItemBean.class);
        }

        /**
         * An int, so a JSON number above 2147483647 or with a fraction makes Gson fail, while
         * feedId is a String and accepts any text.
         */
        private int id;
        private int stype;
        private int ztype;
        private String img;
        private String title;
        private int comments;
        private int views;
        private String pdate;
        private String url;
        private String description;
        private String feedId;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getStype() {
            return stype;
        }

        public void setStype(int stype) {
            this.stype = stype;
        }

        public int getZtype() {
            return ztype;
        }

        public void setZtype(int ztype) {
            this.ztype = ztype;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getViews() {
            return views;
        }

        /**
         * Returns this so calls can be chained, as in item.setViews(n + 1).setUrl(u) is not
         * possible but item.setViews(n + 1).getTitle() is; Gson never calls it, so the differing
         * return type does not affect parsing.
         */
        public NewsItemBean setViews(int views) {
            this.views = views;
            return this;
        }

        public String getPdate() {
            return pdate;
        }

        public void setPdate(String pdate) {
            this.pdate = pdate;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }


        /**
         * 0：//不显示任何标签
         * 1://显示rcmd
         * 2://显示hot
         * @param imageView
         */
        public void showLabel(@NonNull ImageView imageView) {
            // Visibility is reset first so that a view hidden by an earlier call for a ztype-0
            // item shows again. Any ztype other than 0, 1 or 2 leaves the view visible with
            // whatever drawable it already had.
            imageView.setVisibility(View.VISIBLE);
            switch (ztype) {

                case 0:
                    // INVISIBLE rather than GONE keeps the label's space in the layout, so
                    // neighbouring views do not shift when an item has no label.
                    imageView.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    // ztype 1 shows the recommend drawable and ztype 2 the hot drawable; both are
                    // app resources resolved through R.
                    imageView.setImageResource(R.drawable.ic_news_recommends);
                    break;
                case 2:
                    imageView.setImageResource(R.drawable.ic_news_hot);
                    break;
            }
        }

    }
}
