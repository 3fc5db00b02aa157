/*
 * Contract between a topic page and the per-mode logic that supplies its data and layout. The page
 * asks for chapter info, saved progress and the topic list, and lays out three containers both
 * before and after loading. It also forwards pause, resume, load errors and saved answers, and
 * asks whether previous, next and submit are allowed. TopicControllerBase implements most of these
 * by delegating to overridable steps.
 */
package com.tellenix.callback;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface TopicController {

    UserChapterInfo getChapterInfo(BaseTopicDoorBell doorBell);

    void updateTopic(int topicIndex, TopicEntity topic);

    void onTopicsReset(Context context, BaseTopicDoorBell doorBell);

    void shareTopic(Context context, BaseTopicDoorBell doorBell, TopicEntity topicEntity);

    void layoutViews(RelativeLayout topContainer, FrameLayout middleContainer, FrameLayout bottomContainer);

    /**
     * TopicControllerBase does not implement this or updateTopic, so every concrete controller
     * must provide both.
     */
    boolean handleBackPressed(ArrayList<TopicEntity> list, DoTopicInfo info);

    void onAnswersSaved();

    DoTopicInfo getTopicInfo(BaseTopicDoorBell doorBell);

    Map<String, ChaperInfoNew.ListBean> getChapterMap();

    void updateLayout(RelativeLayout topContainer, FrameLayout middleContainer, FrameLayout bottomContainer);

    void onPause();

    void onResume();

    List<TopicEntity> getTopicList();

    /**
     * TopicControllerBase returns true for all three navigation checks unless a mode overrides
     * them.
     */
    boolean canPrevious();
    boolean canNext();

    boolean canSubmit();

    void onLoadError(FrameLayout container);
}
