/*
 * Attaches a TopicCommentViewHolder to its comment layout: bind finds seven required views by id,
 * casts each into the matching field of target, and routes clicks on the praise text to
 * target.onClick(); unbind clears the seven fields again. A missing id, or a view of the wrong
 * type, makes bind fail with a message naming the quoted field.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.ui.view.CircleImageView;
import com.tellenix.xiaoxuejiaoshizg.R;

public class TopicCommentViewHolder$$ViewBinder<T extends TopicCommentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.userface, "field 'userface'");
        target.userface = finder.castView(view, R.id.userface, "field 'userface'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = finder.castView(view, R.id.date, "field 'date'");
        view = finder.findRequiredView(source, R.id.commentList_item_layout, "field 'commentListItemLayout'");
        target.commentListItemLayout = finder.castView(view, R.id.commentList_item_layout, "field 'commentListItemLayout'");
        view = finder.findRequiredView(source, R.id.commentList_item_tv_praise, "field 'commentListItemTvPraise' and method 'onClick'");
        target.commentListItemTvPraise = finder.castView(view, R.id.commentList_item_tv_praise, "field 'commentListItemTvPraise'");
        // The listener goes on the same view just cast into commentListItemTvPraise.
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.replyCount, "field 'replyCount'");
        target.replyCount = finder.castView(view, R.id.replyCount, "field 'replyCount'");
    }

    @Override
    public void unbind(T target) {
        // The click listener stays on the view; only the field references are cleared.
        target.userface = null;
        target.name = null;
        target.date = null;
        target.commentListItemLayout = null;
        target.commentListItemTvPraise = null;
        target.content = null;
        target.replyCount = null;
    }
}
