/*
 * Runs a topic-answering screen whose behaviour depends on the topic mode carried in a serialized
 * door-bell extra. handleIntent reads that extra and the stored skin and full-screen settings,
 * binds the views, picks one mode performer and builds a ViewPager inside a ChangingFaces
 * container. loadTopics then runs loadData on an io thread and, back on the main thread, shows
 * either the empty state or the pager through onSuccessShown. Page changes update the shared
 * DoTopicInfo position, notify the performer and check the free-topic quota. The save runnable
 * writes the shared topic list and DoTopicInfo on a new thread at pause and destroy.
 */
package com.tellenix.mvp.presenter.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.oblelio.views.ChangingFaces;
import com.oblelio.views.ViewStatus;
import com.oblelio.views.builder.IconBuilder;
import com.tellenix.bean.ChaperInfoNew;
import com.tellenix.bean.TopicEntity;
import com.tellenix.bean.doorbell.topic.BaseTopicDoorBell;
import com.tellenix.bean.doorbell.topic.DailyTrainingDoorBell;
import com.tellenix.bean.doorbell.topic.HasChapterTopicDoorBell;
import com.tellenix.bean.topicInfo.DoTopicInfo;
import com.tellenix.business.ChapterInfoManager;
import com.tellenix.business.topic.TopicDataHelper;
import com.tellenix.business.topic.topicModePerformers.ExamModePerformer;
import com.tellenix.business.topic.topicModePerformers.PracticeModePerformer;
import com.tellenix.business.topic.topicModePerformers.MyNoteModePerformer;
import com.tellenix.business.topic.topicModePerformers.NetRankModePerformer;
import com.tellenix.business.topic.topicModePerformers.MyWrongTopicModePerformer;
import com.tellenix.business.topic.topicModePerformers.DailyTrainingTestModePerformer;
import com.tellenix.business.topic.topicModePerformers.DailyTrainingRecordModePerformer;
import com.tellenix.business.topic.topicModePerformers.DailyTrainingWrongSetModePerformer;
import com.tellenix.business.topic.topicModePerformers.MyCollectionModePerformer;
import com.tellenix.callback.ChapterListener;
import com.tellenix.callback.TopicAnswerListener;
import com.tellenix.callback.TopicView;
import com.tellenix.callback.base.TopicControllerBase;
import com.tellenix.database2.TopicDataOperater;
import com.tellenix.enumerate.PageSet;
import com.tellenix.enumerate.SkinMode;
import com.tellenix.enumerate.TopicMode;
import com.tellenix.global.EverStarApplication;
import com.tellenix.task.ResetTopicTask;
import com.tellenix.ui.adapter.TopicCellPagerAdapter;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.SoftFeedbackActivity;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.d.CustomDialog;
import com.tellenix.ui.dialog.TopicCardDialog;
import com.tellenix.ui.fragment.TopicCellFragment;
import com.tellenix.ui.view.BaseLoadingLayout;
import com.tellenix.ui.view.LoadingLayout;
import com.tellenix.ui.view.TopicSettingPopupWindow;
import com.tellenix.ui.widget.ConfirmDialog;
import com.tellenix.ui.widget.TopicTimer;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.SpUtil;
import com.tellenix.util.TextUtil;
import com.tellenix.util.base.BaseSyncLoader;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Presenter of the Topic.
 */
public class Topic3Activity extends BaseActivity implements TopicAnswerListener,
		ChapterListener {
	public static final String TAG = "Topic3Activity";
	/**
	 * Key under which both startTopic overloads store the door bell and handleIntent reads it
	 * back.
	 */
	public static final String DOOR_BELL_KEY = "TopicDoorBell";
	@Bind(R.id.toobar_topic3)
	Toolbar mToobarTopic3;
	@Bind(R.id.timer_topic)
	TopicTimer mTimer;
	@Bind(R.id.fl_main_topic3)
	FrameLayout mFlMainTopic3;
	@Bind(R.id.fl_bottom_topic3)
	FrameLayout mFlBottomTopic3;
	@Bind(R.id.rl_topic3)
	RelativeLayout rlTop;

	AlertDialog loginDialog;
	private AlertDialog vipDialog;
	protected SkinMode skinMode;
	protected boolean fullScreen;
	/**
	 * loadData refills this list in place with clear and addAll rather than replacing it. Any
	 * holder of this same list instance therefore sees the loaded topics.
	 */
	protected ArrayList<TopicEntity> topicEntities = new ArrayList<>();
	/**
	 * Written by loadData on the io thread and handed to the pager adapter on the main thread.
	 */
	public ConcurrentHashMap<String, ChaperInfoNew.ListBean> chapterInfoMap = new ConcurrentHashMap<>();
	/**
	 * Integer.MAX_VALUE disables the quota until loadData sets a chapter quota. With a value of 5,
	 * pages 0 to 5 pass checkFreeLimit and page 6 is the first to raise a dialog.
	 */
	private int freeTopicLimit = Integer.MAX_VALUE;
	private BaseTopicDoorBell doorBell;
	private TopicControllerBase modePerformer;
	private TopicSettingPopupWindow settingPopup;
	public TopicCellPagerAdapter pagerAdapter;
	public ViewPager viewPager;
	/**
	 * Assigned by loadData from the performer. Its position, topic count and elapsed time are what
	 * the page listener, the timer and saveRunnable read and update.
	 */
	private DoTopicInfo topicInfo;
	private ChangingFaces changingFaces;
	private Object pendingObject;

	public static void startTopic(Activity activity, BaseTopicDoorBell topicDoorBell)
			 {
		activity.startActivity(new Intent(activity, Topic3Activity.class)
				.putExtra(DOOR_BELL_KEY, topicDoorBell));
	}



	/**
	 * Overloads are picked by the argument's static type. The night-mode restart passes the
	 * BaseTopicDoorBell field, so it takes the plain start above, not this startActivityForResult
	 * call with request code 0.
	 */
	public static void startTopic(Activity activity, DailyTrainingDoorBell topicDoorBell) {
		activity.startActivityForResult(new Intent(activity, Topic3Activity.class)
				.putExtra(DOOR_BELL_KEY, topicDoorBell), 0);
	}

	/**
	 * Only onPageSelected acts. It is also invoked by hand after the adapter is set, because the
	 * first page is not always reported.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Position is stored first because updateTopic, setAnswerVisible and saving all read the
			// current topic through topicInfo.getPosition().
			topicInfo.setPosition(position);
			modePerformer.updateTopic(position, topicEntities.get(position));
			checkFreeLimit(position);
		}
	};


	// Past the free quota of a chapter: ask for login, or for VIP unless entered from the free topics
	private void checkFreeLimit(int position) {
		// The quota only applies to chapter door bells. A logged-in user who entered from the
		// free-topic page gets no dialog at all.
		if (position > freeTopicLimit && doorBell instanceof HasChapterTopicDoorBell) {
			if (!EverStarApplication.userInfo.hasLogin()) {
				showLoginDialog();
			} else if (((HasChapterTopicDoorBell) doorBell).getEntrancePageset() != PageSet.FreeTopic) {
				showVipDialog();
			}
		}
	}

	/**
	 * Handlers for the setting popup built in initViews.
	 */
	TopicSettingPopupWindow.SettingListener settingCallback = new TopicSettingPopupWindow.SettingListener() {

		@Override
		public void onRestartClicked()
		{

			ConfirmDialog.showIconDialog(mActivity, -1, TextUtil.colorText("重新开始答题？", mActivity.getResources().getColor(R.color.red)),
					mActivity.getString(R.string.redotest), mActivity.getString(R.string.verify), mActivity.getString(R.string.cancle), new Runnable() {

						@Override
						public void run() {
							Topic3Activity.this.resetTopics();
						}
					});
		}

		@Override
		public void onFeedbackClicked() {
			SoftFeedbackActivity.start(mActivity);
		}

		@Override
		public void onFullscreenToggled(boolean enable) {
			// The setting is applied, persisted under the key handleIntent reads, and kept in the
			// field that the popup is shown with next time.
			Topic3Activity.this.setFullScreen(enable);
			SpUtil.putBoolean("isFullScreenOpen", enable);
			Topic3Activity.this.fullScreen = enable;
		}

		@Override
		public void onNightModeToggled(boolean enable) {
			// The skin is only applied in handleIntent before setContentView. So the choice is
			// saved, then this activity is finished and started again with the same door bell.
			Topic3Activity.this.skinMode = enable ? SkinMode.Night : SkinMode.Day;
			SkinMode.saveSkinMode(Topic3Activity.this, Topic3Activity.this.skinMode);
			SkinMode.switchSkin(Topic3Activity.this, Topic3Activity.this.skinMode);
			mActivity.finish();
			startTopic(mActivity, Topic3Activity.this.doorBell);
		}
	};
	/**
	 * Given to the mode performer through setTopicView, so the performer can move the pager,
	 * toggle answers, reach the timer and read the shared topic data.
	 */
	TopicView topicActionListener = new TopicView() {
		@Override
		public void showTopicCard() {
			TopicCardDialog.newInstance(topicEntities,
					modePerformer.canSubmit(),doorBell).show(getSupportFragmentManager(), "TopicCard");
		}

		@Override
		public void showTopic(int position, boolean smooth) {
			viewPager.setCurrentItem(position, smooth);
		}

		@Override
		public void setAnswerVisible(boolean visible, boolean smooth) {
			// getFragment can return null for a page whose fragment is not created. In that case
			// neither the view nor the entity's show-answer flag changes.
			final TopicCellFragment fragment = (TopicCellFragment) pagerAdapter
					.getFragment(viewPager.getCurrentItem());
			if (fragment != null) {
				fragment.setAnswerVisible(visible, smooth);
				topicEntities.get(topicInfo.getPosition()).setShowAnswer(visible);
			}
		}

		// Sets or clears the favourite flag of the current topic and returns the new state, or
		// false when there is no entity.
		@Override
		public boolean setFavorite(boolean starring) {
            // ArrayList.get throws for an index outside the list, so the null check only covers a
            // null element.
            TopicEntity entity = topicEntities.get(topicInfo.getPosition());
            if (entity == null) {
                return false;
            }
            // The flag is persisted first, then applied to the in-memory entity with the whole
            // list passed along.
            TopicDataHelper.setFavorite(mActivity, entity, starring);
            entity.setMyFavoriteAndNotifySameID(topicEntities, starring);
            return starring;
		}

		@Override
		public ArrayList<TopicEntity> getTopics() {
			return topicEntities;
		}

		@Override
		public DoTopicInfo getDoTopicInfo() {
			return topicInfo;
		}

		@Override
		public TopicTimer getTimer() {
			return mTimer;
		}

		@Override
		public void saveState() {
			resetTopics();
		}

		@Override
		public View getFinishView() {
			return findViewById(R.id.tv_finish_topic3);
		}
	};
	/**
	 * Runs on a new Thread from onPause and onDestroy. It saves the topic info for the current
	 * mode, then the answers, then tells the performer. Any exception is caught and logged, so a
	 * failure on that thread does not propagate out of run.
	 */
	public Runnable saveRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				TopicDataOperater.saveDoTopicInfo(mActivity.getApplicationContext(),
						topicInfo, doorBell.getTopicMode());
				long savedCount = TopicDataHelper.saveTopicAnswers(mActivity, topicEntities, doorBell);
				LogUtils.logInfo(TAG, "saveTopicEntities:counts" + savedCount);
				modePerformer.onAnswersSaved();
			} catch (Exception e) {
				LogUtils.logStackTrace(TAG, e);
			}
		}
	};
	/**
	 * createSuccessView is called once while the container is built, loadData runs on an io
	 * thread, and onSuccessShown runs on the main thread after data arrives.
	 */
	LoadingLayout.StateProvider topicDataSource = new LoadingLayout.StateProvider() {

		@Override
		public View createSuccessView() {
			// The performer lays out the surrounding views before the detached pager is returned
			// as the success view.
			modePerformer.layoutViews(rlTop, mFlMainTopic3,
					mFlBottomTopic3);
			return viewPager;
		}

		@Override
		public Object loadData() {
			// topicInfo is fetched first because the later steps may move its position.
			topicInfo = modePerformer.getTopicInfo(doorBell);
			if (doorBell instanceof HasChapterTopicDoorBell) {
				TopicDataHelper.cacheChapterQuestionIds(mActivity.getApplicationContext(), (HasChapterTopicDoorBell) Topic3Activity.this.doorBell);
			}
			long lastDownload = 0;
			if (doorBell instanceof HasChapterTopicDoorBell) {
				// A non-zero result from downloading user answers later makes the start position
				// be recomputed from the refreshed answers.
				lastDownload = TopicDataHelper.downloadUserAnswers(mActivity.getApplicationContext(), Topic3Activity.this.doorBell);
			}
			List<TopicEntity> list = modePerformer.getTopicList();
			if (CollectionUtils.isEmpty(list)) {
				// null is handed to onNext in loadTopics, where BaseLoadingLayout.isEmpty decides
				// whether the empty state is shown.
				return null;
			}
			topicEntities.clear();
			topicEntities.addAll(list);
			Map<String, ChaperInfoNew.ListBean> map = modePerformer.getChapterMap();
			// The chapter map is only replaced by a non-empty result, so an empty one keeps the
			// earlier entries.
			if (!CollectionUtils.isEmpty(map)) {
				chapterInfoMap.clear();
				chapterInfoMap.putAll(map);
			}
			if (lastDownload != 0) {
				topicInfo.setPosition(TopicDataHelper.resolveStartIndex(topicInfo.getPosition(), topicEntities));
			}
			if( doorBell instanceof HasChapterTopicDoorBell){
				// The quota depends on the chapter id, the topic count, whether entry was from the
				// free-topic page, and whether the mode is Exam.
				freeTopicLimit = ChapterInfoManager.getInstance(mActivity).getPracticeQuota(((HasChapterTopicDoorBell) doorBell).getChapterId(), topicEntities.size(),
						((HasChapterTopicDoorBell) doorBell).getEntrancePageset() == PageSet.FreeTopic, doorBell.getTopicMode() == TopicMode.Exam);
			}
			return topicEntities;
		}

		@Override
		public void onSuccessShown() {
			// The count is set before the performer's init runs, and the adapter is created only
			// after the performer has laid out the views again.
			topicInfo.setTopicCount(topicEntities.size());
			modePerformer.init(mActivity, doorBell);
			modePerformer.updateLayout(rlTop, mFlMainTopic3,
					mFlBottomTopic3);
			pagerAdapter = new TopicCellPagerAdapter(getSupportFragmentManager(), skinMode, modePerformer.canNext(), topicEntities, chapterInfoMap);
			viewPager.setAdapter(pagerAdapter);
			//保证position不超过范围
			topicInfo.setPosition(Math.min(topicEntities.size() - 1, topicInfo.getPosition()));
			viewPager.setCurrentItem(topicInfo.getPosition());
			// setCurrentItem may not report the page, for instance position 0. Posting the call
			// runs the listener once, later on the main thread, so the performer and the quota
			// check see the start page.
			viewPager.post(new Runnable() {

				@Override
				public void run() {
					pageChangeListener.onPageSelected(topicInfo
							.getPosition());
				}
			});
			// The timer resumes from the saved elapsed time, and onTick writes each new value back
			// into topicInfo for saveRunnable to persist.
			mTimer.setRecordingTime(Topic3Activity.this.topicInfo
					.getElapsedTime());
			mTimer.resume();
			mTimer.setTimerRunningListerner(new TopicTimer.RecordingListener() {

				@Override
				public void onTick(long elapsedTime) {
					topicInfo.setElapsedTime(elapsedTime);
				}
			});
		}

		@Override
		public CharSequence getErrorMessage() {
			return "题目找不到了";
		}

		@Override
		public void onErrorShown() {
			// The load-error view is left to the performer.
			modePerformer.onLoadError(mFlMainTopic3);
		}
	};

	@Override
	public void onTopicChanged(int position, TopicEntity topicEntity, int flag) {
		modePerformer.onTopicChanged(position, topicEntity, flag);
		if (position == topicEntities.size() - 1) {
			Snackbar.make(mFlMainTopic3, "已是最后一题",
					Snackbar.LENGTH_SHORT).show();
		}
	}

	@Override
	public void showTopic(int index, boolean smooth) {
		viewPager.setCurrentItem(index, smooth);
	}

	/**
	 * Order matters: skin and full screen must be set before setContentView, and the views must be
	 * bound and the performer chosen before initViews uses them. A missing intent or door bell
	 * finishes the activity before any of that.
	 */
	@Override
	protected void handleIntent(Intent intent) {
		super.handleIntent(intent);
		if (mActivity.getIntent() == null) {
			finish();
			return;
		}
		doorBell = (BaseTopicDoorBell) getIntent().getSerializableExtra(
				DOOR_BELL_KEY);
		if (doorBell == null) {
			finish();
			return;
		}
		// valueOf needs the stored string to be an exact constant name. Day is used when nothing
		// is stored.
		skinMode = SkinMode.valueOf(SpUtil.getString("TopicSkinMode", SkinMode.Day.name()));
		fullScreen = SpUtil
				.getBoolean("isFullScreenOpen", false);
		SkinMode.switchSkin(this, skinMode);
		setFullScreen(fullScreen);
		setContentView(R.layout.activity_topic3);
		ButterKnife.bind(this);
		initModePerformer();
		initViews();
	}
	private void initViews() {
		// The pager is inflated without a parent; ChangingFaces receives it through
		// createSuccessView.
		viewPager = (ViewPager) View.inflate(mActivity,
				R.layout.viewpager_topic, null);
		viewPager.setOnPageChangeListener(pageChangeListener);
		mToobarTopic3.setTitle("");
		mTimer.setVisibility(View.GONE);
		setSupportActionBar(mToobarTopic3);
		mToobarTopic3.setNavigationOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		settingPopup = new TopicSettingPopupWindow(mActivity,
				modePerformer.canPrevious(), settingCallback);

		IconBuilder emptyInfo = new IconBuilder(ViewStatus.EmptyView);
		emptyInfo.setMessage("题目找不到了");
		// Building the container calls createSuccessView here, so the performer's layoutViews runs
		// once before any data is loaded.
		changingFaces = new ChangingFaces.ChangingFacesBuilder(this)
				.putView(ViewStatus.SuccessView, topicDataSource.createSuccessView())
				.putInfo(ViewStatus.LoadingView,
						new IconBuilder(ViewStatus.LoadingView).setMessage("题目加载中..."))
				.putInfo(ViewStatus.EmptyView, emptyInfo).build();
		mFlMainTopic3.addView(changingFaces);
		loadTopics();
	}



	/**
	 * Modes without their own case fall to PracticeModePerformer. setTopicView comes last so every
	 * performer gets the callbacks.
	 */
	private void initModePerformer() {
		switch (this.doorBell.getTopicMode()) {
			case Exam:
				modePerformer = new ExamModePerformer(this, doorBell);
				break;
			case LookUpNotes:
				modePerformer = new MyNoteModePerformer(this, doorBell);
				break;
			case RedoWrong:
				modePerformer = new MyWrongTopicModePerformer(this, doorBell);
				break;
			case ReviewCollection:
				modePerformer = new MyCollectionModePerformer(this, doorBell);
				break;
			case ViewRank:
				modePerformer = new NetRankModePerformer(this, doorBell);
				break;
            case DailyTrainingReview:
                modePerformer = new DailyTrainingRecordModePerformer(this, doorBell);
                break;
            case DailyTrainingReviewWrongSet:
                modePerformer = new DailyTrainingWrongSetModePerformer(this, doorBell);
                break;
            case DailyTrainingTest:
                modePerformer = new DailyTrainingTestModePerformer(this, doorBell);
                break;
			default:
				modePerformer = new PracticeModePerformer(this, doorBell);
				break;
		}
		modePerformer.setTopicView(topicActionListener);
	}

	private void showVipDialog() {
		// Returns early for VIP users or while the dialog is already showing. This keeps repeated
		// page changes past the quota from stacking dialogs.
		if (EverStarApplication.userInfo.isVip() || ( vipDialog != null && vipDialog.isShowing())) {
			return;
		}

		// Not cancelable, so the dialog is closed only through its buttons. The positive button
		// opens the pay screen.
		vipDialog = new CustomDialog.CustomDialogBuilder(mActivity)
				.setTitle("权限提示")
				.setMessage("购买VIP，更多精选题目，即可拥有，提分尽在指尖！")
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.setCancelable(false)
				.setPositiveButton("购买", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityUtils.startActivity(mActivity, TopicPayActivity.class);
					}
				})
				.show();
	}

	private void showLoginDialog() {
		// Same guard as the VIP dialog. The negative button closes this screen instead of only the
		// dialog.
		if (EverStarApplication.userInfo.hasLogin() ||( loginDialog != null && loginDialog.isShowing())) {
			return;
		}

		loginDialog = new AlertDialog.Builder(mActivity)
				.setTitle(mActivity.getString(R.string.remindLogin))

				.setMessage(mActivity.getString(R.string.pleaseLogin))
				.setCancelable(false)
				.setPositiveButton(mActivity.getString(R.string.login), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityUtils.startActivity(mActivity, Login2Activity.class);
					}
				}).setIcon(R.drawable.teacher_cool).setNegativeButton("结束做题", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mActivity.finish();
					}
				}).show();
		// AlertDialog.getButton returns the buttons only after show, so the colours are set here.
		loginDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mActivity.getResources().getColor(R.color.textColorBlue));
		loginDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mActivity.getResources().getColor(R.color.textColorGray));
	}

	private void resetTopics() {
		// After the task resets the data, the performer is reset and the pager rebuilt from
		// position 0.
		ResetTopicTask resetTask = new ResetTopicTask(mActivity, topicEntities, topicInfo, doorBell) {
			@Override
			protected void onReset() {
				modePerformer.onTopicsReset(mActivity, doorBell);
				refreshAdapter();
			}
		};
		resetTask.setNightMode(skinMode.isNightMode());
		resetTask.execute();
	}

	public void loadTopics() {

		// Both an empty result and an error from loadData end in the empty state. onCompleted does
		// nothing.
		BaseSyncLoader<Object> callback = new BaseSyncLoader<Object>() {
			@Override
			public void onNext(Object o) {
				if (BaseLoadingLayout.isEmpty(o)) {
					changingFaces.showEmpty();
				} else {
					changingFaces.showSuccess();
					topicDataSource.onSuccessShown();
				}

			}

			@Override
			public void onCompleted() {

			}

			@Override
			public void onError(Throwable e) {
				changingFaces.showEmpty();
			}
		};
		// Load the topics in the background and deliver the result on the main thread
		Observable
				.create(new Observable.OnSubscribe<Object>() {
					@Override
					public void call(Subscriber<? super Object> subscriber) {
						// loadData runs on the io scheduler, and its single result is followed by
						// completion.
						subscriber.onNext(topicDataSource.loadData());
						subscriber.onCompleted();
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(callback);

		// The subscriber is kept in the activity's subscription set.
		getSubscriptions().add(callback);
	}


	public void refreshAdapter() {
		// Old page views are removed before a fresh adapter is set, and the timer restarts from
		// zero. Position 0 is usually already current, so onPageSelected(0) is posted by hand.
		viewPager.removeAllViews();
		pagerAdapter = new TopicCellPagerAdapter(mActivity.getSupportFragmentManager(), skinMode, modePerformer.canNext(), topicEntities, chapterInfoMap);
		viewPager.setAdapter(pagerAdapter);
		mTimer.reset();
		viewPager.setCurrentItem(0, false);
		viewPager.post(new Runnable() {

			@Override
			public void run() {
				pageChangeListener.onPageSelected(0);
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// Every finish, including those in dialogs and performers, uses this exit animation.
		overridePendingTransition(R.anim.push_no, R.anim.push_right_out);
	}

	@Override
	public void onBackPressed() {
		// Back is allowed with no topics; otherwise handleBackPressed returning true means the
		// performer handled the exit itself.
		if (CollectionUtils.isEmpty(topicEntities) || !modePerformer.handleBackPressed(topicEntities, topicInfo)) {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.topic_activity_menu, menu);
		// Returning true makes the inflated menu shown.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Progress is saved again on destroy, on its own thread, after the superclass has run.
		new Thread(saveRunnable).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_share:
			// Shares the topic at topicInfo's position. With no topics it returns false without
			// calling super.
			if(!CollectionUtils.isEmpty(topicEntities)) {
				modePerformer.shareTopic(this, doorBell,
						topicEntities
								.get(topicInfo.getPosition()));
				break;
			}
			return false;
		case R.id.action_more:
			// The popup is anchored to the toolbar and opened with the current full-screen and
			// night states.
			settingPopup.show(mToobarTopic3, fullScreen,
					skinMode == SkinMode.Night);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The performer is paused before progress is saved on a new thread.
		modePerformer.onPause();
		new Thread(saveRunnable).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		modePerformer.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// mTimer stays null when handleIntent finished the activity before binding views.
		if (mTimer == null) {
			return;
		}
		// Resumes only if losing focus had paused it; losing focus pauses and marks it for auto
		// resume.
		if (hasFocus && mTimer.isAutoResume()) {
			mTimer.resume();
			mTimer.setAutoResume(false);
		} else if (!hasFocus) {
			mTimer.pause();
			mTimer.setAutoResume(true);
		}
	}

}
