/*
 * Checks static DatabaseAdapter helpers against the app's database: hex decoding, saving and
 * deleting notes along with their upload queue, and deleting favorites. Results are read back
 * straight from the tables with group_concat queries, so each expectation is one comma-joined
 * string.
 */
package com.tellenix.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.tellenix.bean.db.FavoriteTopicInfo;
import com.tellenix.bean.db.UploadUserInfo;
import com.tellenix.testing.AppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of the user's own tables: each change acts on its question's row alone and is queued for upload. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void hexToStringDecodesUtf8HexOfEitherCase() {
        // The same hex in upper and lower case must decode to the same UTF-8 text.
        assertEquals("教育abc", DatabaseAdapter.hexToString("E69599E882B2616263"));
        assertEquals("教育abc", DatabaseAdapter.hexToString("e69599e882b2616263"));
    }

    @Test
    public void savingAndDeletingANoteActsOnThatQuestionOnly() {
        Context context = app.app;
        DatabaseAdapter.saveNote(context, note(10101, "first"));
        DatabaseAdapter.saveNote(context, note(10102, "other"));
        // A second save for 10101 replaces its note instead of adding a row, as the single 10101
        // entry below shows.
        DatabaseAdapter.saveNote(context, note(10101, "edited"));
        assertEquals("10101=edited,10102=other", notes());

        DatabaseAdapter.deleteNote(context, 10101, true);
        assertEquals("10102=other", notes());
        // the latest change of each note waits for upload
        StringBuilder uploads = new StringBuilder();
        for (UploadUserInfo info : DatabaseAdapter.getUploadList(context)) {
            uploads.append(info.testid).append(':').append(info.tableinfo).append(':').append(info.operflag).append(' ');
        }
        // There is one entry per question, holding its latest change. 10102 was last saved and
        // carries operflag 1, and 10101 was last deleted and carries operflag 2; both are queued
        // under tableinfo 2.
        assertEquals("10102:2:1 10101:2:2 ", uploads.toString());
    }

    @Test
    public void deletingAFavoriteKeepsTheOthers() {
        Context context = app.app;
        DatabaseAdapter.addFavorite(context, favorite(10101), false);
        DatabaseAdapter.addFavorite(context, favorite(10102), false);
        DatabaseAdapter.deleteFavorite(context, 10101);
        assertEquals("10102", column("SELECT group_concat(QuestionId) FROM MyFavorite"));
    }

    private static FavoriteTopicInfo note(int id, String text) {
        FavoriteTopicInfo info = favorite(id);
        info.setTestnote(text);
        return info;
    }

    private static FavoriteTopicInfo favorite(int id) {
        FavoriteTopicInfo info = new FavoriteTopicInfo();
        info.setTestID(id);
        info.setMainitem(1);
        return info;
    }

    private String notes() {
        // The inner ORDER BY fixes the order in which group_concat joins the rows, so the expected
        // strings stay stable.
        return column("SELECT group_concat(QuestionId || '=' || MyNote) FROM (SELECT * FROM MyNote ORDER BY QuestionId)");
    }

    private String column(String sql) {
        return android.database.DatabaseUtils.stringForQuery(
                DatabaseHelper.getInstance(app.app).getReadableDatabase(), sql, null);
    }
}
