package com.tellenix.bean;

import com.google.gson.Gson;
import com.tellenix.enumerate.AdType;

/**
 * A news article's content answer: the page address (content.url, after basepath) and the ad shown
 * under it, whose fields depend on its type (adtype, an AdType name).
 */
public class NewsDetailBean extends God {

    public static NewsDetailBean objectFromData(String str) {
        return new Gson().fromJson(str, NewsDetailBean.class);
    }

    private String basepath;
    private String adtype;
    /**
     * Kept as Gson read it; getAdInfo makes the bean of the ad's type from it.
     */
    private Object adinfo;
    private ContentBean content;

    public String getBasepath() {
        return basepath;
    }

    public String getAdtype() {
        return adtype;
    }

    public ContentBean getContent() {
        return content;
    }

    /**
     * The ad as a course (VideoHomePageBean.PricesBean) or a banner item (BannerItemBean), by its
     * type; null when there is none.
     */
    public Object getAdInfo() {
        // The ad can only be built when both its type and its data are present.
        if (adinfo == null || adtype == null) {
            return null;
        }
        Gson gson = new Gson();
        // valueOf throws IllegalArgumentException for any name that is not an AdType constant, so
        // adtype must match one exactly.
        switch (AdType.valueOf(adtype)) {
            case COURSE:
                // adinfo was parsed into generic maps. It is turned back into a JSON tree and read
                // into the ad's class.
                return gson.fromJson(gson.toJsonTree(adinfo), VideoHomePageBean.PricesBean.class);
            // Every type other than COURSE, which is AD here, is read as a banner item.
            default:
                return gson.fromJson(gson.toJsonTree(adinfo), BannerItemBean.class);
        }
    }

    public static class ContentBean extends God {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
