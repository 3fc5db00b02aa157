/*
 * Gson model of a chapter question-bank reply: a result code and a list with one ListBean per
 * question. Each entry holds the question and feed ids, a difficulty, and do, wrong, favorite and
 * note counts; absent keys leave null or 0.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * 章节题库信息。
 */
public class ChaperInfoNew extends God {

    private int code;
    /**
     * Null when the reply has no list key.
     */
    private List<ListBean> list;

    public static ChaperInfoNew objectFromData(String str) {
        return new Gson().fromJson(str,ChaperInfoNew.class);
    }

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
     * Static nested class, so Gson can create it without an enclosing ChaperInfoNew; it extends
     * God, unlike ChaperInfo.ListBean.
     */
    public static class ListBean extends God {
        /**
         * {
         * "questionId": "1000100636",
         * "feedId":"1234",
         * "dos": 1,
         * "difficulty":"2"
         * "wrongs": 1,
         * "favorites": 0,
         * "notes": 0
         * }
         */
        private double difficulty; // 难度。

        private String questionId;
        private String feedId;
        /**
         * The counters are ints, and a missing key leaves 0.
         */
        private int dos;
        private int wrongs;
        private int favorites;
        private int notes;

        /**
         * Parses a single entry on its own, outside a full reply.
         */
        public static ListBean objectFromData(String str) {
            return new Gson().fromJson(str,ListBean.class);
        }

        public double getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(double difficulty) {
            this.difficulty = difficulty;
        }

        public int getDos() {
            return dos;
        }

        public void setDos(int dos) {
            this.dos = dos;
        }

        public int getFavorites() {
            return favorites;
        }

        public void setFavorites(int favorites) {
            this.favorites = favorites;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public int getNotes() {
            return notes;
        }

        public void setNotes(int notes) {
            this.notes = notes;
        }

        public String getQuestionId() {
            return questionId;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public int getWrongs() {
            return wrongs;
        }

        public void setWrongs(int wrongs) {
            this.wrongs = wrongs;
        }
    }
}
