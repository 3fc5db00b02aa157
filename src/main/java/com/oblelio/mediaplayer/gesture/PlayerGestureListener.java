/*
 * Turns scroll gestures on a player screen into seek, volume and brightness changes. The first
 * scroll callback of a gesture locks its mode: a mostly horizontal move seeks, while a vertical
 * one changes music volume on the right half and window brightness on the left half. Each later
 * callback measures the whole drag from the touch-down point and applies it to the volume or
 * brightness read on that first callback. onGestureEnd, called on finger up, unlocks the mode and
 * tells the subclass that every kind of gesture ended.
 */
package com.oblelio.mediaplayer.gesture;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.oblelio.mediaplayer.util.PlayerUtils;

public abstract class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener implements GestureCallback {


    public static final int SCROLL_THRESHOLD = 40;//滑动多少距离认为是滑动
    private int maxVolume;//获取最大音量
    private boolean enabled = true;//手势事件是否生效
    private AudioManager audioManager;//音量管理
    /**
     * Taken once in the constructor, so it does not follow a later rotation.
     */
    private int[] screenSize;//保存 屏幕的长宽

    private Activity activity;//通过activity控制 屏幕亮度
    private GestureMode gestureMode = GestureMode.None;
    private boolean scrolled;

    /**
     * Baselines read on the first scroll callback of a gesture; -1 until then.
     */
    private int startVolume = -1;
    private float startBrightness = -1;

    public PlayerGestureListener(Activity activity) {
        this.activity = activity;
        DisplayMetrics displayMetrics = PlayerUtils.getDisplayMetrics(this.activity);
        this.screenSize = new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
        audioManager = ((AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE));
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public abstract void onVolumeGestureEnd();

    public abstract void onBrightnessGestureEnd();

    public abstract void onSeekGestureEnd();

    public abstract void showBrightness(int brightness);

    public abstract void showVolume(int volume);

    public abstract void onSeekDelta(float deltaX);

    public abstract void onDoubleTapAction();


    @Override
    public void onGestureEnd() {
        this.gestureMode = GestureMode.None;
        this.onVolumeGestureEnd();//通知手势控制者 指定手势结束
        this.onBrightnessGestureEnd();
        this.onSeekGestureEnd();
        this.scrolled = false;
    }


    @Override
    public boolean onDoubleTap(MotionEvent e) {
        onDoubleTapAction();
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // A disabled listener changes nothing but keeps any mode already locked until the gesture
        // ends.
        if (!enabled) {
            return false;
        }

        float startX = e1.getRawX();
        float startY = e1.getRawY();

        float endX = e2.getRawX();
        float endY = e2.getRawY();

        final int screenWidth = screenSize[0];
        final int screenHeight = screenSize[1];


        if (this.gestureMode.isNone()) {//如果当前的手势是无状态的
            // distanceX and distanceY are only the step since the previous callback, so the choice
            // rests on the first small movement.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {//X轴滑动大于Y轴，控制进度
                this.gestureMode = GestureMode.SeekProgress;
            } else {
                if (startX > screenWidth * 0.5) {//手势滑动在右半边
                    this.gestureMode = GestureMode.ChangeVolume;
                } else {
                    this.gestureMode = GestureMode.ChangeBrightness;
                }
            }
        }

        // An upward drag is positive, and a drag of 35% of the screen height gives 1.0. Example:
        // with height 1000, a drag up of 175 px gives 0.5.
        float percent = (startY - endY) / (screenHeight * 0.35f);//计算Y方向滑动距离
        if (this.gestureMode == GestureMode.ChangeVolume) {
            this.changeVolume(percent);
        } else if (gestureMode == GestureMode.SeekProgress) {
            this.seekBy((startX - endX) / screenWidth);
        } else if (gestureMode == GestureMode.ChangeBrightness) {
            this.changeBrightness(percent);
        }


        // Set after the change is applied, so the first call is the one that captures the
        // baselines.
        this.scrolled = true;
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    /**
     * 亮度调整
     */
    private void changeBrightness(float percent) {
        if (!this.scrolled) {
            this.startBrightness = this.activity.getWindow().getAttributes().screenBrightness;
            // A non-positive value, such as the system-default -1, is replaced by mid brightness.
            if (this.startBrightness <= 0f) {
                this.startBrightness = 0.5f;
            }
            if (this.startBrightness < 0.01f) {
                this.startBrightness = 0.01f;
            }
        }

        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Clamped to 0.01..1. Example: a start of 0.5 and percent 0.3 give 0.8, shown as 80.
        float brightness = this.startBrightness + percent;
        if (brightness > 1.0f) {
            brightness = 1.0f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }

        attributes.screenBrightness = brightness;

        showBrightness(Math.round(brightness * 100));
        activity.getWindow().setAttributes(attributes);
    }

    /**
     * 随右半边屏幕 调整音量
     */
    private void changeVolume(float percent) {
        if (!scrolled) {
            this.startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }

        // Example: maxVolume 15, startVolume 4 and percent 0.5 give round(4 + 7.5) = 12, shown as
        // 80%.
        float deltaVolume = maxVolume * percent;

        int index = Math.max(0, Math.round(this.startVolume + deltaVolume));

        index = Math.min(maxVolume, index);

        int realPercent = Math.round(index * 100.0f / maxVolume);
        showVolume(realPercent);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
    }

    private void seekBy(float percent) {
        // Negated so a rightward drag is positive. Example: with width 1000, a drag from 200 to
        // 450 gives onSeekDelta(0.25).
        onSeekDelta(-percent);
    }


    public enum GestureMode {
        None, ChangeVolume, ChangeBrightness, SeekProgress;

        public boolean isNone() {
            return this.equals(None);
        }
    }
}
