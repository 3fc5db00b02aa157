/*
 * Abstract door bell that carries a position to seek to along with a topic mode, both set by its
 * one constructor. Subclasses add their own data on top.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.enumerate.TopicMode;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class SeekPositionTopicDoorBell extends BaseTopicDoorBell {
    protected int position ;

    public SeekPositionTopicDoorBell(int position, @TopicModeLimit TopicMode topicMode) {
        this.position = position;
        this.topicMode = topicMode;
    }

    public int getPosition() {
        return position;
    }

    public SeekPositionTopicDoorBell setPosition(int position) {
        this.position = position;
        return this;
    }

    /**
     * Marks allowed topic modes only in source; it is gone after compilation and enforces nothing
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TopicModeLimit{}
}
