/*
 * Counts down a number of milliseconds, taking one second off on each chronometer tick, showing
 * the remainder through a date format and reporting each tick and the finish to one listener.
 * setTime and startFrom store the remaining and the base time; restart returns to the base time,
 * while pause and resume stop and start ticking without changing the remainder.
 */
package com.tellenix.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.tellenix.ui.widget.TopicTimer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

@SuppressLint({"ViewConstructor", "SimpleDateFormat"})
public class Anticlockwise extends TopicTimer
{
    /**
     * 计时时间毫秒
     */
    private long remainingTime;

    private long baseTime;

    private long lastUpdate;

    private SimpleDateFormat timeFormat;

    private OnTimeAntiRunningListener listener;

    public Anticlockwise(Context context) {
        super(context);
        initTimer();
    }

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTimer();
    }

    /**
     * 初始化时间格式并设置每秒的计时监听
     */
    private void initTimer() {
        timeFormat = new SimpleDateFormat("mm:ss");
        setOnChronometerTickListener(tickListener);
    }

    // While time remains a tick takes 1000 ms off; only a tick that finds exactly 0 stops and
    // calls onFinish, so from 3000 the display shows 2000, 1000, 0 and the fourth tick finishes.
    // From 1500 the value goes to -500, the next tick clamps it to 0 without finishing, and the
    // one after finishes.
    Chronometer.OnChronometerTickListener tickListener = (new Chronometer.OnChronometerTickListener() {
        @Override
        public void onChronometerTick(Chronometer cArg) {
            if (remainingTime <= 0) {
                if (remainingTime == 0) {
                    stop();
                    if (listener != null)
                        listener.onFinish();
                }
                remainingTime = 0;
                updateText();
            } else {
                remainingTime -= 1000;
                updateText();
            }

        }
    });

    /**
     * 更新文字 显示剩余时间
     */
    private void updateText() {
        // Set on every call because setTimeFormat builds a formatter in the default zone; in UTC,
        // 65000 ms formats as 01:05 under mm:ss.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        setText(timeFormat.format(new Date(remainingTime)));
        if (listener != null)
            listener.onTick(remainingTime);
    }

    public void restart() {
        startFrom(-1);
    }

    /**
     * 开始计时，在某个处开始
     * @param givenTimeInMilliseconds 某个处的剩余时间  -1表示最初的剩余时间
     */
    public void startFrom(long givenTimeInMilliseconds) {
        // 开始反向计时
        if (givenTimeInMilliseconds == -1)
            remainingTime = baseTime;
        else {
            //设置剩余时间，和总的时间= 剩余时间
            remainingTime = givenTimeInMilliseconds;
            baseTime = givenTimeInMilliseconds;
        }

        start();
    }

    @Override
    public void resume() {
        start();
    }

    /**
     * 设置总的计时时间 也是当前的剩余时间
     * @param time 毫秒
     */
    public void setTime(long time) {
        remainingTime = time;
        baseTime = time;
        // 确保时间改变时文字显示图层得到更新
        updateText();
    }


    @Override
    public void pause() {
        stop();
    }

    public void setOnTimeAntiRunningListener(OnTimeAntiRunningListener l) {
        listener = l;
    }

    public void setTimeFormat(String format) {
        timeFormat = new SimpleDateFormat(format);
    }

    static public interface OnTimeAntiRunningListener
    {
        public void onFinish(); // 时间减为0时的监听器

        public void onTick(long lastTime); // 每过一秒时的监听器
    }
}
