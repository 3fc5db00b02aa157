package com.tellenix.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.oblelio.mediaplayer.bean.VideoInfo2;
import com.tellenix.service.DownloadService;
import com.tellenix.tasks.UserLoginTask;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.AccountTesting;
import com.tellenix.xiaoxuejiaoshizg.R;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;

/** What the video tests share: a user who bought courses, the video tab, media, disk space and the download service. */
public final class VideoTesting {

    /** the lessons' media: 25 minutes */
    public static final int DURATION_MS = 25 * 60 * 1000;

    /**
     * The service is built at its first start and reused for all later starts.
     */
    private ServiceController<DownloadService> service;
    /**
     * Raised before each start, so the starts get ids 1, 2, 3 and so on.
     */
    private int startId;
    private final AppRule app;
    /** whether the user of user(...) bought a course: the home then opens on "my courses" */
    private boolean buyer;
    /** whether user(...) stored a log-in, which the start renews */
    private boolean loggedIn;

    public VideoTesting(AppRule app) {
        this.app = app;
        // Every media source reports 25 minutes with no preparation delay. The 1 << 20 blocks
        // below are ShadowStatFs blocks of 4,096 bytes, 1,048,576 × 4,096 = 4 GiB, all free and
        // available. Both are set before the app starts.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(DURATION_MS, 0));
        // 4 GB free on the external storage
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20);
    }

    /** A registered user, logged in at the next start, who bought these courses (price ids). */
    public void user(String phone, int... bought) {
        // The password "pw" + phone is the same on the server and in the stored log-in, so the
        // renewed log-in matches.
        app.server.state.register(phone, "pw" + phone);
        for (int id : bought) {
            app.server.state.video.buy(phone, id);
        }
        // With no ids the user is registered but the home is not awaited on "my courses".
        buyer = bought.length > 0;
        loggedIn = true;
        AccountTesting.storeLogin(phone, "pw" + phone);
    }

    /** From the app's start: the video tab, once its list shows and the stored user is logged in again; returns the main screen. */
    public Activity videoTab() {
        Activity main = app.startToMain();
        app.clickTab(1);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_video);
        // The adapter is null until the tab's first load, so it is checked before the count.
        app.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        if (buyer) {
            // the home loads again once the stored user is logged in
            app.idleUntil(() -> {
                View first = laidOut(main, 0);
                TextView divider = first == null ? null : (TextView) first.findViewById(R.id.tv_item_video_fgt_divider);
                return divider != null && main.getString(R.string.myCourse).equals(divider.getText().toString());
            });
        }
        if (loggedIn) {
            // a log-in that ends on a course page loads the course again
            app.idleUntil(() -> EventBus.getDefault().getStickyEvent(UserLoginTask.AccountEvent.class)
                    == UserLoginTask.AccountEvent.Login);
        }
        return main;
    }

    /** The item view at position of the video tab's list, once laid out (the list may be rebuilt meanwhile). */
    public View homeItem(Activity main, int position) {
        // A one-slot array holds the result, because the lambda can only capture effectively final
        // locals.
        View[] item = new View[1];
        app.idleUntil(() -> (item[0] = laidOut(main, position)) != null);
        return item[0];
    }

    /** The item view at position of the video tab's list, laid out (null while the list is rebuilt). */
    private View laidOut(Activity main, int position) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerview_video);
        // RecyclerView has holders only for laid-out items, so the list is scrolled and idled
        // before the lookup.
        list.scrollToPosition(position);
        app.idle();
        // Null for an item not laid out or while adapter changes are pending.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The controller AppRule built an activity with (to pause or destroy it). */
    @SuppressWarnings("unchecked")
    public ActivityController<Activity> controller(Activity activity) {
        try {
            // Reads AppRule's private "controllers" field; a rename or type change of that field
            // turns into an AssertionError here.
            Field field = AppRule.class.getDeclaredField("controllers");
            field.setAccessible(true);
            for (ActivityController<?> controller : (List<ActivityController<?>>) field.get(app)) {
                // Matched by identity, so only the exact instance AppRule built is found.
                if (controller.get() == activity) {
                    return (ActivityController<Activity>) controller;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("not built by AppRule: " + activity);
    }

    /** Lets the media clock run for seconds, then waits for the player's next progress tick. */
    public void play(long seconds, VideoInfo2 video) {
        // Advancing the main looper also advances the ShadowMediaPlayer clock; a player that is
        // not playing never changes its position, and the wait below does not end.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        long before = video.getCurrentPosition();
        app.idleUntil(() -> video.getCurrentPosition() != before);
    }

    /** A course page's lesson list, once loaded with its first chapter open. */
    public ExpandableListView lessonList(Activity page) {
        app.idleUntil(() -> {
            ExpandableListView list = (ExpandableListView) page.findViewById(R.id.expandablelistview);
            // The list is null until the page's layout is in, and the adapter is null until the
            // lessons load.
            return list != null && list.getExpandableListAdapter() != null && list.isGroupExpanded(0);
        });
        return (ExpandableListView) page.findViewById(R.id.expandablelistview);
    }

    /** The row of a lesson (child of the first chapter) in a course page's lesson list, once it is laid out. */
    public View lessonRow(ExpandableListView lessons, int child) {
        View[] row = new View[1];
        app.idleUntil(() -> {
            // Until the first chapter is open, its children have no flat position to select.
            if (!lessons.isGroupExpanded(0)) {
                return false;
            }
            int flat = lessons.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child));
            // Selection scrolls the row into view so it gets a child view.
            lessons.setSelection(flat);
            app.idle();
            row[0] = lessons.getChildAt(flat - lessons.getFirstVisiblePosition());
            return row[0] != null;
        });
        return row[0];
    }

    /** Taps a lesson of the first chapter in a course page's lesson list. */
    public void tapLesson(ExpandableListView lessons, int child) {
        View row = lessonRow(lessons, child);
        // The child index is passed as the row id, not the adapter's id for that position.
        lessons.performItemClick(row, lessons.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, child)), child);
        app.idle();
    }

    /** Runs the download service for every start the app asked for since the last call. */
    public DownloadService runDownloadService() {
        Intent intent;
        // Each call removes the intent from Robolectric's queue; starts of other services are
        // skipped and so dropped.
        while ((intent = shadowOf(app.app).getNextStartedService()) != null) {
            if (!DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(DownloadService.class, intent).create();
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        app.idle();
        // Null when no DownloadService was ever started through this helper.
        return service == null ? null : service.get();
    }
}
