/*
 * Base for view controllers tied to an activity: it keeps the activity and a layout resource for
 * subclasses, and each subclass fills its views from its own controller type in bindView.
 */
package com.tellenix.mvp.viewcontroler.base;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;

import com.tellenix.mvp.controller.base.BaseController;

public abstract class BaseActivityViewcontroler<T extends Activity,T2 extends BaseController>extends ViewcontrolerBase{  
    protected T activity;  
    protected @LayoutRes int layoutRes;  
  
    public BaseActivityViewcontroler(@NonNull T activity,@LayoutRes int layoutRes){  
        this.activity = activity;  
        this.layoutRes = layoutRes;  
    }  
  
    abstract public void bindView(T2 controller);  
}
