/*
 * Checks, under Robolectric, that a ButtonsRecyclerView placed inside a SwipyRefreshLayout
 * switches the layout off while a finger is down and back on when it lifts.
 */
package com.tellenix.ui.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.tellenix.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonsRecyclerViewTest {

    @Rule
    public final AppRule app = new AppRule();

    /** A touch on the channel buttons holds the pull-to-refresh around them off; lifting the finger turns it back on. */
    @Test
    public void liftingTheFingerTurnsRefreshBackOn() {
        SwipyRefreshLayout refresh = new SwipyRefreshLayout(app.app);
        ButtonsRecyclerView buttons = new ButtonsRecyclerView(app.app);
        // The list must be the layout's child, because the assertions read only the layout's
        // enabled state.
        refresh.addView(buttons);
        // The down and up events both have zero times, position and meta state, so only the action
        // differs between them.
        buttons.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertFalse(refresh.isEnabled());
        buttons.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(refresh.isEnabled());
    }
}
