/*
 * Shows one prize line in a reward list: a requirement text formatted from the prize, followed by
 * the prize description coloured with a colour resource. setData must run before refresh, which
 * reads the three stored values.
 */
package com.tellenix.ui.viewholder;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.text.TextUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class MedalRewardViewHolder extends ContextRecyclerViewHolder {

    @Bind(R.id.tv_subs)
    TextView tvSubs;

    private String rewardDescription;
    private int position;
    private DailyTrainingBean.PrizesBean prize;

    public MedalRewardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void refresh() {
        // The requirement string resource takes prize.getRequire() as its format argument, so a
        // null prize fails at this line.
        SpannableStringBuilder sbuilder = SpannableStringBuilder.valueOf(context.getString(R.string.getRewardRequire, prize.getRequire()));
        sbuilder.append(TextUtil.colorText(prize.getPrizeDesc(), context.getResources().getColor(R.color.textColorBigRed)));
        // Only the position 0 entry gets the reward description prefix. It is inserted at index 0
        // after the rest is built, so it comes first.
        if (position == 0) {
            sbuilder.insert(0, "每日竞赛结束当天," + rewardDescription);
        }
        tvSubs.setText(sbuilder);
    }

    /**
     * rewardDescription is only read when position is 0.
     */
    public void setData(int position, DailyTrainingBean.PrizesBean prize, String rewardDescription) {
        this.rewardDescription = rewardDescription;
        this.position = position;
        this.prize = prize;
    }
}
