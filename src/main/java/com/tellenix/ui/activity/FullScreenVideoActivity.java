/*
 * Plays a video full screen with the rest of its list as a playlist, resuming and recording each
 * video's play progress. start packs the current video and list into the intent, and initData
 * reads them back before building a BaseLoadingLayout. That layout's loadData fills playInfoMap
 * from VideoDbManager, and onSuccessShown attaches the player. The player's Formatter2 then
 * restores or creates a record per video, and its listener updates records on start and end.
 * onPause and onDestroy write playInfoMap back to the database on new threads, and onDestroy also
 * passes the map to VideoEncryptHelper.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.api.Availability;
import com.oblelio.mediaplayer.api.Formatter2;
import com.oblelio.mediaplayer.enums.PlayPermission;
import com.oblelio.mediaplayer.enums.ScreenMode;
import com.oblelio.mediaplayer.adapter2.PassThroughAdapter;
import com.oblelio.mediaplayer.play.CCVideoView;
import com.oblelio.mediaplayer.play.PlayerController;
import com.tellenix.bean.VideoInfo;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.view.BaseLoadingLayout;
import com.tellenix.util.CollectionUtils;
import com.tellenix.util.LogUtils;
import com.tellenix.util.ThreadUtil;
import com.tellenix.video.database.VideoDbManager;
import com.tellenix.video.model.VideoPlayInfoBean;
import com.tellenix.video.storage.VideoEncryptHelper;
import com.tellenix.video.storage.VideoPathUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class FullScreenVideoActivity extends BaseActivity {
    private VideoInfo videoInfo;
    private ArrayList<VideoInfo> videoList;
    private CCVideoView videoView;
    private PlayerController playerController;
    private BaseLoadingLayout stateLayout;
    /**
     * Play records keyed by video id, read and written by player callbacks and by the background
     * save threads, which is why a concurrent map is used.
     */
    private ConcurrentHashMap<String,VideoPlayInfoBean> playInfoMap=new ConcurrentHashMap<>();
    /**
     * The current video goes under "DATA1" and the list under "DATA2"; readIntentData reads the
     * same keys and casts from getSerializableExtra, so both sides must change together and both
     * values must be Serializable.
     */
    public static void start(Activity activity, VideoInfo currentVideo,
                             ArrayList<VideoInfo> videoList){
        Intent intent=new Intent(activity,FullScreenVideoActivity.class);
        intent.putExtra("DATA1",currentVideo);
        intent.putExtra("DATA2",videoList);
        activity.startActivity(intent);
    }
    /**
     * With a null intent both fields stay null; loadPlayInfo tolerates this through its isEmpty
     * check.
     */
    private void readIntentData(Intent data){
        if (data!=null){
            videoInfo= (VideoInfo) data.getSerializableExtra("DATA1");
            videoList= (ArrayList<VideoInfo>) data.getSerializableExtra("DATA2");
        }
    }

    @Override
    protected boolean shouldShowActionBar() {
        return false;
    }

    @Override
    protected void initData(Intent data) {
        // The intent must be read before the layout is built, because loadData depends on
        // videoList.
        readIntentData(data);
        initStateLayout();
    }

    private void initStateLayout() {
        stateLayout=new BaseLoadingLayout(this){
            @Override
            public View createSuccessView() {
                // The video view fills a RelativeLayout that becomes the layout's success content.
                videoView=new CCVideoView(FullScreenVideoActivity.this.context);
                RelativeLayout relativeLayout=new RelativeLayout(FullScreenVideoActivity.this.context);
                RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                relativeLayout.addView(videoView,layoutParams);
                return relativeLayout;
            }

            @Override
            public Object loadData() {
                // Records are loaded into playInfoMap as a side effect; the returned string is
                // only a placeholder result.
                loadPlayInfo();
                return "data";
            }

            @Override
            public void onSuccessShown() {
                // The player is attached only after the success view is shown, because videoView
                // does not exist before createSuccessView runs.
                initPlayer();
            }

            @Override
            public CharSequence getErrorMessage() {
                // Fixed text that the loading layout shows in its error state.
                return "视频找不到了";
            }
        };
        setContentView(stateLayout);
    }

    private void initPlayer() {
        // The formatter resolves the path to play for each video. If a record exists, it copies
        // the stored position and duration into the video so playback resumes. For example, a
        // stored position of 120000 becomes the video's current position. Otherwise it builds a
        // new record from the video's own values, stamped with the current time. In both cases it
        // grants PlayAndDownload and returns the downloaded-file path from VideoPathUtil.
        playerController=videoView.attach(context, ScreenMode.FullScreenOnly, new Formatter2() {
            @Override
            public String format(VideoInfo2 videoInfo) {
                VideoPlayInfoBean videoPlayInfoBean=playInfoMap.get(videoInfo.getVideoId());
                if (videoPlayInfoBean!=null){
                    videoInfo.setCurrentPosition(videoPlayInfoBean.getPosition())
                            .setDuration(videoPlayInfoBean.getDuration());
                }else{
                    videoPlayInfoBean = new VideoPlayInfoBean().setTitle(videoInfo.getTitle())
                            .setDuration(videoInfo.getDuration())
                            .setPosition(videoInfo.getCurrentPosition())
                            .setVideoId(videoInfo.getVideoId())
                            .setUpdataTime(System.currentTimeMillis());
                    // Only the app's own VideoInfo carries course, unit and chapter ids; the
                    // course id is stored as the record's price id.
                    if (videoInfo instanceof VideoInfo){
                        VideoInfo v= (VideoInfo) videoInfo;
                        videoPlayInfoBean.setPriceId(v.getCourseId());
                        videoPlayInfoBean.setUnitId(v.getUnitId());
                        videoPlayInfoBean.setChapterId(v.getChapterId());
                    }
                    // The record is stored under the video id so the start and end callbacks can
                    // find it later.
                    playInfoMap.put(videoInfo.getVideoId(),videoPlayInfoBean);
                }
                videoInfo.setVideoPlayRole(PlayPermission.PlayAndDownload);
                return VideoPathUtil.findDownloadedPath(videoInfo,getApplicationContext());
            }
        });
        //设置播放器可用性
        videoView.setPlayListener(new Availability() {
            @Override
            public boolean isAvailable() {
                return false;
            }
        });
        // Only start and end touch the records; error, full-screen and change events are ignored.
        playerController.addListener(new PassThroughAdapter(){

            @Override
            public void onVideoError(VideoInfo2 videoInfo, int what, int extra) {

            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {

            }

            @Override
            public void onVideoStart(VideoInfo2 videoInfo) {
                // Copies the player's current position and duration into the record; a video with
                // no record is skipped.
                VideoPlayInfoBean videoPlayInfoBean=playInfoMap.get(videoInfo.getVideoId());
                if (videoPlayInfoBean!=null){
                    videoPlayInfoBean.setPosition(videoInfo.getCurrentPosition()).setDuration(videoInfo.getDuration());
                }
            }

            @Override
            public void onVideoEnd(VideoInfo2 videoInfo) {
                VideoPlayInfoBean videoPlayInfoBean=playInfoMap.get(videoInfo.getVideoId());
                if (videoPlayInfoBean!=null){
                    // Finishing a video increments its watch count and marks it fully watched.
                    videoPlayInfoBean.addWatchEdTiemes().setHasFinishWatch(true);
                }
            }

            @Override
            public void onVideoChanged(VideoInfo2 videoInfo) {

            }
        });

        playerController.openVideo(videoInfo,true);

        playerController.setPlaylist(videoList,true);


    }


    /**
     * Collects the id of every listed video and fetches their records in one database call. The
     * map is replaced only when the result is non-empty, so an empty result keeps existing
     * entries. For example, with 3 videos and 2 stored records, the map holds those 2, and the
     * third gets a fresh record when the formatter first sees it.
     */
    private void loadPlayInfo() {
        //加载列表中视频的播放记录
        if (!CollectionUtils.isEmpty(videoList)){
            ArrayList<String> videoIdList=new ArrayList<>();
            for (int index=0;index<videoList.size();index++){
                videoIdList.add(videoList.get(index).getVideoId());
            }
            ConcurrentHashMap<String,VideoPlayInfoBean> playInfos= VideoDbManager
                    .getInstance(context.getApplicationContext()).loadPlayInfos(videoIdList);
            if (!CollectionUtils.isEmpty(playInfos)){
                playInfoMap.clear();
                playInfoMap.putAll(playInfos);
            }
        }
    }

    /**
     * 后台存储观看记录
     */
    public  void saveWatchRecords(){
        // Runs the save on a new thread and logs the count that savePlayInfos returns.
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.infoFor(FullScreenVideoActivity.class, "保存了"+VideoDbManager
                        .getInstance(context.getApplicationContext()).savePlayInfos(playInfoMap)+"条视频播放记录");
            }
        });
    }

    /**
     * 后台存储观看记录
     */
    private  void saveWatchRecordsInBackground(){
        // Used from onPause, so progress reaches the database each time the screen leaves the
        // foreground.
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.infoFor(FullScreenVideoActivity.class, "保存了"+VideoDbManager
                        .getInstance(context.getApplicationContext()).savePlayInfos(playInfoMap)+"条视频播放记录");
            }
        });
    }

    public  void markCachedVideosInBackground(){
        // Hands the whole record map to VideoEncryptHelper on a new thread and logs the count it
        // returns.
        ThreadUtil.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                LogUtils.infoFor(MediaPlayActivity.class,"加密了"+VideoEncryptHelper.markCachedVideos(playInfoMap)+"部视频");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released before the final save and the marking run; both background
        // threads still read playInfoMap after the activity is gone.
        videoView.release();
        saveWatchRecords();
        markCachedVideosInBackground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player first, then saves the progress it has recorded so far.
        videoView.onHostPause();
        saveWatchRecordsInBackground();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the player resume with its host screen.
        videoView.onHostResume();
    }
}
