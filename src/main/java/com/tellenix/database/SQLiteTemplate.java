package com.tellenix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tellenix.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple template for loading and inserting rows
 * 
 */
public class SQLiteTemplate {

	private static String TAG = "SQLiteTemplate";

	/**
	 * 数据表行映射
	 *
	 * @param <T> 内容类型
	 */
	public interface RowMapper<T> {
		/**
		 * Maps the row the cursor points at.
		 *
		 * @param cursor The cursor.
		 * @param row The row position.
		 * @return the mapped value
		 */
		T mapRow(Cursor cursor, int row);
	}

	/**
	 * Execute callback.
	 */
	public interface WriteCallback {
		/**
		 * The method for execution database operation.
		 *
		 * @param db The database.
		 *
		 * @return value (insert/replace return row id, update/delete modified rows count)
		 */
		long execute(SQLiteDatabase db);
	}

	/**
	 * Column used by the *ById methods; can be changed with setIdColumn or the two-argument
	 * constructor.
	 */
	protected String               idColumn = "_id"; // NON-NLS
	protected DatabaseHelper           dbHelper;

	/**
	 * Standard constructor; uses default connection.
	 */
	public SQLiteTemplate(Context ctx) {
		// Every template built from a Context shares the process-wide DatabaseHelper instance.
		this.dbHelper = DatabaseHelper.getInstance(ctx.getApplicationContext());
	}

	/**
	 * Uses the given database helper.
	 */
	public SQLiteTemplate(DatabaseHelper dbHelper) {
		this.dbHelper = dbHelper;
	}

	public SQLiteTemplate(DatabaseHelper dbHelper, String idColumn) {
		this(dbHelper);
		this.setIdColumn(idColumn);
	}

	public int deleteById(String tableName, String value) {
		return deleteByColumn(tableName, this.idColumn, value);
	}

	public int updateById(String tableName, String value, ContentValues cv) {
		SQLiteDatabase db = this.getDatabase(true);
		String whereClause = this.idColumn + "=?"; // NON-NLS
		String[] whereArgs = new String[]{value};
		return db.update(tableName, cv, whereClause, whereArgs);
	}

	public int deleteByColumn(String tableName, String columnName, String value) {
		SQLiteDatabase db = this.getDatabase(true);
		// columnName is concatenated into the SQL, while value is bound as a parameter; only pass
		// column names from code.
		return db.delete(tableName, columnName + "=?", new String[]{value}); // NON-NLS
	}
	
	// 可以把写操作放在这里执行，具体执行在回调中，这样所有的写操作都会在写锁里同步执行，避免并发可能出现的问题
	public long execute(@NonNull WriteCallback callback) {
		long result = 0;
		try {
			// lock() is called inside the try, so if it threw, the finally block would call unlock
			// on a lock this thread does not hold.
			DatabaseAdapter.LOCK.lock();
			result = callback.execute(getDatabase(true));
		} catch (Exception e1) {
			LogUtils.logStackTrace(TAG, e1);
		} finally {
			DatabaseAdapter.LOCK.unlock();
		}
		return result;
	}

	/**
	 * true returns the writable database and false the readable one; both come from the same
	 * helper.
	 */
	public SQLiteDatabase getDatabase(boolean writable) {
		if (writable)
			return this.dbHelper.getWritableDatabase();
		return this.dbHelper.getReadableDatabase();
	}

	/**
	 * Query for object with type.  Intended only for row types.  If multiple object exist only
	 * the first will be returned.
	 *
	 * @param mapper the mapper
	 * @param tableName The table name.
	 * @param columns The columns to return.
	 * @param whereFilter The where filter.
	 * @param whereParams The where parameters.
	 * @param groupBy Optional group by.
	 * @param having Optional having.
	 * @param orderBy Optional order by.
	 * @param limit Optional limit.
	 * @return object or null
	 */
	public <T> T queryOne(RowMapper<T> mapper,
			String tableName,
			String[] columns,
			String whereFilter,
			final String[] whereParams,
			String groupBy,
			String having,
			String orderBy,
			String limit) {
		Cursor c = null;
		try {
			T o = null;
			c = this.getDatabase(false).query(
					tableName, columns, whereFilter, whereParams, groupBy, having, orderBy, limit);
			if (c.moveToFirst()) {
				// The row argument here is the cursor's row count, not the position that queryList
				// and rawQueryList pass.
				o = mapper.mapRow(c, c.getCount());
			}
			return o;
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
			// Query and mapping errors are logged and turned into null, which is the same result
			// as an empty match.
			return null;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public String getIdColumn() {
		return this.idColumn;
	}

	/**
	 * Returns an empty list on error, with no exception, and may also hold rows mapped before the
	 * failure.
	 */
	public <T> List<T> rawQueryList(RowMapper<T> mapper, String sqlString, String[] selectionArgs) {
		List<T> lst = new ArrayList<T>();
		Cursor cursor = null;

		try {
			cursor = this.getDatabase(false).rawQuery(sqlString, selectionArgs);
			while (cursor.moveToNext()) {
				lst.add(mapper.mapRow(cursor, cursor.getPosition()));
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return lst;
	}

	public void setIdColumn(String val) {
		this.idColumn = val;
	}

	/**
	 * Checks whether the first column of the first result row is greater than zero.
	 *
	 * @param sqlString The sql String
	 * @param selectionArgs The selection Args
	 *
	 * @return True if the count is greater than zero.
	 */
	public boolean rawExists(String sqlString, String[] selectionArgs) {
		boolean ret = false;
		Cursor c = null;
		try {
			c = this.getDatabase(false).rawQuery(sqlString, selectionArgs);
			if (c.moveToFirst()) {
				int count = c.getInt(0);
				ret = count > 0;
			}
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ret;
	}

	public long replace(@NonNull final String tableName,
			@Nullable final String nullColumnHack,
			@NonNull final ContentValues cv) {
		return execute(new WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {
				return db.replace(tableName, nullColumnHack, cv);
			}
		});
	}

	/**
	 * Query for list with type.
	 *
	 * @param mapper the mapper
	 * @param tableName The table name.
	 * @param columns The columns to return.
	 * @param whereFilter The where filter.
	 * @param whereParams The where parameters.
	 * @param groupBy Optional group by.
	 * @param having Optional having.
	 * @param orderBy Optional order by.
	 * @param limit Optional limit.
	 */
	public <T> List<T> queryList(RowMapper<T> mapper,
			String tableName,
			@SuppressWarnings("SameParameterValue") String[] columns,
			String whereFilter,
			final String[] whereParams,
			String groupBy,
			String having,
			String orderBy,
			String limit) {
		Cursor cursor = null;
		List<T> ret = new ArrayList<T>();
		try {
			cursor = getDatabase(false).query(
					tableName, columns, whereFilter, whereParams, groupBy, having, orderBy, limit);
			while (cursor.moveToNext()) {
				ret.add(mapper.mapRow(cursor, cursor.getPosition()));
			}
		} catch (Exception e) {
			LogUtils.logStackTrace(TAG, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	public boolean tableExists(String tableName) {
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		boolean ret = false;
		try {
			// Table names are bound as a parameter after trimming, so surrounding whitespace in
			// tableName is ignored.
			cursor = this.getDatabase(false).rawQuery(
					"select count(*) as c from sqlite_master where type =" + "'table' and name = ?",
					new String[]{tableName.trim()}); // NON-NLS
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					ret = true;
				}
			}
		} catch (Exception e) {
			LogUtils.exceptionFor(SQLiteTemplate.class, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return ret;
	}

	public boolean existsById(String tableName, String value) {
		return this.existsByColumn(tableName, this.idColumn, value);
	}

	/**
	 * tableName and columnName are concatenated into the SQL; only value is bound.
	 */
	public boolean existsByColumn(String tableName, String columnName, String value) {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT COUNT(*) FROM "); // NON-NLS
		sql.append(tableName).append(" WHERE "); // NON-NLS
		sql.append(columnName).append(" =?"); // NON-NLS
		return this.rawExists(sql.toString(), new String[]{value});
	}

	public long insert(@NonNull final String tableName,
			@Nullable final String nullColumnHack,
			@NonNull final ContentValues cv) {
		return execute(new WriteCallback() {
			@Override
			public long execute(SQLiteDatabase db) {
				return db.insert(tableName, nullColumnHack, cv);
			}
		});
	}

}
