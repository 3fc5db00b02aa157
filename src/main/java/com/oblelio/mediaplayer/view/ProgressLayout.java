/*
 * A ProgressBar used as a busy indicator that callers control by visibility. show and showWithText
 * both make it VISIBLE. hide uses GONE, so the bar takes no layout space while hidden.
 */
package com.oblelio.mediaplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class ProgressLayout extends ProgressBar {

    private boolean shown;

    public ProgressLayout(Context context) {
        super(context);
        init();
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressLayout(Context context, AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    private void resetProgress() {
        setProgress(0);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
    public void setBufferingProgress(int percent,int downloadRate){
    }

    public void showWithText(String text) {
        setVisibility(View.VISIBLE);

    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void reset() {

    }

    @Override
    public void setProgress(int progress) {

    }
}
