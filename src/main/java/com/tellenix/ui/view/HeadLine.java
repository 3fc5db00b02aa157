/*
 * Rotates through a list of headline items, showing one title and description at a time and
 * sliding the text up to the next one every five seconds. A java.util.Timer fires on its own
 * thread and posts each step to the view's thread, where it only advances while the view is
 * actually on screen; the timer is cancelled on detach and recreated on attach when items exist.
 * currentIndex and currentItem are shared by setItems, the timed steps and the click listener,
 * which reports whichever item is showing.
 */
package com.tellenix.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellenix.bean.NewsFgtBean;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮流显示头条的控件
 * 
 */

public class HeadLine extends LinearLayout {
	private TextView titleView;

	private TextView descView;

	private ImageView icon;

	private LinearLayout textContainer;

	private int currentIndex;

	private NewsFgtBean.HeadlineBean currentItem;

	private ViewPager viewPager;

	private OnHeadLineClickListener clickListener;

	private String source;
	private ArrayList<NewsFgtBean.HeadlineBean> items;
	private int startDelay = 5;
	private int period = 5;
	private TranslateAnimation slideAnimation;
	private Timer timer;

	public HeadLine(Context context) {
		this(context, null);
	}

	public HeadLine(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HeadLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		items = new ArrayList<>();
		init();
	}

	private void init() {
		addView(View.inflate(getContext(), R.layout.headline, null));
		icon = (ImageView) findViewById(R.id.iv_handline);
		textContainer = (LinearLayout) findViewById(R.id.ll_text);
		titleView = (TextView) findViewById(R.id.tv_title);
		descView = (TextView) findViewById(R.id.tv_desc);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) {
					if (currentItem != null) {
						clickListener.onHeadLineClick(currentItem);
					}
				}
			}
		});
	}

	/**
	 * Requires the view and all its ancestors to be shown and both its global and local visible
	 * rectangles to have positive area, so a view scrolled fully out of sight or clipped to zero
	 * size does not advance.
	 */
	private boolean isVisibleOnScreen() {// 判断控件是否可见
		if (!(getVisibility()==VISIBLE && isShown())) {
			return false;
		}
		Rect r = new Rect();
		boolean globalVisibleRect = getGlobalVisibleRect(r);
		if (!globalVisibleRect)
			return false;
		if (r.width() * r.height() <= 0)
			return false;
		boolean localVisibleRect = getLocalVisibleRect(r);
		if (!localVisibleRect)
			return false;
		if (r.width() * r.height() <= 0) {
			return false;
		}
		return true;
	}

	private void advance() {
		currentIndex++;
		// Wraps back to 0 after the last item; with three items the order is 0, 1, 2, 0.
		currentIndex %= items.size();
		animateCurrent();
	}

	public void animateCurrent() {
		if (CollectionUtils.isEmpty(items)) {
			return;
		}
		LogUtils.logDebug("getVisiable()","visibility"+getVisibility());
		currentItem = items.get(currentIndex);
		int h = getHeight() - 10;
		// Slides out by half of the height less 10, in integer pixels: a 110 px view gives h 100
		// and moves up 50 over 400 ms.
		slideAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -h / 2);
		slideAnimation.setDuration(400L);
		final TranslateAnimation slideIn = new TranslateAnimation(0.0F, 0.0F,
				h, 0.0F);
		slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
		slideIn.setDuration(600L);
		// The text is swapped after 300 ms, before the 400 ms slide-out ends; clearAnimation cuts
		// that slide short and the new text rises from h below over 600 ms.
		textContainer.postDelayed(new Runnable() {

			@Override
			public void run() {
				textContainer.clearAnimation();
				textContainer.startAnimation(slideIn);
				titleView.setText(currentItem.getTitle());
				if (TextUtils.isEmpty(currentItem.getDescription())) {
					currentItem.setDescription(currentItem
							.getTitle());
				}
				descView.setText(currentItem.getDescription());
			}
		}, 300L);
		textContainer.startAnimation(slideAnimation);
	}

	public void setItems(List<NewsFgtBean.HeadlineBean> items,
						 String source) {
		// Appends rather than replaces, so repeated calls grow the rotation.
		this.items.addAll(items);
		this.source = source;
		if (CollectionUtils.isEmpty(this.items)) {
			return;
		}
		// Once any rotation step has run, later calls only append; the shown text stays until the
		// next step.
		if (slideAnimation != null) {
			return;
		}
		if(timer==null){
			startTimer();
		}
		currentItem = this.items.get(currentIndex);
		titleView.setText(currentItem.getTitle());
		if (TextUtils.isEmpty(currentItem.getDescription())) {
			currentItem.setDescription(currentItem.getTitle());
		}
		descView.setText(currentItem.getDescription());
	}

	public void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// First step after startDelay seconds, then every period seconds; with both at 5 that
			// is 5000 ms and then every 5000 ms.
			timer.schedule(new TimerTask() {
				public void run() {
					post(new Runnable() {
						public void run() {
							if (isVisibleOnScreen()) {
								advance();
							}
						}
					});
				}
			}, startDelay * 1000, period * 1000);
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!CollectionUtils.isEmpty(items)) {
			startTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (timer != null) {
			// A cancelled Timer cannot take new tasks, so the field is cleared to let
			// onAttachedToWindow create a fresh one.
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	public void setOnHeadLineClickListener(OnHeadLineClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void setSystemUiVisibility(int visibility) {
		super.setSystemUiVisibility(visibility);
		LogUtils.logDebug(getClass().getCanonicalName(),"1visibility:"+visibility);
	}

@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		LogUtils.logDebug(getClass().getCanonicalName(),"2visibility:"+visibility);
	}

	public interface OnHeadLineClickListener {
		void onHeadLineClick(NewsFgtBean.HeadlineBean item);
	}

}
