/*
 * Keeps a position-to-fragment map alongside FragmentPagerAdapter so callers can reach the
 * fragment currently instantiated for a page. An entry is added each time the pager instantiates
 * an item and removed when the pager destroys that item. Subclasses still supply getItem and
 * getCount.
 */
package com.tellenix.ui.adapter.base;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tellenix.util.LogUtils;

/**
 * 提供Fragment缓存功能的{@link FragmentPagerAdapter}
 */

public abstract class CachedFragmentPagerAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public CachedFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Nullable
    public Fragment getFragment(int position) {
        // Returns null for a position that was never instantiated or has been destroyed.
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The parent detaches the fragment first, then the entry is dropped and the remaining size
        // is logged.
        super.destroyItem(container, position, object);
        fragments.remove(position);
        LogUtils.debugFor(CachedFragmentPagerAdapter.class, "SparesArray size"+fragments.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent either reuses the fragment already attached for this position or creates one
        // through getItem; either way, the instance returned is the one recorded.
        Fragment item = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, item);
      return  item;
    }
}
