/*
 * Runs the purchase screen for the full question set: it fetches price data, lets the user switch
 * between five feature tabs, and starts a payment order. A loading layout fetches the price JSON
 * and fills priceBean and describes. Once its content view is shown, the tabs are collected, entry
 * animations run, and a ViewPager is built with one page per describe. Tab taps and pager swipes
 * both go through selectTab, which keeps the shaking tab, the pager page and the description text
 * in step. The pay button leads to login or to an order screen, and an EventBus VIP event closes
 * the screen.
 */
package com.tellenix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellenix.bean.Code;
import com.tellenix.bean.TopicPriceBean;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.enumerate.OrderType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.presenter.activity.OrderActivity;
import com.tellenix.network.ApiUrls;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.view.BaseLoadingLayout;
import com.tellenix.util.Analytics;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.util.ToastUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicPayActivity extends BaseActivity {
	private final static String TAG = TopicPayActivity.class.getName();
	/**
	 * Both fields are set only by loadData. updatePriceText, setupPager, selectTab and the pay
	 * click read them, so those run only after loadData has returned data.
	 */
	private TopicPriceBean priceBean;
	private List<TopicPriceBean.Describe> describes;
	
	private Animation shakeAnimation;
	//标签页
	private static final int TAB_CHAPTER=0;
	private static final int TAB_OVER_YEARS=1;
	private static final int TAB_SIMULATION=2;
	private static final int TAB_HIGH_TEST=3;
	private static final int TAB_RANK=4;
	
	@Bind(R.id.tv_chapter_practice)
	TextView mPracticeText;					// 章节练习
	
	@Bind(R.id.tv_over_years)
	TextView mOverYearText;					// 历年真题 
	
	@Bind(R.id.tv_simulation_test)
	TextView mSimulationText;				// 模拟考试
	
	@Bind(R.id.tv_high_test)
	TextView mHighTestText;					// 高频考点
	
	@Bind(R.id.tv_rank_test)
	TextView mTopicRankText;				// 试题藏经阁

	@Bind(R.id.tv_pay_content)
	TextView mPayContent;					// 介绍语

	@Bind(R.id.vp_pay_title)
	ViewPager mViewPager;					// 切换标签页
	
	@Bind(R.id.tv_pay)
	TextView mPayText;				// 缴费
	/**
	 * currentPosition starts at -1, so the first selectTab call never takes the early return.
	 * previousPosition starts at 0, the chapter tab, so that tab's animation is the one cleared on
	 * the first change.
	 */
	private int currentPosition=-1;
	private int previousPosition=0;
	/**
	 * onSuccessShown fills this with add(index, view) in ascending TAB order, so each view sits at
	 * its constant's index. pageViews holds one inflated page per describes entry.
	 */
	private ArrayList<TextView> tabViews=new ArrayList<TextView>();
	private List<View> pageViews=new ArrayList<View>();                                                                      
	/**
	 * 选中一个标签,执行动画
	 * @param position
	 */
	private void selectTab(int position){
		// updatePriceText runs on every call, even a repeat tap on the current tab. When the tab
		// changes, the description set below then replaces its mPayContent text.
		try{
			updatePriceText();
			if(currentPosition!=position){//清理上一次的动画
				tabViews.get(previousPosition).clearAnimation();
			}
			if(currentPosition== position){
				return ;
			}
			// Only the previous tab's animation is cleared. Selecting 1 after 2, for example,
			// stops tab 2, starts tab 1 shaking, and leaves both positions at 1.
			tabViews.get(position).startAnimation(shakeAnimation);
			mViewPager.setCurrentItem(position);
			mPayContent.setText(describes.get(position).getDesc());	
			currentPosition=position;
			previousPosition=position;
		}catch (Exception e) {
			LogUtils.exceptionFor(getClass(), e);
		}
		// This line is reached only when the tab changed or an exception was logged; the early
		// return skips it.
		System.gc();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay2);
		setupToolbar();
		initStateView();
		// Registering here and unregistering in onDestroy bound the period in which
		// onVipStatusChanged can fire.
		EventBus.getDefault().register(this);
		reportPurchaseView();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	private void reportPurchaseView() {
		ThreadUtil.runSafely(TAG, new Runnable() {
			
			@Override
			public void run() {
				// Only non-VIP users produce the TikuPurchase event, sent with an empty parameter
				// map.
				if(!EverStarApplication.userInfo.isVip()){
				  Analytics.reportEvent("TikuPurchase", new HashMap<>());
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	// 创建状态试图
	private void initStateView() {
		BaseLoadingLayout baseLoadingLayout = new BaseLoadingLayout(context) {

			@Override
			public View createSuccessView() {
				View contentView = View.inflate(TopicPayActivity.this.context,
						R.layout.content_topic_pay, null);
				// The @Bind fields are filled from this inflated content view and stay null until
				// the success view is created.
				ButterKnife.bind(TopicPayActivity.this.context, contentView);
				return contentView;
			}

			@Override
			public Object loadData() {
				String url = ApiUrls.priceUrl("XIAOXUEJIAOSHIZG");
				String priceString = NetUtil.obtain(TopicPayActivity.this.getApplicationContext())
						.fetchString(NetUtil.CachePolicy.NetFirst, url);
				// On a failed response, loadData returns null without setting priceBean or
				// describes.
				if (!Code.isSuccess(priceString)) {
					return null;
				}
				priceBean = TopicPriceBean.objectFromData(priceString);
				describes = priceBean.getPrice().getDescribes();
				return priceBean;
			}

			@Override
			public void onSuccessShown() {
				try {
					tabViews.add(TAB_CHAPTER, mPracticeText);
					tabViews.add(TAB_OVER_YEARS,mOverYearText);
					tabViews.add(TAB_SIMULATION,mSimulationText);
					tabViews.add(TAB_HIGH_TEST, mHighTestText);
					tabViews.add(TAB_RANK,mTopicRankText);
					// startEntryAnimations must come before the selectTab triggered below, because
					// that call uses shakeAnimation, which is loaded there.
					startEntryAnimations();
					setupPager();
					// After setupPager, so the pager has its pages (and selectTab its tabs) when the
					// simulation tab is opened.
					mViewPager.setCurrentItem(TAB_SIMULATION);
					// This runs last, so mPayContent ends up showing the price sentence rather
					// than the simulation tab's description set by selectTab.
					updatePriceText();
				} catch (Exception e) {
					LogUtils.exceptionFor(getClass(), e);
				}
			}

			@Override
			public CharSequence getErrorMessage() {
				return getResources()
						.getString(R.string.netErrorPleaseTryAgainlatter);
			}

		};

		FrameLayout fl_main = (FrameLayout) findViewById(R.id.frame_layout);
		if (fl_main != null) {
			fl_main.addView(baseLoadingLayout);
		}
	}
	
	/**
	 * 初始化标签页
	 */
	private void setupPager() {
		LayoutInflater mInflater = getLayoutInflater();//初始化ViewPager
		 for(int i=0;i<describes.size();i++){
	        	View view = mInflater.inflate(R.layout.item_pay_text, null, false);
	        	TextView titleView=(TextView) view.findViewById(R.id.tv_pay_title);
	        	titleView.setText(describes.get(i).getName());
	        	pageViews.add(view);
	        }
		 // The adapter hands out the prebuilt views themselves, so isViewFromObject compares by
		 // identity and destroyItem removes the same view it added.
		 mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {//获取页面个数
				return pageViews.size();
			}
			@Override
	        public Object instantiateItem(ViewGroup container, int position) {
                if (pageViews.get(position).getParent() != null) {
                }
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
            	container.removeView(pageViews.get(position));
            }
			
			@Override
			public int getItemPosition(Object object) {
				return super.getItemPosition(object);
			}
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0==arg1;
			}
		});
		 // Swipes and setCurrentItem calls both arrive in onPageSelected, so a pager change
		 // reaches selectTab just as a tab tap does.
		 mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				LogUtils.logDebug(TAG, "Position:"+position+"positionOffset:"+positionOffset+"positionOffsetPixels"+positionOffsetPixels);
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	private void setupToolbar() {
		//toolbar支持
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar=getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(false);// 不显示标题
		}
		if (toolbar != null) {
			toolbar.setTitleTextColor(Color.WHITE);
			toolbar.setTitle("软件充值");
			toolbar.setNavigationIcon(R.drawable.fanhui);
			// The back icon only finishes this activity.
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TopicPayActivity.this.finish();
				}
			});
			toolbar.setNavigationContentDescription("返回");
		}
	}
	/**
	 * 入场动画
	 */
	private void startEntryAnimations() {
		Animation fold_right_to_left = AnimationUtils.loadAnimation(this,
				R.anim.pay_layout_left);
		Animation fold_left_to_right = AnimationUtils.loadAnimation(this,
				R.anim.pay_layout_right);
		Animation fold_right_to_left2 = AnimationUtils.loadAnimation(this,
				R.anim.pay_layout_left2);
		Animation fold_left_to_right2 = AnimationUtils.loadAnimation(this,
				R.anim.pay_layout_right2);
		Animation fold_center_appear3 = AnimationUtils.loadAnimation(this,
				R.anim.pay_layout_mid);
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_y);
		shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});

		// The shake is chained onto the chapter tab: when its entry animation ends, it starts
		// shaking, which matches previousPosition starting at 0.
		fold_right_to_left2
				.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mPracticeText
								.startAnimation(shakeAnimation);
					}
				});

		mOverYearText.startAnimation(fold_right_to_left);
		mHighTestText.startAnimation(fold_left_to_right);
		mTopicRankText.startAnimation(fold_left_to_right2);
		mSimulationText.startAnimation(fold_center_appear3);
		mPracticeText.startAnimation(fold_right_to_left2);
	}
	
	
	private void updatePriceText() {
		TopicPriceBean.PriceBean price = priceBean.getPrice();
		// The discount is a percentage, and both 0 and 100 mean full price. With a discount of 85
		// and a price of 30, the discount string gets 0.85 and 30.
		if (price.getDiscount() == 0 || price.getDiscount() == 100) {
			mPayText.setText(String.format(
					getString(R.string.pay2becomeTopicVip),
					price.getPrice()));
		} else {
			float discount = price.getDiscount() * 1.0f / 100;
			mPayText.setText(String.format(
					getString(R.string.pay2becomeTopicVipWithDiscount),
					discount, price.getPrice()));
		}
		// This overwrites whatever description mPayContent showed before.
		mPayContent.setText("只需支付"+price.getPrice()+"元即可获取本软件全套题库");
	}
	
    /**
     * The event is delivered on the main thread, so the toast and finish run on the UI thread;
     * other VipStatus values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipStatusChanged(UserLoginTask.VipStatus status) {
        if (status ==UserLoginTask.VipStatus.ISVIP) {
        	ToastUtil.showToast("充值成功，开始做题吧！", 0);
            this.finish();
        }
    }
	@OnClick({ R.id.tv_simulation_test,R.id.tv_over_years,R.id.tv_high_test,R.id.tv_rank_test,R.id.tv_chapter_practice,R.id.tv_pay})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_simulation_test: // 模拟考试
			selectTab(TAB_SIMULATION);
			break;
		case R.id.tv_over_years://历年真题
			selectTab(TAB_OVER_YEARS);
			break;
		case R.id.tv_high_test://高频考点
			selectTab(TAB_HIGH_TEST);
			break;
		case R.id.tv_rank_test://试题藏经阁
			selectTab(TAB_RANK);
			break;
		case R.id.tv_chapter_practice://章节练习
			selectTab(TAB_CHAPTER);
			break;
		case R.id.tv_pay: // 缴费
			// VIP users stop here with a toast and no order.
			if (EverStarApplication.userInfo.isVip()) {
				ToastUtil.showToast(getString(R.string.urTopicVipAlreadyDontBuyAgain), 0);
				return;
			}

			// A user who is not logged in gets the login screen, and no order is made on this tap.
			if (!EverStarApplication.userInfo.hasLogin()) { // 如果没有登录
					Login2Activity.start(TopicPayActivity.this);
				break;
			}
			TopicPriceBean.PriceBean price = priceBean.getPrice();
			// The order name is the app_name string with 星题库 removed, plus 全套试题.
			OrderDoorBell orderDoorBell = new OrderDoorBell(
					OrderType.TopicLib,
					price.getId() + "",
					getString(com.chad.library.R.string.app_name).replace("星题库", "")
							+ "全套试题", price.getPrice(), true, false);
			// Unlike updatePriceText, this does not skip a discount of 100, but that still gives
			// the full price. With a discount of 80 and a price of 50, the order price becomes 0.8
			// × 50 = 40.0.
			if (price.getDiscount() != 0) {
				orderDoorBell.setPrice(price.getDiscount() * 1.0f / 100 * price.getPrice());
			}
			OrderActivity.start(TopicPayActivity.this, orderDoorBell);
			break;
		default:
			break;
		}
	}

}
