/*
 * Gson model of the daily test paper list answer: the server time, a closed flag, stats for the
 * last entry and for all entries, the prizes and the papers. objectFromData parses the whole tree
 * at once. Fields absent from the JSON stay 0, false or null, so the nested beans and lists can be
 * null.
 */
package com.tellenix.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * “我要测试”----试卷列表接口数据结构（/testpaper/{type}.do?username&pageNo）
 */
public class DailyTrainingBean extends God {

    /**
     * 奖品图片的地址前缀
     */
    private String basepath;
    /**
     * 服务器当前时间（毫秒）
     */
    private long now;
    /**
     * Gson matches fields to JSON keys by name, so this spelling must stay as it is for the flag
     * to be filled.
     */
    private boolean dailyTraingStateClose;
    /**
     * 最后一次参赛的统计
     */
    private LastBean last;
    /**
     * 最后一次参赛的排名及勋章
     */
    private LastrBean lastr;
    /**
     * 累计统计
     */
    private TotalBean total;
    private List<PrizesBean> prizes;
    private List<DailyTrainingItemBean> list;

    /**
     * Builds a new Gson on each call; malformed JSON makes fromJson throw a JsonSyntaxException.
     */
    public static DailyTrainingBean objectFromData(String str) {
        return new Gson().fromJson(str, DailyTrainingBean.class);
    }

    public String getBasepath() {
        return basepath;
    }

    public long getNow() {
        return now;
    }

    public boolean getDailyTraingStateClose() {
        return dailyTraingStateClose;
    }

    public LastBean getLast() {
        return last;
    }

    public LastrBean getLastr() {
        return lastr;
    }

    public TotalBean getTotal() {
        return total;
    }

    public List<PrizesBean> getPrizes() {
        return prizes;
    }

    public List<DailyTrainingItemBean> getList() {
        return list;
    }

    /**
     * total 参赛次数（在 last 中为当日试卷的参加人数），rights 答对题数，numbers 题数，duration 用时（秒）。
     */
    public static class TotalBean extends God {
        private int total;
        private int rights;
        private int numbers;
        private int duration;
        /**
         * Kept as the server's text; nothing here parses it.
         */
        private String beginTime;

        public int getTotal() {
            return total;
        }

        public int getRights() {
            return rights;
        }

        public int getNumbers() {
            return numbers;
        }

        public int getDuration() {
            return duration;
        }

        public String getBeginTime() {
            return beginTime;
        }
    }

    /**
     * Adds no fields; it gives last its own type while reading the same keys as TotalBean.
     */
    public static class LastBean extends TotalBean {
    }

    /**
     * ranking 排名，goal 本次获得的勋章数（第几枚），tgoal 勋章总数，prize 获得的奖品 id。
     */
    public static class LastrBean extends God {
        private int ranking;
        private int goal;
        private int tgoal;
        private int prize;
        private String beginTime;

        public int getRanking() {
            return ranking;
        }

        public int getGoal() {
            return goal;
        }

        public int getTgoal() {
            return tgoal;
        }

        public int getPrize() {
            return prize;
        }

        public String getBeginTime() {
            return beginTime;
        }
    }

    /**
     * stage 为1的是勋章奖品；require 需要的勋章数；prizeGet 1 已领取 0 未领取。
     */
    public static class PrizesBean extends God {
        private int id;
        private int stage;
        private int require;
        private int prizeNum;
        private String prizeDesc;
        private int prizeGet;
        /**
         * Declared as Object, so Gson leaves it as whatever the JSON holds (a String, a Double, a
         * List or a map), and null when absent.
         */
        private Object prizeImg;

        public int getId() {
            return id;
        }

        public int getStage() {
            return stage;
        }

        public int getRequire() {
            return require;
        }

        public int getPrizeNum() {
            return prizeNum;
        }

        public String getPrizeDesc() {
            return prizeDesc;
        }

        public int getPrizeGet() {
            return prizeGet;
        }

        public Object getPrizeImg() {
            return prizeImg;
        }
    }
}
