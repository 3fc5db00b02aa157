/*
 * Topic info for reviewing collected topics, whose count calculation is overridden to do nothing,
 * so the counts stay as set.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.TopicEntity;

import java.util.List;

/**
 *
 * 复习收藏题信息
 */

public class ReviewCollectionInfo extends DoTopicInfo {

    @Override
    public void calclateTopicCountInfo(List<TopicEntity> topicEntities) {
    }
}
