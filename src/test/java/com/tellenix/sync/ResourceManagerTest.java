/*
 * Launches the app as on a first run, without skipping the guide. Checks that the bank shipped in
 * the assets has been unpacked under productPath, loaded into the app's database and cleaned up by
 * the time the guide activity is started.
 */
package com.tellenix.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tellenix.business.ChapterInfoManager;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.global.EverStarApplication;
import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.GuideActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
    @Rule
    public final AppRule app = new AppRule();

    /** The first run installs the shipped bank before the guide shows. */
    @Test
    public void firstRunInstallsTheBankFromAssets() {
        app.launch();
        app.follow(GuideActivity.class);

        File resource = new File(EverStarApplication.productPath, "Resource");
        assertTrue(new File(resource, "chapterinfo.xml").exists());
        assertTrue(new File(resource, "Picture/edu_1.png").exists());
        // The version, the six questions for 101 and the four chapters are the values these checks
        // expect of the shipped bank.
        assertEquals(1.0f, ResourceManager.getLocalVersion(), 0f);
        // the bank's db and the zip are gone once copied into the app's database
        assertFalse(new File(EverStarApplication.dataPath).exists());
        assertFalse(new File(EverStarApplication.productPath, "Resource.zip").exists());
        assertTrue(DatabaseAdapter.hasQuestionData(app.app));
        assertEquals(6, DatabaseAdapter.getQuestionCount(app.app, 101));
        assertEquals(4, ChapterInfoManager.getInstance(app.app).loadChapters().size());
    }
}
