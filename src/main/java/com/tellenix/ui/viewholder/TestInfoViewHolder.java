/*
 * Shows one note entry: setNotes stores a TestInfoBean.NotesBean, and refresh writes its name and
 * date into the bound views, then styles the title background and a circle marker by the note's
 * status. The constructor decodes three circle bitmaps and binds the fields. layoutBlueLine
 * separately resizes the line view and hides the bottom view.
 */
package com.tellenix.ui.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.bean.TestInfoBean;
import com.tellenix.global.EverStarApplication;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

public class TestInfoViewHolder extends ContextRecyclerViewHolder {
    public
    @Bind(R.id.iv_sliding)
    ImageView mSlideImage;
    public
    @Bind(R.id.tv_info_title)
    TextView mInfoTitle;
    public
    @Bind(R.id.tv_info_describe)
    TextView mInfoDescribe;
    public
    @Bind(R.id.view_blue_line)
    View mBlueLine;
    public
    @Bind(R.id.rl_test_content)
    RelativeLayout mContent;
    @Bind(R.id.view_bottom)
    View mBottomView;
    /**
     * Each holder decodes its own copies of the three circles from the application's resources;
     * orangeCircle's width also sets the marker offset for status 0.
     */
    public Bitmap orangeCircle;
    public Bitmap blueCircle;
    private Bitmap defaultCircle;
    private TestInfoBean.NotesBean notes;

    public TestInfoViewHolder(View view) {
        super(view);
        initCircleBitmaps();
        ButterKnife.bind(this, view);
    }

    private void initCircleBitmaps() {
        orangeCircle = BitmapFactory.decodeResource(EverStarApplication.context.getResources(), R.drawable.ic_orange_circle);
        blueCircle = BitmapFactory.decodeResource(EverStarApplication.context.getResources(), R.drawable.ic_blue_circle);
        defaultCircle = BitmapFactory.decodeResource(EverStarApplication.context.getResources(), R.drawable.ic_default_circle);
    }

    @Override
    public void refresh() {
        // setNotes must be called first; while notes is still null, this first getter throws
        // NullPointerException.
        mInfoTitle.setText(notes.getName());
        mInfoDescribe.setText(notes.getDate());
        if (notes.getStatus() == 1) {
            mInfoTitle.setBackground(mInfoDescribe.getContext().getResources().getDrawable(R.drawable.info_orange_bg));
            mInfoDescribe.setTextColor(mInfoDescribe.getContext().getResources().getColor(R.color.textColorBlack));
            mSlideImage.setImageBitmap(orangeCircle);
            // getLeft() only has a real value after layout and is 0 before it. X is the line's
            // left minus half the circle width plus 4dp; e.g. left 90px, width 31px, density 2
            // gives 90 - 15 + 8 = 83, because integer division drops the half pixel.
            mSlideImage.setX((mBlueLine.getLeft() - orangeCircle.getWidth() / 2) + ActivityUtils.dpToPx(context, 4.0F));
            // Places the circle 5dp above its laid-out top, so each refresh of the same holder
            // sets the same fixed position.
            mSlideImage.setY(mSlideImage.getTop() - ActivityUtils.dpToPx(context, 5.0F));
        } else if (notes.getStatus() == 0) {
            // Status 0 uses the same offsets as status 1 but leaves the describe text color
            // unchanged.
            mSlideImage.setX((mBlueLine.getLeft() - orangeCircle.getWidth() / 2) + ActivityUtils.dpToPx(context, 4.0F));
            mSlideImage.setY(mSlideImage.getTop() - ActivityUtils.dpToPx(context, 5.0F));
            mInfoTitle.setBackground(mInfoDescribe.getContext().getResources().getDrawable(R.drawable.info_blue_bg));
            mSlideImage.setImageBitmap(blueCircle);
        } else {
            // Any other status shows the default circle without repositioning it, so X, Y and the
            // describe color keep whatever a previous refresh of this recycled holder set.
            mSlideImage.setImageBitmap(defaultCircle);
            mInfoTitle.setBackground(mInfoDescribe.getContext().getResources().getDrawable(R.drawable.info_blue_bg));
        }
    }

    public void setNotes(TestInfoBean.NotesBean notes) {
        this.notes = notes;
    }

    public void layoutBlueLine() {
        // Replaces the line's layout params outright with a 1dp by 25dp box and a 30dp left
        // margin, so any RelativeLayout rules from the XML no longer apply.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActivityUtils.dpToPx(context, 1.0F), ActivityUtils.dpToPx(context, 25.0F));
        params.setMargins(ActivityUtils.dpToPx(context, 30.0F), 0, 0, 0);
        mBlueLine.setLayoutParams(params);

        mBottomView.setVisibility(View.GONE);
    }
}
