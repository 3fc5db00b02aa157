/*
 * Feeds Banner's ViewPager a fixed 10000 pages that cycle through the ad list. It builds a fresh
 * BannerItemView for each page the pager creates and removes that view when the page is destroyed.
 */
package com.tellenix.ui.banner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.bean.AdsBean;
import com.tellenix.bean.BannerItemBean;

class BannerPagerAdapter extends PagerAdapter {
    private AdsBean adsBean;
    private int itemCount;
    private Banner banner;

    public BannerPagerAdapter(Banner banner, AdsBean adsBean) {
        this.banner = banner;
        this.adsBean = adsBean;
        // The list must not be empty, since a zero count would make the modulo throw. Banner
        // builds this adapter only after checking that.
        itemCount = adsBean.getList().size();
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return 10000;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Folds the page into the list, so with 4 items, page 5002 shows item 2.
        position = position % itemCount;
        final BannerItemBean bean = adsBean.getList().get(position);
        final int tag = position;
        BannerItemView view = new BannerItemView(container.getContext());
        view.bind(bean, adsBean.getBasepath());
        view.refresh();
        // The item-index tag lets Banner find this view in onPageSelected.
        view.imageView.setTag(tag);
        container.addView(view.getView());
        return view.getView();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself, so identity is the match.
        return (View) arg1 == arg0;
    }

}
