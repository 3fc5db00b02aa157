/*
 * Shows a list of papers for a PageSet passed in the intent. parseIntent reads the page set and an
 * optional Point. setupContent then picks FreeTopicFragment for FreeTopic and ExamListFragment for
 * every other set, passing the Point along. For the exam list, an analytics event is also sent
 * when the user is not a VIP. The toolbar title shows the page set's name, and setTitle can append
 * a smaller suffix to it.
 */
package com.tellenix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tellenix.enumerate.PageSet;
import com.tellenix.global.EverStarApplication;
import com.tellenix.ui.activity.base.BaseActivity;
import com.tellenix.ui.fragment.ExamListFragment;
import com.tellenix.ui.fragment.FreeTopicFragment;
import com.tellenix.ui.fragment.base.BaseExpandableFragment;
import com.tellenix.util.Analytics;
import com.tellenix.util.ThreadUtil;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.HashMap;

public class PapersActivity extends BaseActivity {

    public static final String TAG = "PapersActivity";
    public PageSet pageSet;
    /**
     * Comes from the "DATA2" extra. It stays null when the screen was opened through start, and it
     * is handed to whichever list fragment is created.
     */
    private Point extraPoint;
    private String simpleName = PapersActivity.class.getSimpleName();

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.fl_papers)
    FrameLayout mFrameLayout;

    public static void start(Context context, PageSet pageSet) {
        Intent intent = new Intent();
        intent.putExtra(PageSet.class.getSimpleName(), pageSet);
        intent.setClass(context, PapersActivity.class);
        context.startActivity(intent);
    }

    /**
     * The Point is stored under "DATA2", the key parseIntent reads back into extraPoint.
     */
    public static void startWithPoint(Context context, PageSet pageSet, Point position) {
        Intent intent = new Intent();
        intent.putExtra(PageSet.class.getSimpleName(), pageSet);
        intent.putExtra("DATA2", position);
        intent.setClass(context, PapersActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContent();
    }

    private void setupContent() {
        setContentView(R.layout.activity_papers);
        ButterKnife.bind(this);
        setupToolbar();
        BaseExpandableFragment baseExpandableFragment = null;
        // Depends on parseIntent having set pageSet. Only FreeTopic gets its own fragment, and
        // every other value falls through to the exam list.
        switch (pageSet) {
            case FreeTopic:
                baseExpandableFragment = FreeTopicFragment.newInstance(pageSet, extraPoint);
                break;
            default:
                baseExpandableFragment = ExamListFragment.newInstance(pageSet, extraPoint);
                trackTikuListIfNotVip();
                break;
        }

        getSupportFragmentManager().beginTransaction().add(R.id.fl_papers, baseExpandableFragment, baseExpandableFragment.getClass().getSimpleName()).commit();
    }

    /**
     * Runs through ThreadUtil.runSafely under TAG. When the user is not a VIP, it reports a
     * "TikuList" event with an empty parameter map.
     */
    private void trackTikuListIfNotVip() {
        ThreadUtil.runSafely(TAG, new Runnable() {
            @Override
            public void run() {
                if (!EverStarApplication.userInfo.isVip()) {
                    Analytics.reportEvent("TikuList", new HashMap<String, String>());
                }
            }
        });

    }

    /**
     * finish() only asks for the activity to close. The rest of this method still runs, so
     * extraPoint is read even when pageSet is missing.
     */
    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        pageSet = (PageSet) intent.getSerializableExtra(PageSet.class.getSimpleName());
        if (pageSet == null)
            finish();
        // Returns null when the intent carries no "DATA2" extra.
        extraPoint = intent.getParcelableExtra("DATA2");
    }

    public void setupToolbar() {
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.fanhui);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mToolbar.setNavigationContentDescription("返回");
        // The title is set on the toolbar itself after the action bar's own title display has been
        // turned off.
        mToolbar.setTitle(pageSet.getStr(mActivity));
    }

    /**
     * Builds the toolbar title from the page set's name followed by the given text at 13 dp. For
     * example, a name "Maths" and title " (3)" show as "Maths (3)" with " (3)" in the smaller
     * size. It needs mToolbar and pageSet to be set already.
     */
    @Override
    public void setTitle(CharSequence title) {
        SpannableString titleStr = new SpannableString(title);
        titleStr.setSpan(new AbsoluteSizeSpan(13, true), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder sp = new SpannableStringBuilder().append(pageSet.getStr(mActivity)).append(titleStr);
        mToolbar.setTitle(sp);
    }

}
