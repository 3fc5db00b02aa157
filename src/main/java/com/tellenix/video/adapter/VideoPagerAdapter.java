/*
 * Serves pager pages from a supplied fragment list by position. The one-argument constructor
 * leaves the list null, so getCount then throws a NullPointerException.
 */
package com.tellenix.video.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/***
 * Fragment分页的adapter
 */
public class VideoPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public VideoPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments){
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result keeps existing pages in place when the data set changes.
        return super.getItemPosition(object);
    }
}
