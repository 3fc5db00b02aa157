/*
 * Seek-position door bell that also records the GatherTopicSource the topics come from. The caller
 * chooses the mode and passes it on to the parent together with the position.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.enumerate.GatherTopicSource;
import com.tellenix.enumerate.TopicMode;

public class SeekPstAndChSourceTDoorBell extends SeekPositionTopicDoorBell {

    protected GatherTopicSource mGatherTopicSource;

    public SeekPstAndChSourceTDoorBell(int position, GatherTopicSource topicSource, TopicMode mode) {
        super(position, mode);
        mGatherTopicSource = topicSource;
    }

    public GatherTopicSource getGatherTopicSource() {
        return mGatherTopicSource;
    }

    /**
     * Declared to return the parent type, so further calls in a chain need a cast to reach this
     * class's own methods.
     */
    public SeekPositionTopicDoorBell setGatherTopicSource(GatherTopicSource topicSource) {
        mGatherTopicSource = topicSource;
        return this;
    }
}
