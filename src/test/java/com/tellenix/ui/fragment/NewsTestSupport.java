package com.tellenix.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellenix.stub.server.StubServer;
import com.tellenix.testing.AppRule;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Ways into the news and community screens for the tests of that area.
 */
public class NewsTestSupport {

    /** From the app's start: the main screen's news tab, its first page shown. */
    public static ListFragment openNewsTab(final AppRule app) {
        // The news tab is awaited below, so it can be found right after the click even if its
        // first page is still loading.
        FragmentActivity main = (FragmentActivity) app.startToMain();
        app.clickTab(2);
        final ListFragment tab = fragment(main, ListFragment.class);
        app.idleUntil(new AppRule.Check() {
            @Override
            public boolean ok() {
                RecyclerView list = list(tab);
                // The && pairs bind before the ||: the tab is ready once the list has an adapter
                // and more than one child, or once the exam countdown is found and visible.
                return list.getAdapter() != null && list.getChildCount() > 1 || AppRule.find(tab.getView(), ExamCountdownView.class) != null
                        && AppRule.find(tab.getView(), ExamCountdownView.class).getVisibility() == View.VISIBLE;
            }
        });
        return tab;
    }

    /** The class name of the next activity the app started (the screen itself is not built). */
    public static String nextStarted(AppRule app) {
        // Robolectric removes the intent it returns, so a second call gives the activity started
        // after it, or null when there is none.
        android.content.Intent next = org.robolectric.Shadows.shadowOf(app.app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Returns the first fragment of the type in the manager's order; null entries are skipped
     * because isInstance(null) is false.
     */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // A missing fragment fails the test here instead of giving null to the caller.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The news list of the tab (the refresh layout's content). */
    public static RecyclerView list(ListFragment tab) {
        return AppRule.find(tab.refreshLayout, RecyclerView.class);
    }


    /** A comment on a community feed, posted on the server by another community user. */
    public static void postComment(StubServer server, String feedId, String text) throws Exception {
        String login = post(server, "/v2/user/login", "source_uid=13900000000&name=other");
        // The regex takes the id only from a "data":{"id":"..."} field; with no match, replaceAll
        // leaves the whole response as uid.
        String uid = login.replaceAll(".*\"data\":\\{\"id\":\"([^\"]+)\".*", "$1");
        // Only the text is URL-encoded, as it may hold non-ASCII characters; the uid and feed id
        // go in as they are.
        post(server, "/v2/comment", "uid=" + uid + "&feed_id=" + feedId + "&content=" + java.net.URLEncoder.encode(text, "UTF-8"));
    }

    private static String post(StubServer server, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        // For an HTTP status of 400 or above this throws, so a failed server call fails the test.
        InputStream in = c.getInputStream();
        // The "\\A" delimiter reads the whole body as one token; an empty body makes next() throw.
        return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }
}
