/*
 * Lists daily training items, binding each with the activity and then refreshing the holder. A
 * single selectedIndex is shared by every row and is passed to the holder before the refresh only
 * when it is above 0.
 */
package com.tellenix.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.DailyTrainingItemBean;
import com.tellenix.ui.viewholder.OverTestViewHolder;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;

public class OverTestAdapter extends BaseRecyclerAdapter {

    /**
     * The empty list is replaced by the constructor's argument.
     */
    private List<DailyTrainingItemBean> items = new ArrayList<>();
    /**
     * Starts at 0; the setter does not notify the adapter, so rows pick up a new value only when
     * they are bound again.
     */
    private int selectedIndex;
    private Activity activity;

    public OverTestAdapter(Activity activity, List<DailyTrainingItemBean> items) {
        this.items = items;
        this.activity = activity;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OverTestViewHolder overTestViewHolder = (OverTestViewHolder) holder;
        overTestViewHolder.setData(activity,items.get(position));
        // After setSelectedIndex(3), each bound row gets setPosition(3) before refresh; at 0 the
        // holder's position is not touched.
        if (selectedIndex > 0){
            overTestViewHolder.setPosition(selectedIndex);
        }
        overTestViewHolder.refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout parameters but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paper_test_over,parent,false);
        return new OverTestViewHolder(view);
    }

}
