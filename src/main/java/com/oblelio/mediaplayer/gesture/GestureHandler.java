/*
 * Wraps GestureDetector so that finger down and finger up also reach the listener as gesture start
 * and end; the end call unlocks the listener's gesture mode.
 */
package com.oblelio.mediaplayer.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureHandler extends GestureDetector {

    protected GestureCallback controller;

    /**
     * One object serves as both the detector's listener and the start/end callback.
     */
    public GestureHandler(Context context, PlayerGestureListener gestureListener) {
        super(context, gestureListener);
        controller=gestureListener;
    }

    public void setEnabled(boolean enabled){
        controller.setEnabled(enabled);
    }



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controller.onGestureStart();
                break;
            case MotionEvent.ACTION_UP:
                controller.onGestureEnd();
                break;
        }
        // The start and end hooks run before the detector sees the event.
        return super.onTouchEvent(event);
    }
}
