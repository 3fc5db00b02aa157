/*
 * Deprecated Gson model of a chapter question-bank reply: a result code and one ListBean per
 * question, with its do, wrong, favorite and note counts. ChaperInfoNew has the same shape, with
 * difficulty and feedId added to each entry.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 *  获取章节题库信息
 * "code": 1,
 * "list": [
 * {
 * "questionId": "100010000630",
 * "dos": 1,
 * "wrongs": 0,
 * "favorites": 0,
 * "comments": 0
 * },
 * {......}
 * ]
 */
@Deprecated
public class ChaperInfo extends God {

    /**
     * code : 1
     * list : [{"dos":1,"favorites":0,"notes":0,"questionId":"1000100636","wrongs":0},{"dos":1,"favorites":0,"notes":0,"questionId":"1000300618","wrongs":0}]
     */

    private int code;
    /**
     * Null when the JSON has no list key, so check it before iterating.
     */
    private List<ListBean> list;

    public static ChaperInfo objectFromData(String str) {
        return new Gson().fromJson(str,ChaperInfo.class);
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
     * Per-question counters; unlike ChaperInfoNew.ListBean, it does not extend God.
     */
    public static class ListBean {

        /**
         * An explicit no-argument constructor, so Gson builds entries through it and the int
         * counters start at 0.
         */
        public ListBean() {
        }

        /**
         * dos : 1
         * favorites : 0
         * notes : 0
         * questionId : 1000100636
         * wrongs : 0
         */

        private int dos;
        private int favorites;
        private int notes;
        /**
         * Kept as a string, as in the samples; the class comment's comments key has no field here,
         * so Gson skips it.
         */
        private String questionId;
        private int wrongs;

        public static ListBean objectFromData(String str) {
            return new Gson().fromJson(str,ListBean.class);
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
