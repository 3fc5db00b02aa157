/*
 * Row holder for a free trial-lesson item. setData stores an image base URL and a product, refresh
 * draws the teacher, course name and cover from them, and a tap anywhere on the row opens the free
 * video full screen and reports an analytics event. setData must come before refresh or a tap,
 * since both do nothing while the product is null.
 */
package com.tellenix.ui.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.ProductBean;
import com.tellenix.bean.VideoInfo;
import com.tellenix.ui.activity.FullScreenVideoActivity;
import com.tellenix.util.Analytics;
import com.tellenix.util.ThreadUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class AuditionVideoFgtViewHolder extends ContextRecyclerViewHolder implements View.OnClickListener {

    public static final String TAG = "AuditionVideoFgtViewHolder";
    @Bind(R.id.tv_title_audtion_)
    TextView mTvTitleAudtion;
    @Bind(R.id.tv_teacher_audition)
    TextView mTvTeacherAudition;
    @Bind(R.id.tv_coursename_)
    TextView mTvCoursename;
    @Bind(R.id.iv_image_audition)
    ImageView mIvImageAudition;

    private String imageBaseUrl; //图片根目录

    private ProductBean productBean;


    public AuditionVideoFgtViewHolder(View itemView) {
        super(itemView);
        // Fields must be bound before refresh can fill them; the whole item view is the click
        // target handled by onClick.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    public static AuditionVideoFgtViewHolder newInstance(View parent) {
        View contentView = View.inflate(parent.getContext(), R.layout.item_video_fgt_audition, null);
        return new AuditionVideoFgtViewHolder(contentView);
    }

    @Override
    public void refresh() {
        if (productBean != null) {
            mTvTeacherAudition.setText(context.getString(R.string.mainTeacher, productBean.getFreeTeacher()));
            mTvCoursename.setText(context.getString(R.string.freeCourse, productBean.getFreeCourse()));
            // The URL is plain concatenation of base and image path, so the base must end with any
            // separator the path lacks; the placeholder shows until the load lands, and fit scales
            // the image to the view's measured size.
            Picasso.with(mIvImageAudition.getContext()).load(imageBaseUrl + productBean.getFreeImg())
                    .placeholder(R.drawable.bg_empy_audition).fit().into(mIvImageAudition);
        }
    }

    public void setData(String imageBaseUrl, ProductBean productBean) {
        this.imageBaseUrl = imageBaseUrl; //设置图片根目录
        this.productBean = productBean;
    }

    @Override
    public void onClick(View v) {
        if (productBean != null) {
            // Builds a one-entry playlist from the product's free video and course name, with
            // course, unit and chapter IDs all "0".
            VideoInfo audition = new VideoInfo(productBean.getFreeVedio(), productBean.getFreeCourse(), 1L, Integer.MAX_VALUE);
            audition.setCourseId("0").setUnitId("0").setChapterId("0");
            // The view's context must be an Activity, or this cast throws.
            FullScreenVideoActivity.start((Activity) v.getContext(), audition, new ArrayList<>(Arrays.asList(audition)));
            ThreadUtil.runSafely(TAG, new Runnable() {
                @Override
                public void run() {
                    Analytics.reportEvent("LessonTryListen", new HashMap<>());
                }
            });
        }
    }
}
