/*
 * Base activity for the mvp screens: the two type parameters name a controller and a
 * view-controller type, and the class forwards onCreate to BaseActivity.
 */
package com.tellenix.mvp.presenter.base;

import android.os.Bundle;

import com.tellenix.mvp.controller.base.BaseController;
import com.tellenix.mvp.viewcontroler.base.ViewcontrolerBase;
import com.tellenix.ui.activity.base.BaseActivity;

/**
 * 所有mvp体系中的activy的基类
 */

public class ActivityPresenter<T1 extends BaseController,T2 extends ViewcontrolerBase> extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
