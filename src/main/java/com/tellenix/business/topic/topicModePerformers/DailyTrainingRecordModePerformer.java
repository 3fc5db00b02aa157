/*
 * Shows a saved daily-training test for review. Its topics load by the test id from the
 * daily-training bell, and every topic is set to show its answer once any of them has a user
 * answer; otherwise the test counts as unanswered. Progress info and chapter data come from
 * TopicDataHelper, and chapter info is built from the topics topicView already holds, so the
 * topics must be loaded before it. It uses no countdown, builds no user chapter info and saves no
 * records.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.text.TextUtils;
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
import com.tellenix.ui.view.Anticlockwise;
import com.tellenix.util.CollectionUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;
import java.util.Map;

public class DailyTrainingRecordModePerformer extends BasePracticeModePerformer {

    private final DailyTrainingDoorBell dailyBell;
    private Anticlockwise countdown;
    private boolean noUserAnswer = false;

    public DailyTrainingRecordModePerformer(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        // The cast throws ClassCastException for any other bell type, so this performer needs a
        // DailyTrainingDoorBell.
        dailyBell = (DailyTrainingDoorBell) doorBell;
    }

    @Override
    public UserChapterInfo createUserChapterInfo(BaseTopicDoorBell bell) {
        // Returns null, so no user chapter info is built for a reviewed test.
        return null;
    }

    @Override
    public DoTopicInfo loadDoTopicInfo(BaseTopicDoorBell bell) {
        return TopicDataHelper.loadDailyTrainingInfo(activity, dailyBell);
    }


    @Override
    public Map<String, ChaperInfoNew.ListBean> loadChapterInfos() {
        return TopicDataHelper.fetchChapterInfoByTopics(activity, topicView.getTopics());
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
    public boolean needCountdown() {
        return false;
    }

    @Override
    public void onViewsReady(RelativeLayout rlTopTitle, FrameLayout flMiddle, FrameLayout flBottom) {
        super.onViewsReady(rlTopTitle, flMiddle, flBottom);
        setActionBarTitle(rlTopTitle.getResources().getString(R.string.dt_test_record));
    }

    @Override
    public boolean isUnanswered() {
        // loadTopics sets this flag. It stays false before loadTopics runs, and also when the
        // loaded list is null or empty.
        return noUserAnswer;
    }

    @Override
    public List<TopicEntity> loadTopics() {
        String testId = dailyBell.getTestId();
        List<TopicEntity> list = TopicDataHelper.loadDailyTestTopics(activity, testId);

        // Unanswered until at least one topic carries a user answer
        if (!CollectionUtils.isEmpty(list)) {
            // Starts by assuming the test is unanswered, then clears the flag at the first topic
            // with a non-empty answer. For answers "", "B", "", the loop stops at the second topic
            // and the flag ends false.
            noUserAnswer = true;
            for (TopicEntity t : list) {
                if (!TextUtils.isEmpty(t.getUserAnswer())) {
                    noUserAnswer = false;
                    break;
                }
            }
        }

        // Answers are shown on all topics only when at least one answer exists. A fully blank test
        // leaves every topic's show-answer flag untouched.
        if (!noUserAnswer && !CollectionUtils.isEmpty(list)) {
            for (TopicEntity t : list) {
                t.setShowAnswer(true);
            }
        }
        return list;
    }
}
