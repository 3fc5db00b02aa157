/*
 * Parses a code and a list of chapterId and scount pairs, each element also parseable alone
 * through its own objectFromData; Gson matches fields to JSON keys by name.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

public class TopicRoleInfo {

    private int code;

    private List<ListBean> list;


    public static TopicRoleInfo objectFromData(String str) {
        return new Gson().fromJson(str, TopicRoleInfo.class);
    }


    public int getCode() {
        return code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * A String, so numeric ids from the JSON are read as text and must be compared as strings.
         */
        private String chapterId;
        private int scount;

        public static ListBean objectFromData(String str) {
            return new Gson().fromJson(str, ListBean.class);
        }

        public String getChapterId() {
            return chapterId;
        }

        public int getScount() {
            return scount;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public void setScount(int scount) {
            this.scount = scount;
        }
    }
}
