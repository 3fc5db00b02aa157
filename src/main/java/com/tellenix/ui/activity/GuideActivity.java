/*
 * Shows a five-page intro in a ViewPager with one indicator dot per page. Each page change moves
 * the selected dot, and the dot row is hidden on the last page. The pass button opens
 * Main2Activity and closes the guide. The back key is swallowed, so that button is the only way
 * out.
 */
package com.tellenix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.adapter.GuidePagerAdapter;
import com.tellenix.ui.d.PageTransformer;
import com.tellenix.util.tools.ActivityUtils;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    private List<View> pages;

    private int currentPage; //当前页数
    /**
     * One dot per page, taken in order from the children of ll_indicators.
     */
    private ImageView[] indicators; //引导图红点
    private LinearLayout indicatorLayout;

    private ImageView passButton;

    /**
     * Ignores positions out of range or equal to the current one. Otherwise it selects the new
     * dot, clears the old one and records the position. For example, going from 1 to 3 selects dot
     * 3, clears dot 1 and sets currentPage to 3.
     */
    private void selectPage(int position) {
        if (position < 0 || position > pages.size() - 1 || currentPage == position) {
            return;
        }

        indicators[position].setSelected(true);
        indicators[currentPage].setSelected(false);

        currentPage = position;
    }

    /**
     * 跳转到引导界面
     */
    public final static void start(Context context) {
        // The context must be an Activity, because it is cast to apply the fade transition.
        context.startActivity(new Intent(context, GuideActivity.class));
        ((Activity) context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 初始化页面
     */
    private void initPages() {
        LayoutInflater inflater = LayoutInflater.from(this);

        pages = new ArrayList<View>();
        // Pages are inflated with no parent; the adapter and ViewPager take ownership of them.
        pages.add(inflater.inflate(R.layout.what_new_one, null));
        pages.add(inflater.inflate(R.layout.what_new_two, null));
        pages.add(inflater.inflate(R.layout.what_new_three, null));
        pages.add(inflater.inflate(R.layout.what_new_four, null));
        pages.add(inflater.inflate(R.layout.what_new_five, null));

        pagerAdapter = new GuidePagerAdapter(pages,this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPageTransformer(false, new PageTransformer(0f, 0f));
        viewPager.addOnPageChangeListener(this);


        passButton = (ImageView) findViewById(R.id.iv_pass_guide);
        passButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guide is finished after launching the main screen, so back does not return
                // to it.
                Main2Activity.launch(context);
                finish();
            }
        });
        // On versions below Lollipop, the button is shifted down by 30 pixels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            passButton.setTranslationY(30);
    }


    /**
     * 初始化红点
     */
    private void initIndicators() {
        // Must run after initPages, since the array is sized from pages. The layout must also have
        // at least that many ImageView children, or entries end up null.
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_indicators);
        indicators = new ImageView[pages.size()];
        for (int i = 0; i < pages.size(); i++) {
            indicators[i] = (ImageView) indicatorLayout.getChildAt(i);
            indicators[i].setSelected(false);
        }
        // Starts on the first page with only its dot selected.
        currentPage = 0;
        indicators[currentPage].setSelected(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before initPages and initIndicators, since both look up views by
        // id.
        setContentView(R.layout.activity_guide);

        ActivityUtils.setTransparentStatusBar(this);
        initPages();
        initIndicators();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
        // With five pages, only position 4 hides the dots; any other position shows them again.
        if (position == pagerAdapter.getCount() - 1) {
            indicatorLayout.setVisibility(View.GONE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the guide cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
