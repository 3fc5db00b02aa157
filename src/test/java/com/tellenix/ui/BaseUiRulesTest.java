/*
 * Robolectric tests that pin down the behaviour expected of the app's base UI classes: a
 * BaseFragment2 tab, a LazyFragment and a BaseLoadingLayout, each subclassed here only to record
 * or flag its callbacks. The fragments sit in a bare FragmentActivity built by hostWith, and the
 * tests drive its lifecycle, visibility hints and hide/show transactions, then compare the
 * recorded call order as a string. Work that finishes on worker threads is awaited with idleUntil,
 * which polls a one-element flag that the subclass callbacks set. The plain platform Application
 * is used, so the app's own application class does not run.
 */
package com.tellenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tellenix.ui.fragment.base.BaseFragment2;
import com.tellenix.ui.fragment.base.LazyFragment;
import com.tellenix.ui.view.BaseLoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseUiRulesTest {

    /**
     * The id set on the host's FrameLayout in hostWith, which the fragment transaction then
     * targets.
     */
    private static final int CONTAINER = 0x7f0fffff;

    /** Runs the main looper until done is true (work arrives from worker threads). */
    private static void idleUntil(boolean[] done) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, so at least about 5 s of waiting. It returns
        // quietly on timeout, which leaves the caller's assertions to report the failure.
        for (int i = 0; i < 500 && !done[0]; i++) {
            // Runs the tasks that worker threads posted to the main looper. The sleep gives those
            // threads time to post more.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /**
     * Appends each callback's name to calls, in order, so a test can assert the whole sequence at
     * once.
     */
    public static class Tab extends BaseFragment2 {
        final List<String> calls = new ArrayList<>();
        /**
         * A one-element array so that idleUntil can read a flag that a callback sets.
         */
        final boolean[] done = new boolean[1];
        /**
         * Volatile because it is written on the fetching thread and read on the test thread.
         */
        volatile boolean fetchedOffMain;

        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }

        @Override
        public Object fetchDataInBackground() {
            // A worker thread without a looper gives null here, which also differs from the main
            // looper, so that case counts as off the main thread.
            fetchedOffMain = Looper.myLooper() != Looper.getMainLooper();
            return "data";
        }

        @Override
        protected void onDataFetched() {
            // Records whether the result arrived on the main thread. The test expects
            // "fetched:true".
            calls.add("fetched:" + (Looper.myLooper() == Looper.getMainLooper()));
        }

        @Override
        protected void refreshLocalData() {
            calls.add("local");
            // This is the last callback in the expected order, so setting done here ends the wait
            // only after both callbacks have run.
            done[0] = true;
        }

        @Override
        public void onShow() {
            calls.add("show");
        }

        @Override
        public void onHide() {
            calls.add("hide");
        }
    }

    @Test
    public void tabFetchesOffTheMainThreadThenDeliversOnIt() throws Exception {
        Tab tab = new Tab();
        tab.fetchData();
        idleUntil(tab.done);
        assertTrue(tab.fetchedOffMain);
        assertEquals("[fetched:true, local]", tab.calls.toString());
    }

    /**
     * Only creates the activity, without starting or resuming it, so callers can step the
     * lifecycle themselves. commitNow adds the fragment synchronously, so it exists when this
     * returns.
     */
    private static ActivityController<FragmentActivity> hostWith(android.support.v4.app.Fragment fragment) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).create();
        FrameLayout container = new FrameLayout(controller.get());
        container.setId(CONTAINER);
        controller.get().setContentView(container);
        controller.get().getSupportFragmentManager().beginTransaction().add(CONTAINER, fragment).commitNow();
        return controller;
    }

    @Test
    public void tabShowsOnlyWhileResumedAndHinted() {
        Tab tab = new Tab();
        // As the main screen does: the hint is set before the fragment has a view.
        tab.setUserVisibleHint(true);
        ActivityController<FragmentActivity> controller = hostWith(tab);
        // Created but not yet started, so no show is expected even though the hint is already
        // true.
        assertTrue(tab.calls.isEmpty());
        controller.start().resume();
        tab.setUserVisibleHint(false);
        tab.setUserVisibleHint(true);
        controller.pause();
        // Expected order: show on resume, hide when the hint turns false, show when it turns true
        // again, hide on pause.
        assertEquals("[show, hide, show, hide]", tab.calls.toString());
    }

    public static class Lazy extends LazyFragment {
        final List<String> calls = new ArrayList<>();

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }

        @Override
        protected void refreshData() {
            calls.add("refresh");
        }

        @Override
        protected void onPauseLazy() {
            calls.add("pause");
        }

        @Override
        protected void onResumeLazy() {
            calls.add("resume");
        }
    }

    @Test
    public void lazyFragmentRefreshesEachTimeItIsShownAgain() {
        Lazy lazy = new Lazy();
        ActivityController<FragmentActivity> controller = hostWith(lazy);
        controller.start().resume();
        // Hiding through a transaction is expected to record pause, and showing again is expected
        // to record refresh then resume.
        controller.get().getSupportFragmentManager().beginTransaction().hide(lazy).commitNow();
        controller.get().getSupportFragmentManager().beginTransaction().show(lazy).commitNow();
        assertEquals("[refresh, resume, pause, refresh, resume]", lazy.calls.toString());
    }

    static class Loading extends BaseLoadingLayout {
        /**
         * Static, so the test sets it before constructing each instance. Null makes the load count
         * as failed, and non-null as loaded.
         */
        static Object result;
        final boolean[] done = new boolean[1];
        TextView content;

        Loading(android.content.Context context) {
            super(context);
        }

        @Override
        public View createSuccessView() {
            FrameLayout frame = new FrameLayout(getContext());
            content = new TextView(getContext());
            // A fixed id, so the test can look the view up right after construction.
            content.setId(0x7f0ffffe);
            frame.addView(content);
            return frame;
        }

        @Override
        public Object loadData() {
            return result;
        }

        @Override
        public void onSuccessShown() {
            done[0] = true;
        }

        @Override
        public CharSequence getErrorMessage() {
            done[0] = true; // the failed load is being shown
            return "load failed";
        }
    }

    /**
     * Searches the tree depth-first for a TextView whose text equals the given text; contentEquals
     * also accepts styled text. A match that is not visible does not stop the search of later
     * siblings. The layout is never attached to a window, so isShown can be false, and the view's
     * own visibility is checked as well.
     */
    private static boolean showsText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown() || view.getVisibility() == View.VISIBLE;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void loadingLayoutShowsItsSuccessViewOnlyAfterALoadThatBroughtData() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        Loading.result = null;
        Loading failed = new Loading(activity);
        // The success view is attached at once, so callers can look its views up right after new.
        assertNotNull(failed.findViewById(0x7f0ffffe));
        // No call starts the load, so the test expects construction alone to start it.
        idleUntil(failed.done);
        // done is set while the error message is being read, so one more idle lets the failure
        // display finish before anything is checked.
        ShadowLooper.idleMainLooper();
        // The parent is the frame returned by createSuccessView. A failed load is expected to
        // leave it invisible.
        assertEquals(View.INVISIBLE, ((View) failed.content.getParent()).getVisibility());
        assertTrue(showsText(failed, "load failed"));

        Loading.result = "data";
        Loading loaded = new Loading(activity);
        idleUntil(loaded.done);
        assertEquals(View.VISIBLE, ((View) loaded.content.getParent()).getVisibility());
        // The static checks the class offers: an empty list counts as empty, and a non-null result
        // is not a failed load.
        assertTrue(BaseLoadingLayout.isEmpty(new ArrayList<Object>()));
        assertFalse(BaseLoadingLayout.isLoadFailed("data"));
    }
}
