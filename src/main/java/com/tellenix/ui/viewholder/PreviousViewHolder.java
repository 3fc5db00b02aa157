/*
 * Inflates listview_item_previous_new with no parent, binds its four views to public fields and
 * exposes the root view. Callers set those fields themselves, because the class has no data or
 * refresh method.
 */
package com.tellenix.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class PreviousViewHolder {
    @Bind(R.id.paper_name)
    public TextView paperName;
    @Bind(R.id.fenshu)
    public TextView fenshu;
    @Bind(R.id.question_feature)
    public TextView questionFeature;
    @Bind(R.id.rb_listview_item_previous)
    public RatingBar ratingBar;
    private View rootView;

    public PreviousViewHolder(Context context) {
        rootView = View.inflate(context, R.layout.listview_item_previous_new, null);
        ButterKnife.bind(this, rootView);
    }

    public View getRootView() {
        return rootView;
    }
}
