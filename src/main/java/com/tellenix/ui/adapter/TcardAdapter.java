/*
 * Shows topic cells, binding each TopicEntity with the answer-display flag and the door bell, then
 * refreshing the holder. A topic click inside a cell goes through a wrapper listener to the
 * adapter's IndexListener with the index the cell reports.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.callback.IndexListener;
import com.tellenix.ui.viewholder.TcardViewholder;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class TcardAdapter extends BaseRecyclerAdapter {

    /**
     * May be null or set later; the wrapper reads this field at click time, so a listener set
     * after binding still receives clicks.
     */
    private IndexListener listener;
    private final List<TopicEntity> topics;
    private boolean showAnswers;
    private final BaseTopicDoorBell doorBell;

    public TcardAdapter(List<TopicEntity> topics, boolean showAnswers, BaseTopicDoorBell doorBell ) {
        this.topics = topics;
        this.showAnswers = showAnswers;
        this.doorBell = doorBell;
    }

    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TcardViewholder tcardViewholder = (TcardViewholder) holder;
        tcardViewholder.setData(topics.get(position),showAnswers,doorBell);
        tcardViewholder.refresh();
        // A fresh wrapper is installed on every bind, replacing the one left on a recycled holder.
        tcardViewholder.setOnTopicClickListener(new IndexListener() {
            @Override
            public void onIndexChanged(int index) {
                if ( listener!= null){
                    listener.onIndexChanged(index);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the cell layout's root layout parameters are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_tcard_cell,null);
        return new TcardViewholder(view);
    }

}
