/*
 * Drives the question-bank tab's banner under Robolectric. It waits for the pager to get an
 * adapter and for five indicator dots to be laid out in one row. It then taps each of the five
 * items in turn and checks the screen or side effect that follows. A separate test checks that a
 * banner inflated straight from a layout gets no adapter. Each check pops the next started intent,
 * so the taps must run in this order and each tap uses up one intent.
 */
package com.tellenix.ui.banner;

import static com.tellenix.testing.AppRule.find;
import static com.tellenix.ui.fragment.NewsTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.tellenix.bean.doorbell.NewsDetailDoorBell;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.presenter.activity.MediaPlayActivity;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.Browser2Activity;
import com.tellenix.ui.activity.NewsDetailActivity;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Rule
    public final AppRule app = new AppRule();

    /** Taps the banner's item k (the server's ads: web page, news 8, course 1, QQ group, VIP). */
    private void tap(ViewPager pager, int k) {
        // Jumps straight to adapter position 5000 + k without animation, so k = 2 lands on
        // position 5002. The idle lets the pager lay that page out, so findViewWithTag(k) can then
        // find the page tagged 2.
        pager.setCurrentItem(5000 + k, false);
        app.idle();
        app.click(pager.findViewWithTag(k));
    }

    /** On the question-bank tab each banner item opens its target. */
    @Test
    public void bannerItemsOpenTheirTargets() {
        Activity main = app.startToMain();
        final ViewPager pager = find(main.findViewById(R.id.banner), ViewPager.class);
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                return pager.getAdapter() != null;
            }
        });
        // the pictures show, and under them one dot an item in a row
        final ViewGroup dots = (ViewGroup) main.findViewById(R.id.banner).findViewById(R.id.ll_bottom);
        // Waits until all five dots exist and the last one has a nonzero width. Only then has
        // layout run, and only then can the getTop comparison below mean anything.
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                return dots.getChildCount() == 5 && dots.getChildAt(4).getWidth() > 0;
            }
        });
        assertTrue(pager.getHeight() > 0);
        assertEquals(dots.getChildAt(0).getTop(), dots.getChildAt(4).getTop());
        tap(pager, 0);
        assertEquals(Browser2Activity.class.getName(), nextStarted(app));
        tap(pager, 1);
        // The news intent may not be there right after the tap's idle, so it is polled for. The
        // one-element array lets the anonymous Check hand out the intent it popped.
        final Intent[] news = new Intent[1];
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                return (news[0] = shadowOf(app.app).getNextStartedActivity()) != null;
            }
        });
        assertEquals(NewsDetailActivity.class.getName(), news[0].getComponent().getClassName());
        NewsDetailDoorBell doorBell = (NewsDetailDoorBell) news[0].getSerializableExtra(NewsDetailDoorBell.class.getSimpleName());
        assertEquals(8, doorBell.getNewsItem().getId());
        tap(pager, 2);
        assertEquals(MediaPlayActivity.class.getName(), nextStarted(app));
        // Item 3's result is read from the clipboard, so the shared static profile first gets a
        // known QQ number.
        EverStarApplication.userInfo.setKey("");
        EverStarApplication.userInfo.setQq("12345678");
        tap(pager, 3);
        ClipboardManager clipboard = (ClipboardManager) app.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345678", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        tap(pager, 4);
        assertEquals(TopicPayActivity.class.getName(), nextStarted(app));
    }

    /** Outside the layout editor a banner shows no demo items. */
    @Test
    public void inflatedBannerShowsNoDemoItems() {
        // The layout is inflated with no parent and no running screen, so no data ever reaches the
        // banner and its pager must have no adapter.
        Banner banner = (Banner) LayoutInflater.from(app.app).inflate(R.layout.fragment_topic2lib, null).findViewById(R.id.banner);
        assertNull(find(banner, ViewPager.class).getAdapter());
    }
}
