/*
 * Center popup shown while seeking. It marks the seek direction on an indicator, shows the target
 * time over the total, and fills a progress bar with the target's share of the duration. It is
 * updated on every call but only shown the first time.
 */
package com.oblelio.mediaplayer.popup;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.oblelio.ccvideo.R;
import com.oblelio.mediaplayer.util.PlayerUtils;

public class SeekPopup extends CenterPopup {

    private ImageView indicator;
    private TextView timeText;
    private ProgressBar progressBar;

    public SeekPopup(Context context) {
        super(context);
    }

    public void update(View anchor, long duration, long seekPosition, long currentPosition) {
        // Selected only when seekPosition is less than currentPosition, which marks the
        // indicator's selected state.
        if (seekPosition <= currentPosition && seekPosition != currentPosition) {
            indicator.setSelected(true);
        } else {
            // Equal or later positions, that is seeking forward or not moving, clear the selected
            // state.
            indicator.setSelected(false);
        }
        String currentDuration = PlayerUtils.formatDurationLong(seekPosition);
        String totalDuration = PlayerUtils.formatDurationLong(duration);
        // Only the seek time gets the highlight color; the slash and total appended next fall
        // outside the span, because SPAN_EXCLUSIVE_EXCLUSIVE does not grow with text added at its
        // end.
        SpannableStringBuilder builder = new SpannableStringBuilder(currentDuration);
        builder.setSpan(new ForegroundColorSpan(
                        getContext().getResources().getColor(R.color.textColorHight)),
                0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append("/").append(totalDuration);
        timeText.setText(builder);
        // Percent of duration, e.g. seekPosition 30000 over duration 120000 gives 25. The division
        // is in float, so duration 0 does not throw.
        progressBar.setProgress(Math.round(seekPosition * 100.0f / duration));
        if (!isShowing()) {
            showCenter(anchor);
        }
    }

    @Override
    protected View createContentView() {
        // No setDuration call here, so scheduleDismiss would use the 500 ms default.
        View contentView = View.inflate(getContext(), R.layout.popwindow_seek, null);
        indicator = (ImageView) contentView.findViewById(R.id.cc_iv_indicater);
        timeText = (TextView) contentView.findViewById(R.id.cc_tv_time);
        progressBar = (ProgressBar) contentView.findViewById(R.id.duration_progressbar);
        return contentView;
    }
}
