/*
 * Parsed JSON reply holding a status code, a base path and a page of news items. The items reuse
 * NewsFgtBean.NewsItemBean, so each can still call showLabel. objectFromData runs a new Gson over
 * the string and leaves absent keys at 0 or null.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

public class NewsListFgtBean extends God {


    public static NewsListFgtBean objectFromData(String str) {

        return new Gson().fromJson(str, NewsListFgtBean.class);
    }

    private int code;
    private String basepath;
    private List<NewsFgtBean.NewsItemBean> list;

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

    public List<NewsFgtBean.NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsFgtBean.NewsItemBean> list) {
        this.list = list;
    }

}
