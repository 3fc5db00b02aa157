/*
 * Runs the start-up sync service by hand against the stub server and checks both directions. Local
 * favourites, notes and read logs go up and are marked done, and push registration is sent. After
 * the user tables are wiped, a new start brings the server's data back down. Service starts are
 * taken from Robolectric's queue of started services, and each start of this service is handled on
 * the test thread. So every sync() finishes its uploads before the asserts read the server state
 * and the database.
 */
package com.tellenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;

import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.eslog.UserInfomation;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database.DatabaseHelper;
import com.tellenix.database2.LogDbOperator;
import com.tellenix.global.EverStarApplication;
import com.tellenix.mvp.presenter.activity.Main2Activity;
import com.tellenix.sync.UploadEsLogTask;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.AccountTesting;
import com.tellenix.util.SpUtil;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start-up sync service the splash starts: uploads, push registration, the cloud download. */
@RunWith(RobolectricTestRunner.class)
public class EverStarServiceTest {

    private static final String PHONE = "13900000001";

    @Rule
    public final AppRule app = new AppRule();

    private void user() {
        app.server.state.register(PHONE, "secret");
        AccountTesting.storeLogin(PHONE, "secret");
    }

    /** Runs the start-up service for each start the app asked for. */
    private void sync() {
        Intent start;
        // Taking a start off the queue removes it, so each sync() handles only the starts made
        // since the last call; starts of other services are dropped.
        while ((start = shadowOf(app.app).getNextStartedService()) != null) {
            if (EverStarService.class.getName().equals(start.getComponent().getClassName())) {
                Robolectric.buildIntentService(EverStarService.class, start).create().handleIntent();
            }
        }
    }

    private String query(String sql) {
        // Returns the first column of the first row, the text "null" for an SQL null, and null
        // only when the query returns no rows; the cursor is closed either way.
        try (Cursor c = DatabaseHelper.getInstance(app.app).getReadableDatabase().rawQuery(sql, null)) {
            return c.moveToFirst() ? String.valueOf(c.getString(0)) : null;
        }
    }

    private static FavoriteTopicInfo topic(int id, String note) {
        FavoriteTopicInfo topic = new FavoriteTopicInfo();
        topic.setTestID(id);
        topic.testnote = note;
        return topic;
    }

    @Test
    public void startUpSyncSendsThisDevicesChangesAndAnotherDeviceOfTheUserGetsThem() {
        user();
        // The server already has this wrong answer, so only the download on the second start can
        // put it into MyWrongSet.
        app.server.state.topic.answered(PHONE, 20101, false); // a wrong answer synced before
        Activity main = app.startToMain();
        // since the last start, on this device: a favourite, then a note; and a news article read
        DatabaseAdapter.addFavorite(main, topic(10101, null), true);
        DatabaseAdapter.saveNote(main, topic(10102, "夏朝有庠序"));
        UserInfomation read = new UserInfomation();
        read.setInfoId("7");
        read.setLogTime(1000);
        LogDbOperator.insertLog(main, read);

        sync();
        assertEquals("夏朝有庠序", app.server.state.sync.notes(PHONE).get(10102).content);
        assertTrue(app.server.state.sync.logs.get(PHONE).get(0).contains("\"infoId\":\"7\""));
        assertEquals(SpUtil.getString("PushChannelId", ""), app.server.state.sync.pushDevices.get(PHONE).get("channel"));
        // After the upload the pending uploads table is empty and no log row is left unmarked.
        assertEquals("0", query("SELECT count(*) FROM UserInfoUpload"));
        assertEquals("0", query("SELECT count(*) FROM EverStarLog WHERE HasUpload = 'false'"));
        app.idleUntil(() -> new File(EverStarApplication.productPath, "launcher.jpg").length() > 0); // the advert

        // another device of the user (as after logging out and in): nothing local, the cloud's data comes down
        DatabaseAdapter.resetUserTables(main);
        app.launch();
        app.follow(Main2Activity.class);
        sync();
        assertEquals("10101", query("SELECT group_concat(QuestionId) FROM MyFavorite"));
        assertEquals("20101", query("SELECT group_concat(QuestionId) FROM MyWrongSet"));
        assertEquals("夏朝有庠序", query("SELECT MyNote FROM MyNote WHERE QuestionId = 10102"));
    }

    @Test
    public void pushRegistrationIsSentWithoutAChannelThenOnceWithIt() {
        user();
        app.skipGuide();
        app.launch();
        // Waits until the splash has asked for the service, then handles it while no main screen
        // has set the push channel, so the registration goes up with an empty channel.
        app.idleUntil(() -> shadowOf(app.app).peekNextStartedService() != null);
        sync(); // before the main screen binds push
        assertEquals("", app.server.state.sync.pushDevices.get(PHONE).get("channel"));
        assertEquals(1, SpUtil.getInt("hasSendUserInfo2Service", 0));

        app.follow(Main2Activity.class);
        // The main screen has stored a channel id by now; the next start sends the registration
        // again with it and the counter goes to 2.
        String channel = SpUtil.getString("PushChannelId", "");
        assertFalse(channel.isEmpty());
        app.launch();
        app.follow(Main2Activity.class);
        sync();
        assertEquals(channel, app.server.state.sync.pushDevices.get(PHONE).get("channel"));
        assertEquals(2, SpUtil.getInt("hasSendUserInfo2Service", 0));

        // With the server's record cleared, a third start that sends nothing shows that the
        // registration is not sent again once it went up with a channel.
        app.server.state.sync.pushDevices.clear();
        app.launch();
        app.follow(Main2Activity.class);
        sync();
        assertTrue(app.server.state.sync.pushDevices.isEmpty());
    }

    @Test
    public void aDeletedNoteIsSentOnceAndNoLogsMeansNoUpload() {
        user();
        Activity main = app.startToMain();
        // upload() returns true when nothing is pending; the last assert shows no log list was
        // ever sent for this user.
        assertTrue(new UploadEsLogTask(main).upload()); // nothing pending: done, nothing sent
        DatabaseAdapter.saveNote(main, topic(10102, "夏朝有庠序"));
        sync();
        // The note reached the server by the earlier sync. Deleting it locally and syncing again
        // leaves its server record with status 0 rather than removing it.
        DatabaseAdapter.deleteNote(main, 10102, true);
        app.launch();
        app.follow(Main2Activity.class);
        sync();
        assertEquals(0, app.server.state.sync.notes(PHONE).get(10102).status);
        assertEquals("0", query("SELECT count(*) FROM UserInfoUpload"));
        assertFalse(app.server.state.sync.logs.containsKey(PHONE));
    }
}
