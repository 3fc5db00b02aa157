package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * EverStarLog: usage logs waiting for upload (HasUpload holds "true" or "false").
 */
public final class EverStarLogColumns {

	public static String createTableSql() {
		// HasUpload is TEXT, so compare it with "true" and "false", not 1 and 0.
		return SqlConstants.CREATE_TABLE_PREFIX
				+ "EverStarLog (CreateTime INTEGER, HasUpload TEXT, LogBean TEXT, LogType TEXT)";
	}
}
