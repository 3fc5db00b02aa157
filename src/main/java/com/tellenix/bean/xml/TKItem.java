/*
 * Represents one item of a question bank: an id, a name, a total count, and three info objects for
 * practice, exam and chapter-based topics. Every field has a plain getter and setter with no
 * checks, so values are stored exactly as given and the info objects are held by reference.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.bean.topicInfo.PracticeInfo;

/**
 * 题库中的item
 *
 */
public class TKItem extends God {
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Total is only stored; nothing here ties it to the contents of the info objects.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private PracticeInfo practiceInfo;

    public PracticeInfo getPracticeInfo() {
        return practiceInfo;
    }

    public void setPracticeInfo(PracticeInfo practiceInfo) {
        this.practiceInfo = practiceInfo;
    }

    private ExamInfo examInfo;

    public ExamInfo getExamInfo() {
        return examInfo;
    }

    public void setExamInfo(ExamInfo examInfo) {
        this.examInfo = examInfo;
    }

    private HasChapterTopicInfo hasChapterTopicInfo;

    public HasChapterTopicInfo getHasChapterTopicInfo() {
        return hasChapterTopicInfo;
    }

    public void setHasChapterTopicInfo(HasChapterTopicInfo hasChapterTopicInfo) {
        this.hasChapterTopicInfo = hasChapterTopicInfo;
    }
}
