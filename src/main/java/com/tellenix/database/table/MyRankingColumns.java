package com.tellenix.database.table;

import com.tellenix.database.SqlConstants;

/**
 * MyRanking: the user's credit per question bank (DataBaseType) and when it was earned.
 */
public final class MyRankingColumns {

	public static String createTableSql() {
		// No unique key, so nothing stops several rows for the same DataBaseType.
		return SqlConstants.CREATE_TABLE_PREFIX + "MyRanking (DataBaseType INTEGER, Credit INTEGER, DoTestTime TEXT)";
	}
}
