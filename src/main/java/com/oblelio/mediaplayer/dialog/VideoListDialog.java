/*
 * Shows a video list as a title-less dialog with the full-screen flag, pinned to the right edge at
 * 30% of the screen width. showVideoList copies the given videos and the current one, then shows
 * the dialog. Each attach to the window builds a fresh adapter and marks and scrolls to the
 * current video. A row tap goes to the listener, and a true answer dismisses the dialog. The
 * listener must be set before the first show, because the click handler is hooked up only in
 * onCreate.
 */
package com.oblelio.mediaplayer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.oblelio.ccvideo.R;
import com.oblelio.mediaplayer.adapter.VideoListAdapter;
import com.oblelio.mediaplayer.bean.VideoInfo2;

import java.util.ArrayList;
import java.util.List;

public class VideoListDialog extends Dialog implements AdapterView.OnItemClickListener{
    private ListView listView;
    /**
     * Owned copy; showVideoList replaces its contents, so the caller's list object is not kept.
     */
    private List<VideoInfo2> videos = new ArrayList<VideoInfo2>();
    private VideoInfo2 currentVideo;
    private VideoListAdapter adapter;


    private VideoSelectListener listener;

    public VideoListDialog setListener(VideoSelectListener listener) {
        this.listener = listener;
        return this;
    }


    public static interface VideoSelectListener{
        public boolean onVideoSelected(int position, VideoInfo2 selectedVideo);
    }

    public VideoListDialog(Context context) {
        super(context, R.style.VideoList_dialog);
    }

    protected void initViews() {
        hideStatusBar();


        setContentView(R.layout.layout_videolist_dialog);
        listView = (ListView) findViewById(R.id.cc_lv_videolist);

        // onCreate runs once, so a listener set after the first show never receives clicks.
        if (listener != null) {
            listView.setOnItemClickListener(this);

        }
    }


    private void hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void showVideoList(List<VideoInfo2> ccVideoInfoList, VideoInfo2  currentVideo){
        // Null or empty input leaves the dialog as it was and does not show it.
        if (ccVideoInfoList == null || ccVideoInfoList.isEmpty()) {
            return;
        }

        videos.clear();
        videos.addAll(ccVideoInfoList);

        this.currentVideo = currentVideo;
        show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        adapter = new VideoListAdapter(videos);
        adapter.setSelectedVideo(currentVideo);
        listView.setAdapter(adapter);

        // Matches by id like the adapter; the first match wins.
        for (int i = 0; i < videos.size(); i++) {
            // A null currentVideo selects nothing.
            if (currentVideo != null && TextUtils.equals(videos.get(i).getVideoId(),currentVideo.getVideoId())) {
                listView.setSelection(i);
                break;
            }
        }
    }




    private void applyWindowLayout() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Example: a display 1920 pixels wide gives a panel 576 pixels wide.
        lp.width = (int) (displayMetrics.widthPixels * 0.3);
        lp.height = displayMetrics.heightPixels;
        getWindow().setLayout(lp.width, lp.height);
        getWindow().setGravity(Gravity.RIGHT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setWindowAnimations(R.style.CCVideoListDialogAnim);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in initViews, since window features cannot be requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        initViews();
        applyWindowLayout();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A false answer keeps the dialog open.
        if (listener.onVideoSelected(position, videos.get(position))) {
            dismiss();
        }
    }
}
