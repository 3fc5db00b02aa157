/*
 * Plays video in a FrameLayout that holds a TextureView in a centered container and, once attach()
 * runs, an inflated overlay of top and bottom bars, a lock button, and loading and function
 * panels. Surface, seek-bar, speed and button events go out to the VideoViewListener given by
 * setOnViewChangeListener. Playback callbacks come back through the PlayerControl methods and
 * update time, progress, buffering, errors and the next-episode countdown. Calls must go in this
 * order: construct, attach(), then setVideoInfo() before playback callbacks. The views' tags hold
 * the current title, position and duration, and one main-looper Handler runs the 5 s bar hide, 3 s
 * lock hide and 45 s load timeout.
 */
package com.oblelio.mediaplayer.play;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.oblelio.ccvideo.R;
import com.oblelio.mediaplayer.ErrorType;
import com.oblelio.mediaplayer.OrientationHelper;
import com.oblelio.mediaplayer.ScreenController;
import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.oblelio.mediaplayer.enums.PlayerAction;
import com.oblelio.mediaplayer.enums.PlayerState;
import com.oblelio.mediaplayer.enums.ScreenMode;
import com.oblelio.mediaplayer.dialog.VideoListDialog;
import com.oblelio.mediaplayer.gesture.GestureHandler;
import com.oblelio.mediaplayer.gesture.PlayerGestureListener;
import com.oblelio.mediaplayer.api.Availability;
import com.oblelio.mediaplayer.api.Formatter2;
import com.oblelio.mediaplayer.api.PlayerControl;
import com.oblelio.mediaplayer.api.StateListener;
import com.oblelio.mediaplayer.api.TapListener;
import com.oblelio.mediaplayer.api.VideoViewListener;
import com.oblelio.mediaplayer.manager.PopupManager;
import com.oblelio.mediaplayer.popup.SnackBar;
import com.oblelio.mediaplayer.util.MediaLog;
import com.oblelio.mediaplayer.util.PlayerUtils;
import com.oblelio.mediaplayer.view.ChangeSizeTextureView;
import com.oblelio.mediaplayer.view.ProgressLayout;
import com.oblelio.mediaplayer.view.SimpleButtonAndTextLayout;
import com.oblelio.mediaplayer.view.SpeedControlButton;

import io.vov.vitamio.LibsChecker;

import java.util.Date;

/**
 * Acts as the click listener for every overlay button, as the ScreenCallback handed to
 * ScreenController, and as the PlayerControl that the playback side drives.
 */
public class CCVideoView extends FrameLayout
        implements View.OnClickListener, ScreenController.ScreenCallback, PlayerControl {
    /**
     * Set by attach(); used for the keep-screen-on window flags, the video list dialog and the
     * gesture listener.
     */
    private Activity activity;
    private ImageView coverView;
    private ScreenController screenController;
    private LinearLayout surfaceContainer;
    private ChangeSizeTextureView textureView;
    private ProgressLayout progressLayout;
    private RelativeLayout topLayout;
    private ImageButton backButton;
    private SpeedControlButton speedButton;
    private TextView videoListButton;
    private TextView titleView;
    private LinearLayout bottomLayout;
    private ImageButton playOrPauseButton;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private ImageButton fullScreenButton;
    private ImageButton centerPlayButton;
    private ImageButton nextButton;
    private ImageButton lockButton;
    private SimpleButtonAndTextLayout functionLayout;
    /**
     * True while in the full-screen layout; it decides the measured height, whether the top bar,
     * lock and gestures are active, and whether seeking shows the seek popup.
     */
    private boolean fullScreen;
    /**
     * True while the lock button is selected; then taps only toggle the lock button, and
     * showControlBars() shows nothing but the lock.
     */
    private boolean lockScreen;
    //视频播放状态监听器
    private Availability playListener;
    //视频播放状态布局监听器
    private StateListener stateListener;
    private TapListener tapListener;
    private Handler handler;
    /**
     * Counts from 5 to 0 before the next episode starts. Always call removeAllListeners() before
     * cancel(), because cancel() still calls onAnimationEnd, which would start the next video.
     */
    private ValueAnimator countdownAnimator;
    private Animation topShowAnim;
    private Animation topHideAnim;
    private Animation bottomShowAnim;
    private Animation bottomHideAnim;
    private Animation lockShowAnim;
    private Animation lockHideAnim;
    private GestureHandler gestureHelper;
    private PopupManager popupManager;
    private VideoViewListener playerListener;
    /**
     * Created by attach() and dropped by refresh(); onClick reads the playlist and current video
     * from it.
     */
    private PlayerController playController;
    //视频选集对话框
    private VideoListDialog videoListPopup;
    private SnackBar tipPopup;
    /**
     * Last state given to dispatchEvent(). Repeats of the same state are ignored, and onClick uses
     * it to choose between play and pause.
     */
    private PlayerState playState;
    private OrientationHelper orientationHelper;
    //显示类型
    private ScreenMode displayMode = ScreenMode.Both;


    public CCVideoView(Context context) {
        super(context);
        initView();

    }

    public CCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public CCVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    /**
     * Runs from each constructor and again at the end of release(), so it only adds the surface
     * container and loads the animations. The control overlay is inflated later by initControls()
     * from attach(). Inside a constructor getParent() is still null, so the RelativeLayout check
     * can only fail when release() rebuilds a view that is already attached.
     */
    private void initView() {
        setBackgroundColor(getContext().getResources().getColor(R.color.ccBlack));
        // Bound to the main looper so the delayed hide and timeout runnables touch views on the UI
        // thread.
        handler = new Handler(getContext().getMainLooper());
        if (getParent() != null && !(getParent() instanceof RelativeLayout)) {
            throw new RuntimeException("CCvideoView must be pleaced into a RelativeLayout");
        }
        surfaceContainer = new LinearLayout(getContext());
        surfaceContainer.setGravity(Gravity.CENTER);
        addView(surfaceContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cc_top_show);
        topHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cc_top_hide);
        bottomShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cc_bottom_show);
        bottomHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cc_bottom_hide);
        lockShowAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cc_lock_show);
        lockHideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.cc_lock_hide);
    }

    /**
     * Called from setVideoInfo() for each video. It drops the previous TextureView and adds a new
     * one, so a fresh surface becomes available and onSurfaceTextureAvailable hands it to
     * playerListener. playerListener must already be set, since every callback uses it without a
     * null check.
     */
    private void initTextureView() {
        surfaceContainer.removeAllViews();
        textureView = null;
        textureView = new ChangeSizeTextureView(getContext());
        surfaceContainer.addView(textureView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                MediaLog.info("mTextureView", "onSurfaceTextureAvailable");
                // Sizes the texture before the player is given the surface.
                updateSurfaceSize();
                playerListener.onSurfaceAvailable(surface, width, height);

            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
                MediaLog.info("mTextureView", "onSurfaceTextureSizeChanged");
                playerListener.onSurfaceResized(surface, width, height);

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                MediaLog.info("mTextureView", "onSurfaceTextureDestroyed");
                playerListener.onSurfaceDestroyed(surface);
                if (coverView != null)
                    coverView.setVisibility(View.VISIBLE);
                // Returning false tells TextureView not to release the SurfaceTexture itself;
                // releasing it is left to whoever holds it after onSurfaceDestroyed. The cover
                // image comes back while no frames can be drawn.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
                playerListener.onSurfaceUpdated(surface);

            }
        });

    }

    /**
     * Runs once from attach() after activity is set, because VideoListDialog is built from
     * activity. Inflating the layout into this view puts the overlay above the surface container,
     * and each button is wired to onClick().
     */
    private void initControls() {
        popupManager = new PopupManager(this);
        popupManager.setListener(new PopupManager.Listener() {
            @Override
            public void onBeforePopupShown() {
                // Any popup from PopupManager first clears the center play button and the loading
                // layout, so the two never overlap it.
                if (centerPlayButton != null) {
                    hideCenterPlayButton();
                    //某些事件需要隐藏
                    if (progressLayout != null && progressLayout.isShown()) {
                        progressLayout.hide();
                    }
                }
            }
        });
        View.inflate(getContext(), R.layout.layout_ccvideo_view, this);
        coverView = (ImageView) findViewById(R.id.cc_iv_cover);
        functionLayout = (SimpleButtonAndTextLayout) findViewById(R.id.cc_fuction_layout);
        functionLayout.setVisibilityListener(new SimpleButtonAndTextLayout.OnVisibilityChangeListener() {
            @Override
            public void onVisibilityChanged(boolean isShown) {
                if (stateListener != null) {
                    stateListener.onFunctionPanelVisibilityChanged(isShown, fullScreen);
                }
            }
        });
        topLayout = (RelativeLayout) findViewById(R.id.cc_rl_top);
        topLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.cc_tv_video_title);
        titleView.setSelected(true);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        videoListButton = (TextView) findViewById(R.id.cc_ib_video_list);
        videoListButton.setOnClickListener(this);
        lockButton = (ImageButton) findViewById(R.id.cc_lock);
        lockButton.setOnClickListener(this);
        centerPlayButton = (ImageButton) findViewById(R.id.ib_play_center);
        centerPlayButton.setOnClickListener(this);
        progressLayout = (ProgressLayout) findViewById(R.id.progress_layout);

        bottomLayout = (LinearLayout) findViewById(R.id.cc_ll_bottom);
        bottomLayout.setOnClickListener(this);
        playOrPauseButton = (ImageButton) findViewById(R.id.ib_play_or_pause);
        playOrPauseButton.setOnClickListener(this);
        nextButton = (ImageButton) findViewById(R.id.cc_ib_next);
        nextButton.setOnClickListener(this);

        // Both play buttons stay disabled until onBufferingEnd() or dispatchEvent() enables them,
        // so a press before the player is ready does nothing.
        setPlayOrPauseBtnEnable(false);

        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A programmatic setProgress() reports fromUser as false, so only a drag reaches
                // seekToFraction(), and label updates never loop back into a seek.
                playerListener.onProgressChanged(seekBar, progress, fromUser);
                if (fromUser) {
                    seekToFraction(progress * 0.01f, true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

                playerListener.onStartTrackingTouch(seekBar);

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The real seek happens once, when the finger lifts, with the bar's 0..100 value
                // passed as a percent.
                playerListener.seekToPercent(seekBar.getProgress());
                notifySeekStop();
            }
        });
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);

        fullScreenButton = (ImageButton) findViewById(R.id.ib_switchfullscreen);
        fullScreenButton.setOnClickListener(this);

        speedButton = (SpeedControlButton) findViewById(R.id.btn_speed);
        speedButton.setOnSpeedChangeListener(new SpeedControlButton.OnSpeedChangeListener() {
            @Override
            public void onSpeedChanged(float speed) {
                playerListener.onSpeedChanged(speed);
                // The speed is formatted into the changeSpeed string and shown as a short tip.
                showTip(getContext().getString(R.string.changeSpeed, speed), SnackBar.DURATION_SHORT);
            }
        });

        if (videoListPopup == null) {
            videoListPopup = new VideoListDialog(activity);
            videoListPopup.setListener(new VideoListDialog.VideoSelectListener() {
                @Override
                public boolean onVideoSelected(int position, VideoInfo2 video) {
                    // The title tag, set in setPlayingVideo(), names the video now playing.
                    // Choosing it again shows a toast and returns false.
                    if (titleView != null && titleView.getTag() != null && (TextUtils.equals(video.getTitle(), (String) titleView.getTag()))) {
                        PlayerUtils.showToast(getContext(), "当前视频正在播放", Toast.LENGTH_SHORT);
                        return false;
                    } else {

                        // On success the loading layout shows the new title and the 45 s load
                        // timeout restarts, the same as in setPlayingVideo().
                        boolean opened = playerListener.playAt(position);
                        if (opened) {
                            progressLayout.showWithText(video.getTitle());
                            handler.removeCallbacks(timeoutRunnable);
                            handler.postDelayed(timeoutRunnable, 45000L);
                        }
                        return opened;
                    }
                }
            });
        }
    }

    /**
     * SmallOnly and FullScreenOnly fix the layout and hide the full-screen button; Both starts
     * small and shows the button. Each branch goes through setFullScreen(), which also shows the
     * bars and starts their auto-hide.
     */
    private void applyDisplayMode() {
        switch (displayMode) {

            case SmallOnly:
                setFullScreen(false);
                if (fullScreenButton != null) {
                    fullScreenButton.setVisibility(GONE);
                }
                break;

            case FullScreenOnly:
                setFullScreen(true);
                if (fullScreenButton != null) {
                    fullScreenButton.setVisibility(GONE);
                }
                break;
            case Both:
                setFullScreen(false);
                if (fullScreenButton != null) {
                    fullScreenButton.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Gestures feed relative seeks, the volume and brightness popups, and taps. GestureHandler is
     * enabled only in full screen and while unlocked, as set by setFullScreen(), showControls(),
     * hideControls() and setScreenLocked().
     */
    private void initGestures() {
        gestureHelper = new GestureHandler(getContext(), new PlayerGestureListener(activity) {
            @Override
            public void onGestureStart() {
            }

            @Override
            public void onSeekDelta(float delta) {
                // delta is a fraction of the total duration, applied relative to the current
                // position.
                seekToFraction(delta, false);
            }

            @Override
            public void showVolume(int percentage) {
                popupManager.showVolume(percentage);
            }

            @Override
            public void showBrightness(int percentage) {
                popupManager.showBrightness(percentage);
            }

            // When locked, a tap only toggles the lock button. Otherwise it toggles the bars:
            // hideControlBars() hides them, and showControlBars() shows them and re-arms the 5 s
            // auto-hide.
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (lockScreen) {
                    if (lockButton.getVisibility() == VISIBLE) {
                        hideLock();
                    } else {
                        showLock();
                        scheduleHideLock();
                    }

                } else {
                    if (bottomLayout.getVisibility() == View.VISIBLE) {
                        hideControlBars();
                    } else {
                        showControlBars();
                        scheduleHideControls();
                    }
                }
                return true;
            }

            @Override
            public void onDoubleTapAction() {
                playerListener.dispatchAction(PlayerAction.DoubleTap);
            }

            @Override
            public void onVolumeGestureEnd() {
                popupManager.hideVolume();
            }

            @Override
            public void onBrightnessGestureEnd() {
                popupManager.hideBrightness();

            }

            @Override
            public void onSeekGestureEnd() {
                notifySeekStop();
            }
        });

    }

    /**
     * The position and the duration both come from the tags that updateProgress() and
     * setPlayingVideo() put on the time labels, so nothing moves before one of those has run.
     */
    private void seekToFraction(float fraction, boolean isAbsolute) {
        //取出进度和总进度
        if (currentTimeView == null || currentTimeView.getTag() == null
                || totalTimeView == null || totalTimeView.getTag() == null) {
            return;
        }
        long currentPosition = (Long) currentTimeView.getTag();
        long totalDuration = (Long) totalTimeView.getTag();
        // A zero position or a zero duration makes the product zero and stops the seek, so a
        // relative jump never divides by a zero duration.
        if (currentPosition * totalDuration == 0) {
            return;
        }
        long seekPosition;
        // An absolute fraction comes from the seek bar as 0..1 of the whole duration. It only
        // moves the bar and the label here. The actual seek is left to playerListener, whose
        // seekToPercent runs in onStopTrackingTouch.
        if (isAbsolute) {
            seekBar.setProgress(Math.round(fraction * 100));
            seekPosition = Math.round(totalDuration * fraction);
        } else {
            // A relative delta moves by 40% of its fraction of the duration and is clamped to
            // 0..duration. For example, position 60000 ms, duration 600000 ms and delta 0.1 give
            // 60000 + 24000 = 84000 ms and progress round(8400000 / 600000) = 14.
            seekPosition = Math.round(currentPosition + totalDuration * fraction * 0.4);
            seekPosition = Math.min(seekPosition, totalDuration);
            seekPosition = Math.max(0, seekPosition);
            int seekProgress = Math.round((seekPosition) * 100.0f / totalDuration);
            //更新SeekBar
            seekBar.setProgress(seekProgress);
            // Unlike the absolute path, the gesture path seeks at once on every delta.
            playerListener.seekTo(seekPosition);
        }

        //弹出seekbar
        if (fullScreen) {
            // The seek popup appears only in full screen; onSeekGestureEnd() and
            // onStopTrackingTouch() hide it through notifySeekStop().
            popupManager.showSeek(totalDuration, seekPosition, currentPosition);
        }
        // The label shows the target, while its tag keeps the last reported position until
        // updateProgress() runs again.
        currentTimeView.setText(PlayerUtils.formatDurationLong(seekPosition));
    }

    /**
     * Both play buttons are enabled together, and only once both exist, that is after
     * initControls().
     */
    private void setPlayOrPauseBtnEnable(boolean enabled) {
        if (playOrPauseButton != null && centerPlayButton != null) {
            centerPlayButton.setEnabled(enabled);
            playOrPauseButton.setEnabled(enabled);
        }
    }

    /**
     * Returns this so the setters can be chained; playListener is only asked isAvailable(), in
     * showRestartChoice().
     */
    public CCVideoView setPlayListener(Availability listener) {
        playListener = listener;
        return this;
    }

    public CCVideoView setStateListener(StateListener listener) {
        stateListener = listener;
        return this;
    }

    /**
     * 缩小播放器时默认全屏播放的都缩小到原来大小
     */
    private void collapseIfBoth() {

        // FullScreenOnly and SmallOnly keep their fixed layout; only Both drops out of full
        // screen.
        if (displayMode == ScreenMode.Both && fullScreen) {
            setFullScreen(false);
        }
    }

    private void hideCenterPlayButton() {

        // Clearing the animation first keeps a running animation from drawing the button after it
        // is set GONE.
        centerPlayButton.clearAnimation();

        centerPlayButton.setVisibility(GONE);
    }

    /**
     * Shows the lock button only in full screen and only if it is hidden, and cancels any pending
     * hide. Callers that want it to vanish again call scheduleHideLock().
     */
    private void showLock() {
        cancelHideLock();
        if (fullScreen && lockButton != null && lockButton.getVisibility() != View.VISIBLE) {
            lockButton.startAnimation(lockShowAnim);
            lockButton.setVisibility(View.VISIBLE);
        }
    }

    public ImageView getCoverImageView() {
        return coverView;
    }

    private void cancelHideLock() {
        handler.removeCallbacks(hideLockRunnable);
    }

    /**
     * Any earlier pending hide is removed first, so the 3 s count restarts from this call.
     */
    private void scheduleHideLock() {
        cancelHideLock();
        handler.postDelayed(hideLockRunnable, 3000);
    }

    /**
     * Must run before setFullScreen(), onTouchEvent() and the bar methods, since it creates
     * orientationHelper, the overlay views, gestureHelper and the controller. When the Vitamio
     * libraries are not ready, the activity is finished and the display mode is never applied. The
     * controller is returned in both cases.
     */
    public PlayerController attach(Activity context, ScreenMode mode, Formatter2 fileResolver) {

        activity = context;
        orientationHelper = new OrientationHelper(context);
        displayMode = mode;
        initControls();
        initGestures();
        playController = new PlayerController(this);
        // fileResolver is passed to the controller as given.
        playController.setLocalFileResolver(fileResolver);
        if (!LibsChecker.checkVitamioLibs(context)) {
            context.finish();
        } else {
            applyDisplayMode();
        }
        return playController;

    }

    /**
     * Posted by scheduleHideLock() 3 s after a lock show or toggle.
     */
    public Runnable hideLockRunnable = new Runnable() {
        @Override
        public void run() {
            hideLock();
        }
    };

    private void hideLock() {
        if (lockButton != null) {
            // The hide animation starts, then the view is set GONE; this runs even when the button
            // is already hidden.
            lockButton.startAnimation(lockHideAnim);
            lockButton.setVisibility(GONE);
            MediaLog.info("hideLock", "时间" + new Date().toString());
        }
    }

    private void notifySeekStop() {
        popupManager.hideSeek();
    }

    /**
     * Stores the mode, lets ScreenController switch the window and the button, enables gestures
     * only in full screen, and shows or hides the full-screen controls. It then shows the bars and
     * starts the 5 s auto-hide. The context must be an AppCompatActivity and attach() must have
     * run, since orientationHelper is used without a null check.
     */
    public CCVideoView setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (screenController == null) {
            screenController = new ScreenController(this, this, fullScreenButton, (AppCompatActivity) getContext());

        }
        screenController.setFullScreen(this.fullScreen);
        if (gestureHelper != null) {
            // Set before showControls() and hideControls(), which set it again to the same value.
            gestureHelper.setEnabled(fullScreen);
        }
        if (fullScreen) {
            showControls();
        } else {
            hideControls();
        }
        // The bars are shown on every switch so the new layout is visible; showControlBars()
        // returns early if the bottom bar is already shown.
        showControlBars();
        scheduleHideControls();
        if (playerListener != null) {
            playerListener.setFullScreen(fullScreen);
        }
        orientationHelper.setEnabled(fullScreen);
        return this;
    }

    /**
     * Used for the small layout. It unlocks first so gestures and bars are not left locked, then
     * hides the top bar, the next and speed buttons and the lock, and turns gestures off.
     */
    @Override
    public void hideControls() {
        if (lockScreen) {
            setScreenLocked(false);
        }
        if (topLayout != null) {
            topLayout.setVisibility(GONE);
        }
        if (gestureHelper != null) {
            gestureHelper.setEnabled(false);
        }
        nextButton.setVisibility(GONE);
        speedButton.setVisibility(GONE);
        hideLock();
    }

    /**
     * Locking turns gestures off and hides the bars; unlocking turns gestures on and shows the
     * bars again. lockScreen is set before those calls, so showControlBars() already sees the new
     * lock state.
     */
    private void setScreenLocked(boolean locked) {
        lockScreen = locked;
        lockButton.setSelected(locked);
        if (gestureHelper != null) {
            gestureHelper.setEnabled(!locked);
        }
        if (locked) {
            hideControlBars();
        }
        if (!locked) {
            showControlBars();
        }
    }

    @Override
    public void showControls() {
        if (topLayout != null) {
            topLayout.setVisibility(VISIBLE);
        }
        if (gestureHelper != null) {
            gestureHelper.setEnabled(true);
        }
        nextButton.setVisibility(VISIBLE);
        speedButton.setVisibility(VISIBLE);
        showLock();
    }

    /**
     * position is formatted as an int by formatDuration(). The tag is not updated, so seeking
     * still reads the value stored by updateProgress().
     */
    @Override
    public void setCurrentTime(int position) {
        currentTimeView.setText(PlayerUtils.formatDuration(position));
    }

    @Override
    public void showError(int errorType, int extra) {
        MediaLog.error(getClass().getSimpleName(), "onError,what:" + errorType + " extra:" + extra);

        // The retry handler asks playerListener to retry, hides the panel and, in Both mode,
        // leaves full screen.
        functionLayout.showError(errorType, extra, new OnClickListener() {
            @Override
            public void onClick(View v) {
                playerListener.retry();
                functionLayout.hide();
                if (displayMode == ScreenMode.Both && fullScreen) {
                    setFullScreen(false);
                }
            }
        });
    }

    @Override
    public void onBufferingUpdate(int percent, int downloadRate) {
        // Any buffering progress also hides the center play button.
        progressLayout.setBufferingProgress(percent, downloadRate);
        hideCenterPlayButton();
    }

    @Override
    public void setSecondaryProgress(int percentage, int extra) {
        // Only logs the two values; no view changes.
        MediaLog.info("onVideoSizeChanged:", "width:" + percentage + " height:" + extra);
    }


    /**
     * The tags are stored before the zero check, so seekToFraction() sees the real duration and
     * skips when it is 0. For a zero duration, Long.MAX_VALUE makes the ratio about 0 instead of
     * infinite. For example, 30000 ms of 120000 ms gives progress 25.
     */
    @Override
    public void updateProgress(long currentPosition, long duration) {
        currentTimeView.setText(PlayerUtils.formatDurationLong(currentPosition));
        currentTimeView.setTag(currentPosition);
        totalTimeView.setText(PlayerUtils.formatDurationLong(duration));
        totalTimeView.setTag(duration);
        if (duration == 0) {
            duration = Long.MAX_VALUE;
        }
        float seekProgress = currentPosition * 1.0f / duration * 100;
        seekBar.setProgress(Math.round(seekProgress));
        // The first progress report means frames are drawing, so the cover image is hidden.
        if (coverView != null && coverView.getVisibility() == View.VISIBLE) {
            coverView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the panels, then fills the title, the time labels and their tags from the new video.
     * The title tag is what the video list and the countdown compare against.
     */
    @Override
    public void setPlayingVideo(VideoInfo2 videoInfo2) {
        resetPlaybackViews();
        titleView.setText(videoInfo2.getTitle());
        titleView.setTag(videoInfo2.getTitle());
        // The label and its tag take getResonableCurrentPosition(); the bar's ratio below is
        // computed from getCurrentPosition().
        currentTimeView.setText(PlayerUtils.formatDurationLong(videoInfo2.getResonableCurrentPosition()));
        currentTimeView.setTag(videoInfo2.getResonableCurrentPosition());
        totalTimeView.setText(PlayerUtils.formatDurationLong(videoInfo2.getDuration()));
        totalTimeView.setTag(videoInfo2.getDuration());
        // The progress is computed only when the duration is non-zero. Otherwise the bar keeps the
        // value left by resetPlaybackViews(), which is 0.
        if (videoInfo2.getDuration() != 0) {
            // For example, 45000 ms of 180000 ms gives round(25.0) = 25.
            float seekProgress = videoInfo2.getCurrentPosition() * 100.0f / videoInfo2.getDuration();
            seekBar.setProgress(Math.round(seekProgress));
        }
        // Every loading start arms timeoutRunnable for 45 s. If onBufferingEnd does not
        // cancel it in time, a CONNECT_TIMEOUT error is shown.
        progressLayout.showWithText(videoInfo2.getTitle());
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 45000L);
        showControlBars();
    }

    /**
     * Shows loading, disables the play buttons until onBufferingEnd(), and restarts the 45 s
     * timeout so that a stalled load ends in a timeout error.
     */
    @Override
    public void onBufferingStart() {

        hideCenterPlayButton();
        progressLayout.show();
        setPlayOrPauseBtnEnable(false);
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, 45000L);

    }

    /**
     * Ends loading: cancels the timeout, re-enables play, and writes the total time from duration
     * to the label only; the tag is left to updateProgress(). When the player will not start on
     * its own, the center play button and the bars are shown so the user can start it.
     */
    @Override
    public void onBufferingEnd(long duration, boolean playWhenReady) {
        progressLayout.hide();
        totalTimeView.setText(PlayerUtils.formatDurationLong(duration));
        setPlayOrPauseBtnEnable(true);
        if (!playWhenReady) {
            if (progressLayout != null && progressLayout.getVisibility() != View.VISIBLE) {
                centerPlayButton.setVisibility(View.VISIBLE);
            }
            showControlBars();
        }
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Leaves full screen in Both mode, opens the function panel with two click handlers, and marks
     * the state Pause.
     */
    @Override
    public void showRestartChoice(final VideoInfo2 videoInfo2) {
        collapseIfBoth();
        functionLayout.showAuditionFinishWithButtons(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first handler rewinds the stored position to 0. It hides the panel only when
                // playListener reports isAvailable(); otherwise the panel stays.
                videoInfo2.setCurrentPosition(0L);
                if (playListener != null && playListener.isAvailable()) {
                    functionLayout.hide();
                }
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second handler clears the views and calls replay(true), with the same
                // loading text and 45 s timeout as a new video.
                resetPlaybackViews();
                playerListener.replay(true);
                progressLayout.showWithText(videoInfo2.getTitle());
                handler.removeCallbacks(timeoutRunnable);
                handler.postDelayed(timeoutRunnable, 45000L);
                functionLayout.hide();
            }
        });
        dispatchEvent(PlayerState.Pause);
    }

    /**
     * Forwards the pause and sets Pause, which clears the keep-screen-on flag. It also stops a
     * running countdown without letting its end listener start the next video.
     */
    @Override
    public void onHostPause() {

        if (playerListener != null) {
            playerListener.onHostPause();
        }
        dispatchEvent(PlayerState.Pause);

        if (countdownAnimator != null && countdownAnimator.isRunning()) {
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }


    }

    @Override
    public void onHostResume() {
        if (playerListener != null) {
            playerListener.onHostResume();
        }

        // showControlBars() cancels a pending auto-hide and does not start a new one, so the bars
        // stay until a tap.
        showControlBars();
    }

    /**
     * 更新Surface的大小
     */
    public void updateSurfaceSize() {
        // Acts only once setVideoInfo() has created a texture view. It is called when the surface
        // becomes available, when the view is attached and when its size changes.
        if (textureView != null) {
            textureView.refreshSize();
        }

    }

    /**
     * Stops the countdown, notifies playerListener, and dismisses the video list, the popups and
     * the tip. It then clears every handler callback, which cancels the load timeout and both hide
     * timers. Finally it removes all children and runs initView(), leaving only an empty surface
     * container; attach() is what inflates the overlay again. playController is not released here,
     * only in refresh().
     */
    @Override
    public void release() {
        if (countdownAnimator != null && countdownAnimator.isRunning()) {
            countdownAnimator.removeAllListeners();
            countdownAnimator.cancel();
        }
        //回调关闭事件
        if (playerListener != null) {
            playerListener.onRelease();
        }
        if (videoListPopup != null && videoListPopup.isShowing()) {
            videoListPopup.dismiss();

        }
        if (popupManager != null) {
            popupManager.dismissOthers(null);
        }

        if (tipPopup != null && tipPopup.isShowing()) {
            tipPopup.dismiss();
        }
        if (progressLayout != null)
            progressLayout.reset();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        removeAllViews();
        initView();

    }

    /**
     * After a purchase or a login the page is loaded again: the playback, its panels and the
     * controller's listeners are dropped, so that attach() starts afresh with the new permission.
     */
    public void refresh() {
        release();
        if (playController != null) {
            playController.release();
            playController = null;
        }
    }

    /**
     * Cancels the auto-hide even when it then returns early, so callers that want the bars to
     * vanish again call scheduleHideControls() afterwards. The bottom bar's visibility stands for
     * both bars: if it is shown, nothing animates and stateListener is not called. In full screen
     * the lock shows first, and when locked only the lock shows.
     */
    @Override
    public void showControlBars() {
        // topLayout is null until attach() inflates the overlay.
        if (topLayout == null) {
            return;
        }
        cancelHideControls();

        if (bottomLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        if (fullScreen) {
            showLock();
            if (lockScreen) {
                return;
            }
            topLayout.startAnimation(topShowAnim);
            topLayout.setVisibility(View.VISIBLE);
            bottomLayout.startAnimation(bottomShowAnim);
            bottomLayout.setVisibility(View.VISIBLE);
        } else {
            bottomLayout.startAnimation(bottomShowAnim);
            bottomLayout.setVisibility(View.VISIBLE);
        }
        if (stateListener != null) {
            stateListener.onControlBarsVisibilityChanged(true, fullScreen);
        }

    }

    /**
     * Needs the overlay to be inflated. In full screen both bars and the lock animate out; in the
     * small layout only the bottom bar does. stateListener hears false every time, even when the
     * bars were already hidden.
     */
    @Override
    public void hideControlBars() {
        if (fullScreen) {
            topLayout.startAnimation(topHideAnim);
            topLayout.setVisibility(View.GONE);
            bottomLayout.startAnimation(bottomHideAnim);
            bottomLayout.setVisibility(View.GONE);
            hideLock();
        } else {
            bottomLayout.startAnimation(bottomHideAnim);
            bottomLayout.setVisibility(View.GONE);
        }
        if (stateListener != null) {
            stateListener.onControlBarsVisibilityChanged(false, fullScreen);
        }
    }

    @Override
    public void onPrepared() {
    }

    /**
     * Clears the per-video UI: panels, popups, time label, center button, seek bar, tip, loading
     * layout and speed. totalTimeView serves as the sign that the overlay exists, since the other
     * views are inflated with it.
     */
    @Override
    public void resetPlaybackViews() {
        functionLayout.hide();
        popupManager.dismissOthers(null);
        if (totalTimeView != null) {
            currentTimeView.setText("00:00");
            centerPlayButton.setVisibility(GONE);
            seekBar.setProgress(0);
            if (tipPopup != null && tipPopup.isShowing()) {
                tipPopup.dismiss();
            }

            progressLayout.hide();
            speedButton.reset();
        }
    }

    /**
     * Returns true only when Both mode leaves full screen, which consumes the back press.
     * Otherwise a running countdown is stopped, listeners first so it does not start the next
     * video, and false lets the host go on.
     */
    @Override
    public boolean handleBackPress() {

        if (displayMode != null && screenController != null) {
            if (displayMode == ScreenMode.Both && fullScreen) {
                setFullScreen(false);
                return true;
            } else if (countdownAnimator != null && countdownAnimator.isRunning()) {
                countdownAnimator.removeAllListeners();
                countdownAnimator.cancel();
                return false;
            }
        }
        return false;
    }


    /**
     * playState is updated before the null check, so a state reported before attach() is
     * remembered, and a later call with the same state is ignored without touching the views.
     * Playing shows the bars with auto-hide, keeps the screen on, and hides the center button and
     * the cover. Pause and Completed clear the flag and show the center button unless loading is
     * visible. playParam is not read.
     */
    @Override
    public void dispatchEvent(PlayerState playerState, Object... playParam) {
        if (playState == playerState)
            return;
        playState = playerState;
        if (playOrPauseButton != null) {
            setPlayOrPauseBtnEnable(true);
            switch (playerState) {
                case Playing:
                    showControlBars();
                    scheduleHideControls();
                    hideCenterPlayButton();
                    playOrPauseButton.setSelected(true);
                    activity.getWindow().setFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    );
                    centerPlayButton.setSelected(true);
                    if (coverView.getVisibility() == View.VISIBLE)
                        coverView.setVisibility(View.GONE);
                    break;
                case Pause:
                case Completed:
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (progressLayout != null && progressLayout.getVisibility() != View.VISIBLE) {
                        centerPlayButton.setVisibility(VISIBLE);
                    }
                    playOrPauseButton.setSelected(false);
                    showControlBars();
                    break;
            }
        }
    }

    @Override
    public void showMessage(CharSequence sequence, int duration) {
        showTip(sequence, duration);
    }

    /**
     * Called when a video finishes. It marks Completed and shows a tip. With no next video it
     * shows a second tip and leaves full screen in Both mode. Otherwise it opens the next-episode
     * panel and starts a 5 s countdown whose tip updates from 5 to 0 and whose end plays the next
     * video. The cover image is shown in both cases.
     */
    @Override
    public void switchVideo(final VideoInfo2 current, final VideoInfo2 next) {
        showTip(getContext().getString(R.string.playComplete), SnackBar.DURATION_MEDIUM);
        showControlBars();
        dispatchEvent(PlayerState.Completed);
        if (next == null) {
            //全部播放结束的时候设置成小屏
            showTip(getContext().getString(R.string.youHavaFinishThisChapter), SnackBar.DURATION_LONG);
            collapseIfBoth();
        } else {
            // ofInt(5, 0) over 5000 ms steps the whole-number value down about once per second for
            // the tip text.
            countdownAnimator = ValueAnimator.ofInt(5, 0).setDuration(5000);
            countdownAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Object o = titleView.getTag();
                    if (o != null) {

                        // The title tag still equals the finished video only when nothing else was
                        // chosen during the countdown. In that case it moves on through
                        // playerListener.playNext(), the same call the next button uses.
                        if (TextUtils.equals((String) o, current.getTitle())) {
                            playerListener.playNext();
                            hideControlBars();
                            functionLayout.hide();
                        } else {
                            if (tipPopup != null && tipPopup.isShowing()) {
                                tipPopup.dismiss();
                            }
                        }
                    }
                }
            });
            // The first handler stops the countdown, leaves full screen in Both mode, clears the
            // views and calls replay(false). The second calls replay(true) with a loading text for
            // the finished video and a fresh 45 s timeout. Both remove the listeners before
            // cancel() so onAnimationEnd does not also play the next video.
            functionLayout.showNextEpisode((next).getTitle(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    functionLayout.hide();
                    hideControlBars();
                    countdownAnimator.removeAllListeners();
                    countdownAnimator.cancel();
                    collapseIfBoth();
                    resetPlaybackViews();
                    playerListener.replay(false);
                    if (tipPopup != null && tipPopup.isShowing()) {
                        tipPopup.dismiss();
                    }
                }
            }, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playerListener.replay(true);
                    progressLayout.showWithText(current.getTitle());
                    handler.removeCallbacks(timeoutRunnable);
                    handler.postDelayed(timeoutRunnable, 45000L);
                    functionLayout.hide();
                    countdownAnimator.removeAllListeners();
                    countdownAnimator.cancel();
                    if (tipPopup != null && tipPopup.isShowing()) {
                        tipPopup.dismiss();
                    }
                }
            });

            countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each update shows a tip built from the current remaining count.
                    Integer animatedValue = (Integer) animation.getAnimatedValue();
                    showTip(getContext().getString(R.string.someSecondsOepnNext, animatedValue), SnackBar.DURATION_MEDIUM);
                }
            });
            countdownAnimator.start();

        }
        coverView.setVisibility(View.VISIBLE);
    }

    /**
     * Must be set before a surface appears or a control is used, since most calls to
     * playerListener have no null check.
     */
    void setOnViewChangeListener(VideoViewListener playerListener) {
        this.playerListener = playerListener;

    }

    /**
     * Shows the title, with a grey 13 dp offline label appended for local files that have a path.
     * It then starts the bar auto-hide and builds a new TextureView. The title tag is not set
     * here; setPlayingVideo() sets it.
     */
    @Override
    public void setVideoInfo(VideoInfo2 videoInfo) {
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(videoInfo.getTitle());
        if (videoInfo.isLocalPlay() && !TextUtils.isEmpty(videoInfo.getFileAbsPath())) {
            SpannableString offline = new SpannableString(getContext().getString(R.string.offlinePlay));
            offline.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ccTextColorGray)), 0, offline.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true argument makes 13 a size in dp, not in pixels.
            offline.setSpan(new AbsoluteSizeSpan(13, true), 0, offline.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssBuilder.append(offline);
        }
        titleView.setText(ssBuilder);
        scheduleHideControls();
        initTextureView();

    }

    /**
     * One SnackBar is created on first use and reused for every tip.
     */
    private void showTip(CharSequence message, int timeout) {
        if (tipPopup == null) {
            tipPopup = new SnackBar(getContext());

        }
        tipPopup.showMessage(this, message, timeout);
    }

    /**
     * Posted by scheduleHideControls() 5 s after the bars are shown.
     */
    public Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            hideControlBars();
        }
    };

    public void cancelHideControls() {
        handler.removeCallbacks(hideControlsRunnable);
    }

    /**
     * Removing the runnable first keeps at most one hide pending, so the 5 s count restarts from
     * the latest call.
     */
    public void scheduleHideControls() {
        cancelHideControls();
        handler.postDelayed(hideControlsRunnable, 5000);
    }

    /**
     * Posted for 45 s at each load start. When it fires, playerListener hears the timeout, the
     * loading layout is forced GONE, and the function panel shows the CONNECT_TIMEOUT error with
     * its retry handler.
     */
    public Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            playerListener.onLoadTimeout();
            if (progressLayout != null) {
                progressLayout.setVisibility(GONE);
            }
            showError(ErrorType.CONNECT_TIMEOUT.getCode(), 0);
        }
    };

    /**
     * Refits the surface once the view has a window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateSurfaceSize();
    }

    /**
     * Handles clicks for the whole overlay. The top and bottom bars are registered too but match
     * no branch, so their clicks are only consumed.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            // SmallOnly ignores back, FullScreenOnly finishes the activity, and Both clicks the
            // full-screen button, which toggles the layout.
            switch (displayMode) {
                case SmallOnly:

                    break;
                case FullScreenOnly:
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                    break;
                case Both:
                    fullScreenButton.performClick();
                    break;
            }
        } else if (id == R.id.cc_ib_video_list) {
            videoListPopup.showVideoList(playController.getPlaylist(), playController.getCurrentVideo());

            hideControlBars();
        } else if (id == R.id.ib_play_or_pause || id == R.id.ib_play_center) {
            // The UI state changes at once without waiting for the player's own callback, so a
            // later matching report is ignored by dispatchEvent().
            if (playState == PlayerState.Playing) {
                //显示暂停
                playerListener.dispatchAction(PlayerAction.Pause.setEnabled(true));
                dispatchEvent(PlayerState.Pause);
            } else {
                playerListener.dispatchAction(PlayerAction.Play.setEnabled(true));
                dispatchEvent(PlayerState.Playing);
            }
        } else if (id == R.id.ib_switchfullscreen) {
            // fullScreen is flipped here, and setFullScreen() stores the same value.
            fullScreen = !fullScreen;
            setFullScreen(fullScreen);
        } else if (id == R.id.cc_lock) {
            setScreenLocked(!lockScreen);
            // The lock button stays visible for 3 s after each toggle.
            scheduleHideLock();
        } else if (id == R.id.cc_ib_next) {
            playerListener.playNext();

        }

    }

    /**
     * In the small layout the height follows a 16:9 ratio of the width inside the padding: a width
     * of 1080 with no padding gives 1080 / 1.777… = 607.5, which is cut to 607. In full screen the
     * given height size is used. In both cases the height is passed as EXACTLY.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.EXACTLY;
        if (!fullScreen) {
            height = (int) ((width - getPaddingLeft() - getPaddingRight()) / (16.0f / 9));
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, heightMode));

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The surface and the center play button are laid out again for the new size.
        super.onSizeChanged(w, h, oldw, oldh);
        MediaLog.info(getClass().getSimpleName(), "onSizeChanged");
        updateSurfaceSize();
        if (centerPlayButton != null) {
            centerPlayButton.requestLayout();
        }

    }

    /**
     * Every touch is consumed and goes to gestureHelper, which exists only after attach().
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureHelper.onTouchEvent(event);
        return true;
    }
}
