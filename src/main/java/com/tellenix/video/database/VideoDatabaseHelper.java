/*
 * Opens the video database through one shared helper and creates both tables from the schema
 * classes. On upgrade it re-runs the create statements, which only act on missing tables since
 * each uses IF NOT EXISTS. For databases at version 20 or older it then adds the four download
 * columns introduced later.
 */
package com.tellenix.video.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class VideoDatabaseHelper extends SQLiteOpenHelper {

    private static VideoDatabaseHelper instance;
    private static final String DATABASE_NAME = "VideoDB";

    private static final int VERSION_BEFORE_COLUMNS = 20;

    private static final int DATABASE_VERSION = 21;
    private static final int VERSION_21 = 21;

    private VideoDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
    }

    /**
     * Double-checked creation: the context of the first call builds the single helper, and
     * contexts passed later are not used.
     */
    public static VideoDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (VideoDatabaseHelper.class){
                if (instance == null) {
                    instance = new VideoDatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
                }
            }
        }
        return instance;
    }


    private void createTables(SQLiteDatabase db) {
        db.execSQL(DownloadTableSchema.createTableSql());
        db.execSQL(PlayInfoTableSchema.createTableSql());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTables(db);

        // The version guard limits the ALTER statements to databases older than the added columns.
        // Adding a column that already exists makes SQLite raise a duplicate-column error.
        if (oldVersion <= VERSION_BEFORE_COLUMNS) {
            db.execSQL(DownloadTableSchema.addFileSizeColumnSql());
            db.execSQL(DownloadTableSchema.addUpdateTimeColumnSql());
            db.execSQL(DownloadTableSchema.addImageUrlColumnSql());
            db.execSQL(DownloadTableSchema.addDurationColumnSql());
        }
    }
}
