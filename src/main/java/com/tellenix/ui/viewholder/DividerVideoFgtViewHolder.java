/*
 * Shows a section divider row: setDivider stores the divider data, and refresh sets its text, a
 * left icon and whether the top line shows; refresh does nothing while no divider is set.
 */
package com.tellenix.ui.viewholder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.VideoHomePageBean;
import com.tellenix.xiaoxuejiaoshizg.R;

public class DividerVideoFgtViewHolder extends ContextRecyclerViewHolder {
    @Bind(R.id.tv_item_video_fgt_divider)
    TextView mTvItemVideoFgtDivider;
    @Bind(R.id.view_topLine)
    View topLineView;
    private VideoHomePageBean.VideoDividerBean divider;

    public DividerVideoFgtViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static DividerVideoFgtViewHolder create(@NonNull View parent) {
        View view = View.inflate(parent.getContext(), R.layout.item_video_fgt_divider, null);
        return new DividerVideoFgtViewHolder(view);
    }

    @Override
    public void refresh() {
        if (divider != null) {
            mTvItemVideoFgtDivider.setText(divider.getStrId());
            // Only the left drawable is set from the divider's resource id; the zeros leave the
            // other three sides empty.
            mTvItemVideoFgtDivider.setCompoundDrawablesWithIntrinsicBounds(divider.getDrawId(), 0, 0, 0);
            // Both branches set visibility so a reused holder does not keep the line state of an
            // earlier divider.
            if (!divider.isNeedLine()) {
                topLineView.setVisibility(View.GONE);
            } else {
                topLineView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setDivider(VideoHomePageBean.VideoDividerBean divider) {
        this.divider = divider;
    }
}
