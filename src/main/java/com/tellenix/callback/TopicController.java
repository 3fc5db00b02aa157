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

    void layoutViews(RelativeLayout contentContainer, FrameLayout topContainer, FrameLayout BottomContainer);

    boolean handleBackPressed(ArrayList<TopicEntity> list, DoTopicInfo info);

    void onAnswersSaved();

    DoTopicInfo getTopicInfo(BaseTopicDoorBell doorBell);

    Map<String, ChaperInfoNew.ListBean> getChapterMap();

    void updateLayout(RelativeLayout contentContainer, FrameLayout topContainer, FrameLayout BottomContainer);

    void onPause();

    void onResume();

    List<TopicEntity> getTopicList();

    boolean canPrevious();
    boolean canNext();

    boolean canSubmit();

    void onLoadError(FrameLayout container);
}
