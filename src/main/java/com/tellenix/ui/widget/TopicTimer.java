/*
 * A Chronometer that keeps its elapsed milliseconds in recordingTime so it can be paused and
 * resumed without losing time. pause stops the clock and stores the elapsed time, and resume moves
 * the base back by that amount so the display continues where it stopped. Tapping the visible
 * timer pauses it and opens a dialog with the time blinking. Two taps on the dialog within 800 ms
 * dismiss it, and dismissal calls resume. Each tick passes the elapsed time to RecordingListener,
 * and PauseObserver is told about pause, resume and reset.
 */
package com.tellenix.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Chronometer;
import android.widget.TextView;

import com.tellenix.util.AnimationHelper;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 做题计时器
 */

public class TopicTimer extends Chronometer {
    /**
     * Elapsed milliseconds, measured on the same SystemClock.elapsedRealtime clock as the
     * Chronometer's base.
     */
    private long recordingTime = 0;
    /**
     * Only stored and returned through isAutoResume in this class.
     */
    private boolean autoResume;
    private RecordingListener timerListener;

    public TopicTimer(Context context) {
        this(context, null);
    }

    public TopicTimer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupListeners();
    }

    private long lastTouchTime;
    private AlertDialog pauseDialog;
    private void setupListeners() {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getVisibility() == View.VISIBLE) {
                    showPauseDialog();
                }
            }
        });
        setOnChronometerTickListener(new OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // Example: a base set 65000 ms before now gives recordingTime 65000.
                recordingTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                if (timerListener != null) {
                    timerListener.onTick(recordingTime);
                }
            }
        });
    }

    /**
     * 控件是否真正显示在屏幕上（可见区域面积大于0）
     */
    private boolean isReallyVisible() {
        // The view must have nonzero area in both its global and its local visible rectangle, so
        // being VISIBLE or isShown alone is not enough.
        if (getVisibility() == View.VISIBLE && isShown()) {
            Rect rect = new Rect();
            return getGlobalVisibleRect(rect) &&
                    rect.width() * rect.height() > 0 &&
                    getLocalVisibleRect(rect) &&
                    rect.width() * rect.height() > 0;
        }
        return false;
    }

    public TopicTimer setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
        return this;
    }

    public void resume() {
        // While the pause dialog is showing, resume does nothing, so the clock stays stopped. By
        // the time the dialog's dismiss listener runs, isShowing is false and the dialog is
        // allowed to resume the clock.
        if(pauseDialog ==null || !pauseDialog.isShowing()){
            // Example: with recordingTime 30000 and elapsedRealtime 100000 the base becomes 70000,
            // so the display continues from 00:30.
            setBase(SystemClock.elapsedRealtime() - recordingTime);
            start();
            if (pauseObserver != null) {
                pauseObserver.onResume();
            }
        }
    }

    public void pause() {
        stop();
        // Read after stop so the stored value matches the frozen display.
        recordingTime = SystemClock.elapsedRealtime() - getBase();
        if (pauseObserver != null) {
            pauseObserver.onPause();
        }
    }

    public void reset() {
        recordingTime = 0;
        // reset does not stop the clock, so a running timer goes on counting from zero.
        setBase(SystemClock.elapsedRealtime());
        if (pauseObserver != null) {
            pauseObserver.onReset();
        }
    }


    public boolean isAutoResume() {
        return autoResume;
    }

    public void showPauseDialog(){
        pause();
        // Shows an empty dialog first, then replaces its window content with the pause layout.
        pauseDialog = new AlertDialog.Builder(getContext()).show();
        pauseDialog.setCanceledOnTouchOutside(false);
        Window window = pauseDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.dialog_timer_pause);
        TextView textView = (TextView) window.findViewById(R.id.tv_time);
        // Copies the text currently on the timer, which pause has just frozen.
        textView.setText(getText());
        AlphaAnimation blinkAnimation = AnimationHelper.createFadeOut();
        // Endless repeats in REVERSE mode turn the fade-out into a continuous blink.
        blinkAnimation.setRepeatCount(Integer.MAX_VALUE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        textView.startAnimation(blinkAnimation);

        pauseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                resume();
            }
        });
        pauseDialog.getWindow().getDecorView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    // The first tap only records a time. A second tap within 800 ms dismisses the
                    // dialog, and a later one becomes the new reference. lastTouchTime is not
                    // cleared on dismissal, so the next dialog compares its first tap with the
                    // last recorded one.
                    if (lastTouchTime == 0){
                        lastTouchTime = System.currentTimeMillis();
                    }else {
                        long time = System.currentTimeMillis()-lastTouchTime;
                        if (time<800){
                            pauseDialog.dismiss();
                            pauseDialog =null;
                        }else {
                            lastTouchTime = System.currentTimeMillis();
                        }
                    }
                }
                // Returning false leaves the touch to the window's normal handling.
                return false;
            }
        });
    }

    //-------------------------------------------public api------------------------------------------------------
    public long getRecordingTime(){
        return recordingTime;
    }

    private PauseObserver pauseObserver;


    public void setPauseOrStartObaserve(PauseObserver observer){
        this.pauseObserver = observer;
    }

    /**
     * Only stores the value; the display picks it up on the next resume through setBase.
     */
    public void setRecordingTime(long recordingTime) {
        this.recordingTime = recordingTime;
    }

    public interface PauseObserver {
        void onPause();
        void onResume();
        void onReset();
    }

    public void setTimerRunningListerner(RecordingListener listerner) {
        this.timerListener = listerner;
    }

    public interface RecordingListener {
        void onTick(long stamp);
    }
}
