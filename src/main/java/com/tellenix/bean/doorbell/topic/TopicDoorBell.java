/*
 * Deprecated door bell that carries everything a topic screen reads in one object. It holds the
 * chapter id and name, the entrance number, the source id, the topic index, whether it was opened
 * from the papers activity, and the topic mode. Its knockTheDoor builds no Intent.
 */
package com.tellenix.bean.doorbell.topic;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.tellenix.bean.doorbell.BaseDoorBell;
import com.tellenix.enumerate.TopicMode;

@Deprecated
public class TopicDoorBell extends BaseDoorBell {
    /**
     * Set by the constructor or setChaperId; the getter and setter spell the name differently from
     * the field.
     */
    private int chapterId;
    private String chapterName;
    private int entranceNumber;
    private int sourceId;
    private boolean isFromPapersActivity;
    private TopicMode mTopicMode;
    private int topicIndex;

    /**
     * chapterName stays null and sourceId stays 0 until their setters are called.
     */
    public TopicDoorBell(int chapterId, int entranceNumber, @NonNull TopicMode mTopicMode, boolean isFromPapersActivity, int topicIndex) {
        this.chapterId = chapterId;
        this.entranceNumber = entranceNumber;
        this.mTopicMode = mTopicMode;
        this.isFromPapersActivity = isFromPapersActivity;
        this.topicIndex = topicIndex;
    }

    public int getChaperId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public int getEntranceNumber() {
        return entranceNumber;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getTopicIndex() {
        return topicIndex;
    }

    public TopicMode getTopicMode() {
        return mTopicMode;
    }

    public boolean isExamMode() {
        return mTopicMode.isExamMode();
    }

    public boolean isFromPapersActivity() {
        return isFromPapersActivity;
    }

    /**
     * Always returns null, so callers receive no Intent from this door bell.
     */
    @Override
    public Intent knockTheDoor(Context context) {
        return null;
    }

    public void setChaperId(int chaperId) {
        this.chapterId = chaperId;
    }

    /**
     * The only setter here that returns this for chaining.
     */
    public TopicDoorBell setChapterName(String chapterName) {
        this.chapterName = chapterName;
        return this;
    }

    public void setEntranceNumber(int entranceNumber) {
        this.entranceNumber = entranceNumber;
    }

    public void setFromPapersActivity(boolean fromPapersActivity) {
        isFromPapersActivity = fromPapersActivity;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setTopicIndex(int topicIndex) {
        this.topicIndex = topicIndex;
    }

    public void setTopicMode(TopicMode mTopicMode) {
        this.mTopicMode = mTopicMode;
    }
}
