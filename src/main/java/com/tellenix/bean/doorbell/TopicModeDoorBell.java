/*
 * Carries the data for opening a question set: the entry page type, which session (year), the
 * question type, an objective score, the provider, how many people finished it and how many took
 * notes, the chapter id and name, and a course name. It extends God rather than BaseDoorBell, so
 * it has no knockTheDoor. The two constructors differ only in courseName, which the deprecated
 * nine-argument one leaves null. Neither constructor sets entranceNum, so it stays 0 until
 * setEntranceNum is called.
 */
package com.tellenix.bean.doorbell;

import com.tellenix.bean.God;
import com.tellenix.enumerate.PageSet;

/**
 *
 * 打开 TopicMode
 *
 */

public class TopicModeDoorBell extends God {
    private  PageSet entrancePageSet ;
    /**
     * 用于决定 数据标识加载哪一种类型的 Item
     */
    private int entranceNum ;
    /**
     * 显示的是第几届
     */
    private String year ;


    private String topicType;
    /**
     * Stored exactly as passed in, with no range check.
     */
    private int totalScore ;
    private String serviceProvide;
    /**
     * Both counts are long and sit next to each other in both constructors, so swapping
     * people-done and notes compiles silently and the order must be kept.
     */
    private long howMucyPeopleDone ;
    private long howMuchNotes;
    private String chaperName;
    private int chapterId;
    /**
     * 模拟试题的课程名称
     */
    private String  courseName ;



    @Deprecated
    public TopicModeDoorBell( PageSet enbtranceFrom, String year, String topicType, int totalScore, String serviceProvide, long howMucyPeopleDone, long howMuchNotes, int chapterId, String chapName) {
        this.entrancePageSet = enbtranceFrom;
        this.year = year;
        this.topicType = topicType;
        this.totalScore = totalScore;
        this.serviceProvide = serviceProvide;
        this.howMucyPeopleDone = howMucyPeopleDone;
        this.howMuchNotes = howMuchNotes;
        this.chapterId = chapterId;
        this.chaperName = chapName ;
    }

    /**
     *
     * @param entrancePageSet 页面切换类型
     * @param year 是第几届
     * @param topicType 题型  考试类型。模拟试题等
     * @param totalScore 客观题得分
     * @param serviceProvide 服务商
     * @param howMucyPeopleDone 完成该套试题的人数
     * @param howMuchNotes  做笔记的人数
     * @param chapterId 该章节id
     * @param chapName  该章节名称
     * @param courseName 该章节课本名称。历年题就是 学科名称（如统计学原理）
     */
    public TopicModeDoorBell( PageSet entrancePageSet, String year, String topicType, int totalScore,
            String serviceProvide, long howMucyPeopleDone, long howMuchNotes, int chapterId, String chapName, String courseName) {
        this.entrancePageSet = entrancePageSet;
        this.year = year;
        this.topicType = topicType;
        this.totalScore = totalScore;
        this.serviceProvide = serviceProvide;
        this.howMucyPeopleDone = howMucyPeopleDone;
        this.howMuchNotes = howMuchNotes;
        this.chapterId = chapterId;
        this.chaperName = chapName ;
        this.courseName = courseName;
    }

    public String getChaperName() {
        return chaperName;
    }

    public int getChapterId() {
        return chapterId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getEntranceNum() {
        return entranceNum;
    }

    public PageSet getEntrancePageSet() {
        return entrancePageSet;
    }

    public long getHowMuchNotes() {
        return howMuchNotes;
    }

    public long getHowMucyPeopleDone() {
        return howMucyPeopleDone;
    }

    public String getServiceProvide() {
        return serviceProvide;
    }

    public String getTopicType() {
        return topicType;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getYear() {
        return year;
    }

    public void setChaperName(String chaperName) {
        this.chaperName = chaperName;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEntranceNum(int entranceNum) {
        this.entranceNum = entranceNum;
    }

    /**
     * The only setter in this class that returns this, so only this call can start a chain; the
     * other setters return void.
     */
    public TopicModeDoorBell setEntrancePageSet(PageSet entrancePageSet) {
        this.entrancePageSet = entrancePageSet;
        return this;
    }

    public void setHowMuchNotes(long howMuchNotes) {
        this.howMuchNotes = howMuchNotes;
    }

    public void setHowMucyPeopleDone(long howMucyPeopleDone) {
        this.howMucyPeopleDone = howMucyPeopleDone;
    }

    public void setServiceProvide(String serviceProvide) {
        this.serviceProvide = serviceProvide;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
