/*
 * Attaches a VideoCommentViewHolder to its comment row: bind finds five required views by id and
 * casts each into target's field, and unbind clears them. No click listener is set here; the
 * holder registers its like listener itself in setComment.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.ui.view.CircleImageView;
import com.tellenix.xiaoxuejiaoshizg.R;

public class VideoCommentViewHolder$$ViewBinder<T extends VideoCommentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id, or a view that cannot be cast to CircleImageView, makes bind fail with a
        // message naming mUserIcon.
        view = finder.findRequiredView(source, R.id.ci_usericon, "field 'mUserIcon'");
        target.mUserIcon = finder.castView(view, R.id.ci_usericon, "field 'mUserIcon'");
        view = finder.findRequiredView(source, R.id.tv_username, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.tv_username, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.tv_comments_time, "field 'mCommentTime'");
        target.mCommentTime = finder.castView(view, R.id.tv_comments_time, "field 'mCommentTime'");
        view = finder.findRequiredView(source, R.id.tv_comments_content, "field 'mCommentContent'");
        target.mCommentContent = finder.castView(view, R.id.tv_comments_content, "field 'mCommentContent'");
        view = finder.findRequiredView(source, R.id.tv_comments_like, "field 'mCommentLike'");
        target.mCommentLike = finder.castView(view, R.id.tv_comments_like, "field 'mCommentLike'");
    }

    @Override
    public void unbind(T target) {
        // Once these are null, a later setComment would fail on the cleared views.
        target.mUserIcon = null;
        target.mUserName = null;
        target.mCommentTime = null;
        target.mCommentContent = null;
        target.mCommentLike = null;
    }
}
