/*
 * Parses JSON into a code plus a list of ListBean entries carrying user names, a question id, a
 * TIME value, content text and an image string. The outer and inner objectFromData methods each
 * build a new Gson and assign JSON values to fields of the same name, returning null for null or
 * empty input and throwing on malformed text.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

public class TopicComment extends God {

    private int code;
    private List<ListBean> list;

    public static TopicComment objectFromData(String str) {

        return new Gson().fromJson(str, TopicComment.class);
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

    /**
     * Field names mirror the JSON keys including their capitalisation (Status, Username, TIME,
     * Content), since Gson matches them exactly with no naming policy; renaming them to Java style
     * would leave those fields at 0 or null.
     */
    public static class ListBean {

        private int Status;
        private int Favorite;
        private String Username;
        private String hideUsername;
        /**
         * isFavorite is an int, not a boolean, so a JSON true or false here makes Gson throw;
         * Favorite above is a separate int field.
         */
        private int isFavorite;
        /**
         * Kept as a String, so a numeric JSON value is read as its text and must be compared as a
         * string.
         */
        private String QuestionID;
        /**
         * Held as a long so large numeric values are not cut down as they would be in an int; the
         * getter keeps the name getTIME.
         */
        private long TIME;
        private String Content;
        private String img;


        public static ListBean objectFromData(String str) {

            return new Gson().fromJson(str, ListBean.class);
        }


        public int getStatus() {
            return Status;
        }

        public int getFavorite() {
            return Favorite;
        }

        public String getUsername() {
            return Username;
        }

        public String getHideUsername() {
            return hideUsername;
        }

        public int getIsFavorite() {
            return isFavorite;
        }

        public String getQuestionID() {
            return QuestionID;
        }

        public long getTIME() {
            return TIME;
        }

        public String getContent() {
            return Content;
        }

        public String getImg() {
            return img;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public void setFavorite(int Favorite) {
            this.Favorite = Favorite;
        }

        public void setUsername(String Username) {
            this.Username = Username;
        }

        public void setHideUsername(String hideUsername) {
            this.hideUsername = hideUsername;
        }

        public void setIsFavorite(int isFavorite) {
            this.isFavorite = isFavorite;
        }

        public void setQuestionID(String QuestionID) {
            this.QuestionID = QuestionID;
        }

        public void setTIME(long TIME) {
            this.TIME = TIME;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
