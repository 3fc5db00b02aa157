/*
 * Center popup with a brightness icon and a progress bar. It stays open while being adjusted and
 * closes 1000 ms after a dismiss is scheduled.
 */
package com.oblelio.mediaplayer.popup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.oblelio.ccvideo.R;

/**
 * 屏幕亮度提示框
 */
public class BrightnessPopup extends CenterPopup {

    private ImageView icon;
    private ProgressBar progressBar;


    public BrightnessPopup(Context context) {
        super(context);
    }

    public void showProgress(View anchor, int progress) {
        // Stops any pending close so repeated adjustments keep the popup up until scheduleDismiss
        // is called.
        cancelAutoDismiss();
        progressBar.setProgress(progress);
        showCenter(anchor);
    }

    @Override
    protected View createContentView() {
        View contentView = View.inflate(getContext(), R.layout.layout_center_dialog, null);
        icon = (ImageView) contentView.findViewById(R.id.duration_image_tip);
        icon.setImageResource(R.drawable.cc_ic_brightness);
        progressBar = (ProgressBar) contentView.findViewById(R.id.duration_progressbar);
        // Overrides the 500 ms BasePopup default closing delay.
        setDuration(1000);
        return contentView;
    }

    public void keepVisible() {
        cancelAutoDismiss();
        scheduleDismiss();
    }
}
