/*
 * Child row of the VIP topic list. setData stores an exam package, a test set and a flag for the
 * lower-left icon. refresh turns them into a progress bar, a title with a styled question count,
 * and a locked or open icon on the right. refresh reads test and exam without null checks, so
 * setData with non-null values must come first. The TopicRole built during refresh travels with
 * the right icon as its view tag.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.TopicRole;
import com.tellenix.bean.topicInfo.ExamInfo;
import com.tellenix.bean.topicInfo.HasChapterTopicInfo;
import com.tellenix.bean.topicInfo.PracticeInfo;
import com.tellenix.bean.xml.Exam;
import com.tellenix.bean.xml.Test;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * VIP专项练习Fragment视图的子Item的ViewHolder
 */
public class VipTopicChildrenViewHolder extends LayoutViewHolder {
    /**
     * Vip考试包视图对象
     */
    private Exam exam;
    /**
     * When true, refresh hides the lower-left icon with INVISIBLE instead of showing it.
     */
    private boolean leftBottomHidden;

    public VipTopicChildrenViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getRootView());
    }

    @Bind(R.id.tv_centre)
    TextView mTvCentre;
    @Bind(R.id.tb_right)
    ImageView mTbRight;
    @Bind(R.id.tb_left_top)
    ImageView mTbLeftTop;
    @Bind(R.id.tb_left_center)
    ImageView mTbLeftCenter;
    @Bind(R.id.tb_left_bottom)
    ImageView mTbLeftBottom;
    @Bind(R.id.ll_left)
    LinearLayout mLlLeft;
    @Bind(R.id.progressBar)
    ProgressBar mProgress;
    private Test test;

    /**
     * The secondary value is drawn as a second track behind the primary one.
     */
    private void updateProgress(int secondaryProgress, int progress) {
        mProgress.setSecondaryProgress(secondaryProgress);
        mProgress.setProgress(progress);
    }

    @Override
    public void refresh() {
        int exerciseProgress, questionCount, mockExamProgress;
        questionCount = test.getTotal();

        ExamInfo examInfo = test.getExamInfo();
        PracticeInfo practiceInfo = test.getPracticeInfo();
        HasChapterTopicInfo hasChapterTopicInfo = test.getHasChapterTopicInfo();

        //模拟考试看当前进行到第几道题
        if (examInfo == null || examInfo.getTopicCount() == 0) {
            mockExamProgress = 0;
        } else {
            // Position is counted from zero here. For example, position 4 of 10 topics gives 5 /
            // 10.0 * 100 = 50, and position 0 of 3 gives 33.3, which truncates to 33.
            mockExamProgress = (int) (((examInfo.getPosition() + 1) / (examInfo.getTopicCount() * 1.0f)) * 100);
        }
        //练习进度
        if (practiceInfo == null || practiceInfo.getTopicCount() == 0) {
            exerciseProgress = 0;
        } else {
            exerciseProgress = (int) ((practiceInfo.getPosition() + 1) / (practiceInfo.getTopicCount() * 1.0f) * 100);
        }
        //按章节做题的进度
        int chapterProgress;
        if (hasChapterTopicInfo == null || hasChapterTopicInfo.getTopicCount() == 0) {
            chapterProgress = 0;
        } else {
            chapterProgress = (int) ((hasChapterTopicInfo.getPosition() + 1) / (hasChapterTopicInfo.getTopicCount() * 1.0f) * 100);
        }
        // The bar is removed from layout only when all three percentages are 0, for example when
        // every info is null or has no topics.
        if (exerciseProgress == 0 && mockExamProgress == 0 && chapterProgress == 0) {
            mProgress.setVisibility(View.GONE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
            // Chapter progress goes on the secondary track. The primary track shows the larger of
            // practice and mock-exam progress, so 30 and 50 show 50.
            updateProgress(chapterProgress, Math.max(exerciseProgress, mockExamProgress));
        }

        //设置标题和题目个数
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(test.getName());
        // The topicCounts format string takes the question count. That text is drawn at 11 units,
        // where true means dip, in gray, and is appended after the test name.
        SpannableString countStr = new SpannableString(context.getString(R.string.topicCounts, questionCount));
        countStr.setSpan(new AbsoluteSizeSpan(11, true), 0, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.TextColorGray)), 0, countStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.append(countStr);
        mTvCentre.setText(stringBuilder);


        // INVISIBLE keeps the icon's space, so rows line up whether or not the icon is hidden.
        if (leftBottomHidden) {
            mTbLeftBottom.setVisibility(View.INVISIBLE);
        } else {
            mTbLeftBottom.setVisibility(View.VISIBLE);
        }
        mTbLeftCenter.setImageResource(R.drawable.circle_solid_blue);
        // This icon is a default set before the role is known. The switch below replaces it for
        // each listed role type.
        mTbRight.setImageResource(R.drawable.ic_topic_done);
        mTbRight.setScaleType(ImageView.ScaleType.CENTER);
        //①获取试题角色
        TopicRole role = TopicRole.obtainRole(context, exam);
        //②设置提示信息
        String extName = exam.getExtName();
        // A null or empty extName falls back to the qqUnLock string.
        role.setMessage(TextUtils.isEmpty(extName) ? context.getString(R.string.qqUnLock) : extName);
        //③记录考场ID
        role.setTipicSetId(exam.getId());
        // The tag holds the role with its message and set id already filled in, so the icon
        // carries them to code that reads the tag.
        mTbRight.setTag(role);
        //④根据试题角色选择试题类型的状态
        switch (role.getTopicRoleType()) {
            case VIP:
            case Default:
            case Free:
            case Taste:
                mTbRight.setImageResource(R.drawable.ic_topic_done);
                break;
            case Share:
            case Pay:
                mTbRight.setImageResource(R.drawable.ic_topic_canot);
                break;
        }
    }


    /**
     * 设置数据
     * @param exam Vip考试包视图对象
     * @param test 试题集对象
     * @param leftBottomHidden 是否隐藏左下角图标
     */
    public void setData(Exam exam, Test test, boolean leftBottomHidden) {
        // This only stores the values. refresh must be called afterwards to update the views.
        this.exam = exam;
        this.test = test;
        this.leftBottomHidden = leftBottomHidden;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_viptopic_children;
    }
}
