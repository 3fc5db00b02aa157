/*
 * Holds one named node of the XML data, together with its UnitTopicBean sections and its Exam
 * list, all set and read through plain accessors.
 */
package com.tellenix.bean.xml;

import com.tellenix.bean.God;

import java.util.List;

/**
 * 节
 *
 */
public class Chapter extends God {
    private String name;
    private List<UnitTopicBean> sections;
    private List<Exam> exams;

    public List<Exam> getExams() {
        return exams;
    }

    public String getName() {
        return name;
    }

    public List<UnitTopicBean> getSections() {
        return sections;
    }

    public void setExams(List<Exam> exams) {
        this.exams = exams;
    }

    /**
     * A null name is ignored and the old value is kept. Otherwise newlines are dropped, so
     * "Unit\n1" is stored as "Unit1".
     */
    public void setName(String name) {
        if(name!=null)
            this.name = name.replace("\n", "");
    }

    public void setSections(List<UnitTopicBean> sections) {
        this.sections = sections;
    }
}
