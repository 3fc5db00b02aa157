/*
 * Binds the single text view of a TcardViewholder and makes it clickable. The same view is stored
 * in mTextView and given a debounced listener that calls the holder's no-argument onClick. unbind
 * clears only the field.
 */
package com.tellenix.ui.viewholder;

import android.view.View;

import butterknife.ButterKnife;

import com.tellenix.xiaoxuejiaoshizg.R;

public class TcardViewholder$$ViewBinder<T extends com.tellenix.ui.viewholder.TcardViewholder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textview, "field 'mTextView' and method 'onClick'");
        target.mTextView = finder.castView(view, R.id.textview, "field 'mTextView'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View clickedView
                    ) {
                        // The clicked view is dropped because the holder's onClick takes no
                        // argument.
                        target.onClick();
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mTextView = null;
    }
}
