/*
 * Practice-mode controller: it puts a bottom bar with previous/next, topic card, favourite and
 * show-answer controls under the topic pages and drives the shared topicView from it. onViewsReady
 * inflates and binds the bar, so the bound fields stay null until then. updateTopic brings the bar
 * in line with each topic that is shown, and onClick turns taps into topicView calls. Back presses
 * are never intercepted, and chapter info is loaded from the door bell's chapter id.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.callback.base.TopicControllerBase;
import com.tellenix.enumerate.TopicType;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.oblelio.mediaplayer.view.pressanim.PressScaleImageButton;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Map;

public abstract class BasePracticeModePerformer extends TopicControllerBase {

    @Bind(R.id.ib_left)
    PressScaleImageButton mIbLeft;
    @Bind(R.id.tv_topic_card)
    TextView mTvTopicCard;
    /**
     * Favourite toggle. Its selected state is reset from the topic's favourite flag on each
     * updateTopic and flipped by taps.
     */
    @Bind(R.id.tv_collect)
    TextView mTvCollect2;
    @Bind(R.id.tv_answer)
    TextView mTvAnswer;
    @Bind(R.id.ib_right)
    PressScaleImageButton mIbRight;
    /**
     * Wrapper around the show-answer control. updateTopic shows it only for multiple-choice and
     * analysis topics.
     */
    @Bind(R.id.rl_topic_answer)
    RelativeLayout rlTopicAnswer;

    public BasePracticeModePerformer(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
    }

    @OnClick({R.id.ib_left, R.id.tv_topic_card, R.id.tv_collect, R.id.tv_answer, R.id.ib_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                // At the first topic this branch cannot fire, because updateNavigationButtons has
                // made ib_left unclickable there. The same holds for ib_right at the last topic.
                topicView.showTopic(topicView.getDoTopicInfo().getPosition() - 1, true);
                break;
            case R.id.tv_topic_card:
                topicView.showTopicCard();
                break;
            case R.id.tv_collect: {
                view.setSelected(!view.isSelected());
                topicView.setFavorite(view.isSelected());
            }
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

    @Override
    public void updateTopic(int topicPosition, TopicEntity topicEntity) {

        //两种类型的题目才能显示“查看答案”
        if (topicEntity.getType() == TopicType.MultipleChoices
                | topicEntity.getType() == TopicType.Analysis) {
            // Both type checks are always evaluated, because the non-short-circuit | is used. The
            // result is the same as with ||.
            rlTopicAnswer.setVisibility(View.VISIBLE);
        } else {
            rlTopicAnswer.setVisibility(View.GONE);
        }

        // Run for every topic because the position changes. At the ends, this disables the
        // matching arrow.
        updateNavigationButtons();

        // The toggles are re-synced from the entity, so each topic shows its own favourite and
        // answer state rather than the last tap.
        mTvCollect2.setSelected(topicEntity.isMyFavorite());
        mTvAnswer.setSelected(topicEntity.isShowAnswer());

        topicView.setAnswerVisible(topicEntity.isShowAnswer(), topicEntity.isShowAnswer());//按题目状态显示答案
    }

    /**
     * 根据当前位置更新上一题、下一题按钮
     */
    public void updateNavigationButtons() {
        // The buttons are bound only in onViewsReady. Until then the null check turns this call
        // into a no-op.
        if (mIbLeft != null && mIbRight != null) {
            // Example with 10 topics: position 0 dims ib_left to 0.3 alpha and makes it
            // unclickable, and position 9 does the same to ib_right. A single topic disables both
            // arrows.
            if (topicView.getDoTopicInfo().getPosition() == 0) {
                mIbLeft.setAlpha(0.3f);
                mIbLeft.setClickable(false);
            } else {
                mIbLeft.setAlpha(1f);
                mIbLeft.setClickable(true);
            }
            if (topicView.getDoTopicInfo().getPosition() == topicView.getTopics().size() - 1) {
                mIbRight.setAlpha(0.3f);
                mIbRight.setClickable(false);
            } else {
                mIbRight.setAlpha(1f);
                mIbRight.setClickable(true);
            }
        }
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onTopicAnswered(int topicPosition, TopicEntity topicEntity, int state) {
        topicView.setAnswerVisible(true, true);//直接显示答案
    }

    @Override
    public boolean handleBackPressed(ArrayList<TopicEntity> curTopicEntities, DoTopicInfo doTopicInfo) {
        // Practice mode never takes over the back key.
        return false;
    }

    @Override
    public void saveTopicRecords() {

    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> loadChapterInfos() {
        // The cast requires a HasChapterTopicDoorBell. Any other door bell type makes this throw
        // ClassCastException.
        return TopicDataHelper.fetchChapterInfo(activity, ((HasChapterTopicDoorBell) doorBell).getChapterId());
    }

    @Override
    public void initViews(RelativeLayout rlTopTitle, FrameLayout flMiddle, FrameLayout flBottom) {

    }

    @Override
    public void onViewsReady(RelativeLayout rlTopTitle, FrameLayout flMiddle, FrameLayout flBottom) {
        // The bar is inflated with no parent and then added with explicit MATCH_PARENT params, so
        // it fills flBottom.
        View bottom = View.inflate(flBottom.getContext(), R.layout.topic_bottom_practice, null);
        // Binding runs the generated ViewBinder. It fills the fields and attaches the click
        // listeners before the bar is added.
        ButterKnife.bind(this, bottom);
        flBottom.addView(bottom, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onLoadError(FrameLayout frame_Topic_bottombar) {

    }
}
