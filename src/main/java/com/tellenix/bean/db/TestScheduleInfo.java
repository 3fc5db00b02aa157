/*
 * Holds one saved answer with question id, sub-question id and a type flag. The sub-question,
 * answer and type setters return this for chaining, but setQuestionid returns void, so it must be
 * called separately, not inside a chain.
 */
package com.tellenix.bean.db;

import com.tellenix.bean.God;

/**
 * 做题进度与保存所做的答案
 */
@Deprecated
public class TestScheduleInfo extends God {

    public String questionid;
    public String answer;
    public String subquestionid;
    private int kstype; //kstype : have exercise, exam

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getSubquestionid() {
        return subquestionid;
    }

    public TestScheduleInfo setSubquestionid(String subquestionid) {
        this.subquestionid = subquestionid;
        return this;
    }

    public String getAnswer() {
        return answer;
    }

    public TestScheduleInfo setAnswer(String answer) {
        this.answer = answer;
        return this;
    }

    public int getKstype() {
        return kstype;
    }

    public TestScheduleInfo setKstype(int kstype) {
        this.kstype = kstype;
        return this;
    }
}
