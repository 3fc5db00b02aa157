/*
 * Door bell for a daily training item whose zone id is the item's test id. It keeps its topic mode
 * in its own mTopicMode field and overrides the base getter and setter to use that field, so the
 * inherited topicMode is never written here.
 */
package com.tellenix.bean.doorbell.topic;

import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.callback.ZoneProvider;
import com.tellenix.enumerate.TopicMode;

public class DailyTrainingDoorBell extends BaseTopicDoorBell implements ZoneProvider {
    DailyTrainingItemBean mListBean;
    TopicMode mTopicMode;

    public DailyTrainingDoorBell(TopicMode topicMode) {
        this.mTopicMode = topicMode;
    }

    public DailyTrainingDoorBell(TopicMode topicMode, DailyTrainingItemBean listBean) {
        this.mTopicMode = topicMode;
        mListBean = listBean;
    }

    public DailyTrainingItemBean getListBean() {
        return mListBean;
    }

    /**
     * mListBean must be set, through the two-argument constructor or setListBean, before this or
     * getZoneId is called; otherwise the call throws a NullPointerException.
     */
    public String getTestId() {
        return mListBean.getTestId();
    }

    @Override
    public TopicMode getTopicMode() {
        return mTopicMode;
    }

    @Override
    public String getZoneId() {
        return getTestId();
    }

    public DailyTrainingDoorBell setListBean(DailyTrainingItemBean listBean) {
        mListBean = listBean;
        return this;
    }

    /**
     * The covariant return type keeps chained calls typed as DailyTrainingDoorBell.
     */
    @Override
    public DailyTrainingDoorBell setTopicMode(TopicMode topicMode) {
        mTopicMode = topicMode;
        return this;
    }
}
