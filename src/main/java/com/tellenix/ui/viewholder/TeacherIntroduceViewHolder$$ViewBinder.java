/*
 * Binds the three views of a TeacherIntroduceViewHolder. bind finds the icon, name and description
 * views by id and casts each to its field's type, so the icon must be a CircleImageView in the
 * layout. unbind clears all three fields, and no listeners are attached.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class TeacherIntroduceViewHolder$$ViewBinder<T extends com.tellenix.ui.viewholder.TeacherIntroduceViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView stops binding with the quoted field name if the id is missing from
        // source.
        view = finder.findRequiredView(source, R.id.iv_teacher_icon, "field 'mIvTeacherIcon'");
        target.mIvTeacherIcon = finder.castView(view, R.id.iv_teacher_icon, "field 'mIvTeacherIcon'");
        view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'");
        target.mTvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTvTeacherName'");
        view = finder.findRequiredView(source, R.id.tv_teacher_details, "field 'mTvTeacherDetails'");
        target.mTvTeacherDetails = finder.castView(view, R.id.tv_teacher_details, "field 'mTvTeacherDetails'");
    }

    @Override
    public void unbind(T target) {
        target.mIvTeacherIcon = null;
        target.mTvTeacherName = null;
        target.mTvTeacherDetails = null;
    }
}
