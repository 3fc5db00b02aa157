package com.tellenix.mvp.presenter.base;

import com.tellenix.mvp.controller.base.ViewControllerBase;
import com.tellenix.mvp.viewcontroler.base.BaseViewcontroler;
import com.tellenix.ui.fragment.base.BaseFragment;

/**
 * 所有mvp体系中的Fragment的基类
 */

public abstract class FragmentPresenter<T1 extends ViewControllerBase,T2 extends BaseViewcontroler> extends BaseFragment {
}
