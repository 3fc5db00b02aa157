package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The courseware list (xtk/coursewares.do): pages grouped by channel, the paper courseware for
 * sale (price, priceId) and an ad image; status 1 means there is courseware, 0 none. Page urls
 * and the ad image are relative to basepath.
 */
public class CourseWareBean extends God {
    /**
     * Check status before reading list: 1 means there is courseware, 0 means none.
     */
    private int status;
    private String basepath;
    private String adImg;
    private double price;
    private int priceId;
    private List<ListBean> list;

    /**
     * Gson fills the private fields by name. Keys missing from the JSON leave the defaults: null,
     * 0 or 0.0.
     */
    public static CourseWareBean objectFromData(String str) {
        return new Gson().fromJson(str, CourseWareBean.class);
    }

    public int getStatus() {
        return status;
    }

    public String getBasepath() {
        return basepath;
    }

    public String getAdImg() {
        return adImg;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceId() {
        return priceId;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One channel and its pages.
     */
    public static class ListBean extends God {
        private String channel;
        private List<ItemsBean> items;

        public String getChannel() {
            return channel;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        /**
         * One courseware page; hasClick marks a page opened in this session.
         */
        public static class ItemsBean extends God {
            private String title;
            private String url;
            /**
             * Because it is transient, Gson neither reads nor writes it, and Java serialization
             * drops it. Every fresh parse starts at false.
             */
            private transient boolean hasClick;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public boolean isHasClick() {
                return hasClick;
            }

            public void setHasClick(boolean hasClick) {
                this.hasClick = hasClick;
            }
        }
    }
}
