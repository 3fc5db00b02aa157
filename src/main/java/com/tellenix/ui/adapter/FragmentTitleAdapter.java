/*
 * Pages a ViewPager through a list of title and fragment pairs: the fragment half backs each page
 * and the string half becomes its title, and each lookup is logged.
 */
package com.tellenix.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;

import com.tellenix.ui.adapter.base.CachedFragmentStatePagerAdapter;
import com.tellenix.util.LogUtils;

import java.util.ArrayList;

public class FragmentTitleAdapter extends CachedFragmentStatePagerAdapter {

    private ArrayList<Pair<String, Fragment>> titledFragments;

    public FragmentTitleAdapter(FragmentManager fm, ArrayList<Pair<String, Fragment>> titledFragments) {
        super(fm);
        this.titledFragments = titledFragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the instance already held in the list instead of creating one, so a position
        // always maps to the same fragment object.
        Fragment fragment = titledFragments.get(position).second;
        LogUtils.infoFor(getClass(),"position:"+position +" Fragment"+fragment);

        return fragment;
    }

    @Override
    public int getCount() {
        return titledFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = titledFragments.get(position).first;
        LogUtils.infoFor(getClass(),"position:"+position +" title"+title);
        return title;
    }
}
