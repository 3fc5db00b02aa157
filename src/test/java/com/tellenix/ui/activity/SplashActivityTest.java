/*
 * Drives the app's start through AppRule as a user would: it launches, follows each activity that
 * gets started, taps views and runs the main looper until a condition holds. The tests check three
 * things: the first-run path from splash through the guide to the main screen, a later run that
 * skips the guide and counts its launch, and the guide's back key and page dots. The shared
 * preferences file "config" carries the proof of each run through its isFirstRun flag and
 * AppLaunchCount counter.
 */
package com.tellenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.service.EverStarService;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void firstRunGoesFromTheLauncherThroughTheGuideToTheMainScreen() {
        Activity splash = app.launch();
        assertTrue(splash instanceof SplashActivity);
        GuideActivity guide = app.follow(GuideActivity.class);
        assertTrue(splash.isFinishing());
        // getNextStartedService consumes the first service start that the application recorded, so
        // AppStart has to be the first service the splash starts.
        Intent service = shadowOf(app.app).getNextStartedService();
        assertEquals(EverStarService.ServiceAction.AppStart, service.getSerializableExtra("ServiceAction"));

        app.click(guide.findViewById(R.id.iv_pass_guide));
        app.follow(Main2Activity.class);
        assertTrue(guide.isFinishing());
        SharedPreferences config = app.app.getSharedPreferences("config", 0);
        // the main screen marks the first run done
        app.idleUntil(() -> !config.getBoolean("isFirstRun", true));
        // One launch so far gives a counter of 1. The default of 0 would mean the counter was
        // never written.
        assertEquals(1, config.getInt("AppLaunchCount", 0));
    }

    @Test
    public void laterRunOpensTheMainScreenWithoutTheGuideAndCountsTheLaunch() {
        // Marks the guide as already seen, so this launch counts as a later run.
        app.skipGuide();
        app.launch();
        // Peeking waits without consuming the start, so the next line can still take that start
        // and check its target class.
        app.idleUntil(() -> shadowOf(app.app).peekNextStartedActivity() != null);
        assertEquals(Main2Activity.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
        // A second launch reaches the main screen again, which takes the counter from 1 to 2.
        app.launch();
        app.follow(Main2Activity.class);
        assertEquals(2, app.app.getSharedPreferences("config", 0).getInt("AppLaunchCount", 0));
    }

    @Test
    public void guideSwallowsBackAndShowsOneDotPerPage() {
        app.launch();
        GuideActivity guide = app.follow(GuideActivity.class);
        // The guide's onKeyDown keeps the back key from closing the guide.
        guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK));
        assertFalse(guide.isFinishing());
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.ll_indicators);
        pager.setCurrentItem(2);
        app.idle();
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());
        // At page index 4 the whole indicator row is hidden, whereas at index 2 it showed the
        // current dot.
        pager.setCurrentItem(4);
        app.idle();
        assertEquals(View.GONE, dots.getVisibility());
    }
}
