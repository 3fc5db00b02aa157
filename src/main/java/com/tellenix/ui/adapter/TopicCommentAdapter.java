/*
 * Lists topic comments, writing only each comment's username into the holder's name view.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.TopicComment;
import com.tellenix.ui.viewholder.TopicCommentViewHolder;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class TopicCommentAdapter extends BaseRecyclerAdapter {

    private List<TopicComment.ListBean> comments;

    public TopicCommentAdapter(List<TopicComment.ListBean> comments) {
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TopicCommentViewHolder commentViewHolder = (TopicCommentViewHolder) holder;
        TopicComment.ListBean listBean = comments.get(position);
        commentViewHolder.name.setText(listBean.getUsername());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item layout's root layout parameters are not applied.
        View view = View.inflate(parent.getContext(), R.layout.item_topic_comment, null);
        return new TopicCommentViewHolder(view);
    }

}
