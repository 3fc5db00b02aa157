/*
 * Binds a list of community comments to RecyclerView rows, each row a VideoCommentViewHolder
 * inflated from the item_video_comment layout. The CommunitySDK given at construction is handed to
 * every holder created.
 */
package com.tellenix.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.Comment;
import com.tellenix.ui.viewholder.VideoCommentViewHolder;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

public class VideoCommentAdapter extends BaseRecyclerAdapter {
    private List<Comment> comments;
    private CommunitySDK communitySdk;

    public VideoCommentAdapter(List<Comment> comments, CommunitySDK communitySdk) {
        this.comments = comments;
        this.communitySdk = communitySdk;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding is never asked for.
        return comments == null || comments.size() == 0 ? 0 : comments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VideoCommentViewHolder myHolder = (VideoCommentViewHolder) holder;
        myHolder.setComment(comments.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so it is not attached here; the RecyclerView adds
        // it to the list itself.
        View view = View.inflate(parent.getContext(), R.layout.item_video_comment, null);
        return new VideoCommentViewHolder(view, communitySdk);
    }
}
