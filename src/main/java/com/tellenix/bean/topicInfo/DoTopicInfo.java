/*
 * Base holder for progress while answering a list of topics: the current position, the total,
 * correct and unanswered counts, and the elapsed time. calclateTopicCountInfo rebuilds the three
 * counts from each topic's user answer and right answer, and subclasses may override it to skip
 * counting. getSafePosition clamps the stored position to the list. Subclasses that track
 * submission implement NeedSubmitAnswer.
 */
package com.tellenix.bean.topicInfo;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.God;
import com.tellenix.bean.TopicEntity;
import com.tellenix.enumerate.TopicType;
import com.tellenix.util.CollectionUtils;

import java.util.List;

/**
 * 这个类用于作为 做题信息类，用于在做题的时候需要的一些信息，比如 考试模式下需要随机做题、学习模式需要标明章节名字和章节ID等等
 */
public abstract class DoTopicInfo extends God {

    /**
     * 当前做的题
     */
    protected int mPosition;
    /**
     * 总得题数，在统计的时候或得到所有的题目后立即统计，可以用此位置进行直接显示。为了避免统计位置困扰，使用此字段用于全局显示
     */
    protected int mTopicCount;
    /**
     * 正确的题数
     */
    protected int mCorrectCount;
    /**
     * 用户未做的题数
     */
    protected int mNotAnswerCount;
    /**
     * 已经消耗的时间，单位毫秒
     */
    protected long mElapsedTime;

    public static DoTopicInfo objectFromData(String str) {

        return new Gson().fromJson(str, DoTopicInfo.class);
    }


    /**
     * 统计题数、正确数和未答数
     */
    public void calclateTopicCountInfo(List<TopicEntity> topicEntities) {
        this.mTopicCount = topicEntities.size();

        // Reset before the loop so that repeated calls do not add to earlier totals; a null list
        // throws at the size call above.
        mCorrectCount = 0;
        mNotAnswerCount = 0;

        for (TopicEntity topicEntity : topicEntities) {
            String answer = topicEntity.getUserAnswer();
            // Analysis topics always count as correct, even when unanswered, so they are checked
            // before the empty-answer test.
            if (topicEntity.getType() == TopicType.Analysis) {
                this.mCorrectCount++;
                continue;
            }

            // A null or empty user answer counts as unanswered and is never compared.
            if (TextUtils.isEmpty(answer)) {
                this.mNotAnswerCount++;
                continue;
            }

            // Answers match only by exact string equality with the right answer, e.g. B against B
            // counts but b against B does not; Mix, Cooperate and A3A4 topics never add to the
            // correct count.
            switch (topicEntity.getType()) {
                case MultipleChoices:
                    if (TextUtils.equals(answer, topicEntity.getRightAnswer())) {
                        this.mCorrectCount++;
                    }
                    break;

                case Mix:
                    break;

                case Cooperate:
                    break;

                case Analysis:
                    this.mCorrectCount++;
                    break;

                case TrueOrFalse:
                    if (TextUtils.equals(answer, topicEntity.getRightAnswer())) {
                        this.mCorrectCount++;
                    }
                    break;

                case A3A4:
                    break;
                default:
                    if (TextUtils.equals(answer, topicEntity.getRightAnswer())) {
                        this.mCorrectCount++;
                    }

                    break;
            }
        }
    }

    public int getCorrectCount() {
        return mCorrectCount;
    }

    public long getElapsedTime() {
        return mElapsedTime;
    }

    public int getNotAnswerCount() {
        return mNotAnswerCount;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getSafePosition(List<TopicEntity> topicEntities) {
        // When CollectionUtils reports the list empty, returns 0 without touching mPosition;
        // otherwise the position is clamped to the last index and written back, e.g. 9 with 5
        // topics becomes 4. A negative position passes through unchanged.
        return CollectionUtils.isEmpty(topicEntities)?0: (this.mPosition = Math.min(this.mPosition, topicEntities.size() - 1));
    }


    public int getTopicCount() {
        return mTopicCount;
    }

    public void setCorrectCount(int correctCount) {
        mCorrectCount = correctCount;
    }

    public void setElapsedTime(long elapsedTime) {
        mElapsedTime = elapsedTime;
    }

    public void setNotAnswerCount(int notAnswerCount) {
        mNotAnswerCount = notAnswerCount;
    }

    public DoTopicInfo setPosition(int position) {
        mPosition = position;
        return this;
    }

    public void setTopicCount(int topicCount) {
        mTopicCount = topicCount;
    }

    /**是否需要提交答案*/
    public interface NeedSubmitAnswer {
        boolean isHasSubmit();

        void setHasSubmit(boolean isHasSubmit);
    }
}
