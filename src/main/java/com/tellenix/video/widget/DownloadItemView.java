/*
 * Builds a download list row in code: a single-line title at the top left, a status label on the
 * right, a size caption below the status label and a full-width progress bar below the caption.
 * Only the second constructor creates these children, and the setters and getTitle rely on them.
 */
package com.tellenix.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellenix.xiaoxuejiaoshizg.R;

public class DownloadItemView extends RelativeLayout{
    private TextView titleView;
    private ProgressBar progressBar;
    private TextView stateView;
    private TextView progressTextView;
    /**
     * Fixed ids let the RelativeLayout BELOW rules point at sibling views; stateId and
     * progressTextId are titleId plus one and plus two.
     */
    private final int titleId = 3000000;
    private final  int stateId = titleId + 1;
    private final int progressTextId=titleId+2;

    public DownloadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DownloadItemView(Context context, String title, String status,String progressText,
                            int progress) {
        super(context);

        /**
         * 视频标题
         */
        titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setId(titleId);
        titleView.setTextSize(18);
        titleView.setSingleLine();

        /**
         * 下载状态
         */
        stateView = new TextView(context);
        stateView.setText(status);
        stateView.setGravity(Gravity.CENTER);
        stateView.setId(stateId);
        stateView.setPadding(10, 10, 10, 10);
        stateView.setBackgroundResource(R.drawable.down_blue_bg);
        stateView.setTextColor(Color.parseColor("#FFFFFF"));
        /**
         * 下载进度数字
         */
        progressTextView = new TextView(context);
        progressTextView.setTextColor(Color.BLACK);
        progressTextView.setId(progressTextId);
        progressTextView.setPadding(0, 10, 0, 0);
        progressTextView.setText(progressText);
        progressTextView.setTextSize(14);
        // This later color replaces the black set above.
        progressTextView.setTextColor(Color.parseColor("#999999"));

        /**
         * 下载进度条
         */
         progressBar = (ProgressBar)inflate(context,R.layout.progressbar,null);
        // With a maximum of 100, progress works as a percentage: a value of 45 fills 45% of the
        // bar.
        progressBar.setMax(100);
        progressBar.setMinimumHeight(10);
        progressBar.setIndeterminate(false);
        progressBar.setPadding(0, 10, 0, 0);
        progressBar.setProgress(progress);

        RelativeLayout.LayoutParams lp =  new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(titleView, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(stateView, lp);

        lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Anchored to the bottom of the status label rather than the title.
        lp.addRule(RelativeLayout.BELOW, stateId);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(progressTextView, lp);

        // Width fills the parent and the height is a fixed 20 pixels, not dp, so the bar's
        // thickness changes with screen density.
        lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, 20);
        lp.addRule(RelativeLayout.BELOW, progressTextId);
        addView(progressBar, lp);

        setPadding(5, 5, 5, 5);
    }

    /**
     * Concatenating with an empty string turns the CharSequence into a String.
     */
    public String getTitle(){
        return ""+titleView.getText();
    }
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }
    public void setProgressText(String text){
        progressTextView.setText(text);
    }
    public void setState(String state){
        stateView.setText(state);
    }
}
