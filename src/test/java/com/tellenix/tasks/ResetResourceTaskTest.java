/*
 * Sets up bank files with no questions in the database and lets the main screen raise its data
 * error dialog. It then confirms that dialog and reads the message of the next one, which reports
 * whether the reinstall from the stub server worked. The second test publishes nothing on the
 * server, so the download fails and the database stays empty.
 */
package com.tellenix.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.tellenix.database.DatabaseAdapter;
import com.tellenix.testing.AppRule;
import com.tellenix.util.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's "data error" dialog reinstalls the bank from the server. */
@RunWith(RobolectricTestRunner.class)
public class ResetResourceTaskTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void dataErrorDialogReinstallsTheBankFromTheServer() throws Exception {
        assertEquals("更新成功，数据版本号:1.0", reinstallAfterDataError());
        assertTrue(DatabaseAdapter.hasQuestionData(app.app));
    }

    @Test
    public void aFailedDownloadReportsFailure() throws Exception {
        // With null published, the download fails, as both the message and the empty database
        // show.
        app.server.state.topic.publish(null);
        assertEquals("下载失败", reinstallAfterDataError());
        assertFalse(DatabaseAdapter.hasQuestionData(app.app));
    }

    /** Starts with the bank's files in place but no questions in the database; answers the dialog. */
    private String reinstallAfterDataError() throws IOException {
        File resource = new File(StorageUtil.getXiaoxueDir(app.app), "Resource");
        resource.mkdirs();
        for (String name : new String[]{"everstarversion.xml", "chapterinfo.xml"}) {
            // The files exist but are empty; the dialog expected is still the one asking for a
            // data update.
            new FileOutputStream(new File(resource, name)).close();
        }
        app.startToMain();
        app.idleUntil(() -> "请更新数据文件!".equals(message()));
        final Dialog error = ShadowDialog.getLatestDialog();
        app.click(((AlertDialog) error).getButton(DialogInterface.BUTTON_POSITIVE));
        // The wait needs a dialog other than the error one, and it must show a message; the result
        // dialog takes its place once the reinstall is done.
        app.idleUntil(() -> ShadowDialog.getLatestDialog() != error && message() != null);
        return message();
    }

    /** the message of the AlertDialog showing last, or null */
    private static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is not an AlertDialog, or one that is no longer showing, counts as no
        // message, so the waits above keep polling.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            return null;
        }
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
