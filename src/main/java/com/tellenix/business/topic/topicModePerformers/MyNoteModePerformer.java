/*
 * Shows the topics the user has taken notes on, with every topic set to display its answer. It
 * builds on SeekPstPracticeModePerformer and overrides only the title, the info loader and the
 * topic source. Unlike the collection and wrong-topic modes, it sets its title in updateLayout
 * rather than layoutViews.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.PageSet;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.util.CollectionUtils;

import java.util.List;

public class MyNoteModePerformer extends SeekPstPracticeModePerformer {

    public MyNoteModePerformer(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
    }

    @Override
    public void updateTopic(int index, TopicEntity topicEntity) {
        // Delegates to the parent unchanged.
        super.updateTopic(index,topicEntity);
    }

    @Override
    public DoTopicInfo getTopicInfo(BaseTopicDoorBell doorBell) {
        // Note-review info is loaded from the inherited seek doorbell.
        return TopicDataHelper.loadLookUpNotesInfo(activity, seekBell);
    }

    @Override
    public void updateLayout(RelativeLayout viewHeader, FrameLayout flBtnStatusContainer, FrameLayout flStructContainer) {
        super.updateLayout(viewHeader, flBtnStatusContainer, flStructContainer);
        // The title is set after the parent's updateLayout, once per layout update.
        setActionBarTitle(activity.getString(PageSet.MyNote.getStringId()));
    }

    @Override
    public List<TopicEntity> getTopicList() {
        // Noted topics are filtered by the doorbell's gather source. A null or empty list is
        // returned as loaded, with no answers switched on.
        List<TopicEntity> topicEntities = TopicDataOperater.loadNoteTopics(activity, seekBell.getGatherTopicSource());
        // 让所有数据，都展示解析。
        if (!CollectionUtils.isEmpty(topicEntities)) {
            for (TopicEntity topicEntity : topicEntities) {
                topicEntity.setShowAnswer(true);
            }
        }
        return topicEntities;
    }
}
