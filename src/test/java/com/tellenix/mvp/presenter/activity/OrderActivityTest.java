/*
 * Drives the checkout screen that the VIP page's Pay button opens, using AppRule to click views,
 * follow the activity each click starts, and idle the loopers until a condition holds. Each test
 * first creates a server-side user through PurchaseTesting, then checks one of these: what the
 * screen shows, what a payment leaves on the client and the server, how the coin discount changes
 * the fee charged, or how a trial account or a logged-out user is turned away. A payment comes
 * back unpaid unless PayTask.answerNextPaid is called before the Pay click.
 */
package com.tellenix.mvp.presenter.activity;

import static com.tellenix.ui.activity.AccountTesting.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.enumerate.OrderType;
import com.tellenix.global.EverStarApplication;
import com.tellenix.stub.server.OrderEndpoints;
import com.tellenix.stub.server.ServerState;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.Login2Activity;
import com.tellenix.ui.activity.PurchaseTesting;
import com.tellenix.ui.activity.TopicPayActivity;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Checkout with Alipay (the stand-in answers unpaid unless the test says otherwise) and the payment's result. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Casts the view to TextView and returns its text as a String; a wrong id fails the test with
     * a null or cast error.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The VIP page's Pay: the checkout of the question bank. */
    private OrderActivity checkout(TopicPayActivity page) {
        // The click only starts OrderActivity; follow then returns the instance it started, so the
        // two calls must stay in this order.
        app.click(page.findViewById(R.id.tv_pay));
        return app.follow(OrderActivity.class);
    }

    @Test
    public void anUnpaidOrderLeavesTheUserAsTheyWere() {
        ServerState.User user = PurchaseTesting.user(app, "13800000101", 0);
        OrderActivity order = checkout(PurchaseTesting.vipPage(app));
        assertEquals("小学教师资格全套试题", text(order, R.id.tv_classname));
        // The order id is made at run time, so only its length of 18 is checked, not its value.
        assertEquals(18, text(order, R.id.order_id).length());
        assertEquals("￥98.00", text(order, R.id.tv_pay_count));
        assertEquals(View.GONE, order.findViewById(R.id.rl_mail_info).getVisibility());

        app.click(order.findViewById(R.id.btn_pay));
        // The payment result comes back asynchronously, so the test polls for the cancel dialog
        // instead of checking it at once.
        app.idleUntil(() -> dialogMessage().startsWith("支付取消"));
        // An unpaid order must leave the client flag, the server's vipLevel and the server's order
        // table all unchanged.
        assertFalse(EverStarApplication.userInfo.isVip());
        assertEquals(0, user.vipLevel);
        assertTrue(app.server.state.order.orders.isEmpty());
    }

    @Test
    public void aPaidOrderIsConfirmedAndMakesTheUserAVip() {
        ServerState.User user = PurchaseTesting.user(app, "13800000102", 0);
        TopicPayActivity page = PurchaseTesting.vipPage(app);
        OrderActivity order = checkout(page);

        // This must come before the Pay click because it only changes the answer to the next
        // payment.
        PayTask.answerNextPaid();
        app.click(order.findViewById(R.id.btn_pay));
        // The success dialog is found by its fragment tag; the test waits for it because the paid
        // answer and the server confirmation come back asynchronously.
        app.idleUntil(() -> order.getSupportFragmentManager().findFragmentByTag("OrderSuccessDialogFgt") != null);
        assertTrue(EverStarApplication.userInfo.isVip());
        // The server record of this paid user is expected to be at vipLevel 9.
        assertEquals(9, user.vipLevel);
        // the VIP page closes on the VIP news
        assertTrue(page.isFinishing());
        DialogFragment success = (DialogFragment) order.getSupportFragmentManager().findFragmentByTag("OrderSuccessDialogFgt");
        app.idle();
        assertEquals("小学教师资格全套试题", ((TextView) success.getView().findViewById(R.id.tv_product_name)).getText().toString());
        // The dialog shows the price with one decimal place ("￥98.0"), while the order screen
        // shows two ("￥98.00").
        assertEquals("￥98.0", ((TextView) success.getView().findViewById(R.id.tv_price)).getText().toString());
        app.click(success.getView().findViewById(R.id.btn_ok));
        assertTrue(order.isFinishing());
    }

    @Test
    public void theCoinBoxTakesTheCoinsOffWhileChecked() {
        // The 30 coins are set on the server user, and the next line waits until the client's
        // integral shows them, so that the coin row reads the right amount.
        PurchaseTesting.user(app, "13800000103", 0).coins = 30;
        TopicPayActivity page = PurchaseTesting.vipPage(app);
        app.idleUntil(() -> EverStarApplication.userInfo.getIntegral() == 30);
        OrderActivity order = checkout(page);
        assertEquals("可用E币抵扣30.0元", text(order, R.id.tv_escoin_reduce_price));

        // Each click on the coin row toggles the discount: checked, the 98.00 price becomes 98 −
        // 30 = 68.00.
        app.click(order.findViewById(R.id.rl_reduce_price));
        assertEquals("￥68.00", text(order, R.id.tv_pay_count));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_discount_info).getVisibility());
        app.click(order.findViewById(R.id.rl_reduce_price));
        assertEquals("￥98.00", text(order, R.id.tv_pay_count));
        // This is the third click, an odd number, so the discount is on again when Pay is clicked
        // and the recorded fee should be 68.0.
        app.click(order.findViewById(R.id.rl_reduce_price));

        PayTask.answerNextPaid();
        app.click(order.findViewById(R.id.btn_pay));
        app.idleUntil(() -> order.getSupportFragmentManager().findFragmentByTag("OrderSuccessDialogFgt") != null);
        // Takes the first and only order the server holds; with no order, next() would throw.
        OrderEndpoints.State.Order paid = app.server.state.order.orders.values().iterator().next();
        assertEquals(68.0, paid.fee, 0.001);
    }

    @Test
    public void aTrialAccountCannotBuy() {
        // The test expects the app to treat this account name as a trial account.
        PurchaseTesting.user(app, "20160001", 0);
        OrderActivity order = checkout(PurchaseTesting.vipPage(app));
        app.click(order.findViewById(R.id.btn_pay));
        // The refusal appears as text on the order screen, and the empty dialogMessage shows that
        // no payment dialog was opened.
        assertTrue(AppRule.visibleTexts(order.getWindow().getDecorView()).contains("试听账号不支持购买"));
        assertEquals("", dialogMessage());
    }

    @Test
    public void aLoggedOutUserIsSentToLogIn() {
        // No user logs in here; the order is started directly with a video-course OrderDoorBell
        // priced 159.2.
        Activity main = app.startToMain();
        OrderActivity.start(main, new OrderDoorBell(OrderType.VideoCourse, "1", "教育知识与能力精讲班", 159.2, true, false));
        OrderActivity order = app.follow(OrderActivity.class);
        // Clears the activities started so far, so that getNextStartedActivity below returns the
        // one the Pay click starts.
        shadowOf(app.app).clearNextStartedActivities();
        app.click(order.findViewById(R.id.btn_pay));
        assertEquals(Login2Activity.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());
        assertNull(order.getSupportFragmentManager().findFragmentByTag("OrderSuccessDialogFgt"));
    }
}
