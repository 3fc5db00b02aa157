/*
 * Topic info for viewing rankings, whose empty override skips counting and leaves the counts
 * unchanged.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.TopicEntity;

import java.util.List;

/**
 * 查看排名的做题信息
 */
public class ViewRankInfo extends DoTopicInfo {

    @Override
    public void calclateTopicCountInfo(List<TopicEntity> topicEntities) {
    }
}
