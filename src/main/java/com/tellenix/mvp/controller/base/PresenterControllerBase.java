/*
 * Base for controllers owned by an activity presenter: the constructor keeps the presenter in a
 * transient field, and each subclass loads its data in initialize.
 */
package com.tellenix.mvp.controller.base;

import android.os.Bundle;

import com.tellenix.mvp.presenter.base.ActivityPresenter;

/**
 * 所有和data相关的操作，都放到controller里面
 */
public abstract class PresenterControllerBase<T extends ActivityPresenter> extends BaseController {
	protected transient T presenter;

	/**
	 * @param presenter
	 *            所属的presenter
	 */
	public PresenterControllerBase(T presenter) {
		this.presenter = presenter;
	}

	public abstract void initialize(Bundle savedInstanceState);
}
