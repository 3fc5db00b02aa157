/*
 * Shows one finished test in a list. setData stores the activity and casts the item to a
 * finished-test bean, and setPosition stores the row index. refresh then fills in the date, title,
 * correct rate, rank, time used and a medal icon from that bean. A tap on the row container opens
 * Topic3Activity in DailyTrainingReview mode for the same bean. refresh and onClick do nothing
 * until a bean is set, so setData must come first; setPosition should also come before refresh,
 * because the medal check reads the stored index.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.bean.TestPaperOverBean;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.util.TextUtil;
import com.tellenix.util.TimeFormatUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 每日测试
 */
public class OverTestViewHolder extends ContextRecyclerViewHolder {
    @Bind(R.id.tv_title_date)
    TextView mTvTitleDate;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right_rate)
    TextView mTvRightRate;
    @Bind(R.id.tv_join_rank)
    TextView mTvJoinRank;
    @Bind(R.id.tv_use_time)
    TextView mTvUseTime;
    @Bind(R.id.iv_small_medal)
    ImageView mSmallMedal;
    /**
     * Used only as the launch context in onClick, and set by setData.
     */
    Activity activity;
    private int position;
    private TestPaperOverBean.ListBean listBean;

    public OverTestViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * 更新右上角排名状态
     */
    private void updateSmallMedal() {
        // The medal shows only when the row index is above zero and at least the bean's ranking;
        // for example, index 3 with ranking 2 shows it, and index 0 never does.
        boolean showMedal = (getListPosition() > 0) & (getListPosition() >= listBean.getRanking());
        if (showMedal) {
            mSmallMedal.setVisibility(View.VISIBLE);
        } else {
            mSmallMedal.setVisibility(View.GONE);
        }

    }

    @Override
    public void refresh() {
        if (listBean != null) {
            // The begin time is passed to Date(long), so it is used as epoch milliseconds before
            // being formatted as yyyy-MM-dd.
            Date date = new Date(listBean.getBeginTime());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            mTvTitleDate.setText(format.format(date));
            // A zero question count is replaced with 1 in the bean itself before dividing, so the
            // percentage never divides by zero; for example, 0 rights over 0 questions becomes
            // 0/1, which is 0%.
            listBean.setNumbers(listBean.getNumbers() == 0 ? 1 : listBean.getNumbers());
            // For example, 7 rights of 9 gives 77.78, which Math.round turns into 78 for the
            // label.
            float rightPercent = ((float) listBean.getRights() / (float) listBean.getNumbers()) * 100f;
            updateSmallMedal();
            String rightRate = context.getString(R.string.correntPrecent, String.valueOf(Math.round(rightPercent)));
            mTvRightRate.setText(rightRate.concat("%"));
            // The duration is scaled by 1000 before formatDuration gets it; for example, 90
            // becomes 90000.
            String useTimeText = TimeFormatUtils.formatDuration(listBean != null ? listBean.getDuration() * 1000 : 0);
            mTvUseTime.setText("用时 ".concat(useTimeText));
            mTvTitle.setText(listBean.getTestName());
            mTvJoinRank.setText(context.getString(R.string.itemRank, TextUtil.formatCount(listBean.getRanking())));
        }
    }

    /**
     * 这是列表中的位置，不是真实的排名
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setData(Activity activity, DailyTrainingItemBean data) {
        this.activity = activity;
        listBean = (TestPaperOverBean.ListBean) data;
    }

    public int getListPosition() {
        return position;
    }

    @OnClick(R.id.rl_paper_test_over)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_paper_test_over:
                if (listBean != null) {
                    DailyTrainingDoorBell doorbellTopic = new DailyTrainingDoorBell(TopicMode.DailyTrainingReview, listBean);
                    Topic3Activity.startTopic(activity, doorbellTopic);
                }
                break;
        }
    }
}
