/*
 * Exam-mode controller that keeps a submitted flag on the DoTopicInfo and uses it to decide what
 * back, reload, saving and reopening do. Each submit path (the submit button, the unfinished
 * confirm and the finish dialog) ends in showScoreDialog. That method sets the flag and shows a
 * result dialog whose finish closes the activity. While the exam is unsubmitted, back opens a
 * finish dialog. After submission, back is not intercepted, wrong answers are saved, and
 * getTopicList marks every answer visible. Reopening a submitted exam shows the last score with
 * retake, review and return options.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.ui.dialog.AnswerResultDialog;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.TextUtil;
import com.tellenix.util.TimeFormatUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExamModePerformer extends BaseExamModePerformer {
    public static final String TAG = "ExamModePerformer";
    protected RelativeLayout rlTopicBottom;

    public ExamModePerformer(Topic3Activity mActivity, BaseTopicDoorBell mDoorBell) {
        super(mActivity, mDoorBell);
    }

    @Override
    public boolean canNext() {
        DoTopicInfo iDoTopicInfo = topicView.getDoTopicInfo();
        // Moving on is allowed when there is no info yet or the exam is unsubmitted. A non-null
        // info must be a NeedSubmitAnswer, or the cast throws.
        return iDoTopicInfo != null ? !((DoTopicInfo.NeedSubmitAnswer) iDoTopicInfo).isHasSubmit() : true;
    }

    @Override
    protected AnswerResultDialog showScoreDialog(DoTopicInfo doTopicInfo, List<TopicEntity> topicEntities) {
        //设置时间停止计时
        topicView.getTimer().pause();
        if (doTopicInfo instanceof DoTopicInfo.NeedSubmitAnswer) {
            // Marks the exam as submitted before the dialog appears, so handleBackPressed and
            // onAnswersSaved treat it as finished from here on.
            ((DoTopicInfo.NeedSubmitAnswer) doTopicInfo).setHasSubmit(true);

        }

        // The dialog reads topicView's info and the timer text at this moment. The timer was
        // paused just above, so the elapsed time shown stays fixed.
        AnswerResultDialog dialog = AnswerResultDialog.newInstance(topicView.getDoTopicInfo(),doorBell, topicView.getTopics(), topicView.getTimer().getText().toString());
        dialog.show(activity.getSupportFragmentManager(), "TopicShowScoreDialogFragment");

        // Closing the result dialog also closes the activity.
        dialog.setOnFinishListener(new AnswerResultDialog.OnFinishListener() {
            @Override
            public void onFinish() {
                activity.finish();
            }
        });

        // The timer is stopped only after its text has been copied into the dialog.
        topicView.getTimer().stop();
        return dialog;
    }

    @Override
    public UserChapterInfo getChapterInfo(BaseTopicDoorBell mDoorBell) {
        // Exam mode supplies no chapter info here, so callers receive null.
        return null;
    }

    @Override
    public String getTimeText() {
        // Exam mode supplies no time text here, so callers receive null.
        return null;
    }

    @Override
    public void updateTopic(int topicPosition, TopicEntity topicEntity) {
        // Only the two toggles and the answer visibility are re-synced. There are no navigation
        // arrows or answer container to update here.
        mBtnCollect.setSelected(topicEntity.isMyFavorite());
        mBtnAnswer.setSelected(topicEntity.isShowAnswer());
        topicView.setAnswerVisible(topicEntity.isShowAnswer(), topicEntity.isShowAnswer());//按题目状态显示答案
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onTopicChanged(int topicPosition, TopicEntity topicEntity, int state) {
        // Answering a topic moves straight on. For example, a change on topic 4 shows topic 5.
        activity.showTopic(topicPosition + 1, true);
    }

    @Override
    public void onTopicsReset(Context context, BaseTopicDoorBell mDoorBell) {
        // The parent resets first. Then the flag is cleared so the exam can be submitted again,
        // the timer is shown and the submit bar is shown. The submit bar is skipped while still
        // unbound.
        super.onTopicsReset(context,mDoorBell);
        ((DoTopicInfo.NeedSubmitAnswer)topicView.getDoTopicInfo()).setHasSubmit(false);//设置可以交卷
        topicView.getTimer().setVisibility(View.VISIBLE);//显示计时器

        //显示提交按钮
        if (mRlSubmit != null)
            mRlSubmit.setVisibility(View.VISIBLE);
    }

    /**
     * 提交 或者 确认
     */
    @Override
    protected void submitOrConfirm(Context context, final DoTopicInfo doTopicInfo, final List<TopicEntity> topicEntities) {
        // Counts are recalculated first so getNotAnswerCount reflects the current answers. For
        // example, 20 topics with 3 unanswered open the confirm dialog reporting 3, while 0
        // unanswered go straight to the score dialog.
        doTopicInfo.calclateTopicCountInfo(topicEntities);

        if (doTopicInfo.getNotAnswerCount() == 0) {
            showScoreDialog(doTopicInfo, topicEntities);
        } else {//显示有未完成的答题
            showUnfinishedConfirm(context, doTopicInfo, topicEntities);
        }
    }

    private void showUnfinishedConfirm(Context context, final DoTopicInfo doTopicInfo, final List<TopicEntity> topicEntities) {
        // The unanswered count is shown in the primary colour between the two fixed text pieces.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder()
                .append("还有")
                .append(TextUtil.colorText(doTopicInfo.getNotAnswerCount() + "", context.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary)))
                .append("道题未答");

        // The Runnable is this dialog's only path to showScoreDialog. Any other choice leaves the
        // exam unsubmitted.
        ConfirmDialog.showIconDialog(
                context,
                -1,
                TextUtil.colorText("确定交卷吗？", context.getResources().getColor(com.oblelio.ccvideo.R.color.yellow)),
                spannableStringBuilder,
                context.getString(R.string.putOff),
                context.getString(R.string.cancle),
                new Runnable() {
                    @Override
                    public void run() {
                        showScoreDialog(doTopicInfo, topicEntities);
                    }
                }
        );
    }

    @Override
    public void showFinishExamDialog(final DoTopicInfo doTopicInfo) {
        // Recounted against topicView's current topics so the message shows up-to-date numbers.
        doTopicInfo.calclateTopicCountInfo(topicView.getTopics());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder
                .append("还有")
                .append(TextUtil.colorText(doTopicInfo.getNotAnswerCount() + "", activity.getResources().getColor(R.color.red)))
                .append("道题未做,已经用时")
                .append(TextUtil.colorText(topicView.getTimer().getText(), activity.getResources().getColor(com.oblelio.ccvideo.R.color.colorPrimary)));
        // There are three choices. Continue has no listener and only closes the dialog. Submit
        // goes through showScoreDialog. End closes the activity without setting the submitted
        // flag.
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("确定结束做题？")
                .setMessage(spannableStringBuilder)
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
        // Colours are applied after show() because AlertDialog.getButton returns null before the
        // dialog is shown.
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(activity.getResources().getColor(R.color.textColorBlue));
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getResources().getColor(R.color.textColorGray));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(activity.getResources().getColor(R.color.textColorGreen));
    }

    @Override
    public boolean handleBackPressed(ArrayList<TopicEntity> curTopicEntities, DoTopicInfo doTopicInfo) {
        // Once submitted, returning false lets the normal back handling run. Otherwise the finish
        // dialog opens and the press is consumed. An info that is not a NeedSubmitAnswer also gets
        // the dialog.
        if (doTopicInfo instanceof DoTopicInfo.NeedSubmitAnswer) {
            if (((DoTopicInfo.NeedSubmitAnswer) doTopicInfo).isHasSubmit()) {//如果已经提交过,不需要再确认是否交卷
                return false;
            }
        }
        showFinishExamDialog(doTopicInfo);
        return true;
    }

    @Override
    public void onAnswersSaved() {
        DoTopicInfo doTopicInfo =topicView.getDoTopicInfo();
        if (doTopicInfo instanceof DoTopicInfo.NeedSubmitAnswer) {
            // Wrong answers are written only after submission, so saves made during an unsubmitted
            // attempt record nothing here.
            if (((DoTopicInfo.NeedSubmitAnswer) doTopicInfo).isHasSubmit()) {
                TopicDataOperater.saveWrongAnswers(activity.getApplicationContext(), topicView.getTopics(), true);
            }
        }
    }

    @Override
    public DoTopicInfo getTopicInfo(BaseTopicDoorBell mDoorBell) {
        return TopicDataHelper.loadExamInfo(activity, mDoorBell);
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getChapterMap() {
        // Like the practice mode, this requires a HasChapterTopicDoorBell door bell.
        return TopicDataHelper.fetchChapterInfo(activity, ((HasChapterTopicDoorBell) doorBell).getChapterId());
    }

    @Override
    public void updateLayout(RelativeLayout rlTopTitle, final FrameLayout flMiddle, final FrameLayout flBottom) {
        super.updateLayout(rlTopTitle, flMiddle, flBottom);
        // The parent lays out first. Then an exam that is already submitted on reopening shows its
        // last result. The info must be an ExamInfo, or the cast throws.
        ExamInfo examInfo = (ExamInfo) topicView.getDoTopicInfo();
        if (examInfo != null && examInfo.isHasSubmit()) {
            showLastScoreDialog(examInfo);
        }
    }

    private void showLastScoreDialog(final ExamInfo examInfo) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The message combines the last score and the formatted elapsed time, each with its own
        // colour.
        spannableStringBuilder
                .append("你已经完成了测试,上次得分")
                .append(TextUtil.colorText(examInfo.getScore() + "", activity.getResources().getColor(R.color.textColorBlue)))
                .append(",用时")
                .append(TextUtil.colorText(TimeFormatUtils.formatDuration(examInfo.getElapsedTime()), activity.getResources().getColor(R.color.textColorGreen)));
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(TextUtil.colorText("提示", activity.getResources().getColor(R.color.textColorBlue)))
                .setMessage(spannableStringBuilder)
                .setPositiveButton("重新测试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retake clears the flag and calls saveState to reset the topics, then
                        // shows the timer again.
                        examInfo.setHasSubmit(false);
                        topicView.saveState();//重置题目
                        topicView.getTimer().setVisibility(View.VISIBLE);
                    }
                })
                .setNegativeButton("查看上次", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Review keeps the flag set, so back is not intercepted and answers stay
                        // visible. It hides the timer and submit bar so a finished exam cannot be
                        // timed or submitted again.
                        topicView.getTimer().setVisibility(View.GONE);
                        if (mRlSubmit != null) {
                            mRlSubmit.setVisibility(View.GONE);
                        }
                    }
                })
                .setNeutralButton("返回列表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openPapers();
                    }
                }).show();
        // Not cancelable, so a touch outside cannot dismiss the dialog without a choice. Back is
        // handled by the key listener below.
        alertDialog.setCancelable(false);
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(alertDialog.getContext().getResources().getColor(R.color.textColorBlue));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(alertDialog.getContext().getResources().getColor(R.color.textColorBlue));
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                .setTextColor(alertDialog.getContext().getResources().getColor(R.color.textColorYellow));
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back event is acted on, because auto-repeat has a repeat count
                // above 0. It closes both the dialog and the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    activity.finish();
                }
                return false;
            }
        });
    }

    @Override
    public void onLoadError(FrameLayout frame_Topic_bottombar) {

    }

    @Override
    public List<TopicEntity> getTopicList() {
        // Topics are loaded by the door bell's chapter id and topic mode, and then marked before
        // being returned.
        List<TopicEntity> lt = TopicDataOperater.loadTopicsOfTestNumber(
                activity.getApplicationContext(),
                ((HasChapterTopicDoorBell) doorBell).getChapterId(),
                doorBell.getTopicMode());
        markAnswersIfSubmitted(lt);
        return lt;
    }

    private void markAnswersIfSubmitted(List<TopicEntity> list) {
        // An empty list is returned unchanged.
        if (CollectionUtils.isEmpty(list)) return;
        DoTopicInfo doTopicInfo = topicView.getDoTopicInfo();
        // For a submitted exam every topic is set to show its answer, so reviewing starts with
        // answers revealed. The info must be an ExamInfo, or the cast throws.
        if (doTopicInfo != null && ((ExamInfo) doTopicInfo).isHasSubmit()) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setShowAnswer(true);
            }
        }
    }

    @Override
    @OnClick({R.id.btn_submit, R.id.btn_topic_card, R.id.btn_answer, R.id.btn_collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submitOrConfirm(activity, topicView.getDoTopicInfo(), topicView.getTopics());
                break;
            case R.id.btn_topic_card:
                topicView.showTopicCard();
                break;
            case R.id.btn_answer:
                // The answer toggle applies to every topic. Each entity's showAnswer is set so
                // that updateTopic on later topics keeps the same state. The second argument is
                // false here, whereas the practice mode passes true.
                view.setSelected(!view.isSelected());
                topicView.setAnswerVisible(view.isSelected(), false);
                for (TopicEntity topicEntity : topicView.getTopics())
                {
                    topicEntity.setShowAnswer(view.isSelected());
                }
                break;
            case R.id.btn_collect:
                // The favourite toggle flips its own selected state and passes the new value to
                // topicView.
                view.setSelected(!view.isSelected());
                topicView.setFavorite(view.isSelected());
                break;
        }
    }
}
