/*
 * Pairs a base URL with one news item for the news detail screen. Unlike most of the doorbells it
 * does not override knockTheDoor, so it inherits the base method, which returns null.
 */
package com.tellenix.bean.doorbell;

import com.tellenix.bean.NewsFgtBean;

public class NewsDetailDoorBell extends BaseDoorBell {
    private String baseUrl;
    private NewsFgtBean.NewsItemBean mNewsItem;

    public NewsDetailDoorBell(String baseUrl, NewsFgtBean.NewsItemBean newsItem) {
        this.baseUrl = baseUrl;
        mNewsItem = newsItem;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public NewsFgtBean.NewsItemBean getNewsItem() {
        return mNewsItem;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setNewsItem(NewsFgtBean.NewsItemBean newsItem) {
        mNewsItem = newsItem;
    }
}
