/*
 * Connects a video view to a media player renderer and keeps a shared state object that both sides
 * read and write. Calls from the view (viewChangeListener) open, seek, pause, resume and release
 * playback. Callbacks from the renderer (playerListener) update the state and post view changes
 * through a handler bound to the main looper. openVideo records the video and throttles repeated
 * calls, then posts loadRunnable to the front of the main queue. That runnable starts a
 * LoadVideoTask on a single-thread executor, which resolves a local path, asks the renderer to
 * open the video and then hands the video to the view. A stale flag, set by onRelease and cleared
 * by retry, stops a pending load from opening the video or touching the view.
 */
package com.oblelio.mediaplayer.play;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;

import com.oblelio.ccvideo.R;
import com.oblelio.mediaplayer.ErrorType;
import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.enums.PlayPermission;
import com.oblelio.mediaplayer.enums.PlayerState;
import com.oblelio.mediaplayer.enums.PlayerAction;
import com.oblelio.mediaplayer.api.Formatter2;
import com.oblelio.mediaplayer.api.PlaybackController;
import com.oblelio.mediaplayer.api.PlayerEventListener;
import com.oblelio.mediaplayer.api.VideoViewListener;
import com.oblelio.mediaplayer.listeners.ListenerDispatcher;
import com.oblelio.mediaplayer.popup.SnackBar;
import com.oblelio.mediaplayer.util.MediaLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 播放器控制类
 */
public class PlayerController {
    /**
     * Static pool with one thread, shared by every controller, so LoadVideoTask background work
     * from any instance runs one task at a time in submission order.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(1);
    private Context context;
    private CCVideoView videoView;
    private final Handler handler;
    /**
     * Fully qualified because the imported enum of the same simple name shadows this class; it
     * holds the current video, the playlist and the playback flags that both listeners share.
     */
    private com.oblelio.mediaplayer.PlayerState playerState;
    private final ListenerDispatcher eventDispatcher;
    /**
     * Optional; while it is null, LoadVideoTask leaves the video's local-play flag unchanged.
     */
    private Formatter2 localFileResolver;
    private MediaPlayerController videoRenderer;

    PlayerController(CCVideoView base) {
        // The application context is kept, and the handler uses its main looper, so every posted
        // runnable runs on the UI thread whatever thread posts it.
        context = base.getContext().getApplicationContext();
        videoView = base;
        handler = new Handler(context.getMainLooper());

        // initial playerState
        playerState = new com.oblelio.mediaplayer.PlayerState();
        // The state starts as not stale; onRelease sets it stale, and background loads check this
        // flag.
        playerState.setStale(false);

        eventDispatcher = new ListenerDispatcher();

        // The renderer has to exist before bindPlayerListener runs, because that method calls
        // setPlayerListener on it.
        videoRenderer = new MediaPlayerController(context);
        bindViewChangeListener();
        bindPlayerListener();
    }

    /**
     * 发送到主线程
     */
    private void postToMain(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * 判断view是否可见
     */
    private boolean isViewVisible() {
        // The result is true only when all four checks pass: VISIBLE, isShown, and a non-empty
        // global and a non-empty local visible rect. A view scrolled fully off screen fails
        // getGlobalVisibleRect and yields false.
        boolean isVisible = false;

        if (videoView.getVisibility() == View.VISIBLE) {
            if (videoView.isShown()) {
                Rect rect = new Rect();

                if (videoView.getGlobalVisibleRect(rect) && (rect.width() * rect.height() > 0)) {
                    if (videoView.getLocalVisibleRect(rect) && rect.width() * rect.height() > 0) {
                        isVisible = true;
                    }
                }
            }
        }

        return isVisible;
    }

    /**
     * 自动判断是否开始播放视频
     */
    private void resumeIfVisible() {
        // Does nothing while the view is hidden, so callers such as onHostResume and
        // onBufferingEnd cannot start playback off screen.
        if (isViewVisible()) {
            VideoInfo2 videoInfo = playerState.getCurrentVideo();

            if (videoInfo != null && videoRenderer != null && videoView != null) {
                boolean isAutoPlay = true;

                // A video that finished, or whose audition finished, is reset before start and
                // always starts with autoplay true; otherwise autoplay follows
                // playerState.isAutoPlay().
                if (videoInfo.isHasFinish()) {
                    videoInfo.resetVideoInfo();
                } else if (videoInfo.isHasAuditionFinish()) {
                    videoInfo.resetVideoInfo();
                } else if (!playerState.isAutoPlay()) {
                    isAutoPlay = false;
                }

                playerState.setLoading(false);
                videoRenderer.start(isAutoPlay);
            }
        }
    }

    private void bindPlayerListener() {
        videoRenderer.setPlayerListener(playerListener);
    }

    private void bindViewChangeListener() {
        videoView.setOnViewChangeListener(viewChangeListener);
    }

    /**
     * Returns this so calls can be chained.
     */
    public PlayerController setLocalFileResolver(Formatter2 fileResolver) {
        localFileResolver = fileResolver;
        return this;
    }

    public void release() {
        // Only clears the registered event listeners; the renderer and the state are left as they
        // are.
        eventDispatcher.clearListeners();
    }

    public void addListener(PlayerEventListener listener) {
        eventDispatcher.addListener(listener);
    }

    /**
     * Runs on the calling thread. Any Exception is logged and reported as UNKNOWN through
     * playerListener.onError, which marks the state Error and posts the error to the view.
     */
    public void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            MediaLog.logException(null, e);
            playerListener.onError(ErrorType.UNKNOWN.getCode(), 0);
        }
    }

    public void setPlaylist(List<? extends VideoInfo2> videos, boolean replace) {
        // With replace false, the playlist is swapped only when it is null or differs by
        // List.equals, which compares elements in order, so the same videos in the same order
        // cause no change.
        if (replace) {
            playerState.setPlaylist(true, videos);
        } else {
            ArrayList<VideoInfo2> playlist = playerState.getPlaylist();
            boolean needChange = playlist == null || !playlist.equals(videos);

            if (needChange) {
                playerState.setPlaylist(true, videos);
            }
        }
    }

    /**
     * Time of the last accepted open; it starts at 0, so the first call always passes the
     * throttle.
     */
    private long lastOpenTime;

    /**
     * Returns false for a null video or a throttled call, and true otherwise, even when the catch
     * block ran. Example: accepted at 5000 ms, a call at 5600 is rejected (600 < 1000), and a call
     * at 6100 is accepted (1100 measured from 5000).
     */
    public boolean openVideo(final VideoInfo2 videoInfo,
                             final boolean isAutoPlay) {
        boolean openResult = false;

        if (videoInfo != null) {

            try {
                // 判断时间差别
                long thisTime = System.currentTimeMillis();

                if ((thisTime - lastOpenTime) < 1000) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            videoView.showMessage("正在处理...", SnackBar.DURATION_SHORT);
                        }
                    });

                    // lastOpenTime is not updated on rejection, so the one-second window always
                    // counts from the last accepted open.
                    return openResult;
                }

                lastOpenTime = thisTime;
                MediaLog.info("openVideo ", videoInfo + ",buffterdAutoPlay" + isAutoPlay);

                // The state is updated before the load is scheduled, because loadRunnable reads
                // the current video from the state when it runs.
                this.playerState.setPlayWhenReady(isAutoPlay);

                //设置播放的video
                this.playerState.setCurrentVideo(videoInfo);
                //设置player没有ready
                this.playerState.setReady(false);
                //设置普通加载状态
                this.playerState.setLoading(true);

                if (loadTask != null) {
                    // Cancelling makes the earlier task run onCancelled, which releases the
                    // renderer, instead of onPostExecute.
                    loadTask.cancel(true);
                }

                // Removing a pending copy first means rapid opens schedule one load. Posting at
                // the front runs it ahead of other queued main-thread messages, and AsyncTask has
                // to be started on the main thread.
                handler.removeCallbacks(loadRunnable);
                handler.postAtFrontOfQueue(loadRunnable);

            } catch (Exception e) {
                MediaLog.logException(null, e);
                playerListener.onError(ErrorType.UNKNOWN.getCode(), 0);
            }

            // 是否被认为播放
            openResult = true;
        }

        return openResult;
    }

    /**
     * Reads the current video when it runs, not when it is posted, so the latest accepted
     * openVideo decides what loads.
     */
    Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            loadTask = new LoadVideoTask(playerState.getCurrentVideo());
            loadTask.start();
        }
    };
    private LoadVideoTask loadTask;
    /**
     * True while a task's doInBackground is running.
     */
    private final AtomicBoolean loading = new AtomicBoolean();

    /**
     * The callbacks run in this order: onPreExecute on the main thread, doInBackground on the
     * shared executor, then onPostExecute or onCancelled back on the main thread.
     */
    public class LoadVideoTask extends AsyncTask {
        private VideoInfo2 video;

        public LoadVideoTask(VideoInfo2 videoInfo) {
            // The video is captured here, so a later change of the current video does not affect
            // this task.
            video = videoInfo;
        }

        public void start() {
            // Uses the shared single-thread executor instead of the AsyncTask default.
            executeOnExecutor(executor);
        }

        @Override
        protected Object doInBackground(Object... params) {

            try {
                loading.set(true);

                if (localFileResolver != null) {
                    // A null or empty path clears localPlay. onCompletion later reads that flag to
                    // choose between a local-file error and a network error.
                    String localPath = localFileResolver.format(video);
                    video.setLocalPlay(!TextUtils.isEmpty(localPath));
                }

                // The renderer opens the video only while the state is not stale and the task
                // is not cancelled.
                if ((!playerState.isStale()) && (!isCancelled())) {
                    videoRenderer.openVideo(video);
                }
            } catch (Exception e) {
                MediaLog.logException(null, e);
                // This onError call comes from the executor thread; onError itself posts the view
                // update to the main thread.
                playerListener.onError(ErrorType.UNKNOWN.getCode(), 0);
            } finally {
                // Cleared in finally so the flag resets even when opening throws.
                loading.set(false);
            }

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                // Failures here are only logged, not reported through onError.
                videoRenderer.releasePlayer(true);
            } catch (Exception e) {
                MediaLog.logException(getClass().getSimpleName(), e);
            }
        }

        @Override
        protected void onPostExecute(Object o) {

            try {
                // Skipped when onRelease marked the state stale while the task was running.
                if (!playerState.isStale()) {
                    videoView.setVideoInfo(video);

                }
            } catch (Exception e) {
                MediaLog.logException(null, e);
                playerListener.onError(ErrorType.UNKNOWN.getCode(), 0);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Runs on the main thread before the background work, so the view shows the video
                // and the Preparing state before the open starts.
                videoView.setPlayingVideo(video);
                videoView.dispatchEvent(PlayerState.Preparing);

            } catch (Exception e) {
                MediaLog.logException(null, e);
                playerListener.onError(ErrorType.UNKNOWN.getCode(), 0);
            }
        }
    }

    public ArrayList<VideoInfo2> getPlaylist() {
        return playerState.getPlaylist();
    }

    public VideoInfo2 getCurrentVideo() {
        return playerState.getCurrentVideo();
    }

    public Formatter2 getLocalFileResolver() {
        return localFileResolver;
    }

    /**
     * videoRender播放事件监听
     */
    PlaybackController playerListener = new PlaybackController() {

        @Override
        public void onCompletion() {
            MediaLog.info(null, "onCompletion");
            final VideoInfo2 videoInfo = playerState.getCurrentVideo();

            if (videoInfo != null) {
                // 距离结尾还有15秒以上就结束了，视为播放出错
                boolean isNeedReset = (videoInfo.getDuration() != 0) &&
                        (videoInfo.getCurrentPosition() < videoInfo.getDuration() - 15 * 1000);

                if (isNeedReset) {
                    if (playerState.getCurrentVideo().isLocalPlay()) {
                        onError(ErrorType.LOCAL_File_ERROR.getCode(), 0);
                    } else {
                        onError(ErrorType.NETWORK_ERROR.getCode(), 0);
                    }
                } else {
                    videoInfo.setHasFinish(true);

                    // On the main thread: mark Completed, notify listeners, let the view switch to
                    // the next video (possibly null), and clear playWhenReady so a later buffer
                    // end or host resume does not restart it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            playerState.setState(PlayerState.Completed);
                            eventDispatcher.notifyEnd(videoInfo);
                            videoView.switchVideo(videoInfo, playerState.getNextVideo());
                            playerState.setPlayWhenReady(false);
                        }
                    });
                }
            }
        }

        /**
         * 下载速度变化
         */
        @Override
        public void onDownloadRateChanged(int rate) {
            // 记下下载速度
            playerState.setDownloadRate(rate);
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {

            // 修改播放的宽高
            com.oblelio.mediaplayer.PlayerState.videoSize[0] = width;
            com.oblelio.mediaplayer.PlayerState.videoSize[1] = height;
            videoView.updateSurfaceSize();

            MediaLog.info("onVideoSizeChange", "width " + width + "height " + height);
        }

        // 播放进度更新
        @Override
        public void onTimeUpdate(final long position, final long duration) {

            // Each time update sets Playing and ready and calls notifyStart, so notifyStart runs
            // on every tick, not just the first.
            playerState.updateProgress(position, duration);
            playerState.setState(PlayerState.Playing);
            playerState.setReady(true);

            eventDispatcher.notifyStart(playerState.getCurrentVideo());

            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.updateProgress(position, duration);
                    videoView.dispatchEvent(PlayerState.Playing, position, duration);
                }
            });

            // 是否提醒试听时间快到了
            final VideoInfo2 currentVideo = playerState.getCurrentVideo();

            if (currentVideo.isTime2NoticeAudition(duration, position)) {
                // The flag is set as soon as the check passes, before the message is shown.
                currentVideo.setHasNoticeAudition(true);
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                        videoView.showMessage(context.getString(R.string.couldAudition, currentVideo.getAudition()), 5000);
                    }
                });
            }

            // 试听时间已到，停止播放
            if (currentVideo.getVideoPlayRole() == PlayPermission.Audition) {
                // The audition value is multiplied by 1000 and 60 in long arithmetic. Example: an
                // audition of 5 gives 300000, and any position above that pauses playback and
                // marks AuditionFinish.
                if (position > currentVideo.getAudition() * 1000L * 60L) {
                    // pause receives the state from before it changes to AuditionFinish.
                    videoRenderer.pause(playerState.getState());
                    playerState.setPlayWhenReady(false);
                    playerState.setState(PlayerState.AuditionFinish);
                    currentVideo.setHasAuditionFinish(true);

                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            videoView.showRestartChoice(playerState.getCurrentVideo());
                        }
                    });
                }
            }
        }

        // 准备完成
        @Override
        public void onPrepared(MediaPlayerController source) {
            // setState returns the state object, which allows the chained setTargetState.
            playerState.setState(PlayerState.Prepared).
                    setTargetState(PlayerState.Prepared);

            playerState.setReady(true);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.dispatchEvent(PlayerState.Prepared);
                    videoView.onPrepared();
                }
            });
        }

        @Override
        public void onBufferingEnd(final MediaPlayerController source, final long duration) {
            playerState.setState(PlayerState.BufferEnd);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Playback resumes after buffering only if playWhenReady is still set, and
                    // resumeIfVisible then also requires the view to be visible.
                    boolean isPlaying = playerState.isPlayWhenReady();
                    videoView.onBufferingEnd(duration, isPlaying);
                    if (isPlaying) {
                        resumeIfVisible();
                        videoView.updateSurfaceSize();
                    }
                }
            });
        }

        // 开始缓冲
        @Override
        public void onBufferingStart() {
            playerState.setState(PlayerState.BufferStart);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoView.onBufferingStart();
                }
            });
        }

        // 缓冲进度更新
        @Override
        public void onBufferingUpdate(final int percent) {
            // Every percent update sets the state to Buffering; the download rate recorded by
            // onDownloadRateChanged is passed along to the view.
            playerState.setState(PlayerState.Buffering);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    MediaLog.info(null, "onBufferingUpdate:" + percent);
                    videoView.onBufferingUpdate(percent, playerState.getDownloadRate());
                }
            });
        }

        @Override
        public boolean onError(final int err, final int extra) {
            MediaLog.error("onError", "what " + err + " extra " + extra);
            playerState.setState(PlayerState.Error);
            playerState.setPlayWhenReady(false);
            playerState.setReady(false);

            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 传递事件
                    eventDispatcher.notifyError(playerState.getCurrentVideo(), err, extra);
                    // 更改UI
                    videoView.showError(err, extra);
                }
            });

            return false;
        }
    };

    /**
     * 监听界面的回调
     */
    VideoViewListener viewChangeListener = new VideoViewListener() {
        @Override
        public void playNext() {
            // The next video is taken from index + 1, relying on getNextVideo being non-null only
            // when such an entry exists. Example: current at index 2 opens playlist entry 3.
            final VideoInfo2 current = playerState.getCurrentVideo();
            int index = playerState.indexOf(current);

            if (playerState.getNextVideo() == null) {
                // 不存在下一课，即最后一节课提示消息
                videoView.showMessage(context.getString(R.string.thisIsTheLastClass), SnackBar.DURATION_LONG);
            } else {
                final ArrayList<VideoInfo2> playlist = playerState.getPlaylist();
                final VideoInfo2 nextVideo = playlist.get(++index);
                // The following state change and notification run whether or not openVideo
                // accepted the call.
                openVideo(nextVideo, true);
                playerState.setPlayWhenReady(true);
                eventDispatcher.notifyVideoChanged(nextVideo);
            }
        }

        @Override
        public void onSurfaceAvailable(SurfaceTexture surface, int width, int height) {
            MediaLog.info("onSurfaceTextureAvailable", " width: " + width + " height: " + height);
            videoRenderer.setSurface(surface, width, height);
        }

        @Override
        public boolean onSurfaceDestroyed(SurfaceTexture surface) {
            videoRenderer.onSurfaceDestroyed(surface);
            return false;
        }

        @Override
        public void replay(boolean isActive) {
            // 重新播放 和 重播
            VideoInfo2 videoInfo = playerState.getCurrentVideo();
            if (videoInfo == null) {
                return;
            }

            videoInfo.resetVideoInfo();
            eventDispatcher.notifyStart(videoInfo);

            openVideo(videoInfo, isActive);
            playerState.setPlayWhenReady(isActive);

            if (!isActive) postToMain(new Runnable() {
                @Override
                public void run() {
                    videoView.dispatchEvent(PlayerState.Pause);
                }
            });
        }

        @Override
        public boolean playAt(final int index) {
            // Opens the entry only when isAssessPermission is true, and the return value reports
            // whether it was opened.
            final VideoInfo2 videoInfo = playerState.getPlaylist().get(index);

            if (videoInfo.isAssessPermission()) {
                openVideo(videoInfo, true);
                eventDispatcher.notifyVideoChanged(videoInfo);
                return true;
            }
            return false;
        }

        @Override
        public void seekToPercent(int progress) {
            if (playerState.isSeekable()) {
                MediaLog.info("onStopTrackingTouch", "seekbar");
                playerState.setState(PlayerState.Seeked);
                MediaLog.info("onStopTrackingTouch", "seekprogress:" + progress);

                VideoInfo2 videoInfo = playerState.getCurrentVideo();

                if (videoInfo != null) {
                    long duration = videoInfo.getDuration();
                    // A float product rounded to int. Example: duration 200000 at 25% gives 50000.
                    // With duration 0, Long.MAX_VALUE is used, so any positive percent rounds to
                    // Integer.MAX_VALUE and 0 stays 0.
                    int toSeek = Math.round((duration == 0 ? Long.MAX_VALUE : duration) * (1.f * progress / 100));
                    videoRenderer.seekTo(toSeek, true);
                    // The state goes Seeked, then Seeking once the seek is issued; the stored
                    // progress is updated right away with the target position.
                    playerState.setState(PlayerState.Seeking);
                    playerState.setPlayWhenReady(true);
                    playerState.updateProgress(toSeek, duration);
                }
            }
        }

        @Override
        public void seekTo(long progress) {
            if (playerState.isSeekable()) {
                playerState.setPlayWhenReady(true);
                // The renderer is paused with the current state before the seek.
                playerState.setTargetState(PlayerState.Seeking);
                videoRenderer.pause(playerState.getState());
                videoRenderer.seekTo(progress, true);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pauses when a drag starts; onProgressChanged below ignores intermediate positions.
            if (playerState.isSeekable()) {
                MediaLog.info("onStartTrackingTouch", "seekbar");
                playerState.setTargetState(PlayerState.Seeking);
                videoRenderer.pause(playerState.getState());
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {

        }

        @Override
        public void dispatchAction(PlayerAction action) {
            // Every action is ignored while the state is not seekable. Pause does not send an
            // event to the view, while DoubleTap does.
            if (playerState.isSeekable()) {
                switch (action) {
                    case Pause: {
                        playerState.setPlayWhenReady(false);
                        videoRenderer.pause(playerState.getState());
                        playerState.setState(PlayerState.Pause);
                        break;
                    }
                    case DoubleTap: {
                        // DoubleTap toggles only between Playing and Pause; in any other state it
                        // has no effect.
                        if (playerState.getState() == PlayerState.Playing) {

                            playerState.setPlayWhenReady(false);
                            videoRenderer.pause(playerState.getState());
                            playerState.setState(PlayerState.Pause);
                            videoView.dispatchEvent(PlayerState.Pause);
                        } else if (playerState.getState() == PlayerState.Pause) {
                            if (playerState.isSeekable()) {
                                resumeIfVisible();
                                playerState.setState(PlayerState.Playing);
                                playerState.setPlayWhenReady(true);
                                videoView.dispatchEvent(PlayerState.Playing);
                            }
                        }
                        break;
                    }

                    case Play: {
                        resumeIfVisible();
                        playerState.setState(PlayerState.Playing);
                        playerState.setPlayWhenReady(true);
                        break;
                    }
                }
            }
        }

        @Override
        public void onSpeedChanged(float speed) {
            videoRenderer.setSpeed(speed);
        }

        @Override
        public void setFullScreen(boolean fullScreen) {
            playerState.setFullScreen(fullScreen);
            eventDispatcher.notifyFullScreenChanged(fullScreen);
        }

        @Override
        public void onHostPause() {
            PlayerState displayState = playerState.getState();
            // Only buffering or playing states are paused. playWhenReady is set true so
            // onHostResume resumes them later.
            if ((displayState == PlayerState.BufferStart)
                    || (displayState == PlayerState.Buffering)
                    || (displayState == PlayerState.Playing)) {
                playerState.setPlayWhenReady(true);
                videoRenderer.pause(playerState.getState());
            }
        }

        @Override
        public void onHostResume() {
            // Waits 800 ms, then resumes if playWhenReady is set; the surface size is refreshed in
            // either case.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (playerState.isPlayWhenReady()) {
                        resumeIfVisible();
                    }

                    videoView.updateSurfaceSize();
                }
            }, 800);

        }

        @Override
        public void onRelease() {
            playerState.setPlayWhenReady(false);
            // Marking the state stale makes a pending load's onPostExecute skip updating the view.
            // The state currently shown decides which flag is passed to releasePlayer.
            playerState.setStale(true);

            // releasePlayer gets true for BufferStart, Buffering, BufferEnd and Playing, and false
            // for any other state, such as Pause, Prepared or Error.
            PlayerState displayState = playerState.getState();
            if ((displayState == PlayerState.BufferStart)
                    || (displayState == PlayerState.Buffering)
                    || (displayState == PlayerState.BufferEnd)
                    || (displayState == PlayerState.Playing)) {
                videoRenderer.releasePlayer(true);
            } else {
                videoRenderer.releasePlayer(false);
            }
        }

        @Override
        public void retry() {
            // Clears the stale flag set by onRelease, so the new load can open the video and
            // update the view.
            playerState.setStale(false);
            VideoInfo2 videoInfo = playerState.getCurrentVideo();

            if (videoInfo != null) {
                // On retry, the current video is reset and reopened with autoplay. An open within
                // 1000 ms of the last one is dropped by the time check in openVideo.
                videoInfo.resetVideoInfo();
                eventDispatcher.notifyStart(videoInfo);
                openVideo(videoInfo, true);
                playerState.setPlayWhenReady(true);
            }
        }

        @Override
        public void onLoadTimeout() {
            // Clears playWhenReady so a later buffer end or host resume does not restart playback,
            // then releases the renderer with true.
            playerState.setPlayWhenReady(false);
            videoRenderer.releasePlayer(true);
        }

        @Override
        public void onSurfaceResized(SurfaceTexture surface, int width, int height) {

        }

        @Override
        public void onSurfaceUpdated(SurfaceTexture surface) {

        }
    };

}
