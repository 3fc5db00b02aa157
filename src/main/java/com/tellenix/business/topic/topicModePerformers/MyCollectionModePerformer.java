/*
 * Shows the user's favorite topics for review, with every topic set to display its answer. Layout
 * and practice behavior come from SeekPstPracticeModePerformer, and this class changes only the
 * title, the info loader and the topic source.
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

public class MyCollectionModePerformer extends SeekPstPracticeModePerformer {


    public MyCollectionModePerformer(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
    }

    @Override
    public void layoutViews(RelativeLayout viewHeader, FrameLayout flBtnStatusContainer, FrameLayout flStructContainer) {
        // The collection title is set after the parent has laid out the views.
        super.layoutViews(viewHeader, flBtnStatusContainer, flStructContainer);
        setActionBarTitle(activity.getString(PageSet.MyCollection.getStringId()));
    }

    @Override
    public DoTopicInfo getTopicInfo(BaseTopicDoorBell doorBell) {
        // Info is loaded from the seek doorbell inherited from the parent.
        return TopicDataHelper.loadReviewCollectionInfo(activity, seekBell);
    }

    @Override
    public List<TopicEntity> getTopicList() {
        // Favorites are filtered by the doorbell's gather source. A null or empty result is
        // returned unchanged, because the answer loop runs only for a non-empty list.
        List<TopicEntity> topicEntities = TopicDataOperater.loadFavoriteTopics(activity, seekBell.getGatherTopicSource());
        // 让所有数据，都展示解析。
        if (!CollectionUtils.isEmpty(topicEntities)) {
            for (TopicEntity topicEntity : topicEntities) {
                topicEntity.setShowAnswer(true);
            }
        }
        return topicEntities;
    }
}
