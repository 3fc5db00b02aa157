/*
 * Gson model of a response with a success flag, an error string and a two-level list: parent
 * categories, each holding sub-entries with an id and title. Each level has a static
 * objectFromData that parses a JSON string with a new Gson instance. Fields must keep names
 * matching the JSON keys, because Gson maps by field name. Missing keys leave fields at their
 * defaults: null lists, 0 ids and false success.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

public class VideoBean extends God {

    /**
     * success : true
     * list : [{"parentId":1,"parentTitle":"专家讲堂","subs":[{"subId":9,"subTitle":"价格改革"}]},{"parentId":2,"parentTitle":"法律法规","subs":[{"subId":5,"subTitle":"药品管理法"},{"subId":6,"subTitle":"医疗事故处理条例"},{"subId":7,"subTitle":"合同法"},{"subId":8,"subTitle":"执业药师暂行规定"}]}]
     */
    private String error;
    /**
     * Primitive, so an absent key reads as false rather than failing.
     */
    private boolean success;
    /**
     * Null when the key is absent, not an empty list, so check before iterating.
     */
    private List<ListBean> list;

    /**
     * Null input returns null, and malformed JSON throws JsonSyntaxException.
     */
    public static VideoBean objectFromData(String str) {

        return new Gson().fromJson(str, VideoBean.class);
    }

    public String getError() {
        return error;
    }

    public List<ListBean> getList() {
        return list;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Static nested, so Gson can create it without an outer VideoBean instance.
     */
    public static class ListBean {
        /**
         * parentId : 1
         * parentTitle : 专家讲堂
         * subs : [{"subId":9,"subTitle":"价格改革"}]
         */
        private int parentId;
        private String parentTitle;
        private List<SubsBean> subs;

        /**
         * Parses a single category object rather than the whole response.
         */
        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }

        public int getParentId() {
            return parentId;
        }

        public String getParentTitle() {
            return parentTitle;
        }

        public List<SubsBean> getSubs() {
            return subs;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setParentTitle(String parentTitle) {
            this.parentTitle = parentTitle;
        }

        public void setSubs(List<SubsBean> subs) {
            this.subs = subs;
        }

        public static class SubsBean {
            /**
             * subId : 9
             * subTitle : 价格改革
             */

            private int subId;
            private String subTitle;

            /**
             * Parses a single sub-entry object on its own.
             */
            public static SubsBean objectFromData(String str) {

                return new Gson().fromJson(str, SubsBean.class);
            }

            public int getSubId() {
                return subId;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubId(int subId) {
                this.subId = subId;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }
        }
    }
}
