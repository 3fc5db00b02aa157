/*
 * A text button that cycles through five playback speeds shown as "1.0x" to "2.0x". Each click
 * advances one step, wrapping from 2.0x back to 1.0x. The speeds live in a static list shared by
 * all instances. A change by click or setSpeedIndex passes the new value to the optional
 * OnSpeedChangeListener, while reset returns to 1.0x without notifying it.
 */
package com.oblelio.mediaplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.oblelio.ccvideo.R;
import com.oblelio.mediaplayer.view.pressanim.PressScaleTextview;

import java.util.ArrayList;

/**
 * 倍数切来切去
 *
 * 1.0x 1.2x 1.5x 1.8x 2.0x 5挡
 */
public class SpeedControlButton extends PressScaleTextview implements View.OnClickListener {
    public static final float SPEED_1_0 = 1.0f;
    public static final float SPEED_1_2 = 1.2f;
    public static final float SPEED_1_5 = 1.5f;
    public static final float SPEED_1_8 = 1.8f;
    public static final float SPEED_2_0 = 2f;
    /**
     * Filled once in the static block, in the order the button cycles; speedIndex is a position in
     * this list.
     */
    private static ArrayList<Float> speedList = new ArrayList<>();

    static {
        speedList.add(SPEED_1_0);
        speedList.add(SPEED_1_2);
        speedList.add(SPEED_1_5);
        speedList.add(SPEED_1_8);
        speedList.add(SPEED_2_0);
    }

    private OnSpeedChangeListener speedChangeListener;
    /**
     * Starts at 0, the 1.0x entry.
     */
    private int speedIndex = 0;

    public SpeedControlButton(Context context) {
        super(context);
        init();
        updateText();
    }

    public SpeedControlButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpeedControlButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_speedbtn_bg));
        setOnClickListener(this);
        setTextColor(getResources().getColor(R.color.colorAccent));
        updateText();
    }

    /**
     * String.valueOf on a float keeps the decimal part, so 2f displays as "2.0x" rather than "2x".
     */
    private void updateText() {
        setText(String.valueOf(speedList.get(speedIndex)) + "x");
    }

    /**
     * The index must be between 0 and speedList.size() - 1. Any other value makes speedList.get
     * throw IndexOutOfBoundsException inside updateText, after the field has already been changed.
     */
    public SpeedControlButton setSpeedIndex(int speedIndex) {
        this.speedIndex = speedIndex;
        updateText();
        if (speedChangeListener != null) {
            speedChangeListener.onSpeedChanged(speedList.get(this.speedIndex));
        }
        return this;
    }

    public SpeedControlButton setOnSpeedChangeListener(OnSpeedChangeListener listener) {
        this.speedChangeListener = listener;
        return this;
    }

    public void reset() {
        speedIndex = 0;
        updateText();
    }

    public int getSpeedIndex() {
        return speedIndex;
    }

    /**
     * At the last index the counter is first set to -1, so the increment lands on 0. From index 4
     * (2.0x) a click goes to 0 (1.0x), and from 1 (1.2x) it goes to 2 (1.5x).
     */
    @Override
    public void onClick(View v) {
        if (speedIndex == speedList.size() - 1) {
            speedIndex = -1;
        }
        speedIndex++;
        updateText();
        if (speedChangeListener != null) {
            speedChangeListener.onSpeedChanged(speedList.get(speedIndex));
        }
    }

    public interface OnSpeedChangeListener {
        void onSpeedChanged(float actual);
    }
}
