/*
 * Shows the daily-training wrong-answer set for review. Its topics load from TopicDataHelper
 * without any test id, and each one is set to show its answer. Progress info comes from the
 * daily-training bell, and chapter info is built from the topics topicView holds. The title is set
 * after the base view setup has run. It never counts down, never reports itself unanswered and
 * saves no records.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.util.CollectionUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;
import java.util.Map;

public class DailyTrainingWrongSetModePerformer extends BasePracticeModePerformer {

    private final DailyTrainingDoorBell dailyBell;

    public DailyTrainingWrongSetModePerformer(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        // Throws ClassCastException for any bell that is not a DailyTrainingDoorBell.
        dailyBell = (DailyTrainingDoorBell) doorBell;
    }

    @Override
    public UserChapterInfo createUserChapterInfo(BaseTopicDoorBell bell) {
        return null;
    }

    @Override
    public DoTopicInfo loadDoTopicInfo(BaseTopicDoorBell bell) {
        return TopicDataHelper.loadDailyTrainingWrongSetInfo(activity, dailyBell);
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> loadChapterInfos() {
        // Relies on topicView already holding the topics returned by loadTopics.
        return TopicDataHelper.fetchChapterInfoByTopics(activity.getApplicationContext(), topicView.getTopics());
    }

    @Override
    public void saveTopicRecords() {

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onViewsReady(RelativeLayout rlTopTitle, FrameLayout flMiddle, FrameLayout flBottom) {
        super.onViewsReady(rlTopTitle, flMiddle, flBottom);
        setActionBarTitle(rlTopTitle.getResources().getString(R.string.dt_test_wrongset));
    }

    @Override
    public List<TopicEntity> loadTopics() {
        final List<TopicEntity> list = TopicDataHelper.loadDailyWrongSetTopics(activity.getApplicationContext());
        // A null or empty list is returned as it is, with nothing marked.
        if (!CollectionUtils.isEmpty(list)) {
            for (TopicEntity t : list) {
                t.setShowAnswer(true);
            }
        }
        return list;
    }

    @Override
    public boolean needCountdown() {
        return false;
    }

    @Override
    public boolean isUnanswered() {
        // Always false, since every topic in this set is shown with its answer.
        return false;
    }
}
