/*
 * Shows a fixed list of pre-built guide page views in a ViewPager by adding those views to the
 * container and removing them again. Only the last page gets a click handler; it sits on the start
 * button, opens Main2Activity and finishes the hosting activity.
 */
package com.tellenix.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

/**
 * 引导页的适配器
 */
public class GuidePagerAdapter extends PagerAdapter {

    private List<View> pages;
    private Activity activity;

    public GuidePagerAdapter(List<View> pages, Activity activity) {
        this.pages = pages;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {

        View page = pages.get(position);

        // Runs each time the last page is instantiated, setting the listener again on the same
        // button.
        if (position == getCount() -1){
            final View startLiveView = pages.get(position).findViewById(R.id.iv_start_life);
            startLiveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the main screen and then finishes the guide. The finish cast requires
                    // the container's context to be an Activity.
                    Main2Activity.launch(container.getContext());
                    ((Activity)container.getContext()).finish();
                }
            });
        }

        container.addView(page);

        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
}
