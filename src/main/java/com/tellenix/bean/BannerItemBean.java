/*
 * One banner or VIP ad entry, as held in AdsBean's list, parsed by objectFromData with Gson.
 * Fields map to JSON keys of the same name, and the setters return this for chaining. It extends
 * BaseAdInfo, which adds no members itself.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

public class BannerItemBean extends BaseAdInfo{

    /**
     * adpic : vip.png
     * id : 0
     * link : popvip
     * title : VIP会员/购题
     * zhuanye : all
     */

    private String adpic;
    private int id;
    private String link;
    private String title;
    /**
     * zhuanye is kept exactly as received, for example "all" in the sample; nothing here
     * interprets it.
     */
    private String zhuanye;




    public  static BannerItemBean objectFromData(String str) {

        return new Gson().fromJson(str, BannerItemBean.class);
    }

    public String getAdpic() {
        return adpic;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getZhuanye() {
        return zhuanye;
    }

    public BannerItemBean setAdpic(String adpic) {
        this.adpic = adpic;
        return this;
    }

    public BannerItemBean setId(int id) {
        this.id = id;
        return this;
    }

    public BannerItemBean setLink(String link) {
        this.link = link;
        return this;
    }

    public BannerItemBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public BannerItemBean setZhuanye(String zhuanye) {
        this.zhuanye = zhuanye;
        return this;
    }

}
