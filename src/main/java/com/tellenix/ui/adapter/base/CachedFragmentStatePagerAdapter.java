/*
 * Gives the same position-to-fragment cache as the plain pager base, layered on
 * FragmentStatePagerAdapter. That adapter removes the fragments of destroyed pages and keeps only
 * their saved state. Dropping the map entry in destroyItem keeps getFragment from returning a
 * removed fragment.
 */
package com.tellenix.ui.adapter.base;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.tellenix.util.LogUtils;

/**
 * 提供Fragment缓存功能的{@link FragmentStatePagerAdapter}
 */

public abstract class CachedFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public CachedFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Nullable
    public Fragment getFragment(int position) {
        // Returns null for any position not currently instantiated.
        return fragments.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragments.remove(position);
        LogUtils.debugFor(CachedFragmentStatePagerAdapter.class, "SparesArray size"+fragments.size());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The parent reuses its live fragment for this position or builds one through getItem,
        // restoring any saved state; the result is recorded under the position.
        Fragment item = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, item);
        return item;
    }
}
