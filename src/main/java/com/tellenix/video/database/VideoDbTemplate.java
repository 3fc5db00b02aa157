/*
 * Wraps a VideoDatabaseHelper with helpers for querying, existence checks and writes on SQLite
 * tables. Reads use the readable database, map each cursor row through a RowMapper and close the
 * cursor in a finally block. Update and delete go straight to the writable database. Insert,
 * replace and insertWithReplace go through execute, which holds VideoDbManager.lock around a
 * DbWriter callback. idColumn, BaseColumns._ID by default, is the key used by deleteById,
 * updateWhere and exists. Failures in queryOne, queryList, rawQueryList and tableExists are logged
 * and become null, an empty list or false instead of being thrown.
 */
package com.tellenix.video.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tellenix.global.EverStarApplication;
import com.tellenix.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLLite处理模板类
 *
 */
public class VideoDbTemplate {

	protected VideoDatabaseHelper dbHelper;
	private static String logTag = "VideoSQLiteTemplate";
	/**
	 * Key column for the id-based helpers; setIdColumn changes it for every later deleteById,
	 * updateWhere and exists call on this instance.
	 */
	protected String idColumn = BaseColumns._ID;

	/**
	 * Uses the shared helper obtained for the application instance.
	 */
	public VideoDbTemplate() {
		this(VideoDatabaseHelper.getInstance(EverStarApplication.getInstance()));
	}

	public VideoDbTemplate(VideoDatabaseHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public VideoDbTemplate(VideoDatabaseHelper dbHelper, String idColumn) {
		this(dbHelper);
		setIdColumn(idColumn);
	}

	/**
	 * ids is bound as one parameter, so "1,2" is compared as a single value, not as a list of two
	 * keys; returns the deleted row count.
	 */
	public int deleteById(String tbName, String ids) {
		return deleteWhere(tbName, idColumn, ids);
	}

	/**
	 * The id argument is a value compared with idColumn, not a SQL clause; for example "42"
	 * updates rows whose key equals 42.
	 */
	public int updateWhere(String tbName, String id, ContentValues newdata) {
		SQLiteDatabase db = getDatabase(true);
		// Returns the number of updated rows; unlike the insert helpers, this write does not take
		// VideoDbManager.lock.
		return db.update(tbName, newdata,idColumn+"=?", new String[] { id });
	}

	/**
	 * col is concatenated into the clause and only whereArgs is bound; e.g. col "videoId" with
	 * "abc" deletes rows where videoId = 'abc'.
	 */
	public int deleteWhere(String tableName, String col, String whereArgs) {
		SQLiteDatabase db = getDatabase(true);
		return db.delete(tableName, col+"=?", new String[] { whereArgs });
	}

	/**
	 * Runs the writer on the writable database while holding VideoDbManager.lock, so writers going
	 * through here never overlap; returns the writer's result, or 0 if it throws, after logging.
	 */
	public long execute(@NonNull DbWriter dbWriter) {
		long returnId =0;
		try {
			VideoDbManager.lock.lock();
			returnId = dbWriter.write(getDatabase(true));
		} catch (Exception e) {
			LogUtils.logStackTrace(logTag, e);
		}finally {
			VideoDbManager.lock.unlock();
		}
		return returnId;
	}

	public SQLiteDatabase getDatabase(boolean writable) {
		return writable ? dbHelper.getWritableDatabase() : dbHelper.getReadableDatabase();
	}

	/**
	 * Maps only the first row and passes the total row count as mapRow's second argument, while
	 * the list methods pass the row position; returns null both when nothing matches and when the
	 * query throws.
	 */
	public <T> T queryOne(RowMapper<T> rowMapper, String tbName, String[] colname,
						  String selection, String[] selectionArgs, String groupBy, String having, String orderBy,String limit) {
		Cursor cur = null;
		try {
			cur = getDatabase(false).query(tbName, colname,
					selection, selectionArgs, groupBy,having, orderBy,limit);
			T t = null;
			if (cur.moveToFirst()) {
				t = rowMapper.mapRow(cur, cur.getCount());
			}
			return t;
		} catch (Exception e) {
			LogUtils.logStackTrace(logTag, e);
			return null;
		} finally {
			if (cur != null) {
				cur.close();
			}
		}

	}

	public String getIdColumn() {
		return idColumn;
	}

	/**
	 * Each row is mapped with its 0-based cursor position, so the third row gets 2; on an
	 * exception the rows mapped so far are still returned.
	 */
	public <T> List<T> rawQueryList(RowMapper<T> rowMapper, String sql, String[] selectionArgs) {
		 List<T> listt = new ArrayList<T>(); 
		 Cursor cur = null;
		try {
			cur = getDatabase(false).rawQuery(sql, selectionArgs);
			while (cur.moveToNext()) {
				listt.add(rowMapper.mapRow(cur, cur.getPosition()));
			}	 
		} catch (Exception e) {
			LogUtils.logStackTrace(logTag, e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return listt;	 
	}
	
	public void setIdColumn(String idColumn) {
		this.idColumn = idColumn;
	}

	/**
	 * True only when the first column of the first row is a positive integer, which fits COUNT(*)
	 * queries; rawQuery sits outside the try, so its exceptions reach the caller.
	 */
	public boolean rawExists(String sql, String[] selectionArgs) {
		SQLiteDatabase db = getDatabase(false);
		Cursor cur = db.rawQuery(sql, selectionArgs);
		boolean exists = false;
		try {
			if (cur.moveToFirst()&&cur.getInt(0) > 0) {
				exists = true;
			}
		} finally {
			cur.close();
		}
		return exists;
	}

	/**
	 * Returns the row ID, -1 when SQLite reports a failure, or 0 when an exception is caught
	 * inside execute.
	 */
	public long replace(@NonNull String table, @Nullable String nullColumnHack,
						@NonNull ContentValues values) {
		return execute(new DbWriter() {
			@Override
			public long write(SQLiteDatabase database) {
				return database.replace(table, nullColumnHack, values);
			}
		});
	}

	/**
	 * Same row loop as rawQueryList, but the SQL is built by SQLiteDatabase.query from the parts;
	 * a null part leaves that clause out.
	 */
	public <T> List<T> queryList(RowMapper<T> rowMapper, String tbName, String[] colname,
								 String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		List<T> listt = new ArrayList<T>();
		Cursor cur = null;
		try {
			cur = getDatabase(false).query(tbName, colname,
					selection, selectionArgs, groupBy,having, orderBy,limit);
			while (cur.moveToNext()) {
				listt.add(rowMapper.mapRow(cur, cur.getPosition()));
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(logTag, e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return listt;
	}
	
	/**
	 * 判断表是否存在Table 
	 */
	public  boolean tableExists(String tableName) {
		boolean  value = false;
		// A null name returns false without opening the database; other names are trimmed, so "
		// videos " checks the table "videos".
		if (tableName != null) {
			Cursor cur = null;
			String sql="select count(*) as c from sqlite_master where type ='table' and name =? ";
		try {
			cur = getDatabase(false).rawQuery(sql, new String[] { tableName.trim() });
			if (cur.moveToNext()) {
				int count = cur.getInt(0);
				if (count > 0) {
					value = true;
				}
			}
		} catch (Exception e) {
			LogUtils.exceptionFor(VideoDbTemplate.class,e);
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		 
		}
		return value;
	}
	
	 
    
	public boolean exists(String tableName, String id) {
		// Looks up id in the configured idColumn of tableName.
		return existsWhere(tableName, idColumn, id);
	}

	/**
	 * tableName and column are concatenated into the SQL, so only id is bound as a parameter.
	 */
	public boolean existsWhere(String tableName,String column, String id) {
		StringBuilder builder = new StringBuilder();
		builder.append("SELECT COUNT(*) FROM ").append(tableName)
				.append(" WHERE " ).append(column).append(" =?");
		// For tableName "downloads" and column "videoId" this builds "SELECT COUNT(*) FROM
		// downloads WHERE videoId =?".
		return rawExists(builder.toString(), new String[] { id });
	}

	/**
	 * @return the row ID of the newly inserted row, -1 or 0 if an error occurred.
	 */
	public long insert(@NonNull String table, @Nullable String nullColumnHack,
					   @NonNull ContentValues values) {
		return execute(new DbWriter() {
			@Override
			public long write(SQLiteDatabase database) {
				return database.insert(table, nullColumnHack, values);
			}
		});
	}

	public long insertWithReplace(@NonNull String table, @Nullable String nullColumnHack,
								  @NonNull ContentValues values) {
		return execute(new DbWriter() {
			@Override
			public long write(SQLiteDatabase database) {
				// CONFLICT_REPLACE removes any row that clashes on a unique constraint before
				// inserting, so the returned row ID may differ from the removed row's.
				return database.insertWithOnConflict(table,nullColumnHack,values,SQLiteDatabase.CONFLICT_REPLACE);
			}
		});
	}

	/**
	 * Implementations read the current row only; moving the cursor would skip or repeat rows in
	 * the list loops.
	 */
	public interface RowMapper<T> {
		T mapRow(Cursor cur, int count);
	}

	/**
	 * write is called while VideoDbManager.lock is held, and its return value becomes execute's
	 * result.
	 */
	public interface DbWriter {
		long write(SQLiteDatabase sQLiteDatabase);
	}
}
