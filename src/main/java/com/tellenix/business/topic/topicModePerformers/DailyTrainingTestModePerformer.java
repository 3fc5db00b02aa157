/*
 * Runs a timed daily-training test inside the topic activity. The training info and topics are
 * loaded through TopicDataHelper. updateLayout hides the shared topic timer and puts a countdown
 * view in the header. The countdown starts from the remaining time stored in the
 * DailyTrainingInfo; onPause stops it and onResume restarts it from that stored value. The test
 * ends when time runs out or when submission starts SubmitAnswerTask, which stamps the status and
 * end time, submits in the background, then shows the parent's score dialog and finishes the
 * activity with the info as its result. canSubmit and canPrevious both return false.
 */
package com.tellenix.business.topic.topicModePerformers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.topicInfo.DailyTrainingInfo;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.DailyTraningStatus;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.task.DialogTask;
import com.tellenix.ui.dialog.AnswerResultDialog;
import com.tellenix.ui.dialog.DailyTraningRemindRuleDialog;
import com.tellenix.ui.view.Anticlockwise;
import com.tellenix.ui.widget.TopicTimer;
import com.tellenix.util.SpUtil;
import com.tellenix.util.TimeFormatUtils;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;
import java.util.Map;

/**
 * 每日一训的测验模式
 */
public class DailyTrainingTestModePerformer extends BaseExamModePerformer {

    public static final String TAG = "DailyTrainingTestModePerformer";

    /**
     * Kept so onPause can dismiss the dialog. It stays null until showRemindRuleDialog runs.
     */
    private DailyTraningRemindRuleDialog remindRuleDialog;
    /**
     * Countdown view inflated in updateLayout. It is null before then, which is why onResume,
     * onPause and SubmitAnswerTask.onPreExecute check it first.
     */
    private Anticlockwise antiTimer;

    /**
     * The constructor's doorbell, cast once. Passing any other doorbell type throws
     * ClassCastException here.
     */
    private final DailyTrainingDoorBell dailyBell;


    public DailyTrainingTestModePerformer(Topic3Activity activity, BaseTopicDoorBell doorBell) {
        super(activity, doorBell);
        dailyBell = (DailyTrainingDoorBell) doorBell;
    }

    @Override
    public UserChapterInfo getChapterInfo(BaseTopicDoorBell doorBell) {
        // This mode supplies no per-user chapter info.
        return null;
    }

    /**
     * Seeds the countdown with the info's remaining time, starts it, and then attaches the
     * listener. The finish callback shows a toast and the non-cancelable time-up dialog.
     */
    private void startCountdown(DailyTrainingInfo dailyTrainingInfo) {
        antiTimer.setTime(dailyTrainingInfo.obtainRemainTime());
        antiTimer.start();
        antiTimer.setOnTimeAntiRunningListener(new Anticlockwise.OnTimeAntiRunningListener() {
            @Override
            public void onFinish() {
                Toast.makeText(activity, "考试时间到", Toast.LENGTH_SHORT).show();
                showTimeUpDialog();
            }

            @Override
            public void onTick(long remainingTime) {
                // This is an exact equality against 180000 ms (3 × 60 × 1000), so the three-minute
                // warning appears only on a tick that reports exactly that value.
                if (remainingTime == 1000 * 60 * 3) {
                    ToastUtil.showToast("距离考试结束，还有" + 3 + "分钟", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * The dialog cannot be cancelled, so the user must choose. The positive button goes through
     * this class's showScoreDialog, which starts the submit task. The negative button finishes the
     * activity with RESULT_OK and the current info under "DATA1" without submitting anything.
     */
    private void showTimeUpDialog() {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("考试提醒")
                .setMessage("时间到，考试结束。")
                .setPositiveButton("交卷", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        showScoreDialog(topicView.getDoTopicInfo(), topicView.getTopics());
                    }
                })
                .setNegativeButton("放弃", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("DATA1", topicView.getDoTopicInfo()));
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .show();
        // AlertDialog creates its buttons only once shown, so they are fetched and styled after
        // show().
        Button btnSubmit = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnSubmit.setTextColor(dialog.getContext().getResources().getColor(R.color.textColorBlue));
        btnSubmit.setTextSize(18);
        Button btnCancle = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnCancle.setTextColor(dialog.getContext().getResources().getColor(R.color.textColorGray));
        btnCancle.setTextSize(18);
    }

    /**
     * Submission runs asynchronously and this override returns null. The real score dialog is
     * opened later by SubmitAnswerTask through super.showScoreDialog.
     */
    @Override
    protected AnswerResultDialog showScoreDialog(DoTopicInfo doTopicInfo, List<TopicEntity> topicEntities) {
        new SubmitAnswerTask(activity, "正在提交...").execute();
        return null;
    }

    @Override
    public boolean canSubmit() {
        return false;
    }

    /**
     * 重写父类方法，使得测验过程中，不能随意移动答题卡。
     */
    @Override
    public boolean canPrevious() {
        return false;
    }

    @Override
    public String getTimeText() {
        // Elapsed time is the total duration in milliseconds minus the remaining time. For
        // example, 1,800,000 total and 600,000 remaining gives 1,200,000 ms, which is then
        // formatted.
        DailyTrainingInfo dailyTrainingInfo = (DailyTrainingInfo) topicView.getDoTopicInfo();
        long reaminTime = dailyTrainingInfo.obtainRemainTime();
        long usedTime = dailyBell.getListBean().getDurationMillisecond() - reaminTime;
        return TimeFormatUtils.formatDuration(usedTime);
    }

    @Override
    public void init(Context activity, BaseTopicDoorBell doorBell) {
        // The begin time is stamped after super.init, on the list bean held by the loaded
        // DailyTrainingInfo.
        super.init(activity, doorBell);

        // 保证每次开始答题的开始时间是对的。
        DailyTrainingItemBean listBean = ((DailyTrainingInfo) topicView.getDoTopicInfo()).getListBean();
        listBean.setBeginTime(System.currentTimeMillis());
    }

    /**
     * Writes the status into the info object that topicView shares with this performer and the
     * submit task.
     */
    public void updateTrainingStatus(DailyTraningStatus dailyTraningStatus) {
        final DailyTrainingInfo doTopicInfo = (DailyTrainingInfo) topicView.getDoTopicInfo();
        doTopicInfo.setDailyTraningStatus(dailyTraningStatus);
    }

    @Override
    public DoTopicInfo getTopicInfo(BaseTopicDoorBell doorBell) {
        // Loads the training info described by the daily doorbell.
        return TopicDataHelper.loadDailyTrainingInfo(activity, dailyBell);
    }

    @Override
    public List<TopicEntity> getTopicList() {
        // Topics are loaded by the doorbell's test id.
        return TopicDataHelper.loadDailyTestTopics(activity, dailyBell.getTestId());
    }

    @Override
    public Map<String, ChaperInfoNew.ListBean> getChapterMap() {
        // Builds the chapter map from the topics topicView already holds.
        return TopicDataHelper.fetchChapterInfoByTopics(activity, topicView.getTopics());
    }

    @Override
    public void onAnswersSaved() {

        final DoTopicInfo topicInfo = topicView.getDoTopicInfo();
        // Wrong answers are stored only when the info type supports submission and reports it has
        // already been submitted. Otherwise saving answers writes nothing extra here.
        if (topicInfo instanceof DoTopicInfo.NeedSubmitAnswer ){
            if (((DoTopicInfo.NeedSubmitAnswer) topicInfo).isHasSubmit()) {
                TopicDataOperater.saveWrongAnswers(
                        activity.getApplicationContext(),
                        topicView.getTopics(),
                        false);
            }

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (antiTimer != null) {
            DailyTrainingInfo dailyTrainingInfo = (DailyTrainingInfo) topicView.getDoTopicInfo();
            // Resumes the countdown from the stored remaining time after onPause has stopped
            // it; until updateLayout has created the timer it is null and nothing happens.
            antiTimer.setTime(dailyTrainingInfo.obtainRemainTime());
            antiTimer.start();
        }

    }


    @Override
    public void onPause() {
        // The countdown is stopped rather than read back. onResume reseeds it from the info's
        // remaining time.
        super.onPause();
        if (remindRuleDialog != null && remindRuleDialog.isShowing()) {
            remindRuleDialog.dismiss();
        }

        if (antiTimer != null) {
            antiTimer.stop();

        }

    }

    @Override
    public void updateLayout(RelativeLayout viewHeader, FrameLayout flBtnStatusContainer, FrameLayout flStructContainer) {
        // The parent lays out the views first. This override then hides the shared timer, moves a
        // NoStart test to Doing, and stamps the begin time on the doorbell's list bean.
        super.updateLayout(viewHeader, flBtnStatusContainer, flStructContainer);
        // 每日一训的测验不能有计时器。
        topicView.getTimer().setVisibility(View.GONE);
        topicView.getTimer().setClickable(false);

        DailyTrainingInfo dailyTrainingInfo = (DailyTrainingInfo) topicView.getDoTopicInfo();
        if (dailyTrainingInfo.getDailyTraningStatus() == DailyTraningStatus.NoStart) {
            updateTrainingStatus(DailyTraningStatus.Doing);
        }

        DailyTrainingItemBean listBean = dailyBell.getListBean();
        listBean.setBeginTime(System.currentTimeMillis());

        // The view is inflated without a root, and its placement comes from the centered
        // RelativeLayout params added next.
        antiTimer = (Anticlockwise) View.inflate(viewHeader.getContext(), R.layout.antitimer_topic, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewHeader.addView(antiTimer, layoutParams);

        if (mRlTopicAnswer != null) {
            // The answer area stays hidden during the test.
            mRlTopicAnswer.setVisibility(View.GONE);
        }

        if (dailyBell.getListBean() != null) {

            // An already timed-out test shows "已超时" in the header and goes straight to the time-up
            // dialog, and no countdown is started. Otherwise the countdown starts and the rules
            // dialog may follow.
            if (dailyTrainingInfo.calcIsTimeOut()) {
                antiTimer.setText("已超时");
                showTimeUpDialog();
            } else {
                startCountdown(dailyTrainingInfo);
                // The rules count down over the first seconds of a test until the user turns them off.
                if (SpUtil.getBoolean("DailyTraningRemindRulesAlways", true)) {
                    showRemindRuleDialog();
                }
            }

        }
    }

    /**
     * The dialog is stored in the field so onPause can dismiss it.
     */
    protected void showRemindRuleDialog() {
        remindRuleDialog = new DailyTraningRemindRuleDialog(activity);
        remindRuleDialog.show();
    }

    /**
     * Submits the test on a DialogTask, which shows a progress message. resultResId starts as
     * dt_nocode and is replaced by the string resource returned from the submit call.
     * onPostExecute reads that resource to set the status and the toast.
     */
    public class SubmitAnswerTask extends DialogTask {

        @StringRes
        private int resultResId = R.string.dt_nocode;

        public SubmitAnswerTask(Context context, CharSequence message) {
            super(context, message);
        }

        @Override
        protected Object runInBackground() {
            SystemClock.sleep(500);

            final DailyTrainingInfo info = (DailyTrainingInfo) topicView.getDoTopicInfo();
            // The status is set to FinishNotSubmit before submitting. It is raised to
            // FinishSubmitSuccess in onPostExecute only when the result is dt_code1_success.
            info.setDailyTraningStatus(DailyTraningStatus.FinishNotSubmit);

            final DailyTrainingItemBean listBean = info.getListBean();
            // This end time, minus the begin time, gives the elapsed time shown after submission.
            listBean.setEndTime(System.currentTimeMillis());
            resultResId = TopicDataHelper.submitDailyTraining(activity, dailyBell.getTestId(), topicView.getTopics(), listBean);
            return resultResId;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            final DailyTrainingInfo info = (DailyTrainingInfo) topicView.getDoTopicInfo();

            // 如果提交成功，更新测验的状态。
            if (resultResId == R.string.dt_code1_success) {
                info.setDailyTraningStatus(DailyTraningStatus.FinishSubmitSuccess);
            }

            ToastUtil.showToast(activity.getString(resultResId), Toast.LENGTH_SHORT);
            final TopicTimer timer = topicView.getTimer();
            // The shared topic timer is paused and its text replaced with the time actually spent.
            timer.pause();


            final DailyTrainingItemBean listBean = info.getListBean();
            long usedTimeMillis = listBean.getEndTime() - listBean.getBeginTime();
            // The duration in minutes is converted to milliseconds and caps the elapsed time. For
            // example, a duration of 30 gives 1,800,000, so 2,000,000 ms used displays as
            // 1,800,000.
            long realTimeMillis = Math.min(listBean.getDuration() * 60 * 1000, usedTimeMillis);
            timer.setText(TimeFormatUtils.formatDuration(realTimeMillis));

            final List<TopicEntity> entityList = topicView.getTopics();

            // super is called explicitly because this class's own override would start another
            // submit task and return null. Closing the score dialog finishes the activity with the
            // info.
            DailyTrainingTestModePerformer.super.showScoreDialog(info, entityList).setOnFinishListener(new AnswerResultDialog.OnFinishListener() {
                @Override
                public void onFinish() {
                    activity.setResult(Activity.RESULT_OK, new Intent().putExtra("DATA1", info));
                    activity.finish();
                }
            });
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The countdown is paused for the duration of the submission.
            if (antiTimer != null) {
                antiTimer.pause();
            }


        }
    }

}
