/*
 * Walks the share-to-unlock path on the chapter list. Tapping the locked child of group 1 brings
 * up an unlock dialog, and confirming it opens a share dialog. The outcome set on ShareSDK decides
 * whether the share completes. A completed share stores a count in the TopicRoleType preferences
 * and reaches the stub server. It also opens the chapter on the next tap, and the count comes back
 * from the server when the preferences are wiped and the app starts again.
 */
package com.tellenix.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;

import cn.sharesdk.framework.ShareSDK;

import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.AccountTesting;
import com.tellenix.ui.activity.PapersActivity;
import com.tellenix.ui.activity.TopicModeActivity;
import com.tellenix.ui.fragment.NewsTestSupport;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Share to unlock: a "share" chapter of the chapter list opens once a share to it has completed. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    private static final String PHONE = "13900000002";

    @Rule
    public final AppRule app = new AppRule();

    /** From the main screen: the chapter list, the locked chapter (section 2) tapped. */
    private PapersActivity tapLockedChapter(Activity main) {
        app.click(main.findViewById(R.id.rl_chapter_practice));
        PapersActivity papers = app.follow(PapersActivity.class);
        View root = papers.getWindow().getDecorView();
        // Waits for a list with at least two groups, since group 1 is the one expanded and tapped.
        app.idleUntil(() -> AppRule.find(root, ExpandableListView.class) != null
                && AppRule.find(root, ExpandableListView.class).getExpandableListAdapter().getGroupCount() > 1);
        ExpandableListView list = AppRule.find(root, ExpandableListView.class);
        list.expandGroup(1);
        // The flat position counts the rows of the expanded groups above it. The row view exists
        // only once laid out, and getChildAt takes an index counted from the first visible row.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        app.idleUntil(() -> list.getChildAt(flat - list.getFirstVisiblePosition()) != null);
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, list.getItemIdAtPosition(flat));
        app.idle();
        return papers;
    }

    /** Confirms the unlock dialog and picks a channel (a view id) of the share dialog. */
    private void shareTo(int channel) {
        app.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // After the positive button, the latest dialog is the share dialog, and the channel's view
        // is looked up in it.
        app.click(ShadowDialog.getLatestDialog().findViewById(channel));
    }

    @Test
    public void aCompletedShareUnlocksTheChapterHereAndOnTheUsersOtherDevices() {
        ShareSDK.setShareOutcome(ShareSDK.OUTCOME_COMPLETE);
        app.server.state.register(PHONE, "secret");
        AccountTesting.storeLogin(PHONE, "secret");
        Activity main = app.startToMain();
        tapLockedChapter(main);
        shareTo(R.id.ib_wechat_friend);
        SharedPreferences shares = app.app.getSharedPreferences("TopicRoleType", 0);
        // After one completed share, the local count and the server's count under key 2 must both
        // be 1.
        assertEquals(1, shares.getInt("Share2Unlockcount2", 0));
        app.idleUntil(() -> {
            Map<String, Integer> counted = app.server.state.sync.shares.get(PHONE);
            return counted != null && Integer.valueOf(1).equals(counted.get("2"));
        });

        tapLockedChapter(main);
        // follow fails unless the second tap starts TopicModeActivity, which shows the chapter is
        // now open.
        app.follow(TopicModeActivity.class);

        // another device of the user: the counts come from the server once the user is logged in
        shares.edit().clear().commit();
        app.launch();
        app.follow(Main2Activity.class);
        app.idleUntil(() -> shares.getInt("Share2Unlockcount2", 0) == 1);
    }

    @Test
    public void aShareThatNoTestCompletesIsCancelledAndUnlocksNothing() {
        // No outcome is set and no user logs in here. The share never completes, so no count is
        // written and the next tap brings the dialog up again.
        Activity main = app.startToMain();
        tapLockedChapter(main);
        shareTo(R.id.ib_qq_share);
        assertFalse(app.app.getSharedPreferences("TopicRoleType", 0).contains("Share2Unlockcount2"));
        tapLockedChapter(main);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // still asks for a share
    }
}
