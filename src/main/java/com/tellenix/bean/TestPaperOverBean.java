/*
 * Parses the finished-papers data into a code and a list of ListBean rows using Gson field-name
 * matching; a missing list key leaves the list null.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * “我要测试”----已完成试卷接口数据结构
 */

public class TestPaperOverBean {

    private int code;
    private List<ListBean> list;

    public static TestPaperOverBean objectFromData(String str) {
        return new Gson().fromJson(str, TestPaperOverBean.class);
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
     * Gson also fills fields declared in DailyTrainingItemBean, so each row carries those
     * inherited values plus ranking and rights, both 0 when their keys are absent.
     */
    public static class ListBean extends DailyTrainingItemBean {
        /**
         * rights:做对了几道
         * ranking 排名
         */

        private int ranking;
        private int rights;


        public int getRanking() {
            return ranking;
        }

        public int getRights() {
            return rights;
        }

        public void setRanking(int ranking) {
            this.ranking = ranking;
        }

        public void setRights(int rights) {
            this.rights = rights;
        }
    }
}
