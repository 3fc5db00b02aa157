/*
 * ButterKnife binder for the remind-rule dialog. bind looks up the three views and assigns them to
 * the dialog's fields; unbind clears those fields.
 */
package com.tellenix.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class DailyTraningRemindRuleDialog$$ViewBinder<T extends DailyTraningRemindRuleDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field if the layout lacks the id.
        // castView then casts the view to the field's type.
        view = finder.findRequiredView(source, R.id.tv_remindrule_top, "field 'mTvRemindruleTop'");
        target.mTvRemindruleTop = finder.castView(view, R.id.tv_remindrule_top, "field 'mTvRemindruleTop'");
        view = finder.findRequiredView(source, R.id.tv_remindrule_bottom, "field 'mTvRemindruleBottom'");
        target.mTvRemindruleBottom = finder.castView(view, R.id.tv_remindrule_bottom, "field 'mTvRemindruleBottom'");
        view = finder.findRequiredView(source, R.id.checktv_remind_always, "field 'mChecktvRemindAlways'");
        target.mChecktvRemindAlways = finder.castView(view, R.id.checktv_remind_always, "field 'mChecktvRemindAlways'");
    }

    @Override public void unbind(T target) {
        // Clearing the references means the dialog no longer holds these views after unbind.
        target.mTvRemindruleTop = null;
        target.mTvRemindruleBottom = null;
        target.mChecktvRemindAlways = null;
    }
}
