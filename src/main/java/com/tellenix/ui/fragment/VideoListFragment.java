/*
 * Shows the chapters of one course category as an expandable list next to the player. The user can
 * switch categories, downloaded videos are marked and the playing video is highlighted.
 * onCreateView binds the views, registers with EventBus, reads the arguments and sets up the list.
 * onViewCreated then calls loadVideoList, which picks the category and reads download records on
 * an io thread, then builds the adapter on the main thread and expands the group that holds the
 * current video. downloadInfos is shared by that loader, each adapter, EventBus download events
 * and child clicks, which ask a hosting MediaPlayActivity to play the chosen video.
 */
package com.tellenix.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.oblelio.mediaplayer.api.MessageListener;
import com.tellenix.bean.VideoDetail;
import com.tellenix.bean.VideoInfo;
import com.tellenix.enumerate.DownloadStatus;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.mvp.presenter.base.FragmentPresenter;
import com.tellenix.ui.adapter.ChapterExpandableAdapter2;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.TextUtil;
import com.tellenix.util.base.BaseSyncLoader;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.model.VideoDownloadInfo;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频列表
 */

public class VideoListFragment extends FragmentPresenter implements ExpandableListView.OnChildClickListener, MessageListener {

  @Bind(R.id.tv_category_title)
  TextView mTvCategoryTitle;

  @Bind(R.id.ll_top)
  LinearLayout mLlTop;

  @Bind(R.id.expandablelistview)
  ExpandableListView mExpandableListView;

  /**
   * The video playing when the fragment was created. Its id selects the adapter's highlight and
   * the group to expand.
   */
  private VideoInfo videoInfo;
  private VideoDetail detail;
  /**
   * Index into detail.getVideos(). It is set from the "DATA2" argument and changed by the category
   * dialog.
   */
  private int selectedIndex;
  /**
   * Written on the io thread inside the Observable before onNext, and read on the main thread once
   * the load has been delivered.
   */
  private VideoDetail.VideoCategory selectedCategory;
  private ChapterExpandableAdapter2 adapter;

  /**
   * Keyed by video (polyv) id. collectPolyvIds fills it on the io thread and onDownloadInfo
   * updates it on the main thread. The same map instance is passed to each new adapter.
   */
  public ConcurrentHashMap<String, VideoDownloadInfo> downloadInfos = new ConcurrentHashMap<String, VideoDownloadInfo>();

  public VideoListFragment() {

  }

  /**
   * @param videoInfo     当前正在播放的视频
   * @param videoDetail   课程分类
   * @param categoryIndex 切换到哪个分类
   */
  public static VideoListFragment newInstance(VideoInfo videoInfo, VideoDetail videoDetail, int categoryIndex) {
    // DATA1 holds the course detail, DATA2 the category index and DATA3 the current video, and
    // loadArguments reads them back under the same keys.
    Bundle args = new Bundle();
    VideoListFragment fragment = new VideoListFragment();
    args.putSerializable("DATA1", videoDetail);
    args.putInt("DATA2", categoryIndex);
    args.putSerializable("DATA3", videoInfo);
    fragment.setArguments(args);
    return fragment;
  }

  private void loadArguments() {
    detail = (VideoDetail) getArguments().getSerializable("DATA1");
    selectedIndex = getArguments().getInt("DATA2");
    videoInfo = (VideoInfo) getArguments().getSerializable("DATA3");
  }

  private void initExpandableList() {
    mExpandableListView.setOnChildClickListener(this);

    // The list hides the default group arrow and uses a transparent background with no dividers.
    mExpandableListView.setGroupIndicator(null);
    mExpandableListView.setBackgroundColor(Color.argb(0, 0, 0, 0));
    mExpandableListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
    mExpandableListView.setDividerHeight(0);

    mExpandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
      @Override
      public void onGroupExpand(int groupPosition) {
        // Expanding one group collapses every other group, so at most one chapter stays open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
          if (i == groupPosition) {
            continue;
          }
          mExpandableListView.collapseGroup(i);
        }
      }
    });
  }

  @OnClick({R.id.ll_top})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_top:
        showCourseDialog();
        break;
    }
  }

  private void showCourseDialog() {
    List<VideoDetail.VideoCategory> categories = detail.getVideos();
    // Dialog items follow the order of detail.getVideos(), so the clicked position is used
    // directly as selectedIndex.
    String[] items = new String[categories.size()];
    for (int i = 0; i < categories.size(); i++) {
      items[i] = categories.get(i).getParentName();
    }

    new AlertDialog.Builder(getContext())
        .setTitle(R.string.chooseCourse)
        .setItems(items, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            // Picking the category that is already shown does nothing and triggers no reload.
            if (which != selectedIndex) {
              selectedIndex = which;
              loadVideoList();
            }
          }
        }).show();
  }

  private void loadVideoList() {
    mTvCategoryTitle.setText(detail.getVideos().get(selectedIndex).getParentName());

    // The header is hidden until a category has loaded and onCategoryLoaded shows it again. After
    // an error it stays hidden.
    mLlTop.setVisibility(View.GONE);
    BaseSyncLoader loader = new BaseSyncLoader() {
      // The model parameter is ignored. The selectedCategory field, set just before onNext, is
      // used instead.
      public void onCategoryLoaded(VideoDetail.VideoCategory model) {
        mLlTop.setVisibility(View.VISIBLE);
        // Each load builds a new adapter and passes it the current video's id and the shared
        // downloadInfos map.
        adapter = new ChapterExpandableAdapter2(videoInfo.getVideoId(), selectedCategory.getChapters(), downloadInfos);
        mExpandableListView.setAdapter(adapter);
        expandTargetGroup();
      }

      @Override
      public void onError(Throwable throwable) {
        LogUtils.logStackTrace(getClass().getSimpleName(), throwable);
      }

      @Override
      public void onNext(Object o) {
        onCategoryLoaded((VideoDetail.VideoCategory) o);
      }

      @Override
      public void onCompleted() {
      }
    };

    // Because of subscribeOn, call runs on an io thread, including the database read in
    // collectPolyvIds. observeOn delivers onNext to the main thread.
    Observable.create(new Observable.OnSubscribe<VideoDetail.VideoCategory>() {
      @Override
      public void call(Subscriber<? super VideoDetail.VideoCategory> subscriber) {
        selectedCategory = detail.getVideos().get(selectedIndex);
        collectPolyvIds();
        subscriber.onNext(selectedCategory);
        subscriber.onCompleted();
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(loader);
    getSubscriptions().add(loader);
  }

  /**
   * The list is replaced whole on the io thread and read on the main thread. volatile makes the
   * new list visible there, and it is assigned only after it is fully built.
   */
  private volatile ArrayList<String> pageIds;

  private void collectPolyvIds() {
    ArrayList<String> newIds = new ArrayList<>();
    // 拼接成 'id1','id2' 的形式，用于查询下载记录
    StringBuilder sb = new StringBuilder();
    for (VideoDetail.VideoCategory.ChaptersBean c : selectedCategory.getChapters()) {
      List<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> videoList = c.getVideos();
      // Chapters with a null or empty video list add no ids.
      if (videoList == null || videoList.isEmpty()) {
        continue;
      }
      for (VideoDetail.VideoCategory.ChaptersBean.VideoItemBean item : videoList) {
        newIds.add(item.getPolyvId());
        sb.append("'").append(String.valueOf(item.getPolyvId()).replace("'", "''")).append("'").append(",");
      }
    }
    pageIds = newIds;
    // Download records are queried only for a VIP detail with at least one id. Otherwise
    // downloadInfos keeps whatever it held before.
    if (detail.isVip() && sb.length() > 0) {
      String ids = sb.substring(0, sb.length() - 1);
      ConcurrentHashMap<String, VideoDownloadInfo> videoDownloads = VideoDbManager.getInstance(getActivity()).findDownloadInfoMap(ids);
      // Clearing the map and then filling it replaces the contents while keeping the same map
      // instance that the adapters were given.
      downloadInfos.clear();
      downloadInfos.putAll(videoDownloads);
    }
  }

  /**
   * 展开当前播放的视频所在的分类
   */
  private void expandTargetGroup() {
    // Expansion runs 200 ms later on the main thread, by way of mLlTop's handler.
    mLlTop.postDelayed(new Runnable() {
      @Override
      public void run() {
        try {
          // The default is group 0. The inner break leaves only the inner loop, so a later chapter
          // that also holds the id overrides an earlier one: an id in chapters 1 and 3 gives group
          // 3. An empty video id breaks every inner loop at once and leaves 0.
          int targetGroup = 0;
          List<VideoDetail.VideoCategory.ChaptersBean> chapters = selectedCategory.getChapters();
          if (CollectionUtils.isEmpty(chapters)) {
            return;
          }
          for (int i = 0; i < chapters.size(); i++) {
            List<VideoDetail.VideoCategory.ChaptersBean.VideoItemBean> videos
                = chapters.get(i).getVideos();
            for (VideoDetail.VideoCategory.ChaptersBean.VideoItemBean bean : videos) {
              if (TextUtil.isNullText(videoInfo.getVideoId())) {
                break;
              } else if (bean.getPolyvId().equalsIgnoreCase(videoInfo.getVideoId())) {
                targetGroup = i;
                break;
              }
            }
          }
          mExpandableListView.expandGroup(targetGroup, true);
        } catch (Exception exception) {
          LogUtils.exceptionFor(getClass(), exception);
        }
      }
    }, 200);
  }

  /**
   * Runs on the main thread because it calls notifyDataSetChanged. It ignores events until pageIds
   * and adapter have been set by a finished load.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDownloadInfo(VideoDownloadInfo downloadInfo) {
    // A local copy of the volatile list keeps a single list in use for the whole loop, even if a
    // new load swaps pageIds.
    ArrayList<String> ids = pageIds;
    if (ids == null || adapter == null) {
      return;
    }
    for (int i = 0; i < ids.size(); ++i) {
      // Matching ignores case, and the entry is stored under the event's own id as it is spelled.
      if (ids.get(i).equalsIgnoreCase(downloadInfo.getVideoId())) {
        downloadInfos.put(downloadInfo.getVideoId(), downloadInfo);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onMessage(String message) {
    // 更新UI，标识选中内容
    if (!TextUtils.isEmpty(message) && adapter != null) {
      adapter.setSelectedPolyvId(message);
      adapter.notifyDataSetInvalidated();
    }
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
    // The group and child positions index straight into selectedCategory's chapters, the same list
    // the adapter was built from.
    VideoDetail.VideoCategory.ChaptersBean.VideoItemBean itemBean
        = selectedCategory.getChapters().get(groupPosition).getVideos().get(childPosition);

    // Playback starts at position 0 and carries the item's audition flag.
    VideoInfo clickVideo = new VideoInfo(itemBean.getPolyvId(), itemBean.getTitle(), 0L, itemBean.getAudition());
    clickVideo.setCourseId(itemBean.getCourseId()).setUnitId(itemBean.getUnitId()).setChapterId(itemBean.getChapterId());
    clickVideo.setRole(itemBean.getRole());

    VideoDownloadInfo videoDownloadInfo = downloadInfos.get(itemBean.getPolyvId());
    // Local play is set only when a download record exists and its status is Finished.
    if (videoDownloadInfo != null && videoDownloadInfo.getDownloadStatus() == DownloadStatus.Finished) {
      clickVideo.setLocalPlay(true);
    }

    FragmentActivity activity = getActivity();
    // The click is consumed only inside a MediaPlayActivity, and the item is highlighted only when
    // playVideo returns true. Otherwise false lets the list handle the click itself.
    if (null != activity && activity instanceof MediaPlayActivity) {
      if (((MediaPlayActivity) getActivity()).playVideo(clickVideo, true)) {
        onMessage(itemBean.getPolyvId());
      }
      return true;
    }
    return false;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The view is inflated with no parent, so the root layout params from the layout file are not
    // applied.
    View view = inflater.inflate(R.layout.fragment_videolist, null);
    ButterKnife.bind(this, view);
    // Registered here and unregistered in onDestroyView, so EventBus delivery matches the view's
    // lifetime.
    EventBus.getDefault().register(this);
    // The arguments must be loaded before onViewCreated calls loadVideoList, which reads detail
    // and selectedIndex.
    loadArguments();
    initExpandableList();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding sets the bound view fields back to null.
    ButterKnife.unbind(this);
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadVideoList();
  }
}
