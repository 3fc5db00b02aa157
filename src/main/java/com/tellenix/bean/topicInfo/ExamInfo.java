/*
 * Exam-mode chapter topic info that adds a submit flag and a score. Each time the counts are
 * recalculated, the score is set to the correct count, so every correct topic is worth one point.
 * The other overrides read and write the same inherited fields as the base class.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.enumerate.TopicMode;

import java.util.List;

/**
 *
 * 做模拟考试题的信息
 */

public class ExamInfo extends HasChapterTopicInfo implements DoTopicInfo.NeedSubmitAnswer{


    /**
     *  是否已提交
     */
    private boolean mHasSubmit;

    /**
     * 得分
     * */
    private int mScore;


    @Override
    public void calclateTopicCountInfo(List<TopicEntity> topicEntities) {
        // Runs after the base counting so the score takes the fresh correct count, e.g. 7 correct
        // out of 10 gives a score of 7.
        super.calclateTopicCountInfo(topicEntities);
        mScore=mCorrectCount;
    }

    @Override
    public int getCorrectCount() {
        return mCorrectCount;
    }

    @Override
    public long getElapsedTime() {
        return mElapsedTime;
    }

    @Override
    public int getNotAnswerCount() {
        return mNotAnswerCount;
    }

    public int getScore() {
        return mScore;
    }

    @Override
    public int getTopicCount() {
        return mTopicCount;
    }

    @Override
    public boolean isHasSubmit() {
        return mHasSubmit;
    }



    @Override
    public void setCorrectCount(int correctCount) {
        mCorrectCount = correctCount;
    }

    @Override
    public void setElapsedTime(long elapsedTime) {
        mElapsedTime = elapsedTime;
    }

    @Override
    public void setHasSubmit(boolean hasSubmit) {
        mHasSubmit = hasSubmit;
    }

    @Override
    public void setNotAnswerCount(int notAnswerCount) {
        mNotAnswerCount = notAnswerCount;
    }

    public void setScore(int score) {
        mScore = score;
    }

    @Override
    public void setTopicCount(int topicCount) {
        mTopicCount = topicCount;
    }

    /**
     * Leaves the chapter fields unset and topicMode null.
     */
    public ExamInfo() {
    }

    /**
     * Copies the chapter id, chapter name, course name and entrance page from the bell, then fixes
     * the mode to Exam.
     */
    public ExamInfo(HasChapterTopicDoorBell bell) {
        super(bell.getChapterId(),bell.getChapterName(),bell.getCourseName(),bell.getEntrancePageset());
        topicMode= TopicMode.Exam;
    }
}
