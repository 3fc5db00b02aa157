/*
 * Opens the app's SQLite database as one shared helper instance, creates every table on first open
 * and, on a version change, drops a chosen set of tables before running the same create statements
 * again. Both onCreate and onUpgrade end in createTables, which runs each table class's create SQL
 * in list order. getInstance builds the instance lazily with double-checked locking on the class,
 * and obtain simply delegates to it.
 */
package com.tellenix.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.tellenix.database.table.DataBaseTestColumns;
import com.tellenix.database.table.DoTopicInfoColumns;
import com.tellenix.database.table.EverStarLogColumns;
import com.tellenix.database.table.MyFavoriteColumns;
import com.tellenix.database.table.MyNoteColumns;
import com.tellenix.database.table.MyRankingColumns;
import com.tellenix.database.table.MyWrongSetColumns;
import com.tellenix.database.table.TestNetRankColumns;
import com.tellenix.database.table.TestNumberColumns;
import com.tellenix.database.table.TopicAnswerColumns;
import com.tellenix.database.table.UserInfoUploadColumns;
import com.tellenix.database.table.UserRecordColumns;
import com.tellenix.testapp.AppFlags;
import com.tellenix.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper { // NO_UCD (use default)

	private DatabaseHelper(Context context) {
		// Opens the fixed database name at the current schema version; SQLiteOpenHelper compares
		// this with the version stored in the file to choose onCreate or onUpgrade.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
		super(context, name, cursorFactory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops run first so that createTables rebuilds each dropped table empty; tables left off
		// the drop list keep their rows across the upgrade.
		dropOldTables(db, oldVersion, newVersion);
		createTables(db);
	}

	// Constants
	private static final int      VERSION_5            = 5;
	private static final int      VERSION_20           = 20;
	private static final int      VERSION_21           = 21;
	/**
	 * Raising this value makes existing installs run onUpgrade the next time the database is
	 * opened.
	 */
	private static final int      DATABASE_VERSION     = VERSION_21;                           
	private static final String   DATABASE_NAME        = "EVERSTAR_DB"; 
	
	private static DatabaseHelper instance;

	public static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null) {

					// Holding the application context keeps the shared instance from pinning a
					// shorter-lived context.
					instance = new DatabaseHelper(context.getApplicationContext());
					LogUtils.logDebug("DBHelper", System.currentTimeMillis() + "");

					// setWriteAheadLoggingEnabled exists only from API 16, hence the SDK check; it
					// runs before any caller can have opened the database.
					if (AppFlags.ENABLE_PUSH && Build.VERSION.SDK_INT >= 16) {
						instance.setWriteAheadLoggingEnabled(true);
					}
				}
			}
		}
		return instance;
	}

	// build each tables
	private void createTables(SQLiteDatabase db) {
		List<String> sqlLst = new ArrayList<String>();
		sqlLst.add(MyRankingColumns.createTableSql());
		sqlLst.add(MyFavoriteColumns.createTableSql());
		sqlLst.add(MyNoteColumns.createTableSql());
		sqlLst.add(MyWrongSetColumns.createTableSql());
		sqlLst.add(TestNumberColumns.createTableSql());
		sqlLst.add(UserRecordColumns.createTableSql());
		sqlLst.add(TestNetRankColumns.createTableSql());

        sqlLst.add(EverStarLogColumns.createTableSql());
        sqlLst.add(UserInfoUploadColumns.createTableSql());
        sqlLst.add(DataBaseTestColumns.createTableSql());
        sqlLst.add(TopicAnswerColumns.createTableSql());
        sqlLst.add(DoTopicInfoColumns.createTableSql());
		for (int i = 0; i < sqlLst.size(); i++) {
			execSql(db, sqlLst.get(i));
		}
	}

	// drop table
	private void dropOldTables(SQLiteDatabase db, int oldVersion, int newVersion) {
		List<String> tbLst = new ArrayList<String>();

		tbLst.add("DataBaseTest");

		tbLst.add("MyRanking");

		// Example: upgrading from version 3 also drops and recreates MyFavorite, MyNote and
		// MyWrongSet, losing their rows; from version 4 upward those three tables survive.
		if (oldVersion < 4) {
			// drop old table & create new table
			tbLst.add("MyFavorite");
			tbLst.add("MyNote");
			tbLst.add("MyWrongSet");
		}

		tbLst.add("TestNumber");
		tbLst.add("UserInfoUpload");

		tbLst.add("TestNetRank");
		tbLst.add("EverStarLog"); // 埋点

		for (int i = 0; i < tbLst.size(); i++) {
			dropTable(db, tbLst.get(i));
		}
	}

	// execute sql
	private void execSql(SQLiteDatabase db, String sql) {
		db.execSQL(sql);
	}

	/**
	 * 获取数据库实例
	 *
	 * @param context The context.
	 *
	 * @return 数据库实例
	 */
	public static DatabaseHelper obtain(Context context) {
		return getInstance(context);
	}
	
	private void dropTable(SQLiteDatabase db, String tableName) {
        // The IF EXISTS prefix lets a table that was never created be dropped without error.
        db.execSQL(SqlConstants.DROP_TABLE_PREFIX + tableName);
    }
}
