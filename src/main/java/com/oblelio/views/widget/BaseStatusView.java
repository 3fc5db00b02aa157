/*
 * Base layout for status views, where each constructor runs the subclass's init after the layout's
 * own setup.
 */
package com.oblelio.views.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 继承RelativeLayout的状态视图基类
 */
public abstract  class  BaseStatusView  extends RelativeLayout{

	public BaseStatusView(Context context) {
		super(context);
		init();
	}
	public BaseStatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	public BaseStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * Called from the constructors, before subclass field initializers run, which would overwrite
	 * what it sets.
	 */
	protected abstract void init();


}
