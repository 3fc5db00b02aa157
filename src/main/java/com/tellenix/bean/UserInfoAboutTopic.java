/*
 * Plain holder for a chapter id, start, end and learn times, and an exam flag. Setters store
 * values without checks, so learnTime is not worked out from startTime and endTime here.
 */
package com.tellenix.bean;

/**用户做题章节与学习时间记录类*/
public class UserInfoAboutTopic extends God {
    private String chapterId;

    /**
     * long fields stay 0 until set, and isExam stays false.
     */
    private long startTime;

    private long endTime;

    private long learnTime;

    private boolean isExam;

    public String getChapterId() {
        return chapterId;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getLearnTime() {
        return learnTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isExam() {
        return isExam;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExam(boolean isExam) {
        this.isExam = isExam;
    }

    public void setLearnTime(long learnTime) {
        this.learnTime = learnTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
