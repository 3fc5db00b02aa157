/*
 * Behaviour the topic page offers its controller: navigation, favourite and answer toggles, the
 * loaded topics, saved progress, the timer and state saving. TopicControllerBase finds the current
 * topic by indexing getTopics with the position held in getDoTopicInfo.
 */
package com.tellenix.callback;

import android.view.View;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.ui.widget.TopicTimer;

import java.util.ArrayList;

/**
 * 定义做题、看题、押题所在的页面的行为
 */
public interface TopicView {

    /**
     * 显示答题卡
     */
    void showTopicCard();

    /**
     * 设置当前题目是否收藏
     *
     * @return 返回新的收藏状态
     */
    boolean setFavorite(boolean favorite);

    /**
     * 设置当前题目是否显示答案
     *
     * @param visible true为显示，false为隐藏
     */
    void setAnswerVisible(boolean visible, boolean smooth);

    /**
     * 翻到第index题
     *
     * @param smooth      true为平滑滚动，false为直接跳转
     */
    void showTopic(int index, boolean smooth);

    ArrayList<TopicEntity> getTopics();

    DoTopicInfo getDoTopicInfo();

    TopicTimer getTimer();

    /**
     * 保存状态，页面退出的时
     */
    void saveState();

    /**
     * 本节做完时盖在题目上的提示视图
     */
    View getFinishView();
}
