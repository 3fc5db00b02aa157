/*
 * Renders a parent row of the topic list: a title, expand or collapse icons on both sides, and,
 * for share-locked topic sets, a text about unlocking shown in place of the right arrow. setData
 * stores the topic and the expanded flag. refresh applies them and must follow setData.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.xiaoxuejiaoshizg.R;

public class FreeTopicParentViewHolder extends LayoutViewHolder {

    @Bind(R.id.tv_centre)
    TextView mTvCentre;
    @Bind(R.id.tv_share2unlock)
    TextView mTvShare2Unlock;
    @Bind(R.id.tb_right)
    ImageView mIvRight;
    @Bind(R.id.iv_left_top)
    ImageView mIvLeftTop;
    @Bind(R.id.iv_left_bottom)
    ImageView mIvLeftBottom;
    @Bind(R.id.ll_left)
    LinearLayout mLlLeft;

    /**
     * True selects the arrow-down and minus icons and shows the bottom-left image. False selects
     * arrow-right and plus and makes that image INVISIBLE.
     */
    private boolean expanded;
    private UnitTopicBean topic;

    public FreeTopicParentViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getRootView());
    }

    public void setData(UnitTopicBean unitTopicBean, boolean expanded) {
        this.topic = unitTopicBean;
        this.expanded = expanded;

    }

    @Override
    public void refresh() {
        if (expanded) {
            mIvRight.setImageResource(R.drawable.ic_arrow_down);
            mIvLeftBottom.setVisibility(View.VISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_minus_arrow);
        } else {
            mIvRight.setImageResource(R.drawable.ic_arrow_right_small);
            mIvLeftBottom.setVisibility(View.INVISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_plus_with_arrow);
        }
        mTvCentre.setText(topic.getName());
        TopicRole topicRole = TopicRole.obtainRole(context, topic);
        // For Free, VIP and Default the arrow is set again and shown while the unlock text is
        // GONE. Share does the reverse. Other role types leave both views as an earlier refresh
        // set them.
        switch (topicRole.getTopicRoleType()) {
            case Free:
            case VIP:
            case Default:
                if (expanded) {
                    mIvRight.setImageResource(R.drawable.ic_arrow_down);
                } else {
                    mIvRight.setImageResource(R.drawable.ic_arrow_right_small);
                }
                mTvShare2Unlock.setVisibility(View.GONE);
                mIvRight.setVisibility(View.VISIBLE);
                break;
            case Share:
                // The text joins fixed literals with the role's required share count and the
                // topic's extname. Java string concatenation writes a null extname as the word
                // null.
                final String unlockDesc = "分享到" + topicRole.getRequireShareCount() + "个" + topic.getExtname() + "解锁";
                mTvShare2Unlock.setText(unlockDesc);
                mTvShare2Unlock.setVisibility(View.VISIBLE);
                mIvRight.setVisibility(View.GONE);

                // A colour is set only when extname is non-empty: the first opaque ARGB value when
                // the lowercased extname contains the checked substring, the second otherwise. An
                // empty extname keeps the text's current colour.
                if (!TextUtils.isEmpty(topic.getExtname())) {
                    if (topic.getExtname().toLowerCase().contains("qq"))
                        mTvShare2Unlock.setTextColor(0xFFECAA1E);
                    else
                        mTvShare2Unlock.setTextColor(0xFF62B900);
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_freetopic_parent;
    }
}
