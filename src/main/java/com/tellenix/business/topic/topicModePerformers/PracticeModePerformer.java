/*
 * Drives chapter practice. Topics for a chapter are read from the database by chapter id and mode,
 * and an answer shows only on topics the user has already answered. A dialog is offered when the
 * saved position is the chapter's last topic. Bottom-bar views move between topics, open the topic
 * card, and toggle favorite and answer display, while updateNavigationButtons dims and disables an
 * arrow at either end. In Practice mode the title shows the chapter and course names, and saving
 * records stores wrong answers. The doorBell must be a HasChapterTopicDoorBell, or the casts fail.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.oblelio.mediaplayer.view.pressanim.PressScaleImageButton;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PracticeModePerformer extends BasePracticeModePerformer {

    public static final String TAG = "PracticeModePerformer";

    /**
     * PracticeModePerformer$$ViewBinder fills these fields and sets them back to null on unbind.
     */
    @Bind(R.id.ib_left)
    PressScaleImageButton mIbLeft;
    @Bind(R.id.tv_topic_card)
    TextView mTvTopicCard;
    @Bind(R.id.tv_collect)
    TextView mTvCollect2;
    @Bind(R.id.tv_answer)
    TextView mTvAnswer;
    @Bind(R.id.ib_right)
    PressScaleImageButton mIbRight;
    @Bind(R.id.rl_topic_answer)
    RelativeLayout rlTopicAnswer;

    public PracticeModePerformer(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
    }

    @Override
    public UserChapterInfo createUserChapterInfo(BaseTopicDoorBell bell) {
        return null;
    }

    @Override
    public DoTopicInfo loadDoTopicInfo(BaseTopicDoorBell bell) {
        // The cast assumes a HasChapterTopicDoorBell; any other bell throws ClassCastException
        // here.
        return TopicDataHelper.loadPracticeInfo(activity, (HasChapterTopicDoorBell) (bell));
    }

    @Override
    public void initViews(RelativeLayout rlTopTitle, FrameLayout flMiddle, FrameLayout flBottom) {
        // Only Practice mode sets the chapter name as title and the course name as subtitle; other
        // modes set no title here.
        if (doorBell.getTopicMode() == TopicMode.Practice) {
            ThreadUtil.runSafely(TAG, new Runnable() {
                @Override
                public void run() {
                    HasChapterTopicDoorBell bell = (HasChapterTopicDoorBell) doorBell;
                    setActionBarTitle(bell.getChapterName());
                    setActionBarSubtitle(bell.getCourseName());
                }
            });
        }
    }

    @Override
    public void initExtraLayout(FrameLayout layout) {

    }

    @Override
    public void onViewsReady(RelativeLayout rlTopTitle, FrameLayout flMiddle, FrameLayout flBottom) {
        super.onViewsReady(rlTopTitle, flMiddle, flBottom);
        // Runs after the base setup, because the dialog reads topicView's DoTopicInfo, which must
        // already be loaded.
        showChapterFinishedDialog();
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> loadChapterInfos() {
        // Chapter info is looked up by the bell's chapter id, not built from the loaded topics.
        return TopicDataHelper.fetchChapterInfo(activity, ((HasChapterTopicDoorBell) doorBell).getChapterId());
    }

    @Override
    public List<TopicEntity> loadTopics() {
        // Topics are read from the database for the chapter id and the current mode, so this one
        // loader serves every mode this performer handles.
        final List<TopicEntity> list = TopicDataOperater.loadTopicsOfTestNumber(activity.getApplicationContext(), ((HasChapterTopicDoorBell) doorBell).getChapterId(), doorBell.getTopicMode());
        if (!CollectionUtils.isEmpty(list)) {
            for (TopicEntity t : list) {
                // A topic with user answer "A" opens with its answer shown, while one with an
                // empty answer does not.
                t.setShowAnswer(!TextUtils.isEmpty(t.getUserAnswer()));
            }
        }
        return list;
    }

    protected void onTopicsUpdated(List<TopicEntity> list) {

    }

    @Override
    public boolean handleLoadedTopics(ArrayList<TopicEntity> list, DoTopicInfo info) {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {

    }


    @Override
    public void onTopicAnswered(final int position, TopicEntity t, int state) {
        // The answer is revealed as soon as a topic is answered, whatever state is passed in.
        topicView.setAnswerVisible(true, true);
    }

    @Override
    public void saveTopicRecords() {
        TopicMode topicMode = doorBell.getTopicMode();
        // Wrong answers are saved only in Practice mode; other modes save nothing.
        if (topicMode == TopicMode.Practice) {
            TopicDataOperater.saveWrongAnswers(activity.getApplicationContext(), topicView.getTopics(), false);
        }
    }

    // Asks what to do when the last topic of the chapter has already been reached
    private boolean showChapterFinishedDialog() {
        // A null info means nothing is loaded yet, so no dialog is shown and the method returns
        // false.
        DoTopicInfo info = topicView.getDoTopicInfo();
        if (info == null) {
            return false;
        }
        int position = info.getPosition();
        // The dialog shows when the position is the last index. With 20 topics, position 19 gives
        // 19 + 1 == 20.
        if (position + info.getTopicCount() != 0 && (position + 1) == info.getTopicCount()) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(TextUtil.colorText("提示", activity.getResources().getColor(R.color.textColorBlue)))
                    .setMessage("本节已经做完成")
                    .setPositiveButton("重新开始练习", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Restarting saves topicView's state and hides the finish view.
                            // Viewing the last attempt only hides that view, and returning to the
                            // list calls openPapers.
                            topicView.saveState();
                            topicView.getFinishView().setVisibility(View.GONE);
                        }
                    })
                    .setNegativeButton("查看上次", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            topicView.getFinishView().setVisibility(View.GONE);
                        }
                    })
                    .setNeutralButton("返回列表", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openPapers();
                        }
                    })
                    .show();
            // With cancel turned off, back does not dismiss the dialog by itself; the key listener
            // below handles back instead.
            dialog.setCancelable(false);
            // Button colors are set after show(), because getButton returns the buttons only once
            // the dialog is shown.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(dialog.getContext().getResources().getColor(R.color.textColorBlue));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(dialog.getContext().getResources().getColor(R.color.textColorBlue));
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(dialog.getContext().getResources().getColor(R.color.textColorYellow));
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back event (repeat count 0) dismisses the dialog and finishes
                    // the activity. Returning false leaves the event unconsumed.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getRepeatCount() == 0) {
                        dialog.dismiss();
                        activity.finish();
                    }
                    return false;
                }


            });
            return true;
        }
        return false;
    }

    @Override
    public void updateNavigationButtons() {
        // The views are null before binding and after unbind, so nothing is updated then.
        if (mIbLeft == null || mIbRight == null) {
            return;
        }
        // At position 0 the left arrow is dimmed to 0.3 alpha and made unclickable; at any other
        // position it is fully opaque and clickable.
        if (topicView.getDoTopicInfo().getPosition() == 0) {
            mIbLeft.setAlpha(0.3f);
            mIbLeft.setClickable(false);
        } else {
            mIbLeft.setAlpha(1.0f);
            mIbLeft.setClickable(true);
        }

        // The right arrow is disabled at the last index, for example position 9 of 10 topics.
        if (topicView.getDoTopicInfo().getPosition() == topicView.getTopics().size() - 1) {
            mIbRight.setAlpha(0.3f);
            mIbRight.setClickable(false);
        } else {
            mIbRight.setAlpha(1.0f);
            mIbRight.setClickable(true);
        }
    }


    @Override
    @OnClick({R.id.ib_left, R.id.tv_topic_card, R.id.tv_collect, R.id.tv_answer, R.id.ib_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                // The arrows move one position at a time, and updateNavigationButtons disables
                // each one at its end.
                topicView.showTopic(topicView.getDoTopicInfo().getPosition() - 1, true);
                break;
            case R.id.tv_topic_card:
                topicView.showTopicCard();
                break;
            case R.id.tv_collect:
                // Collect and answer flip the view's selected state and pass the new state on, so
                // a second tap undoes the first.
                view.setSelected(!view.isSelected());
                topicView.setFavorite(view.isSelected());
                break;
            case R.id.tv_answer:
                view.setSelected(!view.isSelected());
                topicView.setAnswerVisible(view.isSelected(), true);
                break;
            case R.id.ib_right:
                topicView.showTopic(topicView.getDoTopicInfo().getPosition() + 1, true);
                break;

        }
    }
}
