/*
 * Seek-position door bell for viewing a network rank list. The constructor always passes
 * TopicMode.ViewRank to the parent and stores which rank type to show, next to the starting
 * position.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.enumerate.TopicMode;
import com.tellenix.enumerate.TopicNetRankType;

public class NetRankTopicDoorBell extends SeekPositionTopicDoorBell {

    private TopicNetRankType mTopicNetRankType;

    public NetRankTopicDoorBell(int position, TopicNetRankType topicNetRankType) {
        super(position, TopicMode.ViewRank);
        mTopicNetRankType = topicNetRankType;
    }

    public TopicNetRankType getTopicNetRankType() {
        return mTopicNetRankType;
    }

    public NetRankTopicDoorBell setTopicNetRankType(TopicNetRankType topicNetRankType) {
        mTopicNetRankType = topicNetRankType;
        return this;
    }

}
