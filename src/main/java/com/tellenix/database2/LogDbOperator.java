/*
 * Keeps analytics log entries in the EverStarLog table and moves them from pending to uploaded to
 * deleted. Every write method takes DatabaseAdapter.LOCK, the lock SQLiteTemplate.execute also
 * holds, so these writes run one at a time with template writes. getPendingLogsJson joins the
 * LogBean text of all pending rows into one bracketed array string and records the highest rowid
 * it saw in sLastReadRowId. markAllUploaded then flags only rows up to that id, so entries
 * inserted between the read and the mark stay pending, and deleteUploaded removes the flagged
 * rows.
 */
package com.tellenix.database2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.tellenix.bean.eslog.LogBean;
import com.tellenix.bean.eslog.UserChapterInfo;
import com.tellenix.bean.eslog.UserSoftUseTime;
import com.tellenix.bean.eslog.UserVideoInfo;
import com.tellenix.database.DatabaseAdapter;
import com.tellenix.database.DatabaseHelper;
import com.tellenix.database.SQLiteTemplate;
import com.tellenix.enumerate.LogType;
import com.tellenix.util.LogUtils;

import java.util.ArrayList;

public class LogDbOperator {
    public static final String TAG = "EvarStarLogOperater";

    /**
     * -1 means no read has happened yet; volatile because one thread may set it while reading logs
     * and another may read it when marking.
     */
    private static volatile long sLastReadRowId = -1;

    public static void init(Context context) {
    }


    public static void insertLog(Context context, LogBean logBean) {
        DatabaseAdapter.LOCK.lock();
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("CreateTime", logBean.getCreateTime());
            // HasUpload holds the text from String.valueOf, so every filter on it passes the same
            // String.valueOf(true or false) value.
            contentValues.put("HasUpload", String.valueOf(false));
            contentValues.put("LogBean", logBean.toString());
            // The enum name is what getPendingLogs later feeds to LogType.valueOf to pick a bean
            // class.
            contentValues.put("LogType", logBean.getLogType().name());

            db.insert("EverStarLog", null, contentValues);
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        } finally {
            DatabaseAdapter.LOCK.unlock();
        }
    }

    public static void updateLog(Context context, boolean hasUpload, LogBean logBean) {
        DatabaseAdapter.LOCK.lock();
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("HasUpload", String.valueOf(hasUpload));
            contentValues.put("LogBean", new Gson().toJson(logBean)); // logbean json

            // Rows are matched by creation time, so every row sharing that CreateTime gets the
            // same flag and JSON.
            db.update("EverStarLog", contentValues,
                    "CreateTime = ?", new String[]{logBean.getCreateTime() + ""});

        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        } finally {
            DatabaseAdapter.LOCK.unlock();
        }
    }

    public static String getPendingLogsJson(Context context) {
        String result = null;
        try {
            SQLiteTemplate sqLiteTemplate = new SQLiteTemplate(context);
            // Aggregates without GROUP BY yield exactly one row even when nothing matches, so
            // mapRow runs on any successful query.
            result = sqLiteTemplate.queryOne(new SQLiteTemplate.RowMapper<String>() {
                @Override
                public String mapRow(Cursor cursor, int row) {
                    // With no pending rows max(rowid) is NULL and 0 is stored; markAllUploaded
                    // then uses rowid <= 0, which touches no row with a positive rowid.
                    sLastReadRowId = cursor.isNull(1) ? 0 : cursor.getLong(1);
                    return cursor.getString(0);
                }
            }, "EverStarLog",
                    new String[]{"group_concat(LogBean)", "max(rowid)"},
                    "HasUpload = ?", new String[]{String.valueOf(false)},
                    null, null, null, null);
            // group_concat returns NULL when no rows match: nothing is pending
            result = result == null ? null : "[" + result + "]";
        } catch (Exception e) {
            LogUtils.exceptionFor(LogDbOperator.class, e);
            result = null;
        }
        // Example: pending rows 5, 6 and 7 holding A, B and C give "[A,B,C]", since group_concat
        // joins with commas, and leave sLastReadRowId at 7.
        return result;
    }


    @Deprecated
    public static ArrayList<LogBean> getPendingLogs(Context context) {
        ArrayList<LogBean> logBeans = new ArrayList<>();
        DatabaseAdapter.LOCK.lock();
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            Cursor cursor = db.query("EverStarLog", new String[]
                    {"CreateTime", "LogType", "LogBean"},
                    "HasUpload = ? ", new String[]{String.valueOf(false)}, null, null, null);
            while (cursor.moveToNext()) {
                String logBeanJson = cursor.getString(cursor.getColumnIndex("LogBean"));
                String logType = cursor.getString(cursor.getColumnIndex("LogType"));

                LogBean logBean = null;
                // Rows with an empty LogBean are skipped and add nothing to the list.
                if (!TextUtils.isEmpty(logBeanJson)) {
                    // An unrecognised LogType name makes valueOf throw; the catch then returns the
                    // beans parsed so far.
                    switch (LogType.valueOf(logType)) {
                        case SoftUseTime:
                            logBean = new Gson().fromJson(logBeanJson, UserSoftUseTime.class);
                            break;
                        case VideoInfo:
                            logBean = new Gson().fromJson(logBeanJson, UserVideoInfo.class);
                            break;
                        case ChapterInfo:
                            logBean = new Gson().fromJson(logBeanJson, UserChapterInfo.class);
                            break;
                    }

                    logBeans.add(logBean);
                }
            }
        } catch (Exception e) {
            LogUtils.exceptionFor(LogDbOperator.class, e);
        } finally {
            DatabaseAdapter.LOCK.unlock();
        }
        return logBeans;
    }

    /**
     * Marks rows up to the last one read by getPendingLogsJson as uploaded; rows inserted after
     * that read stay pending. If getPendingLogsJson has not run, every row is marked.
     */
    public static void markAllUploaded(Context context) {
        DatabaseAdapter.LOCK.lock();
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();

            ContentValues contentValues = new ContentValues();
            contentValues.put("HasUpload", String.valueOf(true));
            // Reading the field once keeps the WHERE clause and its argument on the same value.
            // Example: if the last read saw rowid 7 and row 8 was inserted since, only rows up to
            // 7 are flagged and row 8 stays pending.
            long lastRowId = sLastReadRowId;
            db.update("EverStarLog", contentValues, lastRowId < 0 ? null : "rowid <= ?",
                    lastRowId < 0 ? null : new String[]{String.valueOf(lastRowId)});

        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        } finally {
            DatabaseAdapter.LOCK.unlock();
        }
    }

    public static void deleteUploaded(Context context) {
        DatabaseAdapter.LOCK.lock();
        try {
            SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
            // Only rows already flagged by markAllUploaded or updateLog are removed; pending rows
            // stay.
            db.delete("EverStarLog", "HasUpload = ? ",
                    new String[]{String.valueOf(true)});
        } catch (Exception e) {
            LogUtils.logStackTrace(TAG, e);
        } finally {
            DatabaseAdapter.LOCK.unlock();
        }
    }

}
