/*
 * Renders one child row of a topic list. The row shows a title with its question count, a progress
 * bar built from exam, practice and chapter progress, and a right-hand icon chosen by the topic
 * set's access role. setData only stores the unit topic, the item and a flag, and refresh reads
 * all three, so setData must run before each refresh. Views come from the layout named by
 * getLayoutId and are bound in the constructor.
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
import com.tellenix.bean.xml.TKItem;
import com.tellenix.bean.xml.UnitTopicBean;
import com.tellenix.util.LogUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

public class FreeTopicChildrenViewHolder extends LayoutViewHolder {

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
    ProgressBar mProgressBar;

    /**
     * When true, refresh makes the bottom-left image INVISIBLE rather than GONE, so it still takes
     * up its space.
     */
    private boolean bottomHidden;
    private UnitTopicBean unitTopic;
    private TKItem topicItem;

    public FreeTopicChildrenViewHolder(Context context) {
        super(context);
        ButterKnife.bind(this, getRootView());
    }

    public void setData(UnitTopicBean unitTopic, TKItem data, boolean isBottomHidden) {
        this.unitTopic = unitTopic;
        this.topicItem = data;
        this.bottomHidden = isBottomHidden;

    }

    /**
     * Chapter progress goes to the secondary track and the other value to the primary track. Both
     * arrive from refresh as whole percentages.
     */
    private void updateProgress(int chapterProgress, int examOrPracticeProgress) {
        mProgressBar.setSecondaryProgress(chapterProgress);
        mProgressBar.setProgress(examOrPracticeProgress);
    }

    @Override
    public void refresh() {
        // Each progress value below is (position + 1) over topicCount as a truncated percentage.
        // Position 4 of 10 gives 5 / 10.0 * 100 = 50, and the last position 9 gives 100. A null
        // info or a zero count leaves the value at 0, which also avoids dividing by zero.
        final int total = topicItem.getTotal();
        ExamInfo examInfo = topicItem.getExamInfo();
        PracticeInfo practiceInfo = topicItem.getPracticeInfo();
        HasChapterTopicInfo hasChapterTopicInfo = topicItem.getHasChapterTopicInfo();

        int examProgress = 0;
        if (examInfo != null && examInfo.getTopicCount() != 0) {
            examProgress = (int) ((examInfo.getPosition() + 1) / (examInfo.getTopicCount() * 1.0f) * 100);
        }

        int practiceProgress = 0;
        if (practiceInfo != null && practiceInfo.getTopicCount() != 0) {
            practiceProgress = (int) ((practiceInfo.getPosition() + 1) / (practiceInfo.getTopicCount() * 1.0f) * 100);
        }

        int chapterProgress = 0;
        if (hasChapterTopicInfo != null && hasChapterTopicInfo.getTopicCount() != 0) {
            chapterProgress = (int) ((hasChapterTopicInfo.getPosition() + 1) / (hasChapterTopicInfo.getTopicCount() * 1.0f) * 100);
        }
        // With all three values at 0 the bar is removed from layout. A position of -1 also yields
        // (−1 + 1) / n = 0 and so counts as no progress.
        if (examProgress == 0 && practiceProgress == 0 && chapterProgress == 0) {
            mProgressBar.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.VISIBLE);
            // chapter progress goes to the secondary progress, the larger of exam/practice to the primary
            updateProgress(chapterProgress, Math.max(examProgress, practiceProgress));
        }

        //构建title风格
        SpannableStringBuilder title = new SpannableStringBuilder(topicItem.getName());

        // The title colour follows the root view's selected state, so the row must be refreshed
        // again for the colour to follow a change in that state.
        int colorRes = getRootView().isSelected() ? getRootView().getResources().getColor(R.color.textColorBlue) : getRootView().getResources().getColor(R.color.textColorBlack);
        ForegroundColorSpan foreColorSpan = new ForegroundColorSpan(colorRes);

        title.setSpan(foreColorSpan, 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //构建题量风格
        SpannableString topicCountSpan = new SpannableString(context.getString(R.string.topicCounts, total));
        // The true flag makes 11 a size in density-independent pixels.
        AbsoluteSizeSpan textSizeSpan = new AbsoluteSizeSpan(11, true);
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.TextColorGray));
        // Both spans cover the whole count string and survive the append, so only the count part
        // of the title is small and grey.
        topicCountSpan.setSpan(textSizeSpan, 0, topicCountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        topicCountSpan.setSpan(textColorSpan, 0, topicCountSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.append(topicCountSpan);
        //设置title
        mTvCentre.setText(title);
        LogUtils.logDebug("debug", "isSelected:" + getRootView().isSelected());
        if (bottomHidden)
            mTbLeftBottom.setVisibility(View.INVISIBLE);
        else
            mTbLeftBottom.setVisibility(View.VISIBLE);
        mTbLeftCenter.setImageResource(R.drawable.circle_solid_blue);
        mTbRight.setImageResource(R.drawable.ic_topic_done);
        mTbRight.setScaleType(ImageView.ScaleType.CENTER);
        // When extname is empty, the role message falls back to a string resource. The role also
        // gets the unit topic id before it becomes mTbRight's tag.
        TopicRole topicRole = TopicRole.obtainRole(context, unitTopic);
        String message = unitTopic.getExtname();
        topicRole.setMessage(TextUtils.isEmpty(message) ? context.getString(R.string.qqUnLock) : message);
        topicRole.setTipicSetId(unitTopic.getId());
        mTbRight.setTag(topicRole);
        // Free, VIP, Default and Taste keep the done icon, while Pay and Share switch to
        // ic_topic_canot.
        switch (topicRole.getTopicRoleType()) {
            case Free:
            case VIP:
            case Default:
            case Taste:
                mTbRight.setImageResource(R.drawable.ic_topic_done);
                break;
            case Pay:
            case Share:
                mTbRight.setImageResource(R.drawable.ic_topic_canot);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_freetopic_children;
    }


}
