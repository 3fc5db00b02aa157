/*
 * One daily paper as Gson reads it, with its times, state codes and time limit. The setters for
 * begin time, end time and question count let callers adjust an item after parsing.
 */
package com.tellenix.bean;

/**
 * “我要测试”----一套每日试卷：试卷列表（/testpaper/{type}.do）与已完成列表的一项。
 * beginTime、endTime 为毫秒；duration 为试卷的限时（分钟）。
 * status: 0 未开放 1 进行中 2 已结束；ustatus: 1 已参加 0 未参加。
 */
public class DailyTrainingItemBean extends God {

    private String testId;
    private String testName;
    private int status;
    private int ustatus;
    /**
     * 参加人数
     */
    private int total;
    private long beginTime;
    private long endTime;
    /**
     * 题数
     */
    private int numbers;
    /**
     * Kept in minutes; getDurationMillisecond converts it.
     */
    private int duration;

    public String getTestId() {
        return testId;
    }

    public String getTestName() {
        return testName;
    }

    public int getStatus() {
        return status;
    }

    public int getUstatus() {
        return ustatus;
    }

    public int getTotal() {
        return total;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public int getDuration() {
        return duration;
    }

    public long getDurationMillisecond() {
        // The int product duration * 60 is formed first and then widened by the long 1000L. For
        // example, a 30-minute limit gives 30 * 60 * 1000 = 1,800,000 ms.
        return duration * 60 * 1000L;
    }
}
