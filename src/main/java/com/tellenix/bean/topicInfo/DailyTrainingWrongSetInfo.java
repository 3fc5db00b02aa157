/*
 * A DoTopicInfo subclass whose constructor ignores the bell it gets, leaving every inherited count
 * at zero.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;

/**
 * 每日一练错题集信息
 *
 */

public class DailyTrainingWrongSetInfo extends DoTopicInfo {

    public DailyTrainingWrongSetInfo(DailyTrainingDoorBell bell) {
    }

}
