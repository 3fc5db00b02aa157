/*
 * Serves as the base for practice modes whose bell is a SeekPstAndChSourceTDoorBell. It keeps the
 * cast bell for subclasses, takes chapter info from the topics topicView holds, and saves no topic
 * records.
 */
package com.tellenix.business.topic.topicModePerformers;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.SeekPstAndChSourceTDoorBell;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.mvp.presenter.activity.Topic3Activity;

import java.util.Map;

public abstract class SeekPstPracticeModePerformer extends BasePracticeModePerformer {
    protected SeekPstAndChSourceTDoorBell seekBell;

    public SeekPstPracticeModePerformer(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        // Casts the base class's doorBell field, so any other bell type throws ClassCastException
        // in the constructor.
        seekBell = (SeekPstAndChSourceTDoorBell) this.doorBell;
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> loadChapterInfos() {
        // Chapter info comes from the loaded topics, so topicView must hold the topics before this
        // is called.
        return TopicDataHelper.fetchChapterInfoByTopics(activity, topicView.getTopics());
    }

    @Override
    public void saveTopicRecords() {

    }

}
