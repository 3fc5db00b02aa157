/*
 * Topic info tied to a chapter: it adds the chapter id and name, the course name, the entry page
 * and the topic mode to the base progress counts. The chapter id, turned into text, is the zone
 * id. Every setter except setCourseName returns this for chaining, and the subclass constructors
 * set topicMode after the chapter fields.
 */
package com.tellenix.bean.topicInfo;

import com.google.gson.Gson;
import com.tellenix.callback.ZoneProvider;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;

/**
 *
 * 做题关联的其他各项信息，比如 学习模式下需要知道测试的章节ID和名称
 *
 */

public class HasChapterTopicInfo extends DoTopicInfo implements ZoneProvider {

    protected int chapterId;
    protected String chapterName;

    /**
     * 练习的模式（考试模式和学习模式）
     */
    protected TopicMode topicMode;

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    protected String courseName;

    /**
     * 从哪个界面进入
     */
    protected PageSet mEntrancePage;

    /**
     * Gson fills the protected fields by name, including the inherited counts.
     */
    public static HasChapterTopicInfo objectFromData(String str) {

        return new Gson().fromJson(str, HasChapterTopicInfo.class);
    }

    /**
     * 获取章节ID
     */
    public int getChapterId() {
        return chapterId;
    }

    /**
     * 章节名字
     */
    public String getChapterName() {
        return chapterName;
    }

    public String getCourseName() {
        return courseName;
    }


    public PageSet getEntrancePage() {
        return mEntrancePage;
    }

    /**
     * 做题模式
     */
    public TopicMode getTopicMode() {
        return topicMode;
    }

    public HasChapterTopicInfo setChapterId(int chapterId) {
        this.chapterId = chapterId;
        return this;
    }



    public HasChapterTopicInfo setChapterName(String chapterName) {
        this.chapterName = chapterName;
        return this;
    }

    public HasChapterTopicInfo setEntrancePage(PageSet entrancePage) {
        mEntrancePage = entrancePage;
        return this;
    }

    public HasChapterTopicInfo setTopicMode(TopicMode topicMode) {
        this.topicMode = topicMode;

        return this;
    }

    @Override
    public String getZoneId() {
        // Example: chapter 12 gives the zone id "12", and an unset chapter gives "0".
        return String.valueOf(chapterId);
    }


    /**
     * Leaves every field at its default, with topicMode null.
     */
    public HasChapterTopicInfo() {
    }

    /**
     * Leaves courseName and topicMode null.
     */
    @Deprecated
    public HasChapterTopicInfo(int chapterId, String mChapterName, PageSet mEntrancePage) {
        this.chapterId = chapterId;
        this.chapterName = mChapterName;
        this.mEntrancePage = mEntrancePage;
    }

    /**
     *
     * @param chapterId 章节ID
     * @param mChapterName  章节名称
     * @param courseName    课程名称
     * @param pageSet   从哪个页面进入
     */
    public HasChapterTopicInfo(int chapterId, String mChapterName, String courseName, PageSet pageSet) {
        // Does not set topicMode; subclass constructors assign it after this call.
        this.chapterId = chapterId;
        this.chapterName = mChapterName;
        this.courseName=courseName;
        this.mEntrancePage = pageSet;

    }


}
