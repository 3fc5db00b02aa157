/*
 * Holds the parsed answer-notes data: a date string, an int left and a list of NotesBean entries,
 * each with a status, name and date. objectFromData builds a fresh Gson and fills fields by
 * matching JSON keys to field names; a missing notes key leaves the list null rather than empty.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * “我要测试”---解答笔记接口数据对象
 */

public class TestInfoBean extends God {
    private String date;
    private int left;
    private List<NotesBean> notes;

    public static TestInfoBean objectFromData(String str) {
        return new Gson().fromJson(str, TestInfoBean.class);
    }


    public String getDate() {
        return date;
    }

    public int getLeft() {
        return left;
    }

    public List<NotesBean> getNotes() {
        return notes;
    }


    public void setDate(String date) {
        this.date = date;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setNotes(List<NotesBean> notes) {
        this.notes = notes;
    }

    public static class NotesBean {
        /**
         * status  0：已过期 1：当前今日  2：未开始
         * name  试卷名
         * date 日期
         */

        private int status;
        private String name;
        private String date;

        /**
         * 已过期 0
         * 当前 1
         * 未开始 2
         */
        public static final int STATE_EXPIRE=0;
        public static final int STATE_CURRENT=1;
        public static final int STATE_NOT_EXPIRE=2;


        /**
         * Returns the raw int from JSON with no range check, so a value outside 0 to 2 matches
         * none of the STATE_ constants; Gson skips those static constants when parsing.
         */
        public int getStatus() {
            return status;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }


        public void setStatus(int status) {
            this.status = status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
