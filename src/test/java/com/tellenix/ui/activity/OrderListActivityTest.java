/*
 * Seeds the stub order state with three paid book orders for one user: one shipped with two
 * tracking steps, one not yet shipped, and one delivered. It then opens OrderListActivity from the
 * profile tab. Each group row's visible texts give the title, the status and the delivery state.
 * Expanding the first group inserts its tracking steps as child rows.
 */
package com.tellenix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;

import com.tellenix.stub.server.OrderEndpoints;
import com.tellenix.testing.AppRule;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** My book orders (profile tab) with their delivery tracks. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * The h1200dp qualifier makes the screen tall enough to lay out three group rows, and two step
     * rows after expanding, at once. getChildAt only reaches rows that are laid out.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void listsTheBookOrdersWithTheirDelivery() {
        String phone = "13800000121";
        PurchaseTesting.user(app, phone, 0);
        OrderEndpoints.State orders = app.server.state.order;
        orders.paid(app.server.state, "T1", phone, "41", 68, "张三", phone, "广东省 广州市 天河区体育西路1号");
        orders.paid(app.server.state, "T2", phone, "31", 29.9, "张三", phone, "广东省 广州市 天河区体育西路1号");
        // T1 is shipped with two unsigned steps. T3's single step has the signed flag set to true.
        // T2 is never shipped.
        orders.ship("T1", "SF", "顺丰速运", "SF1001");
        orders.track("SF1001", "2024-05-01 10:00", "【广州】已揽收", false);
        orders.track("SF1001", "2024-05-02 08:00", "【广州天河】派送中", false);
        orders.paid(app.server.state, "T3", phone, "41", 68, "张三", phone, "广东省 广州市 天河区体育西路1号");
        orders.ship("T3", "SF", "顺丰速运", "SF1003");
        orders.track("SF1003", "2024-04-01 09:00", "已签收，签收人：张三", true);

        Activity main = app.startToMain();
        app.clickTab(4);
        app.click(main.findViewById(R.id.rl_order_list));
        OrderListActivity screen = app.follow(OrderListActivity.class);
        // the list shows once the orders are loaded
        app.idleUntil(() -> screen.findViewById(R.id.expandablelistview) != null
                && ((ExpandableListView) screen.findViewById(R.id.expandablelistview)).getChildCount() == 3);
        // Three list children at this point are the three order groups, in the order T1, T2, T3.
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandablelistview);

        List<String> shipped = AppRule.visibleTexts(list.getChildAt(0));
        assertTrue(shipped.contains("小学教师资格考试教材（全两册）"));
        assertTrue(shipped.contains("已发货"));
        assertTrue(shipped.contains("物流状态：运输中"));
        assertTrue(shipped.contains("运单编号：SF1001"));
        List<String> waiting = AppRule.visibleTexts(list.getChildAt(1));
        assertTrue(waiting.contains("待发货"));
        assertTrue(waiting.contains("物流状态：未查询到物流信息"));
        // The unshipped order has no track toggle.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ctv_rounter).getVisibility());
        List<String> received = AppRule.visibleTexts(list.getChildAt(2));
        assertTrue(received.contains("已完成"));
        assertTrue(received.contains("物流状态：已签收"));

        app.click(list.getChildAt(0).findViewById(R.id.ctv_rounter));
        // Five children means the three groups plus T1's two steps, which sit between group 0 and
        // group 1.
        app.idleUntil(() -> list.isGroupExpanded(0) && list.getChildCount() == 5);
        // the newest step first
        assertEquals("【广州天河】派送中", AppRule.visibleTexts(list.getChildAt(1)).get(0));
        // The step dated a day earlier comes next, at child 2.
        assertEquals("【广州】已揽收", AppRule.visibleTexts(list.getChildAt(2)).get(0));
    }
}
