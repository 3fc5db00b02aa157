/*
 * Hosts two tabs over a ViewPager, the paper list and the finished papers, and passes data between
 * them. The list fragment reports each loaded day's data through onDataLoaded; this screen keeps
 * it in prizeData and pushes it to the finished-papers fragment. setDailyTraining stores the
 * current day and sets it as this screen's result. Activity results are handed on to the list
 * fragment.
 */
package com.tellenix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tellenix.bean.DailyTrainingBean;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.fragment.DailyTrainingFragment;
import com.tellenix.ui.fragment.TestPaperOverFragment;
import com.tellenix.util.ThreadUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

/**
 * 每日一练：试卷列表（DailyTrainingFragment）与已完成试卷（TestPaperOverFragment）两页。
 * 最新的每日数据作为结果 "date" 交回打开它的页面。
 */
public class TestPaperActivity extends BaseActivity implements DailyTrainingFragment.DailyDataListener {

    private DailyTrainingFragment dailyTrainingFragment;
    private TestPaperOverFragment testPaperOverFragment;
    private DailyTrainingBean dailyTraining;
    /** 最近一次加载的每日数据（勋章规则），已完成页的列表后到时由它取用 */
    private DailyTrainingBean prizeData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_paper);
        // The toolbar is set up by hand rather than with setupBackToolbar; its back arrow likewise
        // just finishes.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.fanhui);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dailyTrainingFragment = DailyTrainingFragment.newInstance();
        testPaperOverFragment = TestPaperOverFragment.newInstance();
        // The adapter hands back these two instances for positions 0 and 1. The titles array must
        // hold at least two entries, one per page, or getPageTitle goes out of range.
        final Fragment[] pages = {dailyTrainingFragment, testPaperOverFragment};
        final String[] titles = getResources().getStringArray(R.array.testPaperTabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_test_paper);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tl_test_paper)).setupWithViewPager(viewPager);
    }

    public DailyTrainingBean getDailyTraining() {
        return dailyTraining;
    }

    public DailyTrainingBean getPrizeData() {
        return prizeData;
    }

    /**
     * 保存最新的每日数据，并作为结果交回。
     */
    public void setDailyTraining(DailyTrainingBean dailyTraining) {
        this.dailyTraining = dailyTraining;
        // Each call replaces the earlier result, so the caller receives the last data set before
        // this screen finishes.
        setResult(RESULT_OK, new Intent().putExtra("date", dailyTraining));
    }

    /**
     * 在工作线程上调用：已完成页据此标出可获勋章的排名。
     */
    @Override
    public void onDataLoaded(final DailyTrainingBean dailyTrainingBean) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Assigned on the main thread together with the fragment update, so getPrizeData
                // read on the main thread returns the same data the finished page was last given.
                prizeData = dailyTrainingBean;
                testPaperOverFragment.updatePrizeRequirement(dailyTrainingBean);
            }
        });
    }

    /**
     * 试卷做完（请求码 0）后交给试卷列表刷新。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on, whatever its request code or result code; the list fragment
        // decides what to act on.
        dailyTrainingFragment.onActivityResult(requestCode, resultCode, data);
    }
}
