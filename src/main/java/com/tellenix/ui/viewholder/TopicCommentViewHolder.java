/*
 * Holds the views of one topic comment row, which are filled in by the matching binder; tapping
 * the praise text shows a "+1" toast.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.ui.view.CircleImageView;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class TopicCommentViewHolder extends ContextRecyclerViewHolder {
    public
    @Bind(R.id.userface)
    CircleImageView userface;
    public
    @Bind(R.id.name)
    TextView name;
    public
    @Bind(R.id.date)
    TextView date;
    public
    @Bind(R.id.commentList_item_layout)
    RelativeLayout commentListItemLayout;
    public
    @Bind(R.id.commentList_item_tv_praise)
    TextView commentListItemTvPraise;
    public
    @Bind(R.id.content)
    TextView content;
    public
    @Bind(R.id.replyCount)
    TextView replyCount;

    public TopicCommentViewHolder(View view) {
        super(view);
        // The annotated fields stay null until this bind call returns.
        ButterKnife.bind(this, view);
    }

    @Override
    public void refresh() {

    }

    @OnClick(R.id.commentList_item_tv_praise)
    public void onClick() {
        ToastUtil.showToast("+1", Toast.LENGTH_LONG);
    }
}
