/*
 * Wires the four views of the audition item layout into an AuditionVideoFgtViewHolder and releases
 * them again; bind must run before the holder reads its fields, and unbind clears them.
 */
package com.tellenix.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class AuditionVideoFgtViewHolder$$ViewBinder<T extends com.tellenix.ui.viewholder.AuditionVideoFgtViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, naming the quoted field, if the layout lacks this ID, and
        // castView throws the same way if the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.tv_title_audtion_, "field 'mTvTitleAudtion'");
        target.mTvTitleAudtion = finder.castView(view, R.id.tv_title_audtion_, "field 'mTvTitleAudtion'");
        view = finder.findRequiredView(source, R.id.tv_teacher_audition, "field 'mTvTeacherAudition'");
        target.mTvTeacherAudition = finder.castView(view, R.id.tv_teacher_audition, "field 'mTvTeacherAudition'");
        view = finder.findRequiredView(source, R.id.tv_coursename_, "field 'mTvCoursename'");
        target.mTvCoursename = finder.castView(view, R.id.tv_coursename_, "field 'mTvCoursename'");
        view = finder.findRequiredView(source, R.id.iv_image_audition, "field 'mIvImageAudition'");
        target.mIvImageAudition = finder.castView(view, R.id.iv_image_audition, "field 'mIvImageAudition'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the holder's references to the item's views.
        target.mTvTitleAudtion = null;
        target.mTvTeacherAudition = null;
        target.mTvCoursename = null;
        target.mIvImageAudition = null;
    }
}
