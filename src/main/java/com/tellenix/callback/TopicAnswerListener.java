/*
 * Callback fired when a topic's answer state changes; TopicControllerBase forwards it to
 * onTopicAnswered.
 */
package com.tellenix.callback;

import com.tellenix.bean.TopicEntity;

public interface TopicAnswerListener {
    void onTopicChanged(int position, TopicEntity topicEntity, int state);
}
