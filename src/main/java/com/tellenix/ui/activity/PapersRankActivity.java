/*
 * Shows two ranked topic lists in a two-page ViewPager, with tab labels and a sliding cursor image
 * marking the visible page. onCreate sets up the header, tabs and pager in that order, then starts
 * LoadDataTask. The task reads both lists from the database off the UI thread and appends the rows
 * to the lists the SimpleAdapters already hold. Page changes recolor the tabs, animate the cursor
 * and set rankType. An item click sends that rankType and the row position to Topic3Activity.
 */
package com.tellenix.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.doorbell.topic.NetRankTopicDoorBell;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.TopicNetRankType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.presenter.activity.Topic3Activity;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.util.tools.MessageDialog;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PapersRankActivity extends BaseActivity {
	private TextView firstTab, secondTab;
	private ViewPager viewPager;// 页卡内容
	private ImageView cursorImage;// 切换当前显示的图标
	private int cursorWidth;// 游标宽度
	private int cursorOffset = 0;//动画图片偏移量
	/**
	 * Page the cursor last moved to; onPageSelected uses it as the animation start and then
	 * overwrites it.
	 */
	private int currentPage = 0;// 当前页卡编号
	private List<View> pageViews;
	private TextView titleView;
	private ListView firstListView, secondListView;
	/**
	 * These lists back the two SimpleAdapters, so they must be filled in place with addAll;
	 * reassigning them would detach the adapters.
	 */
	private ArrayList<HashMap<String, Object>> firstItems = new ArrayList<HashMap<String, Object>>(),
			secondItems = new ArrayList<HashMap<String, Object>>();
	/**
	 * Starts as WrongSetRank to match page 0, which is selected before any page change fires.
	 */
	private TopicNetRankType rankType = TopicNetRankType.WrongSetRank;
	private ImageButton backButton;
	private SimpleAdapter firstAdapter;
	private SimpleAdapter secondAdapter;
	private MessageDialog loadingDialog;

	/**
	 * Always passes 0 as the first query argument; only the list type varies.
	 */
	private List<FavoriteTopicInfo> loadRankTopics(int listType) {
		return DatabaseAdapter.queryTopicList(getBaseContext(), 0, listType);
	}
	
	private ArrayList<HashMap<String, Object>> tempItems;
	/**
	 * Any testSetID other than 1 falls to list type 4. A row whose common subject is "none" or
	 * empty gets only the numbered subject, e.g. "1.A"; otherwise the common subject and a newline
	 * come first, e.g. "1.C\nA". An empty query result gives an empty list.
	 */
	private List<? extends Map<String, ?>> buildItemMaps(int testSetID) {
		List<FavoriteTopicInfo> list = null;
		if (testSetID == 1)
			list = loadRankTopics(3);
		else
			list = loadRankTopics(4);
		// Replaced on every call, so the two calls in doInBackground return separate lists.
		tempItems = new ArrayList<HashMap<String, Object>>();
		String itemTitle = "";
		for (int i = 0, j = 1; i < list.size(); i++, j++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			itemTitle = "";
			if (!TextUtils.isEmpty(list.get(i).getCommonSubject()) && list.get(i).getCommonSubject().compareTo("none") != 0) {
				itemTitle = list.get(i).getCommonSubject() + "\n";
			}
			itemTitle = j + "." + itemTitle + list.get(i).getTestSubject();
			item.put("ItemTitle", itemTitle);
			item.put("ItemAnswer", "答案：" + list.get(i).getTestAnswer());
			tempItems.add(item);
		}
		// Clears only the queried entities; the built maps stay in tempItems.
		list.clear();
		return tempItems;
	}

	private class LoadDataTask extends AsyncTask<Object, Object, Object> {

		@SuppressWarnings("unchecked")
		@Override
		protected void onPostExecute(Object result) {
			// Runs on the UI thread, which is why the adapters can be notified here; index 0 feeds
			// the first page and index 1 the second.
			Object[] lists = (Object[]) result;
			firstItems.addAll((Collection<? extends HashMap<String, Object>>) lists[0]);
			secondItems.addAll((Collection<? extends HashMap<String, Object>>) lists[1]);
			firstAdapter.notifyDataSetChanged();
			secondAdapter.notifyDataSetChanged();
			// Closes the dialog opened in onPreExecute.
			loadingDialog.dismiss();
		}

		@Override
		protected void onPreExecute() {
			loadingDialog.showDialog("加载中...");
		}

		@SuppressWarnings("unchecked")
		@Override
		protected Object doInBackground(Object... arg0) {
			// Argument 1 reads set 3 for the first page and 0 reads set 4 for the second. The
			// rows are returned so onPostExecute adds them to the adapters' lists and notifies them.
			return new Object[] { buildItemMaps(1), buildItemMaps(0) };
		}

	}

	/**
	 * Both pages inflate the same layout and look up the same id, which the lint suppression
	 * allows.
	 */
	@SuppressLint("CutPasteId")
	private void initViewPager() {

		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		View firstView = inflater.inflate(R.layout.paper_rank_list, null);
		firstListView = (ListView) firstView.findViewById(R.id.paper_rank_list);
		View secondView = inflater.inflate(R.layout.paper_rank_list, null);
		secondListView = (ListView) secondView.findViewById(R.id.paper_rank_list);

		// 填充ListView
		firstAdapter = new SimpleAdapter(this, firstItems, R.layout.favorit_wrong_list_item,
				new String[] { "ItemTitle", "ItemAnswer" }, new int[] { R.id.item_favorwrong_title,
						R.id.item_favorwrong_answer });
		// 为ListView绑定点击事件监听器
		firstListView.setAdapter(firstAdapter);
		firstListView.setOnItemClickListener(new RankItemClickListener());
		// Page 0 is the first list and page 1 the second; the order here sets the tab and rankType
		// mapping.
		pageViews.add(firstListView);

		secondAdapter = new SimpleAdapter(this, secondItems, R.layout.favorit_wrong_list_item, new String[] {
				"ItemTitle", "ItemAnswer" }, new int[] { R.id.item_favorwrong_title, R.id.item_favorwrong_answer });
		secondListView.setAdapter(secondAdapter);
		secondListView.setOnItemClickListener(new RankItemClickListener());
		pageViews.add(secondListView);

		// Builds the pager and its PageChangeListener, which reads cursorOffset and cursorWidth at
		// construction.
		// 绑定首页的适配器
		viewPager.setAdapter(new PapersPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener());

	}

	/**
	 * 头标点击监听
	 */
	private class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
			// Recoloring here also runs at construction; initTabs resets the colors afterwards for
			// page 0.
			if (this.tabIndex == 1) {
				firstTab.setTextColor(Color.parseColor("#6496d8"));
				secondTab.setTextColor(Color.parseColor("#ffffff"));
			} else {
				secondTab.setTextColor(Color.parseColor("#6496d8"));
				firstTab.setTextColor(Color.parseColor("#ffffff"));
			}
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(tabIndex);
			if (tabIndex == 1) {
				firstTab.setTextColor(Color.parseColor("#6496d8"));
				secondTab.setTextColor(Color.parseColor("#ffffff"));
			} else {
				secondTab.setTextColor(Color.parseColor("#6496d8"));
				firstTab.setTextColor(Color.parseColor("#ffffff"));
			}
		}
	};

	private void initTabs() {
		firstTab = (TextView) findViewById(R.id.text1);
		secondTab = (TextView) findViewById(com.oblelio.ccvideo.R.id.text2);
		titleView = (TextView) findViewById(R.id.app_title);
		titleView.setText(PageSet.TopicRank.getStringId());
		firstTab.setOnClickListener(new TabClickListener(0));
		secondTab.setOnClickListener(new TabClickListener(1));
		// Runs after both listeners are built, so the page-0 colors win over the constructor of
		// the tab-1 listener.
		secondTab.setTextColor(Color.parseColor("#6496d8"));
		firstTab.setTextColor(Color.parseColor("#ffffff"));
	}

	private void initHeader() {
		cursorImage = (ImageView) findViewById(R.id.cursor);
		backButton = (ImageButton) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PapersRankActivity.this.finish();
			}
		});
		// The cursor bitmap is decoded only to measure its width.
		Bitmap cursorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.actionbar_bottom);// 动画图片
		cursorWidth = cursorBitmap.getWidth();// 获取图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;// 获取分辨率宽度
		// Centers the cursor inside the first half of the screen: half the width minus the cursor,
		// split evenly on each side.
		cursorOffset = (screenWidth / 2 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursorImage.setImageMatrix(matrix);// 设置动画初始位置
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paper_rank_viewpager);
		// Created before LoadDataTask runs because onPreExecute shows it.
		loadingDialog = new MessageDialog(PapersRankActivity.this);
		// initHeader must come before initViewPager so that the cursor sizes exist when the page
		// listener is created.
		initHeader();
		initTabs();
		initViewPager();
		// Started last so the adapters that onPostExecute notifies already exist.
		new LoadDataTask().execute();

	}



	/**
	 * Serves a fixed list of prebuilt views; nothing is inflated per position.
	 */
	public class PapersPagerAdapter extends PagerAdapter {
		private List<View> views = null;

		public PapersPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity works because instantiateItem returns the page view itself as its key.
			return arg0 == arg1;
		}

		// 获取当前属于多少页
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same view object goes back into the container each time, so it keeps its list
			// state.
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		// 销毁条目
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view from the container but keeps it in the list for reuse.
			container.removeView(views.get(position));
		}
	}

	// 监听条目点击
	private class RankItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// arg2 is the clicked row's position within its list.
			NetRankTopicDoorBell bell = new NetRankTopicDoorBell(arg2, rankType);
			Topic3Activity.startTopic(hostActivity, bell);

		}
	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Captured once when the listener is built, so initHeader must run before initViewPager or
		 * the step is 0. With a 1080 px screen and a 200 px cursor, the offset is 170 and the step
		 * is 170*2+200 = 540, half the screen.
		 */
		int cursorStep = cursorOffset * 2 + cursorWidth;
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// The animation starts from the previous page's position before currentPage is
			// updated. Going from page 0 to 1 moves from 0 to cursorStep, and going back runs the
			// reverse.
			TranslateAnimation cursorAnim = new TranslateAnimation(cursorStep * currentPage, cursorStep * arg0,
					0, 0);// 滑动动画
			currentPage = arg0;
			if (currentPage == 1) {
				firstTab.setTextColor(Color.parseColor("#6496d8"));
				secondTab.setTextColor(Color.parseColor("#ffffff"));
			} else {
				secondTab.setTextColor(Color.parseColor("#6496d8"));
				firstTab.setTextColor(Color.parseColor("#ffffff"));
			}
			// Without fill-after, the cursor would jump back to its start when the animation ends.
			cursorAnim.setFillAfter(true);// 设置动画持续
			cursorAnim.setDuration(300);
			cursorImage.startAnimation(cursorAnim);

			// Page 0 maps to WrongSetRank and any other page to CollectRank.
			rankType = currentPage == 0 ? TopicNetRankType.WrongSetRank : TopicNetRankType.CollectRank;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the application's activity registry.
		EverStarApplication.getInstance().removeActivity(this);
	}
}
