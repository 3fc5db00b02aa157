/*
 * Shows the non-medal prizes of a daily training in a RecyclerView, and every row also receives
 * one shared text built from the medal prizes. The constructor copies the given prizes, then
 * strips out the stage-1 entries while turning each into part of that text. As a result, the row
 * count covers only the remaining prizes.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.ui.viewholder.MedalRewardViewHolder;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrizeAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private String rewardDescription;

    /**
     * An own copy, so removing the medal prizes leaves the caller's list untouched.
     */
    private List<DailyTrainingBean.PrizesBean> prizes = new ArrayList<>();

    private final Context context;

    public PrizeAdapter(List<DailyTrainingBean.PrizesBean> list, Context context) {
        prizes.addAll(list);
        this.context = context;
        // Must run after context is assigned, because building the text reads a string resource
        // from it.
        buildRewardDescription();
    }

    /**
     * 构建勋章奖品的描述内容
     */
    private void buildRewardDescription() {
        rewardDescription = "";
        if (prizes.isEmpty() || prizes == null)
            return;

        // stage为1的是勋章奖品，需要删掉，否则将会作为一个单独的Item显示
        for (Iterator<DailyTrainingBean.PrizesBean> iterator = prizes.iterator(); iterator.hasNext(); ) {
            DailyTrainingBean.PrizesBean bean = iterator.next();
            if (bean.getStage() == 1) {
                // Each medal prize appends its require value and prize count through the
                // getMedalRequire format. With two stage-1 prizes, the text holds two such parts
                // and the list shrinks by two.
                rewardDescription = rewardDescription + String.format(context.getString(R.string.getMedalRequire)
                        , bean.getRequire(), bean.getPrizeNum());
                // Removing through the iterator avoids a ConcurrentModificationException during
                // the loop.
                iterator.remove();
            }
        }
    }


    @Override
    public int getItemCount() {
        return prizes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DailyTrainingBean.PrizesBean bean = prizes.get(position);
        MedalRewardViewHolder medalRewardViewHolder = (MedalRewardViewHolder) holder;
        medalRewardViewHolder.setData(position, bean, rewardDescription);
        medalRewardViewHolder.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = (LayoutInflater.from(parent.getContext())).inflate(R.layout.item_medal_reward, parent, false);
        return new MedalRewardViewHolder(itemView);
    }
}
