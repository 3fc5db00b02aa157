/*
 * Practice-mode chapter topic info: it copies the chapter id, chapter name, course name and
 * entrance page from the bell and sets the mode to Practice.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.enumerate.TopicMode;

/**
 * 练习的信息类
 */

public class PracticeInfo extends HasChapterTopicInfo {

    public PracticeInfo(HasChapterTopicDoorBell bell) {
        super(bell.getChapterId(),bell.getChapterName(),bell.getCourseName(),bell.getEntrancePageset());
        this.topicMode= TopicMode.Practice;
    }
}
