/*
 * Abstract door bell that carries a TopicMode; its setter returns this so callers can chain
 * configuration calls.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.bean.doorbell.BaseDoorBell;
import com.tellenix.enumerate.TopicMode;

public abstract class BaseTopicDoorBell extends BaseDoorBell{
    protected TopicMode topicMode;

    public TopicMode getTopicMode() {
        return topicMode;
    }

    public BaseTopicDoorBell setTopicMode(TopicMode topicMode) {
        this.topicMode = topicMode;
        return this;
    }
}
