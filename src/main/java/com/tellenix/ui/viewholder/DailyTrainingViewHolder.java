/*
 * Shows one daily training test in a list and decides what its join badge offers. setItem stores
 * the test, and refresh formats its date, title and counts, then picks a badge state from the test
 * status, the user's status and locally stored training info. The same refresh installs a click
 * listener that sends guests to login and otherwise opens the test in review or test mode through
 * Topic3Activity. Status, user status and training info found while binding stay in fields so the
 * click handler acts on the same values.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.bean.topicInfo.DailyTrainingInfo;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.UserInfo;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DailyTrainingViewHolder extends ContextRecyclerViewHolder {

    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_topic_count)
    TextView mTvTopicCount;
    @Bind(R.id.tv_join_count)
    TextView mTvJoinCount;
    @Bind(R.id.iv_join_state)
    TextView mTvJoinState;
    @Bind(R.id.tv_title_date)
    TextView mTestDate;
    @Bind(R.id.rl_join)
    RelativeLayout mRlJoinLayout;

    //状态标识
    private static final int STATUS_PENDING = 0;
    private static final int STATUS_ACTIVE = 1;         //进行中
    private static final int STATUS_FINISHED = 2;

    private static final int MODE_TEST = 0;
    private static final int MODE_REVIEW = 1;

    //当前系统时间
    long currentTime = 0;
    /**
     * item must be non-null for refresh to do anything; trainingInfo holds the test-mode record
     * last loaded by loadTrainingInfo and is shared by the badge choice and the click handler.
     */
    private DailyTrainingItemBean item;
    private DailyTrainingInfo trainingInfo;
    /**
     * Copies of the item's status and user status taken in bindTestInfo; the click listener reads
     * these fields, so it follows the most recent bind.
     */
    private int status;
    private int userStatus;

    public DailyTrainingViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    private void loadTrainingInfo() {
        // Loads the locally kept test-mode record for this test id; bindTestInfo treats a null
        // result as the plain join state.
        trainingInfo = TopicDataHelper.loadDailyTrainingInfo(context, TopicMode.DailyTrainingTest, item.getTestId());
    }

    private void bindTestInfo() {
        Date date = new Date(item.getBeginTime());
        // The begin time is taken as epoch milliseconds and shown as a date in the device's
        // default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mTestDate.setText(sdf.format(date));

        mTvTitle.setText(item.getTestName());
        mTvTopicCount.setText(String.format(context.getString(R.string.itemTopicCount), item.getNumbers()));
        mTvJoinCount.setText(String.format(context.getString(R.string.itemJoinCount), item.getTotal()));

        status = item.getStatus();
        userStatus = item.getUstatus();

        // Status 0 shows joined for user status 1, and for user status 0 shows over if the
        // review-mode record exists and has timed out, else a blank badge; status 1 shows joined
        // for user status 1, and for user status 0 shows submit, continue or join from the
        // test-mode record; status 2 shows the 未开始 badge. Other user statuses and unknown statuses
        // leave the views as the previous bind left them.
        switch (status) {
            case STATUS_PENDING:
                if (userStatus == 1) {
                    showJoinedState();
                } else if (userStatus == 0) {
                    // Status 0 checks the review-mode record, not the test-mode record that status
                    // 1 loads.
                    DailyTrainingInfo info = TopicDataHelper.loadDailyTrainingInfo(context, TopicMode.DailyTrainingReview, item.getTestId());
                    if (info != null && info.calcIsTimeOut()) {
                        showOverState();
                    } else {
                        mTvJoinState.setText("");
                        mTvJoinState.setBackgroundResource(R.drawable.join_state_no);
                        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack));
                    }

                }
                break;
            case STATUS_ACTIVE:
                loadTrainingInfo();
                if (userStatus == 1) {
                    showJoinedState();
                } else if (userStatus == 0) {
                    if (trainingInfo != null) {
                        if (trainingInfo.calcIsTimeOut()) {
                            showSubmitState();
                        } else {
                            showContinueState();
                        }
                    } else {
                        showJoinState();
                    }
                }
                break;
            case STATUS_FINISHED:
                showNotStartedState();
                break;
            default:
                break;
        }

    }

    private void showOverState() {
        mTvJoinState.setBackgroundResource(R.drawable.join_state_over);
        mTvJoinState.setText("");
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorLightGray));
    }

    private void showSubmitState() {
        mTvJoinState.setBackgroundResource(R.drawable.oval_blue);
        mTvJoinState.setText("提交");
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack));
    }

    private void showContinueState() {
        mTvJoinState.setText("继续");
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.colorLightGray));
        mTvJoinState.setBackgroundResource(R.drawable.oval_blue);
        mTvJoinState.setTextColor(ContextCompat.getColor(context, com.oblelio.ccvideo.R.color.colorPrimary));
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.textColorGray));
    }

    private void showJoinState() {
        mTvJoinState.setText("参赛");
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack));
        mTvJoinState.setBackgroundResource(R.drawable.oval_blue);
        mTvJoinState.setTextColor(ContextCompat.getColor(context, com.oblelio.ccvideo.R.color.colorPrimary));
    }

    private void showNotStartedState() {
        mTvJoinState.setText("未开始");
        mTvJoinState.setBackgroundResource(R.drawable.oval_blue);
        mTvJoinState.setTextColor(ContextCompat.getColor(context, com.oblelio.ccvideo.R.color.colorPrimary));
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.textColorBlack));
    }

    private void showJoinedState() {
        mTvJoinState.setBackgroundResource(R.drawable.join_state_join);
        mTvJoinState.setText("");
        mTvTitle.setTextColor(ContextCompat.getColor(context, R.color.textColorGray));
    }

    private void openReview() {
        DailyTrainingDoorBell doorbell=new DailyTrainingDoorBell(TopicMode.DailyTrainingReview,item);
        // context is cast to Activity, so the holder must be created with an Activity context or
        // this launch throws ClassCastException.
        Topic3Activity.startTopic((Activity) context,doorbell);
    }

    private void openTest() {
        DailyTrainingDoorBell doorbell=new DailyTrainingDoorBell(TopicMode.DailyTrainingTest,item);
        Topic3Activity.startTopic((Activity) context,doorbell);
    }

    @Override
    public void refresh() {
        if (item == null) {
            return;
        }
        bindTestInfo();
        mRlJoinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored phone number equal to the guest literal marks a guest, who is sent to
                // login and opens nothing; getPhoneNum must not return null here or equals throws.
                if (UserInfo.getInstance().getPhoneNum().equals("guestXIAOXUEJIAOSHIZG")) {
                    Login2Activity.start((Activity) context);
                    return;
                }
                switch (status) {
                    case STATUS_PENDING:
                        openReview();
                        break;
                    case STATUS_ACTIVE:
                        if (userStatus == 1) {
                            openReview();
                        } else if (userStatus == 0) {
                            // The test opens only while the device clock lies within the item's
                            // begin and end times, both inclusive; with begin 1000, end 2000 and
                            // now 2500 the end check fails, a toast shows and nothing opens.
                            long currentTime = System.currentTimeMillis();
                            if (item.getBeginTime() > currentTime || item.getEndTime() < currentTime) {
                                ToastUtil.showToast("当前系统时间错误", Toast.LENGTH_SHORT);
                                return;
                            }
                            openTest();
                            // After launching the test the badge switches to continue at once,
                            // then to submit if the reloaded test-mode record has already timed
                            // out.
                            loadTrainingInfo();
                            showContinueState();
                            if (trainingInfo != null && trainingInfo.calcIsTimeOut()) {
                                showSubmitState();
                            }
                        }
                        break;
                    case STATUS_FINISHED:
                        break;
                    default:
                        break;
                }

            }
        });

    }

    //设置当前系统时间
    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * Must be called before refresh; refresh with a null item returns without touching the views
     * or the listener.
     */
    public void setItem(DailyTrainingItemBean item) {
        this.item = item;
    }
}
