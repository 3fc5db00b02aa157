/*
 * Presents a network-ranked list of topics as practice on top of BasePracticeModePerformer. The
 * rank type carried by the NetRankTopicDoorBell decides the action-bar title and which ranked
 * topics are loaded. The chapter map is built from the topics topicView currently holds, so it
 * follows whatever list was loaded for that rank type.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.NetRankTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.mvp.presenter.activity.Topic3Activity;

import java.util.List;
import java.util.Map;

public class NetRankModePerformer extends BasePracticeModePerformer {

    /**
     * The doorbell passed to the constructor, cast once so the rank type can be read.
     */
    private final NetRankTopicDoorBell rankBell;

    public NetRankModePerformer(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        // Passing a doorbell of any other type makes this cast throw ClassCastException.
        super(activity, doorBell);
        this.rankBell = (NetRankTopicDoorBell) doorBell;
    }

    @Override
    public void layoutViews(RelativeLayout viewHeader, FrameLayout flBtnStatusContainer, FrameLayout flStructContainer) {
        super.layoutViews(viewHeader, flBtnStatusContainer, flStructContainer);
        // The title string comes from the rank type and is set after the parent's layout.
        setActionBarTitle(activity.getString(rankBell.getTopicNetRankType().getStringId()));
    }

    @Override
    public DoTopicInfo getTopicInfo(BaseTopicDoorBell doorBell) {
        // Loads the rank view info described by the rank doorbell.
        return TopicDataHelper.loadViewRankInfo(activity, rankBell);
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getChapterMap() {
        // Chapters are looked up from the topics topicView already holds.
        return TopicDataHelper.fetchChapterInfoByTopics(activity, topicView.getTopics());
    }

    @Override
    public List<TopicEntity> getTopicList() {
        // Topics are loaded for the doorbell's rank type.
        return TopicDataOperater.loadRankTopics(activity, rankBell.getTopicNetRankType());
    }
}
