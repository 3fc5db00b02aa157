/*
 * Checks how ExamInfo counts a mixed list of answered questions: the total, the unanswered, the
 * right answers and the score.
 */
package com.tellenix.bean.topicInfo;

import static org.junit.Assert.assertEquals;

import com.tellenix.bean.TopicEntity;
import com.tellenix.enumerate.TopicType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exam score: one point for each right answer. */
@RunWith(RobolectricTestRunner.class)
public class ExamInfoTest {

    @Test
    public void multipleChoiceCountsOnlyTheWholeRightAnswer() {
        ExamInfo info = new ExamInfo();
        // Of the six, only AD and C match their right answers exactly, and the partial A and the
        // extra ABD must not count. The expected counts still give three right and only one
        // unanswered, although two answers are null. So one of the two null-answer topics is
        // counted as right, not as unanswered.
        info.calclateTopicCountInfo(Arrays.asList(
                topic(TopicType.MultipleChoices, "AD", "AD"),
                topic(TopicType.MultipleChoices, "AD", "A"),
                topic(TopicType.MultipleChoices, "AD", "ABD"),
                topic(TopicType.MultipleChoices, "AD", null),
                topic(TopicType.SingleChoice, "C", "C"),
                topic(TopicType.Analysis, "", null)));
        assertEquals(6, info.getTopicCount());
        assertEquals(1, info.getNotAnswerCount());
        assertEquals(3, info.getCorrectCount());
        assertEquals(3, info.getScore());
    }

    /**
     * Fills in only the type, the right answer and the user answer; everything else keeps the
     * entity's defaults.
     */
    private static TopicEntity topic(TopicType type, String right, String answer) {
        TopicEntity topic = new TopicEntity();
        topic.setType(type);
        topic.setRightAnswer(right);
        topic.setUserAnswer(answer);
        return topic;
    }
}
