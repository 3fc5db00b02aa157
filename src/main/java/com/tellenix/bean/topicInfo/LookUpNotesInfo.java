/*
 * Topic info for viewing notes, whose count calculation does nothing, so the counts keep the
 * values they already had.
 */
package com.tellenix.bean.topicInfo;

import com.tellenix.bean.TopicEntity;

import java.util.List;

public class LookUpNotesInfo extends DoTopicInfo {

    /**
     * 查看笔记时不统计
     */
    @Override
    public void calclateTopicCountInfo(List<TopicEntity> topicEntities) {
    }


}
