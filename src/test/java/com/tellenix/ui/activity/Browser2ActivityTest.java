/*
 * Robolectric tests of Browser2Activity opened in three ways: with a list of page nodes and a
 * start index, by plain address from the mine tab's help entry, and as a course page that carries
 * an order. Each test first gets to the main screen with AppRule, starts the browser, and follows
 * it as the current activity. What it shows is read as the last URL loaded into the
 * EverStarCustomWebView found inside frame_layout. Buttons are pressed with app.click, and the
 * result is read from the next started intent, the shown dialogs or the toolbar title.
 */
package com.tellenix.ui.activity;

import static com.tellenix.testing.AppRule.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tellenix.bean.doorbell.Browser2DoorBell;
import com.tellenix.bean.doorbell.OrderDoorBell;
import com.tellenix.enumerate.OrderType;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.fragment.NewsTestSupport;
import com.tellenix.ui.view.EverStarCustomWebView;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Browser2ActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Robolectric does not render web pages, so the shadow's last loaded URL stands for what is on
     * screen.
     */
    private String shownUrl(Browser2Activity screen) {
        return shadowOf(find(screen.findViewById(R.id.frame_layout), EverStarCustomWebView.class)).getLastLoadedUrl();
    }

    /** Page nodes: back and forward walk the nodes and retitle the page; "open outside" opens the page shown. */
    @Test
    public void nodeNavigationWalksThePages() {
        // The pages come from the test server that AppRule provides.
        String base = app.server.baseUrl() + "/qinfomation/res/";
        ArrayList<Browser2DoorBell.PageNode> nodes = new ArrayList<>();
        nodes.add(new Browser2DoorBell.PageNode(base + "1.html", "第一页"));
        nodes.add(new Browser2DoorBell.PageNode(base + "2.html", "第二页"));
        nodes.add(new Browser2DoorBell.PageNode(base + "3.html", "第三页"));
        // Index 1 picks the second node, so the page starts at 2.html, titled 第二页.
        Browser2Activity.start(app.startToMain(), new Browser2DoorBell(nodes, 1));
        Browser2Activity screen = app.follow(Browser2Activity.class);
        assertEquals(base + "2.html", shownUrl(screen));
        assertEquals("第二页", screen.mToolbar.getTitle());

        // Forward moves from index 1 to 2, that is 3.html. Two presses of back then return to
        // index 0, that is 1.html, and the title follows each move.
        app.click(screen.findViewById(R.id.browser_forward));
        assertEquals(base + "3.html", shownUrl(screen));
        assertEquals("第三页", screen.mToolbar.getTitle());
        app.click(screen.findViewById(R.id.browser_back));
        app.click(screen.findViewById(R.id.browser_back));
        assertEquals(base + "1.html", shownUrl(screen));
        assertEquals("第一页", screen.mToolbar.getTitle());

        app.click(screen.findViewById(R.id.browser_system_browser));
        // The outside browser is reached by an ACTION_VIEW intent whose data is the page shown at
        // the time, here 1.html.
        Intent outside = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(base + "1.html", outside.getDataString());
    }

    /** By address (the mine tab's help link): the page, titled. */
    @Test
    public void mineTabHelpOpensItsPage() {
        app.startToMain();
        // Tab index 4 is the mine tab, whose rl_report entry opens the help page.
        app.clickTab(4);
        app.click(app.current.findViewById(R.id.rl_report));
        Browser2Activity screen = app.follow(Browser2Activity.class);
        assertEquals("帮助中心", screen.mToolbar.getTitle());
        // A fixed address that does not come from the test server, and the test expects exactly
        // this one.
        assertEquals("http://www.learning.example/product/answer_android.html", shownUrl(screen));
    }

    /** A course page: buy asks a logged-out user to log in; phone, QQ and share open their dialogs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the share dialog decodes its image (none: -1) as a device does
    public void coursePageOffersBuyPhoneQqAndShare() {
        String url = app.server.baseUrl() + "/qinfomation/res/1.html";
        OrderDoorBell order = new OrderDoorBell(OrderType.Book, "3", "教材", 39, false, true);
        Browser2Activity.start(app.startToMain(), new Browser2DoorBell("教材", url, order));
        Browser2Activity screen = app.follow(Browser2Activity.class);
        assertEquals(url, shownUrl(screen));
        // With an order attached, the course page is expected to hide its toolbar.
        assertEquals(View.GONE, screen.mToolbar.getVisibility());

        app.click(screen.findViewById(R.id.ll_buy_btn));
        // No login was stored, so buying is expected to start the login screen.
        assertEquals(Login2Activity.class.getName(), NewsTestSupport.nextStarted(app));

        app.click(screen.findViewById(R.id.ll_tel_consult));
        Dialog phone = ShadowDialog.getLatestDialog();
        assertTrue(phone.isShowing());
        // Each dialog is dismissed before the next click, and the reference checks below prove
        // that every button opened a new dialog.
        phone.dismiss();
        app.click(screen.findViewById(R.id.ll_qq_consult));
        Dialog qq = ShadowDialog.getLatestDialog();
        assertTrue(qq != phone && qq.isShowing());
        qq.dismiss();
        app.click(screen.findViewById(R.id.iv_share));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share != qq && share.isShowing());
        assertNotNull(share.findViewById(R.id.ib_qq_share));
    }
}
