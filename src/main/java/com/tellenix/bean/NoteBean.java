/*
 * Parsed JSON reply carrying a status code and a list of note entries, built by json2Obj through a
 * new Gson.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 *  The class describle for user note information
 */

public class NoteBean extends God {


    /**
     * Gson throws JsonSyntaxException on malformed input. Missing keys leave code at 0 and list at
     * null, so check list before iterating.
     */
    public static NoteBean json2Obj(String jsonString) {
        return new Gson().fromJson(jsonString, NoteBean.class);
    }

    private int code;
    private List<ListBean> list;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Field names start with capitals, and default Gson naming matches them literally, so the JSON
     * keys must be Favorite, Status, QuestionID, Time and Content. A lowercase key such as content
     * would leave the field unset.
     */
    public static class ListBean {

        private int Favorite;
        private int Status;
        private String QuestionID;
        /**
         * A long, so values past the int range, such as 13-digit numbers, parse without overflow.
         */
        private long Time;

        private String Content;

        public int getFavorite() {
            return Favorite;
        }

        public void setFavorite(int Favorite) {
            this.Favorite = Favorite;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getQuestionID() {
            return QuestionID;
        }

        public void setQuestionID(String QuestionID) {
            this.QuestionID = QuestionID;
        }

        public long getTime() {
            return Time;
        }

        public void setTime(long Time) {
            this.Time = Time;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }
    }


}
