package com.tellenix.wechat.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat calls the app at <package>.wxapi.WXEntryActivity: to ask it for content, or to hand it a message. */
@RunWith(RobolectricTestRunner.class)
public class WxEntryActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The intent WeChat sends to the app's entry, as the app's manifest resolves it. */
    private Intent fromWechat(String request) {
        String pkg = app.app.getPackageName();
        // The package's .wxapi.WXEntryActivity name is looked up through the manifest.
        Intent intent = new Intent().setClassName(pkg, pkg + ".wxapi.WXEntryActivity")
                .putExtra(WechatHandlerActivity.EXTRA_REQUEST, request);
        // resolveActivity gives null, and this throws, if the name is not declared.
        ActivityInfo entry = app.app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        // The declared name is an alias; the intent is pointed at its target activity, which
        // handles the request.
        return intent.setClassName(pkg, entry.targetActivity);
    }

    @Test
    public void wechatAskingForContentOpensTheAppAndAMessageIsShown() {
        // A "get" request starts the splash screen.
        app.start(fromWechat("get"));
        assertEquals(SplashActivity.class.getName(), shadowOf(app.app).getNextStartedActivity().getComponent().getClassName());

        // A "show" request shows its extra info as a toast.
        app.start(fromWechat("show").putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信的题目"));
        assertEquals("来自微信的题目", ShadowToast.getTextOfLatestToast());
    }
}
