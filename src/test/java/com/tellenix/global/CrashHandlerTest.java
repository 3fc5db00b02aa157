/*
 * Checks the app's handling of an uncaught exception on a background thread. A crash-*.log file
 * holding the exception message must appear under productPath + CRASH. An alarm must be scheduled
 * whose immutable PendingIntent targets SplashActivity, and the main activity must be finishing.
 */
package com.tellenix.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;

import com.tellenix.testing.AppRule;
import com.tellenix.ui.activity.SplashActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void crashOnAWorkerThreadIsLoggedAndRestartsIntoTheSplash() throws Exception {
        Activity main = app.startToMain();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom on a worker");
            }
        });
        worker.start();
        // join waits for the worker to end; the uncaught-exception handler runs on that thread
        // first, so its log and alarm exist before the checks.
        worker.join();

        File[] logs = new File(EverStarApplication.productPath + "CRASH").listFiles();
        // There was one crash, so exactly one log file is expected.
        assertEquals(1, logs.length);
        assertTrue(logs[0].getName().matches("crash-.*\\.log"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(log.contains("boom on a worker"));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.app.getSystemService(Context.ALARM_SERVICE));
        // Reads the alarm the handler scheduled to bring the app back.
        ShadowAlarmManager.ScheduledAlarm restart = alarms.getNextScheduledAlarm();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(restart.operation).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(restart.operation).isImmutable());
        assertTrue(main.isFinishing());
    }
}
