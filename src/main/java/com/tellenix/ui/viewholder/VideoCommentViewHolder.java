/*
 * Shows one comment under a video and lets the user like it. setComment fills the avatar, name,
 * text, time and like count from a Comment and makes this holder the like view's click listener. A
 * click passes a fast-click and network check, then asks the SDK to like the comment; on
 * completion, toggleLike flips the local state.
 */
package com.tellenix.ui.viewholder;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.tellenix.global.EverStarApplication;
import com.tellenix.ui.view.CircleImageView;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.TextUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.video.util.NetworkUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class VideoCommentViewHolder extends ContextRecyclerViewHolder implements View.OnClickListener {
    @Bind(R.id.ci_usericon)
    CircleImageView mUserIcon;
    @Bind(R.id.tv_username)
    TextView mUserName;
    @Bind(R.id.tv_comments_time)
    TextView mCommentTime;
    @Bind(R.id.tv_comments_content)
    TextView mCommentContent;
    @Bind(R.id.tv_comments_like)
    TextView mCommentLike;
    private Comment comment;
    /**
     * Given at construction and used only for the like request.
     */
    private CommunitySDK communitySDK;

    public VideoCommentViewHolder(View view, CommunitySDK communitySDK) {
        super(view);
        ButterKnife.bind(this, view);
        this.communitySDK = communitySDK;
    }

    @Override
    public void refresh() {

    }

    public void setComment(Comment comment) {
        this.comment = comment;

        //设置评论用户头像
        String iconUrl = this.comment.creator.iconUrl;
        iconUrl = iconUrl.replace("%3A", ":").replace("%2F", "/");
        // Anything TextUtil.isHttpUrl rejects gets the default head directly; accepted URLs show
        // that same image while loading and on failure.
        if (TextUtil.isHttpUrl(iconUrl)) {
            Picasso.with(mUserIcon.getContext())
                    .load(iconUrl)
                    .placeholder(R.drawable.ic_default_comment_head)
                    .error(R.drawable.ic_default_comment_head)
                    .into(mUserIcon);
        } else {
            mUserIcon.setImageResource(R.drawable.ic_default_comment_head);
        }

        //设置评论用户名称
        String name = this.comment.creator.name;
        // Only names that CollectionUtils.isPhoneNumber accepts go through maskDigits with 4 and
        // 7; other names show unchanged.
        if (CollectionUtils.isPhoneNumber(name)) {
            name = TextUtil.maskDigits(name, 4, 7);
        }
        mUserName.setText(name);

        //设置评论内容
        mCommentContent.setText(this.comment.text);

        //设置评论时间
        mCommentTime.setText(this.comment.createTime);

        //设置评论点赞的图标
        if (this.comment.liked) {
            // A liked comment gets the _p icon, otherwise the _n one, placed left of the count.
            mCommentLike.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(EverStarApplication.context, R.drawable.umeng_comm_comment_like_p),
                    null, null, null);
        } else {
            mCommentLike.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(EverStarApplication.context, R.drawable.umeng_comm_comment_like_n),
                    null, null, null);
        }

        //设置评论点赞的数量
        mCommentLike.setText(String.valueOf(this.comment.likeCount));

        //监听赞
        mCommentLike.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comments_like://赞
                // The fast-click guard runs before the network check, so repeated taps trigger no
                // request and no toast.
                if (CollectionUtils.isFastClick()) {
                    return;
                }

                //检测网络是否可用
                if (!NetworkUtil.isNetworkAvailable(EverStarApplication.getInstance().getApplicationContext())) {
                    ToastUtil.showToast("当前网络不可用", Toast.LENGTH_SHORT);
                    return;
                }

                // onStart is empty; only onComplete updates the row.
                communitySDK.likeComment(comment, new Listeners.FetchListener<SimpleResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(SimpleResponse response) {
                        //刷新评论信息UI
                        toggleLike(response);
                    }
                });

                break;
        }
    }


    //刷新评论信息
    protected void toggleLike(SimpleResponse response) {
        // Flips from the current local state: a liked comment with likeCount 5 shows 4 and becomes
        // unliked, and an unliked one with 5 shows 6 and becomes liked. It uses the resource-id
        // overload with the same two icons as setComment.
        if (comment.liked) {//喜欢，图标变为浅色
            mCommentLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.umeng_comm_comment_like_n,0,0,0);
            mCommentLike.setText(String.valueOf(--comment.likeCount));
            comment.liked = false;
        } else {//不喜欢，图标变为深色
            mCommentLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.umeng_comm_comment_like_p,0,0,0);
            mCommentLike.setText(String.valueOf(++comment.likeCount));
            comment.liked = true;
        }
    }


}
