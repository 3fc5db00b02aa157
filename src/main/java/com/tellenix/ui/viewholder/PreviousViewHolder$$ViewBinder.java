/*
 * Fills the four public view fields of a PreviousViewHolder. bind finds each required view by id
 * in source and casts it to the field's type, and unbind clears the same four fields. There is no
 * click wiring; the holder triggers this binding through ButterKnife.bind on the layout it
 * inflates itself.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class PreviousViewHolder$$ViewBinder<T extends com.tellenix.ui.viewholder.PreviousViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.paper_name, "field 'paperName'");
        target.paperName = finder.castView(view, R.id.paper_name, "field 'paperName'");
        view = finder.findRequiredView(source, R.id.fenshu, "field 'fenshu'");
        target.fenshu = finder.castView(view, R.id.fenshu, "field 'fenshu'");
        view = finder.findRequiredView(source, R.id.question_feature, "field 'questionFeature'");
        target.questionFeature = finder.castView(view, R.id.question_feature, "field 'questionFeature'");
        // castView checks the view against the RatingBar field type, so the layout element must be
        // a RatingBar.
        view = finder.findRequiredView(source, R.id.rb_listview_item_previous, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.rb_listview_item_previous, "field 'ratingBar'");
    }

    @Override
    public void unbind(T target) {
        target.paperName = null;
        target.fenshu = null;
        target.questionFeature = null;
        target.ratingBar = null;
    }
}
