/*
 * Drives the mock-exam mode of the topic screen: it installs the bottom toolbar, reacts to its
 * buttons and runs the submit flow. updateLayout inflates the toolbar and binds it, after which
 * onClick and updateTopic can use the bound fields. Submitting goes through submitOrConfirm, which
 * may first ask about unanswered topics, and ends in showScoreDialog, which marks a submittable
 * DoTopicInfo as submitted. handleBackPressed reads that flag to decide whether to intercept back,
 * and onTopicsReset clears it.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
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
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.callback.base.TopicControllerBase;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.ui.dialog.AnswerResultDialog;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.TextUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述:模拟考试题
 */

public abstract class BaseExamModePerformer extends TopicControllerBase {

    /**
     * Null until updateLayout binds the bottom toolbar.
     */
    @Bind(R.id.btn_topic_card)
    TextView mBtnTopicCard;
    @Bind(R.id.btn_answer)
    TextView mBtnAnswer;
    @Bind(R.id.btn_collect)
    TextView mBtnCollect;
    @Bind(R.id.btn_submit)
    TextView mBtnSubmit;
    @Bind(R.id.rl_topic_card)
    RelativeLayout mRlTopicCard;
    @Bind(R.id.rl_topic_answer)
    RelativeLayout mRlTopicAnswer;
    @Bind(R.id.rl_submit)
    RelativeLayout mRlSubmit;

    public BaseExamModePerformer(Topic3Activity topicCellActivity, BaseTopicDoorBell doorBell) {
        super(topicCellActivity, doorBell);
    }


    /**
     * 描述:什么都不处理
     */
    @Override
    public void onResume() {

    }

    /**
     * 描述:判断还有未答题
     *
     * @return
     */
    @Override
    public boolean handleBackPressed(ArrayList<TopicEntity> topicEntities, DoTopicInfo doTopicInfo) {
        // Returning false leaves the back press to the caller; true means the finish dialog was
        // shown instead.
        boolean backHandled = true;
        if (doTopicInfo instanceof DoTopicInfo.NeedSubmitAnswer && ((DoTopicInfo.NeedSubmitAnswer) doTopicInfo).isHasSubmit()) {
            backHandled = false;
        } else {
            showFinishExamDialog(doTopicInfo);
        }
        return backHandled;
    }

    /**
     * 交卷还是确认
     *
     * @param context
     * @param topicEntities
     */
    protected void submitOrConfirm(final Context context, final DoTopicInfo doTopicInfo, final List<TopicEntity> topicEntities) {
        // Counts must be recalculated first so getNotAnswerCount reflects current answers. With
        // zero unanswered the score dialog opens directly; with 3 unanswered, for example, a
        // confirm dialog mentioning 3 appears.
        doTopicInfo.calclateTopicCountInfo(topicEntities);
        if (doTopicInfo.getNotAnswerCount() == 0) {
            showScoreDialog(doTopicInfo, topicEntities);
        } else {
            showUnfinishedConfirm(context, doTopicInfo, topicEntities);
        }
    }

    /**
     * 提示是否未答题确认
     *
     * @param context
     * @param topicEntities
     */
    private void showUnfinishedConfirm(final Context context, final DoTopicInfo doTopicInfo, final List<TopicEntity> topicEntities) {
        final SpannableStringBuilder text = new SpannableStringBuilder();
        // The unanswered count is coloured with the primary colour inside the message.
        text.append("还有").append(TextUtil.colorText(doTopicInfo.getNotAnswerCount() + "", context.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary))).append("道题未答");
        ConfirmDialog.showIconDialog(context, -1,
                TextUtil.colorText("确定交卷吗？", context.getResources().getColor(com.oblelio.ccvideo.R.color.yellow)),
                text,
                context.getString(R.string.putOff),
                context.getString(R.string.cancle),
                new Runnable() {

                    @Override
                    public void run() {
                        // Running this opens the score dialog with the same info and topics.
                        showScoreDialog(doTopicInfo, topicEntities);
                    }

                });

    }

    /**
     * 描述:显示考试结束的成绩dialog
     *
     * @return
     */
    protected AnswerResultDialog showScoreDialog(DoTopicInfo doTopicInfo, List<TopicEntity> topicEntities) {
        // Pauses first so the elapsed time read below no longer changes; the timer text goes into
        // the dialog before stop is called.
        topicView.getTimer().pause();
        // Marks the exam as submitted so handleBackPressed skips the finish dialog afterwards.
        if (doTopicInfo instanceof DoTopicInfo.NeedSubmitAnswer) {// 如果此知识点允许多次提交答案，那么需要设置其已经提交的标志
            ((DoTopicInfo.NeedSubmitAnswer) doTopicInfo).setHasSubmit(true);
        }
        // The dialog is built from topicView's own DoTopicInfo and topic list, not from the
        // parameters.
        AnswerResultDialog answerResultDialog = AnswerResultDialog.newInstance(topicView.getDoTopicInfo(), doorBell, topicView.getTopics(), topicView.getTimer().getText().toString());
        answerResultDialog.show(activity.getSupportFragmentManager(), "TopicShowScoreDialogFragment");
        // Finishing the result dialog ends the activity.
        answerResultDialog.setOnFinishListener(new AnswerResultDialog.OnFinishListener() {
            @Override
            public void onFinish() {
                activity.finish();
            }
        });
        topicView.getTimer().stop();
        return answerResultDialog;
    }

    /**
     * Supplies the elapsed-time text for the finish dialog; null or empty makes
     * showFinishExamDialog fall back to the timer's own text.
     */
    public abstract String getTimeText();

    /**
     * 显示剩余时间
     *
     * @param doTopicInfo
     */
    public void showFinishExamDialog(final DoTopicInfo doTopicInfo) {
        // Recalculated so the unanswered count in the message is current.
        doTopicInfo.calclateTopicCountInfo(topicView.getTopics());
        SpannableStringBuilder text = new SpannableStringBuilder();

        String time = getTimeText();
        if (TextUtils.isEmpty(time))
            time = String.valueOf(topicView.getTimer().getText());
        text.append("还有").append(TextUtil.colorText(doTopicInfo.getNotAnswerCount() + "", activity.getResources().getColor(R.color.red))).append("道题未做,已经用时").append(TextUtil.colorText(time, activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary)));
        // There are three choices: continue only dismisses the dialog, submit opens the score
        // dialog, and end finishes the activity without submitting.
        AlertDialog dialog = new AlertDialog.Builder(activity).
                setTitle("确定结束做题？")
                .setMessage(text)
                .setNegativeButton("继续答题", null)
                .setNeutralButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showScoreDialog(doTopicInfo, topicView.getTopics());
                    }
                })
                .setPositiveButton("结束答题", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                }).show();
        // Buttons can only be fetched once show() has created them, so recolouring comes last.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.textColorBlue));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.textColorGray));
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(activity.getResources().getColor(R.color.textColorGreen));

    }

    @Override
    public void onTopicChanged(int position, TopicEntity currentTopicEntity, int state) {
        // Converts the zero-based position to one-based, so position 0 is shown as 1.
        activity.showTopic(position + 1, true);
    }


    @Override
    public Map<String, ChaperInfoNew.ListBean> getChapterMap() {
        // Requires doorBell to be a HasChapterTopicDoorBell; any other type throws
        // ClassCastException.
        return TopicDataHelper.fetchChapterInfo(activity, ((HasChapterTopicDoorBell) doorBell).getChapterId());
    }

    /**
     * 描述:什么都不处理
     */
    @Override
    public void onPause() {


    }

    @Override
    public void updateTopic(int dataposition, TopicEntity currentTopicEntity) {
        // Syncs the toolbar's selected states with the topic now shown.
        mBtnCollect.setSelected(currentTopicEntity.isMyFavorite());
        mBtnAnswer.setSelected(currentTopicEntity.isShowAnswer());
        topicView.setAnswerVisible(currentTopicEntity.isShowAnswer(), currentTopicEntity.isShowAnswer());
    }

    /**
     * 描述:什么都不处理
     */
    @Override
    public void initExtraLayout(FrameLayout flBottom) {

    }

    /**
     * 描述:什么都不处理
     */
    @Override
    public void layoutViews(RelativeLayout rlTopTitle, FrameLayout flMiddle, FrameLayout flBottom) {

    }

    /**
     * 题目重置后清除已提交标志
     *
     * @param context
     * @param iDoorBell 铃
     */
    @Override
    public void onTopicsReset(Context context, BaseTopicDoorBell iDoorBell) {
        super.onTopicsReset(context, iDoorBell);
        DoTopicInfo doTopicInfo = topicView.getDoTopicInfo();
        // A reset starts a fresh attempt, so the submitted flag is cleared.
        if (doTopicInfo instanceof DoTopicInfo.NeedSubmitAnswer) {// 如果此知识点允许多次提交答案，那么需要设置其已经提交的标志
            ((DoTopicInfo.NeedSubmitAnswer) doTopicInfo).setHasSubmit(false);
        }
    }

    @Override
    public UserChapterInfo getChapterInfo(BaseTopicDoorBell doorBell) {
        return null;
    }

    /**
     * 描述:布局Views
     *
     * @param rlTopTitle 顶部的标题栏
     * @param flMiddle   中间的题目区域
     * @param flBottom   底部工具栏的容器
     */
    @Override
    public void updateLayout(RelativeLayout rlTopTitle, FrameLayout flMiddle, FrameLayout flBottom) {
        // Bound before it is added, so the toolbar fields and clicks work as soon as it appears;
        // exam mode also shows the timer.
        View bottomview = View.inflate(flBottom.getContext(), R.layout.topic_bottom_exam, null);

        ButterKnife.bind(this, bottomview);

        flBottom.addView(bottomview,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        topicView.getTimer().setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.btn_topic_card,
            R.id.btn_answer,
            R.id.btn_collect,
            R.id.btn_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_topic_card:
                topicView.showTopicCard();
                break;
            // Passes false as the second argument, while updateTopic passes the topic's
            // show-answer flag for both arguments.
            case R.id.btn_answer:
                //点击答案按钮
                view.setSelected(!view.isSelected());
                topicView.setAnswerVisible(view.isSelected(), false);
                break;
            // The favourite state follows the toggled selection.
            case R.id.btn_collect:
                //点击收藏按钮
                //修改当前的收藏状态
                view.setSelected(!view.isSelected());
                topicView.setFavorite(view.isSelected());
                break;
            case R.id.btn_submit:
                // Submitting always goes through the unanswered-count check.
                submitOrConfirm(activity, topicView.getDoTopicInfo(), topicView.getTopics());
                break;
        }
    }
}
