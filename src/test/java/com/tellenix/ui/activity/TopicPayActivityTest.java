/*
 * Opens the topic bank's VIP page through PurchaseTesting and taps its pay button as four kinds of
 * user: a plain logged-in user, a user with a discount set on the server, a VIP and a guest. Each
 * tap is judged by what the application records as the next started activity. That is an
 * OrderActivity with the order in "DATA1", nothing at all, or the log-in screen. Where the page
 * was opened by other steps, the recorded starts are cleared before the tap so that only the tap's
 * own start is read.
 */
package com.tellenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.enumerate.OrderType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.presenter.activity.OrderActivity;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The VIP page: the bank's price and features, its five tabs, and Pay for the right users only. */
@RunWith(RobolectricTestRunner.class)
public class TopicPayActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsThePriceAndTabsAndPaysForTheBank() {
        PurchaseTesting.user(app, "13800000091", 0);
        TopicPayActivity page = PurchaseTesting.vipPage(app);

        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_pay_title);
        assertEquals(5, pager.getAdapter().getCount());
        // the page opens on the simulation tab
        assertEquals(2, pager.getCurrentItem());
        assertEquals("支付98.0元，成为题库VIP", text(page, R.id.tv_pay));
        // Tapping the tab title tv_high_test moves the pager from item 2 to item 3.
        app.click(page.findViewById(R.id.tv_high_test));
        assertEquals(3, pager.getCurrentItem());

        app.click(page.findViewById(R.id.tv_pay));
        Intent order = shadowOf(app.app).getNextStartedActivity();
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order travels as a serializable OrderDoorBell under "DATA1", holding the TopicLib
        // type, bank id 7 and the 98.0 price shown on the button.
        OrderDoorBell bell = (OrderDoorBell) order.getSerializableExtra("DATA1");
        assertEquals(OrderType.TopicLib, bell.getOrderType());
        assertEquals("7", bell.getId());
        assertEquals(98.0, bell.getPrice(), 0.001);
    }

    @Test
    public void aDiscountLowersTheOrderPrice() {
        // With a discount of 80 on the server's order state, the button still shows 98.0, while
        // the order gets 98.0 × 80 / 100 = 78.4.
        app.server.state.order.topicDiscount = 80;
        PurchaseTesting.user(app, "13800000092", 0);
        TopicPayActivity page = PurchaseTesting.vipPage(app);
        assertEquals("限时0.8折，支付98.0元成为题库VIP", text(page, R.id.tv_pay));
        app.click(page.findViewById(R.id.tv_pay));
        OrderDoorBell bell = (OrderDoorBell) shadowOf(app.app).getNextStartedActivity().getSerializableExtra("DATA1");
        assertEquals(78.4, bell.getPrice(), 0.001);
    }

    @Test
    public void aVipIsNotSoldTheBankAgain() {
        // The last argument is 9 here instead of 0, which gives a user that the wait below
        // confirms as VIP.
        PurchaseTesting.user(app, "13800000093", 9);
        Activity main = app.startToMain();
        // the log-in at start has ended: its VIP event (sent after the level is set) is not for the page opened next
        app.idleUntil(() -> EverStarApplication.userInfo.isVip()
                && org.greenrobot.eventbus.EventBus.getDefault().getStickyEvent(com.tellenix.tasks.UserLoginTask.VipStatus.class) != null);
        // the VIP page as the banner and the practice screens open it
        TopicPayActivity page = app.start(new Intent(main, TopicPayActivity.class));
        // Waits until the pager has its adapter before tapping pay.
        app.idleUntil(() -> ((ViewPager) page.findViewById(R.id.vp_pay_title)).getAdapter() != null);
        // Drops the starts made while the page opened, so the null check below sees only what the
        // tap starts.
        shadowOf(app.app).clearNextStartedActivities();

        app.click(page.findViewById(R.id.tv_pay));
        // A VIP gets a toast and no order screen, and the page stays open.
        assertNull(shadowOf(app.app).getNextStartedActivity());
        assertEquals(page.getString(R.string.urTopicVipAlreadyDontBuyAgain), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        // No user is set up, so the page opens for a guest.
        TopicPayActivity page = PurchaseTesting.vipPage(app);
        shadowOf(app.app).clearNextStartedActivities();
        app.click(page.findViewById(R.id.tv_pay));
        assertEquals(Login2Activity.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
    }
}
