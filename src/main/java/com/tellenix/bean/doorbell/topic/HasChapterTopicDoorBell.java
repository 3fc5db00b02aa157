/*
 * Door bell for a topic reached through a chapter. It holds the chapter id and name, the course
 * name, the PageSet it was entered from and the inherited topic mode. It exposes the chapter id as
 * its zone id. Most setters return this for chaining.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.callback.ZoneProvider;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HasChapterTopicDoorBell extends BaseTopicDoorBell implements ZoneProvider {
    protected int chapterId;
    protected String chapterName;
    protected PageSet entrancePageset;
    private String courseName;

    /**
     * Leaves courseName null; the five-argument constructor is the one that also sets it.
     */
    @Deprecated
    public HasChapterTopicDoorBell(int chapterId, String chapterName, @EntrancePagesetLimit PageSet entrancePageset, TopicMode topicMode) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.entrancePageset = entrancePageset;
        this.topicMode = topicMode;
    }


    public HasChapterTopicDoorBell(int chapterId, String chapterName, String courseName, @EntrancePagesetLimit PageSet entrancePageset, TopicMode topicMode) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.entrancePageset = entrancePageset;
        this.topicMode = topicMode;
        this.courseName = courseName;
    }


    public int getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCourseName() {
        return courseName;
    }

    public PageSet getEntrancePageset() {
        return entrancePageset;
    }

    /**
     * Converts the int id to text by string concatenation, so chapterId 12 gives "12" and a
     * negative id keeps its minus sign.
     */
    @Override
    public String getZoneId() {
        return chapterId + "";
    }

    public HasChapterTopicDoorBell setChapterId(int chapterId) {
        this.chapterId = chapterId;
        return this;
    }

    public HasChapterTopicDoorBell setChapterName(String chapterName) {
        this.chapterName = chapterName;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a chain.
     */
    public void setCourseName(String name) {
        courseName = name;
    }

    public HasChapterTopicDoorBell setEntrancePageset(@EntrancePagesetLimit PageSet entrancePageset) {
        this.entrancePageset = entrancePageset;
        return this;
    }

    /**
     * Source retention means the compiler discards this marker, so nothing checks the PageSet at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EntrancePagesetLimit {
    }

}
