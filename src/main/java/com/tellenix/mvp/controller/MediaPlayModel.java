package com.tellenix.mvp.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.tellenix.bean.VideoDetail;
import com.tellenix.bean.VideoInfo;
import com.tellenix.bean.doorbell.MediaPlayDoorBell;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.controller.base.BaseController;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.network.ApiUrls;
import com.tellenix.ui.fragment.CommentFragment;
import com.tellenix.ui.fragment.TeacherIntroduceFragment;
import com.tellenix.ui.fragment.VideoListFragment;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.NetUtil;
import com.tellenix.util.ThreadUtil;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.video.storage.VideoEncryptHelper;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The course player page's data: the course the page was opened for (its MediaPlayDoorBell), the
 * course detail loaded from the prices url, the lesson to play first, the tabs, and the play
 * records of the course's lessons, which are written to the video database on pause and destroy.
 */
public class MediaPlayModel extends BaseController {

    public static final String TAG = "MediaPlayModel";

    private final MediaPlayActivity activity;
    private MediaPlayDoorBell doorBell;
    private VideoDetail videoDetail;
    /**
     * save sets this, and recordPlay replaces it when another lesson starts.
     */
    private VideoInfo currentVideo;
    /**
     * Index in the detail's categories of the category the page opens on.
     */
    private int categoryIndex;
    /**
     * Built lazily by getPages; it is null until then and again after clear.
     */
    private ArrayList<Pair<String, Fragment>> pages;
    /**
     * Play records of the course's lessons by video id.
     */
    private final ConcurrentHashMap<String, VideoPlayInfoBean> playInfos = new ConcurrentHashMap<>();

    public MediaPlayModel(MediaPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes the course from the MediaPlayDoorBell the page was started with.
     */
    public void restore(Bundle savedInstanceState) {
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            // The extra is keyed by the door bell's simple class name.
            doorBell = (MediaPlayDoorBell) extras.getSerializable(MediaPlayDoorBell.class.getSimpleName());
        }
        // Without the extra, an empty door bell stands in, so later reads of it need no null
        // check.
        if (doorBell == null) {
            doorBell = new MediaPlayDoorBell();
        }
    }

    /**
     * Loads the course detail and the course's play records (worker thread).
     *
     * @return the course's video categories, empty when the course has none, or null when the load
     * failed
     */
    public Object save() {
        String url = ApiUrls.pricesUrl(doorBell.getPriceId(), EverStarApplication.userInfo.getPhoneNum());
        VideoDetail detail = null;
        try {
            String json = NetUtil.getInstance().fetchString(NetUtil.CachePolicy.NetFirst, url);
            if (!TextUtils.isEmpty(json)) {
                detail = VideoDetail.objectFromData(json);
            }
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        }
        // A detail without categories counts as a failure; videoDetail then keeps the earlier
        // detail.
        if (detail == null || detail.getVideos() == null) {
            return null;
        }
        videoDetail = detail;
        Map<String, VideoPlayInfoBean> records = VideoDbManager.getInstance(activity.getApplicationContext())
                .findPlayInfosByPriceId(doorBell.getPriceId());
        if (records != null) {
            for (Map.Entry<String, VideoPlayInfoBean> entry : records.entrySet()) {
                // Records already in memory win over stored ones, so plays made before a reload
                // are not overwritten.
                if (!playInfos.containsKey(entry.getKey())) {
                    playInfos.put(entry.getKey(), entry.getValue());
                }
            }
        }
        currentVideo = chooseCurrentVideo();
        return detail.getVideos();
    }

    /**
     * Drops the tabs built for the detail loaded before, so that they are built again from the
     * new one.
     */
    public void clear() {
        pages = null;
    }

    /**
     * The lesson the page opens with: the one the door bell names, else the first of the category
     * it names, else the last watched, else the first lesson.
     */
    private VideoInfo chooseCurrentVideo() {
        List<VideoDetail.VideoCategory> categories = videoDetail.getVideos();
        VideoInfo asked = doorBell.getVideoInfo();
        String videoId = asked != null ? asked.getVideoId() : null;
        // -1 means no category was asked for; a lesson named by the door bell wins over its
        // category.
        if (videoId == null && doorBell.getVideoCategoryId() != -1) {
            for (int i = 0; i < categories.size(); i++) {
                // The door bell's category id is compared with each category's parentId.
                if (categories.get(i).getParentId() == doorBell.getVideoCategoryId()) {
                    categoryIndex = i;
                    return firstVideo(categories.get(i));
                }
            }
        }
        if (videoId == null) {
            // This runs only when no lesson was named: it falls back to the last lesson played
            // under this priceId.
            VideoPlayInfoBean latest = VideoDbManager.getInstance(activity.getApplicationContext())
                    .findLatestPlayInfo(doorBell.getPriceId());
            videoId = latest != null ? latest.getVideoId() : null;
        }
        for (int i = 0; videoId != null && i < categories.size(); i++) {
            for (VideoDetail.VideoCategory.ChaptersBean chapter : categories.get(i).getChapters()) {
                for (VideoDetail.VideoCategory.ChaptersBean.VideoItemBean item : chapter.getVideos()) {
                    // Ids match ignoring case. A lesson not found in the detail falls through to
                    // the first lesson of the first category.
                    if (videoId.equalsIgnoreCase(item.getPolyvId())) {
                        categoryIndex = i;
                        return toVideoInfo(item);
                    }
                }
            }
        }
        categoryIndex = 0;
        // With no categories, the asked lesson is returned as it is, which may be null.
        return categories.isEmpty() ? asked : firstVideo(categories.get(0));
    }

    private VideoInfo firstVideo(VideoDetail.VideoCategory category) {
        for (VideoDetail.VideoCategory.ChaptersBean chapter : category.getChapters()) {
            if (!CollectionUtils.isEmpty(chapter.getVideos())) {
                return toVideoInfo(chapter.getVideos().get(0));
            }
        }
        // A category whose chapters hold no lessons gives the door bell's own lesson, which may be
        // null.
        return doorBell.getVideoInfo();
    }

    private static VideoInfo toVideoInfo(VideoDetail.VideoCategory.ChaptersBean.VideoItemBean item) {
        VideoInfo videoInfo = new VideoInfo(item.getPolyvId(), item.getTitle(), 0L, item.getAudition());
        videoInfo.setCourseId(item.getCourseId()).setUnitId(item.getUnitId()).setChapterId(item.getChapterId());
        videoInfo.setRole(item.getRole());
        return videoInfo;
    }

    public VideoDetail getVideoDetail() {
        return videoDetail;
    }

    /**
     * The playlist of a lesson: every lesson of the category that holds it, in order.
     */
    public List<VideoInfo> getVideoList(VideoInfo2 video) {
        List<VideoInfo> list = new ArrayList<>();
        if (videoDetail == null || video == null) {
            return list;
        }
        for (VideoDetail.VideoCategory category : videoDetail.getVideos()) {
            List<VideoInfo> lessons = new ArrayList<>();
            boolean holds = false;
            for (VideoDetail.VideoCategory.ChaptersBean chapter : category.getChapters()) {
                for (VideoDetail.VideoCategory.ChaptersBean.VideoItemBean item : chapter.getVideos()) {
                    lessons.add(toVideoInfo(item));
                    // Collection goes on past the match so the returned list holds the whole
                    // category.
                    holds |= TextUtils.equals(item.getPolyvId(), video.getVideoId());
                }
            }
            if (holds) {
                return lessons;
            }
        }
        // Empty when no category holds the lesson.
        return list;
    }

    /**
     * The play record of a lesson; a lesson the player reaches without one (next, playlist) gets
     * it now.
     */
    public VideoPlayInfoBean getPlayInfo(VideoInfo2 video) {
        if (video == null || video.getVideoId() == null) {
            return null;
        }
        // Only a VideoInfo can be recorded; any other VideoInfo2 without a record gets null.
        if (!playInfos.containsKey(video.getVideoId()) && video instanceof VideoInfo) {
            record((VideoInfo) video);
        }
        return playInfos.get(video.getVideoId());
    }

    public VideoInfo getCurrentVideo() {
        return currentVideo;
    }

    public MediaPlayDoorBell getVideoConfig() {
        return doorBell;
    }

    /**
     * This returns the same object as getVideoConfig.
     */
    public MediaPlayDoorBell getPlayConfig() {
        return doorBell;
    }

    /**
     * The tabs: teacher introduction, lesson list and comments.
     */
    public ArrayList<Pair<String, Fragment>> getPages() {
        // This needs a successful save, since videoDetail is used unchecked. Tabs are built once;
        // call clear after a new detail so the lesson list reflects it.
        if (pages == null) {
            pages = new ArrayList<>();
            ArrayList<VideoDetail.Teacher> teachers = new ArrayList<>();
            if (videoDetail.getTeaches() != null) {
                teachers.addAll(videoDetail.getTeaches());
            }
            pages.add(new Pair<String, Fragment>(activity.getString(R.string.mediaplay_tab_teacher),
                    TeacherIntroduceFragment.newInstance(videoDetail.getBasepath(), teachers)));
            pages.add(new Pair<String, Fragment>(activity.getString(R.string.mediaplay_tab_list),
                    VideoListFragment.newInstance(currentVideo, videoDetail, categoryIndex)));
            pages.add(new Pair<String, Fragment>(activity.getString(R.string.mediaplay_tab_comment),
                    CommentFragment.newInstance(videoDetail.getCourse())));
        }
        return pages;
    }

    /**
     * A lesson starts playing: its record (made now if it has none) gets the play time.
     */
    public void recordPlay(VideoInfo videoInfo) {
        currentVideo = videoInfo;
        record(videoInfo);
    }

    private void record(VideoInfo videoInfo) {
        VideoPlayInfoBean record = playInfos.get(videoInfo.getVideoId());
        // A record is made on first play; later plays overwrite its title, ids, local flag and
        // time.
        if (record == null) {
            record = new VideoPlayInfoBean().setVideoId(videoInfo.getVideoId());
            playInfos.put(videoInfo.getVideoId(), record);
        }
        record.setTitle(videoInfo.getTitle())
                .setPriceId(doorBell.getPriceId())
                .setChapterId(videoInfo.getChapterId())
                .setUnitId(videoInfo.getUnitId())
                .setHasLocalPlay(videoInfo.isLocalPlay())
                .setUpdataTime(System.currentTimeMillis());
    }

    /**
     * Writes the play records (and the watch log) in the background.
     */
    public void onPause() {
        // The map is concurrent because this thread iterates it while the UI thread may still add
        // records.
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                VideoDbManager.getInstance(activity.getApplicationContext()).savePlayInfos(playInfos);
            }
        });
    }

    /**
     * Writes the play records, and marks again the downloaded files played from this page.
     */
    public void onDestroy() {
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                VideoDbManager.getInstance(activity.getApplicationContext()).savePlayInfos(playInfos);
                // This runs after the save, on the same thread.
                VideoEncryptHelper.markCachedVideos(playInfos);
            }
        });
    }
}
