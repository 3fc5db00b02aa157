/*
 * Connects InputMailAddressActivity's annotated fields and click methods to its layout through
 * ButterKnife. bind looks up each view by id in source, casts it to the field's type and assigns
 * it on the target. It wraps the region and submit taps in debounced listeners. unbind sets the
 * same fields back to null.
 */
package com.tellenix.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tellenix.xiaoxuejiaoshizg.R;

public class InputMailAddressActivity$$ViewBinder<T extends com.tellenix.ui.activity.InputMailAddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, so every listed id must exist.
        view = finder.findRequiredView(source, R.id.toolbar_input_mail, "field 'mToolbarInputMail'");
        target.mToolbarInputMail = finder.castView(view, R.id.toolbar_input_mail, "field 'mToolbarInputMail'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
        target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
        view = finder.findRequiredView(source, R.id.et_number, "field 'mEtNumber'");
        target.mEtNumber = finder.castView(view, R.id.et_number, "field 'mEtNumber'");
        // A tap on the region text calls showAddressWheel, which opens the wheel; the
        // debounced listener drops rapid repeat taps.
        view = finder.findRequiredView(source, R.id.et_address_country, "field 'mEtAddressCountry' and method 'showAddressWheel'");
        target.mEtAddressCountry = finder.castView(view, R.id.et_address_country, "field 'mEtAddressCountry'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.showAddressWheel();
            }
        });
        view = finder.findRequiredView(source, R.id.et_address_street, "field 'mEtAddressStreet'");
        target.mEtAddressStreet = finder.castView(view, R.id.et_address_street, "field 'mEtAddressStreet'");
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onClick'");
        target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        // The submit button goes to onClick(View), which acts only when the id is
        // btn_submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // This id comes from the com.oblelio.ccvideo module's R class, not the app's own, and must
        // still be present in this layout.
        view = finder.findRequiredView(source, com.oblelio.ccvideo.R.id.ll_main, "field 'mLlMain'");
        target.mLlMain = finder.castView(view, com.oblelio.ccvideo.R.id.ll_main, "field 'mLlMain'");
    }

    @Override
    public void unbind(T target) {
        target.mToolbarInputMail = null;
        target.mEtName = null;
        target.mEtNumber = null;
        target.mEtAddressCountry = null;
        target.mEtAddressStreet = null;
        target.mBtnSubmit = null;
        target.mLlMain = null;
    }
}
