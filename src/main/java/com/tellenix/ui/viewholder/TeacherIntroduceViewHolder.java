/*
 * Shows a teacher's photo, name and description. setData stores a base image address and the
 * teacher. refresh joins the two into the photo address and loads it with Picasso when TextUtil
 * accepts it as an HTTP address; otherwise it shows the default head image.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.tellenix.bean.VideoDetail;
import com.tellenix.ui.view.CircleImageView;
import com.tellenix.util.TextUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

public class TeacherIntroduceViewHolder extends ContextRecyclerViewHolder {


    @Bind(R.id.iv_teacher_icon)
    CircleImageView mIvTeacherIcon;
    @Bind(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @Bind(R.id.tv_teacher_details)
    TextView mTvTeacherDetails;
    private String baseImageUrl;
    private VideoDetail.Teacher teacher;

    public TeacherIntroduceViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void refresh() {
        // Clearing first stops a reused row from briefly showing the previous teacher's photo
        // while the new one loads.
        mIvTeacherIcon.setImageDrawable(null);
        // The base is prepended as it is, with no separator added, so it must end exactly where
        // the image path begins.
        String imageUrl = baseImageUrl + teacher.getImg();
        if (TextUtil.isHttpUrl(imageUrl)) {
            // The same default head image serves as placeholder while loading and as the fallback
            // if the load fails.
            Picasso.with(mIvTeacherIcon.getContext()).load(imageUrl)
                    .placeholder(R.drawable.ic_default_comment_head)//
                    .error(R.drawable.ic_default_comment_head)//
                    .into(mIvTeacherIcon);
        }else{
            mIvTeacherIcon.setImageResource(R.drawable.ic_default_comment_head);
        }
        mTvTeacherName.setText(teacher.getName());
        mTvTeacherDetails.setText(teacher.getDesc());
    }

    public void setData(String baseImageUrl,VideoDetail.Teacher teacher) {
        this.baseImageUrl=baseImageUrl;
        this.teacher = teacher;
    }

}
