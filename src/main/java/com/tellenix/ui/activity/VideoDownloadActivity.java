/*
 * Two tabs from VideoDownloadPagerAdapter show the videos by state, and the "page" extra picks the
 * starting tab. Below them a line shows the free external storage. That line is filled by
 * refreshFreeSpace, which is public and can be called again.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.adapter.VideoDownloadPagerAdapter;
import com.tellenix.util.StorageUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * The downloads screen: the downloaded and the downloading videos in two tabs, and the free
 * space left for downloads.
 */
public class VideoDownloadActivity extends BaseActivity {

    private static final String EXTRA_PAGE = "page";

    private TextView freeSpaceView;

    /**
     * @param page the tab to open: 0 the downloaded videos, 1 (or more) the downloading ones
     */
    public static Intent createIntent(Context context, int page) {
        Intent intent = new Intent(context, VideoDownloadActivity.class);
        intent.putExtra(EXTRA_PAGE, page);
        return intent;
    }

    public static void start(Context context, int page) {
        context.startActivity(createIntent(context, page));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_video_download);
        toolbar.setTitle(R.string.videoDownload);
        toolbar.setNavigationIcon(R.drawable.fanhui);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        freeSpaceView = (TextView) findViewById(R.id.tv_free_space);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_video_download);
        // The adapter gets this activity as context along with the fragment manager, and it sets
        // the tab count read below.
        VideoDownloadPagerAdapter adapter = new VideoDownloadPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.tablayout_video_download)).setupWithViewPager(viewPager);
        // The extra is capped at the last tab, so page 5 with two tabs opens tab 1; false switches
        // without the scroll animation.
        viewPager.setCurrentItem(Math.min(getIntent().getIntExtra(EXTRA_PAGE, 0), adapter.getCount() - 1), false);
        refreshFreeSpace();
    }

    /**
     * Shows the free space again; may be called from any thread.
     */
    public void refreshFreeSpace() {
        // The storage is read on the calling thread; only setting the text moves to the UI thread,
        // where runOnUiThread runs it at once if that is already the current thread.
        final long freeBytes = StorageUtils.getAvailableExternalBytes();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Formatter formats the byte count for the user's locale, and the result is placed
                // into the videoFreeSpace string.
                freeSpaceView.setText(getString(R.string.videoFreeSpace, Formatter.formatFileSize(VideoDownloadActivity.this, freeBytes)));
            }
        });
    }
}
