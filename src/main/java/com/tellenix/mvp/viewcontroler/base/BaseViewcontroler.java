/*
 * Base for view controllers owned by a fragment presenter. The constructor inflates the layout
 * into rootView at once, and subclasses fill it from their controller in bindView. getRootView and
 * setRootView read and replace that view.
 */
package com.tellenix.mvp.viewcontroler.base;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.tellenix.mvp.controller.base.ViewControllerBase;
import com.tellenix.mvp.presenter.base.FragmentPresenter;

public abstract class BaseViewcontroler<T1 extends FragmentPresenter,T2 extends ViewControllerBase> extends ViewcontrolerBase{  
    protected T1 presenter;  
    protected @LayoutRes int layoutRes;  
    protected View rootView;

    public BaseViewcontroler(@NonNull T1 presenter, LayoutInflater inflater, @LayoutRes int layoutRes){  
        this.presenter = presenter;  
        this.layoutRes = layoutRes;
        // Inflated with no parent, so the root gets no layout params from a container until it is
        // attached somewhere.
        rootView = inflater.inflate(layoutRes,null);
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    abstract public void bindView(T2 controller);


}
