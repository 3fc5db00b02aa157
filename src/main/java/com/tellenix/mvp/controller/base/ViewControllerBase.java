/*
 * Base for controllers owned by a fragment presenter: the constructor stores the presenter in a
 * transient field for subclasses, and each subclass sets up its data in initialize.
 */
package com.tellenix.mvp.controller.base;

import android.os.Bundle;

import com.tellenix.mvp.presenter.base.FragmentPresenter;

/**
 * 所有和data相关的操作，都放到controller里面
 *
 * @param <T> 持有当前controller的Fragment presenter类型
 */
public abstract class ViewControllerBase<T extends FragmentPresenter> extends BaseController {
    protected transient T presenter;

    /**
     * @param presenter 持有当前controller的presenter
     */
    public ViewControllerBase(T presenter) {
        this.presenter = presenter;
    }

    public abstract void initialize(Bundle savedInstanceState);
}
