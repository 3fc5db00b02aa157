/*
 * Points to a test point by its id and name, as the field comments state. It also carries a total
 * plus practice, exam and chapter-based info objects, in the same shape as TKItem. Setters store
 * values unchanged, so a null info object stays null and the getter returns null.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.bean.topicInfo.PracticeInfo;

public class Test extends God {
    private int id;// 对应的考点的ID

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private String name;// 对应的考点名字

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

    /**
     * Like TKItem's total, this count is only stored and is not checked against the info objects.
     */
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
