/*
 * Provides two fixed tabs to a view pager, downloaded videos first and downloading videos second.
 * Each tab pairs a string resource id for its title with its fragment, and titles are resolved
 * through the activity passed in.
 */
package com.tellenix.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Pair;

import com.tellenix.ui.activity.VideoDownloadActivity;
import com.tellenix.ui.fragment.DownloadedFragment;
import com.tellenix.ui.fragment.DownloadingFragment;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.Arrays;
import java.util.List;

/**
 * 下载视频列表的Fragment适配器.
 */
public class VideoDownloadPagerAdapter extends FragmentPagerAdapter {
    /**
     * Built by the field initializer, before the constructor body runs, so both fragments are
     * created once per adapter and getItem hands back these same instances; Arrays.asList gives a
     * fixed-size list.
     */
    List<Pair<Integer, Fragment>> tabs = Arrays.asList(
            new Pair<Integer, Fragment>(R.string.downlowned, DownloadedFragment.newInstance()),
            new Pair<Integer, Fragment>(R.string.downloading, DownloadingFragment.newInstance())
    );

    private VideoDownloadActivity activity;

    public VideoDownloadPagerAdapter(VideoDownloadActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).second;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The pair's first value is a string resource id, turned into text through the activity.
        return activity.getString(tabs.get(position).first);
    }
}
