/*
 * Renders the parent row of an expandable VIP topic list. setData stores an Exam and its expanded
 * flag; refresh then shows the expand icons, name, hardness and score, and picks the right-hand
 * badge from the role TopicRole.obtainRole derives for the exam. setData must precede refresh,
 * which reads exam without a null check.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.xml.Exam;
import com.tellenix.enumerate.TopicRoleType;
import com.tellenix.xiaoxuejiaoshizg.R;

/***********************
 * 可展开的vip题目父项，显示名称、难度和分数
 */
public class VIPTopicParentViewHolder extends LayoutViewHolder {


    public
    @Bind(R.id.tv_centre)
    TextView mTvCentre;
    public
    @Bind(R.id.tv_hardness)
    TextView mTvHardness;
    public
    @Bind(R.id.tv_total_score)
    TextView mTvTotalScore;
    public
    @Bind(R.id.tb_right)
    TextView mTvRight;
    @Bind(R.id.iv_left_top)
    ImageView mIvLeftTop;
    @Bind(R.id.iv_left_bottom)
    ImageView mIvLeftBottom;
    @Bind(R.id.ll_left)
    LinearLayout mLlLeft;

    private Exam exam;
    private boolean expanded;

    public VIPTopicParentViewHolder(Context context) {
        super(context);
        // The root view must contain every id the binder requires, or binding fails here.
        ButterKnife.bind(this, getRootView());
    }


    @Override
    public void refresh() {
        // When expanded, shows the bottom image and the minus arrow. When collapsed, hides that
        // image with INVISIBLE, which keeps its space, and shows the plus arrow.
        if (expanded) {
            mIvLeftBottom.setVisibility(View.VISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_minus_arrow);
        } else {
            mIvLeftBottom.setVisibility(View.INVISIBLE);
            mIvLeftTop.setImageResource(R.drawable.ic_plus_with_arrow);
        }
        mTvCentre.setText(exam.getName());
        // Labels are prefixed in place; e.g. hardness 3 and score 10 give "难度：3" and "分数：10".
        mTvHardness.setText("难度：" + exam.getHardness());
        mTvTotalScore.setText("分数：" + exam.getScore());
        TopicRole topicRole = TopicRole.obtainRole(context, exam);
        switch (topicRole.getTopicRoleType()) {
            // VIP and Free show only an arrow background that follows expanded, with empty text;
            // the text color stays as earlier binds left it.
            case VIP:
            case Free:
                if (expanded) {
                    mTvRight.setBackgroundResource(R.drawable.ic_arrow_down);
                } else {
                    mTvRight.setBackgroundResource(R.drawable.ic_arrow_right_small);
                }
                mTvRight.setText("");
                break;
            case Share:
                mTvRight.setText(TopicRoleType.Share.getValueStr());
                mTvRight.setBackgroundResource(R.drawable.oval_blue);
                mTvRight.setTextColor(context.getResources().getColor(R.color.textColorBlue));
                break;
            case Taste:
                mTvRight.setText(TopicRoleType.Taste.getValueStr());
                mTvRight.setBackgroundResource(R.drawable.oval_blue);
                mTvRight.setTextColor(context.getResources().getColor(R.color.textColorBlue));
                break;
            // Default is shown exactly like Pay, with the Pay label on an orange oval.
            case Default:
            case Pay:
                mTvRight.setTextColor(context.getResources().getColor(R.color.Orange));
                mTvRight.setText(TopicRoleType.Pay.getValueStr());
                mTvRight.setBackgroundResource(R.drawable.oval_orange);
                break;
        }
    }

    public void setData(Exam exam, boolean expanded) {
        this.exam = exam;
        this.expanded = expanded;


    }

    @Override
    public int getLayoutId() {
        return R.layout.item_viptopic_parent;
    }
}
