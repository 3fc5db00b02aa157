/*
 * Binds a list of daily-training items to RecyclerView rows, each inflated from the
 * competition-info layout and backed by a DailyTrainingViewHolder.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.ui.viewholder.DailyTrainingViewHolder;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class DailyTrainingAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    private List<DailyTrainingItemBean> items;

    private final long currentTime;


    /**
     * Items kept by reference; the same currentTime is handed to every row at bind time.
     */
    public DailyTrainingAdapter(List<DailyTrainingItemBean> items, long currentTime) {
        this.items = items;
        this.currentTime = currentTime;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates DailyTrainingViewHolder.
        DailyTrainingViewHolder viewHolder = (DailyTrainingViewHolder) holder;
        viewHolder.setItem(items.get(position));
        viewHolder.setCurrentTime(currentTime);
        // refresh is called only after both the item and the time are set.
        viewHolder.refresh();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout attributes on the layout's root are not applied as
        // LayoutParams.
        View view = View.inflate(parent.getContext(), R.layout.item_competition_info, null);

        return new DailyTrainingViewHolder(view);
    }
}
