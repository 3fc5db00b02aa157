package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * UserRecord: no code reads or writes its rows, so it holds its key alone.
 */
public final class UserRecordColumns {

	public static String createTableSql() {
		// AUTOINCREMENT keeps ids from being reused after rows are deleted.
		return SqlConstants.CREATE_TABLE_PREFIX + "UserRecord (_id INTEGER PRIMARY KEY AUTOINCREMENT)";
	}
}
