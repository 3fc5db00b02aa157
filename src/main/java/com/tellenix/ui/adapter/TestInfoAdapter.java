/*
 * Shows the notes of a test info bean, one row per note. Each bind sets the note, refreshes, draws
 * the blue line only on the last row, and animates the row the first time a higher position than
 * any before is bound. lastAnimatedPosition holds that highest animated position, so scrolling
 * back does not replay animations. Holders are marked non-recyclable on bind.
 */
package com.tellenix.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.tellenix.bean.TestInfoBean;
import com.tellenix.ui.viewholder.TestInfoViewHolder;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

public class TestInfoAdapter extends RecyclerView.Adapter {
    private final Context context;
    private final TestInfoBean testInfo;
    /**
     * Starts at -1 so that position 0 is animated.
     */
    private int lastAnimatedPosition = -1;

    public TestInfoAdapter(TestInfoBean testInfo, Context context) {
        this.context = context;
        this.testInfo = testInfo;
    }

    private void animateItem(TestInfoViewHolder holder, int position) {
        // Binding positions 0, 1, 2 in order animates each; binding 1 again afterwards does not.
        if (position > lastAnimatedPosition) {
            float translationY = ActivityUtils.dpToPx(context,15);
            // Moves the image down from 15 dp above its place to its resting position.
            TranslateAnimation animate = new TranslateAnimation(0, 0, -translationY, 0);
            animate.setStartOffset(50);

            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1f, 0, 1f);

            RotateAnimation rotateAnimation = new RotateAnimation(0, 360f);

            // true makes the three animations share the set's interpolator.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(animate);
            set.addAnimation(rotateAnimation);
            set.addAnimation(scaleAnimation);
            set.setDuration(450);
            // Rows are staggered by position: position 3 starts after 3 × 450 = 1350 ms and runs
            // 450 ms.
            set.setStartOffset(position * 450);
            holder.mSlideImage.startAnimation(set);
            // The content fades in over 600 ms with the same stagger, and fill-after keeps it
            // fully visible when the animation ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1f);
            alphaAnimation.setDuration(600);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setStartOffset(position * 450);
            holder.mContent.startAnimation(alphaAnimation);
            float bitmapDimensionDp = 66f;
            float bitmapDimensionPx = ActivityUtils.dpToPx(context,bitmapDimensionDp);
            float halfBitmapDimensionDp = bitmapDimensionDp / 2;
            float halfBitmapDimensionPx = ActivityUtils.dpToPx(context,halfBitmapDimensionDp);
            lastAnimatedPosition = position;
        }
    }

    public TestInfoViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new TestInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.item_test_info, parent, false));
    }

    public void bindViewHolder(TestInfoViewHolder holder, int position) {
        // With recycling off, a holder carrying the blue line or an animation is not reused for
        // another position.
        holder.setIsRecyclable(false);
        holder.setNotes(testInfo.getNotes().get(position));
        holder.refresh();
        // The last index is size - 1; with 5 notes, only position 4 gets the blue line.
        if (position == testInfo.getNotes().size() - 1) {
            holder.layoutBlueLine();
        }
        animateItem(holder,position);
    }

    @Override
    public int getItemCount() {
        return testInfo.getNotes().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((TestInfoViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }
}
