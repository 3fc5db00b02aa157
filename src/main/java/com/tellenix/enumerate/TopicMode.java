/*
 * Question-answering modes, each with an id matching the server's field. isExamMode is true only
 * for Exam, not for DailyTrainingTest.
 */
package com.tellenix.enumerate;

//区分练习、考试、回顾
public enum TopicMode {

    Practice(1),
    Exam(2),
    DailyTrainingTest(3),
    DailyTrainingReview(4),
    RedoWrong(5) ,//我的错题；
    ReviewCollection(6),//重做试卷 我的收藏；
    LookUpNotes(7),//查看批注；
    ViewRank(8),//难题榜；
    DailyTrainingReviewWrongSet(9);//每日一练的错题集合(包括：1、答错 2、没做)

    private int id;//与服务端逻辑字段一致
    TopicMode(int id) {
        this.id = id;
    }

    public boolean isExamMode(){
        return this == Exam;
    }

    public int getId() {
        return id;
    }
}
