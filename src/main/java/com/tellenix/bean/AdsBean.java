/*
 * Ads reply parsed by Gson, holding a result code, a base path and a list of BannerItemBean
 * entries; objectFromData fills the private fields from same-named JSON keys, and a missing key
 * leaves null or 0.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 描述：广告页(包括横幅广告、vip广告)的请求、请求结果
 */
public class AdsBean extends God{

    private String basepath;
    private int code;
    private List<BannerItemBean> list;

    public static AdsBean objectFromData(String str) {

        return new Gson().fromJson(str, AdsBean.class);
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

    public List<BannerItemBean> getList() {
        return list;
    }

    public void setList(List<BannerItemBean> list) {
        this.list = list;
    }

}
