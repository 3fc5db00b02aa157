/*
 * Drives a book order from OrderActivity through InputMailAddressActivity and back to payment.
 * First it walks through each refusal in turn: paying with no address, then name, phone and region
 * errors on submit. It then picks a region on the wheel dialog and hands the input screen's result
 * to the order screen by hand. Finally it pays with a stubbed Alipay answer and reads the stub
 * server's order state to see which name, phone and address were sent.
 */
package com.tellenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.enumerate.OrderType;
import com.tellenix.mvp.presenter.activity.OrderActivity;
import com.tellenix.stub.server.OrderEndpoints;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The mail address of a book order: checked fields, the region wheel, and the address sent with the order. */
@RunWith(RobolectricTestRunner.class)
public class InputMailAddressActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Returns a TextView's text as a String. The id must name a TextView on that screen, or the
     * cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True when a visible view under the activity's decor view shows exactly this text, which is
     * how the inline error messages are found.
     */
    private static boolean shows(Activity activity, String text) {
        return AppRule.visibleTexts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Taps the row of a wheel list that shows name on screen, once the list has it laid out. */
    private void pick(Dialog wheel, int list, String name) {
        ListView rows = (ListView) wheel.findViewById(list);
        // A lambda cannot assign a local variable, so the index of the matching child is passed
        // out through this one-element array.
        int[] shown = {-1};
        app.idleUntil(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView row = (TextView) rows.getChildAt(i);
                // Only a row that has been laid out (non-zero width and height) counts, so a row
                // that is not yet measured is never clicked.
                if (row.getWidth() > 0 && row.getHeight() > 0 && row.getText().toString().equals(name)) {
                    shown[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Child indexes count from the first visible row, so the adapter position is the first
        // visible position plus the child index. For example, first visible 3 and child 2 gives
        // position 5.
        int position = rows.getFirstVisiblePosition() + shown[0];
        rows.performItemClick(rows.getChildAt(shown[0]), position, rows.getItemIdAtPosition(position));
        app.idle();
    }

    @Test
    public void theAddressIsCheckedPickedOnTheWheelAndMailedWithTheBook() {
        // The user is registered with VIP level 0, and the log-in is stored so the next start logs
        // in again.
        PurchaseTesting.user(app, "13800000111", 0);
        Activity main = app.startToMain();
        // as the book's page in the browser starts it
        OrderActivity.start(main, new OrderDoorBell(OrderType.Book, "41", "小学教师资格考试教材（全两册）", 68.0, false, true));
        OrderActivity order = app.follow(OrderActivity.class);
        // With no address the line shows the fill-in hint, and the pay button is refused with a
        // prompt asking for the address.
        assertEquals(order.getString(R.string.hintFullInAddress), text(order, R.id.tv_mail_address));
        app.click(order.findViewById(R.id.btn_pay));
        assertTrue(shows(order, "请填写您的地址信息"));

        app.click(order.findViewById(R.id.rl_mail_info));
        InputMailAddressActivity input = app.follow(InputMailAddressActivity.class);
        // Each submit shows the first field that is still wrong: an empty name, then a seven-digit
        // phone, then a missing region when only the street is set.
        app.click(input.findViewById(R.id.btn_submit));
        assertTrue(shows(input, input.getString(R.string.nameError)));
        ((EditText) input.findViewById(R.id.et_name)).setText("张三");
        ((EditText) input.findViewById(R.id.et_number)).setText("1380000");
        app.click(input.findViewById(R.id.btn_submit));
        assertTrue(shows(input, input.getString(R.string.phoneError)));
        ((EditText) input.findViewById(R.id.et_number)).setText("13800000111");
        ((EditText) input.findViewById(R.id.et_address_street)).setText("体育西路1号");
        app.click(input.findViewById(R.id.btn_submit));
        assertTrue(shows(input, input.getString(R.string.addressError)));

        // the region wheel opens once the regions are read
        app.idleUntil(() -> {
            app.click(input.findViewById(R.id.et_address_country));
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog wheel = ShadowDialog.getLatestDialog();
        // The rows are picked as province, city, then area. The field then joins the three names
        // with single spaces.
        pick(wheel, R.id.addresswheel_province, "广东省");
        pick(wheel, R.id.addresswheel_city, "深圳市");
        pick(wheel, R.id.addresswheel_area, "南山区");
        app.click(wheel.findViewById(R.id.addresswheel_confirm));
        assertEquals("广东省 深圳市 南山区", text(input, R.id.et_address_country));
        app.click(input.findViewById(R.id.btn_submit));
        // A submit with every field valid finishes the input screen.
        assertTrue(input.isFinishing());

        // The input screen's result code and intent are handed to the order screen by hand through
        // its shadow, because these tests follow screens themselves.
        shadowOf(order).receiveResult(input.getIntent(), shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        app.idle();
        assertEquals("张三", text(order, R.id.tv_mail_username));
        assertEquals("13800000111", text(order, R.id.tv_mail_phonenum));
        // The order screen shows the region and the street joined by a space.
        assertEquals("广东省 深圳市 南山区 体育西路1号", text(order, R.id.tv_mail_address));

        // The stubbed PayTask reports the next payment as paid.
        PayTask.answerNextPaid();
        app.click(order.findViewById(R.id.btn_pay));
        // The payment counts as done once a fragment tagged OrderSuccessDialogFgt is present.
        app.idleUntil(() -> order.getSupportFragmentManager().findFragmentByTag("OrderSuccessDialogFgt") != null);
        // The first stored order is taken, since this test places only one.
        OrderEndpoints.State.Order paid = app.server.state.order.orders.values().iterator().next();
        assertEquals("41", paid.priceId);
        assertEquals("张三", paid.mailName);
        assertEquals("13800000111", paid.mailPhone);
        // The address sent to the server joins the region and the street with no space, unlike the
        // text the order screen shows.
        assertEquals("广东省 深圳市 南山区体育西路1号", paid.mailAddress);
    }
}
